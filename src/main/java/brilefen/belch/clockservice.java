package brilefen.belch;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class clockservice extends android.app.Service {
	/**
	 * Any broadcast this receiver gets restarts the service, which in turn reschedules the next
	 * minute.
	 */
	public static class clockservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            Log.w("B4A", "Service (clockservice) ReceiveBroadcast");
            Intent in = new Intent(context, clockservice.class);
            context.startService(in);
		}

	}
    static clockservice mostCurrent;
	public static BA processBA; 
    public Common __c = null;
     public main _main = null;
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mp = null;
public static long _thehour = 0L;
public static long _theminute = 0L;
public static long _thesecond = 0L;
public static boolean _ispm = false;
public static anywheresoftware.b4a.objects.collections.List _soundlist = null;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return clockservice.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
        // Process-wide setup runs once per process; later service instances reuse processBA and
        // the statics.
        if (processBA == null) {
            main.initializeProcessGlobals();
		    processBA = new BA(this, null, null, "brilefen.belch", "clockservice");
			processBA.loadHtSubs(this.getClass());
	        	ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        processBA.setActivityPaused(false);
        Common.Log("** Service (clockservice) Create **");
        processBA.raiseEvent(null, "service_create");
	}

		@Override
	public void onStart(android.content.Intent intent, int startId) {
		handleStart();
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	handleStart();
        // Sticky so the system recreates the service if it is killed; scheduling is kept up by the
        // StartServiceAt calls.
        return android.app.Service.START_STICKY;
    }

    private void handleStart() {
        Common.Log("** Service (clockservice) Start **");
        processBA.raiseEvent(null, "service_start");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
        Common.Log("** Service (clockservice) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		// Marked paused so the framework stops delivering events to this instance once it is gone.
		processBA.setActivityPaused(true);
	}

/**
 * Plays every queued clip from assets in order, appending ".wav" to each name. The busy-wait with
 * DoEvents holds the caller until each clip ends, so the next Load does not cut off the current
 * one.
 */
public static String  _playsoundlist() throws Exception{
 //BA.debugLineNum = 85;BA.debugLine="Sub PlaySoundList";
 //BA.debugLineNum = 87;BA.debugLine="If mp.IsPlaying Then mp.Stop";
if (_mp.IsPlaying()) { 
_mp.Stop();};
 //BA.debugLineNum = 89;BA.debugLine="For I = 0 To soundlist.Size-1";
{
final int step3 = 1;
final int limit3 = (int) (_soundlist.getSize()-1);
// The loop runs zero times when the list is empty, since the limit is -1.
for (int I = (int) (0) ; (step3 > 0 && I <= limit3) || (step3 < 0 && I >= limit3); I = ((int)(0 + I + step3)) ) {
 //BA.debugLineNum = 91;BA.debugLine="mp.Load(File.DirAssets,soundlist.get(I)&\".wav\")";
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),BA.ObjectToString(_soundlist.Get(I))+".wav");
 //BA.debugLineNum = 92;BA.debugLine="mp.Play";
_mp.Play();
 //BA.debugLineNum = 93;BA.debugLine="Do While mp.IsPlaying";
while (_mp.IsPlaying()) {
 //BA.debugLineNum = 94;BA.debugLine="DoEvents";
anywheresoftware.b4a.keywords.Common.DoEvents();
 };
 }
};
 //BA.debugLineNum = 98;BA.debugLine="mp.Stop";
_mp.Stop();
 //BA.debugLineNum = 101;BA.debugLine="End Sub";
return "";
}
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 19;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 21;BA.debugLine="Private mp As MediaPlayer";
_mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
 //BA.debugLineNum = 23;BA.debugLine="Dim theHour As Long = 0";
_thehour = (long) (0);
 //BA.debugLineNum = 24;BA.debugLine="Dim theMinute As Long = 0";
_theminute = (long) (0);
 //BA.debugLineNum = 25;BA.debugLine="Dim theSecond As Long = 0";
_thesecond = (long) (0);
 //BA.debugLineNum = 26;BA.debugLine="Dim isPM As Boolean = False";
_ispm = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 28;BA.debugLine="Dim soundList As List";
_soundlist = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 29;BA.debugLine="End Sub";
return "";
}
/**
 * Queues the clip names for one number. 1..20 add the number itself ("7", "15"). Anything else is
 * split by digit: 45 queues "40" then "5"; 30 queues only "30". Zero reaches the else branch with a
 * one-character string, so charAt(1) throws; callers must pass 1..59 only.
 */
public static String  _saynumber(long _thenum) throws Exception{
String _snum = "";
 //BA.debugLineNum = 190;BA.debugLine="Sub SayNumber(theNum As Long)";
 //BA.debugLineNum = 192;BA.debugLine="Dim sNum As String";
_snum = "";
 //BA.debugLineNum = 193;BA.debugLine="sNum = theNum";
_snum = BA.NumberToString(_thenum);
 //BA.debugLineNum = 195;BA.debugLine="If theNum > 0 And theNum < 21 Then";
if (_thenum>0 && _thenum<21) { 
 //BA.debugLineNum = 196;BA.debugLine="soundList.Add(sNum)";
_soundlist.Add((Object)(_snum));
 }else {
 //BA.debugLineNum = 198;BA.debugLine="soundList.Add(sNum.CharAt(0)&\"0\")";
_soundlist.Add((Object)(BA.ObjectToString(_snum.charAt((int) (0)))+"0"));
 //BA.debugLineNum = 199;BA.debugLine="If sNum.CharAt(1) <> \"0\" Then";
if (_snum.charAt((int) (1))!=BA.ObjectToChar("0")) { 
 //BA.debugLineNum = 200;BA.debugLine="soundList.Add(sNum.CharAt(1))";
_soundlist.Add((Object)(_snum.charAt((int) (1))));
 };
 };
 //BA.debugLineNum = 204;BA.debugLine="End Sub";
return "";
}
/**
 * Appends to soundList without clearing it, so the caller clears first. Minute 0 queues "00", 1..9
 * queue "o" then the digit (5 gives "o","5"), larger minutes go through _saynumber. Hour comes
 * from _updatetime already in 1..12, so it never hits the zero case in _saynumber.
 */
public static String  _saythetime() throws Exception{
 //BA.debugLineNum = 161;BA.debugLine="Sub sayTheTime";
 //BA.debugLineNum = 165;BA.debugLine="soundList.Add(\"its\")";
_soundlist.Add((Object)("its"));
 //BA.debugLineNum = 168;BA.debugLine="SayNumber(theHour)";
_saynumber(_thehour);
 //BA.debugLineNum = 170;BA.debugLine="If theMinute = 0 Then";
if (_theminute==0) { 
 //BA.debugLineNum = 171;BA.debugLine="soundList.Add(\"00\")";
_soundlist.Add((Object)("00"));
 }else if(_theminute>0 && _theminute<10) { 
 //BA.debugLineNum = 173;BA.debugLine="soundList.Add(\"o\")";
_soundlist.Add((Object)("o"));
 //BA.debugLineNum = 174;BA.debugLine="SayNumber(theMinute)";
_saynumber(_theminute);
 }else {
 //BA.debugLineNum = 176;BA.debugLine="SayNumber(theMinute)";
_saynumber(_theminute);
 };
 //BA.debugLineNum = 180;BA.debugLine="If isPM = True Then";
if (_ispm==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLineNum = 181;BA.debugLine="soundList.Add(\"pm\")";
_soundlist.Add((Object)("pm"));
 }else {
 //BA.debugLineNum = 183;BA.debugLine="soundList.Add(\"am\")";
_soundlist.Add((Object)("am"));
 };
 //BA.debugLineNum = 187;BA.debugLine="End Sub";
return "";
}
/**
 * Fires the first start just before the next minute, e.g. at second 20 it waits 39 s. From then on
 * _service_start reschedules itself 60 s ahead each time.
 */
public static String  _service_create() throws Exception{
 //BA.debugLineNum = 31;BA.debugLine="Sub Service_Create";
 //BA.debugLineNum = 33;BA.debugLine="mp.Initialize";
_mp.Initialize();
 //BA.debugLineNum = 34;BA.debugLine="soundList.Initialize";
_soundlist.Initialize();
 //BA.debugLineNum = 37;BA.debugLine="updateTime";
_updatetime();
 //BA.debugLineNum = 39;BA.debugLine="StartServiceAt(\"\", DateTime.Now+(59-theSecond)*DateTime.TicksPerSecond, True)";
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,"",anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(59-_thesecond)*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond,anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 41;BA.debugLine="End Sub";
return "";
}
public static String  _service_destroy() throws Exception{
 //BA.debugLineNum = 75;BA.debugLine="Sub Service_Destroy";
 //BA.debugLineNum = 78;BA.debugLine="End Sub";
return "";
}
/**
 * The next start is scheduled before anything else so the chime chain keeps going even if the
 * speech below throws. Speech only happens when the minute reads 0, so a late wake-up that lands
 * on minute 1 skips that hour.
 */
public static String  _service_start() throws Exception{
 //BA.debugLineNum = 43;BA.debugLine="Sub Service_Start";
 //BA.debugLineNum = 45;BA.debugLine="StartServiceAt(\"\", DateTime.Now+DateTime.TicksPerMinute, True)";
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,"",anywheresoftware.b4a.keywords.Common.DateTime.getNow()+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute,anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 47;BA.debugLine="updateTime";
_updatetime();
 //BA.debugLineNum = 50;BA.debugLine="If theMinute = 0 Then";
if (_theminute==0) { 
 //BA.debugLineNum = 52;BA.debugLine="soundList.Clear";
_soundlist.Clear();
 //BA.debugLineNum = 55;BA.debugLine="soundList.Add(\"hour1\")";
_soundlist.Add((Object)("hour1"));
 //BA.debugLineNum = 56;BA.debugLine="sayTheTime";
_saythetime();
 //BA.debugLineNum = 57;BA.debugLine="soundList.Add(\"hour2\")";
_soundlist.Add((Object)("hour2"));
 //BA.debugLineNum = 60;BA.debugLine="playSoundList";
_playsoundlist();
 };
 //BA.debugLineNum = 64;BA.debugLine="End Sub";
return "";
}
/**
 * Reads the clock three times, so the fields can straddle a minute boundary. Hour ends in 1..12: 0
 * becomes 12 (am), 12 stays 12 (pm), 13..23 drop by 12, e.g. 15 gives 3 pm.
 */
public static String  _updatetime() throws Exception{
 //BA.debugLineNum = 67;BA.debugLine="Sub updateTime";
 //BA.debugLineNum = 69;BA.debugLine="theHour = DateTime.GetHour(DateTime.Now)";
_thehour = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 //BA.debugLineNum = 70;BA.debugLine="theMinute = DateTime.GetMinute(DateTime.Now)";
_theminute = anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 //BA.debugLineNum = 71;BA.debugLine="theSecond = DateTime.GetSecond(DateTime.Now)";
_thesecond = anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 // convert the 24-hour value to a 12-hour clock with an am/pm flag
if (_thehour>=12) { 
_ispm = anywheresoftware.b4a.keywords.Common.True;
 }else {
_ispm = anywheresoftware.b4a.keywords.Common.False;
 };
// Must run after the pm test above, since it rewrites the 24-hour value that test reads.
if (_thehour>12) { 
_thehour = _thehour-12;
 }else if(_thehour==0) { 
_thehour = 12;
 };
 //BA.debugLineNum = 73;BA.debugLine="End Sub";
return "";
}
}
