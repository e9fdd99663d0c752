/*
 * Runs a background clock that wakes at the start of every minute and reads an alarm time and a
 * quiet period from the Main.manager settings. It then speaks the time, a quarter hour, an alarm
 * or a random burp by playing a queue of .ogg asset clips. Service_Start schedules the next
 * wake-up and picks what to play; AddTheTime and SayNumber turn the hour and minute into clip
 * names in soundList, and PlaySoundList starts the queue. A 20 ms timer driving MP_Tick then steps
 * through the queue one clip at a time, optionally waiting on pauseTimer between clips. The static
 * stopPlaying and isAlarmPlaying flags let shake gestures and the alarm cut playback short, and
 * the Android lifecycle methods reach these Subs as events raised through processBA.
 */
package ZalvoVel.BelchingClock;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Android service that hosts the clock logic; its lifecycle callbacks turn into service_create,
 * service_start and service_destroy events on processBA.
 */
public class clockservice extends Service {
	
	/**
	 * Starts this service when a broadcast arrives. It packs the broadcast inside the start intent
	 * under "b4a_internal_intent" so handleStart can pass the original intent on.
	 */
	public static class clockservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			android.content.Intent in = new android.content.Intent(context, clockservice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}
		
	}
    /**
     * The service instance currently created; set in onCreate and cleared in onDestroy. The Subs
     * read settings through mostCurrent._main, so they dereference this field while it is set.
     */
    static clockservice mostCurrent;
	/**
	 * Runtime object for the whole process. The first onCreate creates it and later service
	 * instances keep it, so process globals and the Sub table are set up once per process.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return clockservice.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
        // Only the first creation in a process builds processBA, initializes globals and loads the
        // Sub table; a recreated service reuses all of them.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "ZalvoVel.BelchingClock", "clockservice");
		    main.initializeProcessGlobals();
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        // Registers this instance as the live service before service_create is raised, so the
        // handler runs with the service attached.
        processBA.service = this;
        processBA.setActivityPaused(false);
        Common.Log("** Service (clockservice) Create **");
        processBA.raiseEvent(null, "service_create");
    }
        @Override
	public void onStart(android.content.Intent intent, int startId) {
		handleStart(intent);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	handleStart(intent);
        // START_NOT_STICKY means Android does not restart the service by itself after killing it;
        // the per-minute wake-ups come from the StartServiceAt calls in the Subs.
        return android.app.Service.START_NOT_STICKY  ;
    }
    private void handleStart(android.content.Intent intent) {
    	Common.Log("** Service (clockservice) Start **");
    	// Looks the Sub up by its lowercase event name; if none exists nothing is raised. A Sub
    	// that takes a parameter gets the receiver's wrapped intent when present, else the start
    	// intent itself; a null intent leaves the wrapper empty. The Service_Start shown takes no
    	// parameter, so the plain raise is used.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
                    if (intent.hasExtra("b4a_internal_intent"))
                        iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
                    else
                        iw.setObject(intent);
    			}
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not offered; the service can only be started.
		return null;
	}
	@Override 
	public void onDestroy() {
		Common.Log("** Service (clockservice) Destroy **");
        // The destroy event is raised while processBA.service and mostCurrent still point at this
        // instance, and only then are they cleared.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * One player is shared by playback and GetSoundListDuration, and both load clips into it, so
 * measuring durations replaces whatever clip was loaded.
 */
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mp = null;
/**
 * Raises MP_Tick every 20 ms while enabled; PlaySoundList(0) switches it on and the stop and
 * end-of-queue paths switch it off.
 */
public static anywheresoftware.b4a.objects.Timer _mptimer = null;
/**
 * Stop request, set by PlaySoundList when asked to play during playback, by SayTheTime and by
 * StopAlarm. MP_Tick honours it once the current clip has finished and then clears it.
 */
public static boolean _stopplaying = false;
/**
 * pauseTimer and pauseFlag work as a pair: MP_Tick clears the flag, enables the timer and spins on
 * DoEvents until pauseTimer_Tick sets the flag.
 */
public static anywheresoftware.b4a.objects.Timer _pausetimer = null;
public static boolean _pauseflag = false;
/**
 * Filled by UpdateTime; in 12-hour mode theHour runs 1 to 12, otherwise 0 to 23.
 */
public static long _thehour = 0L;
public static long _theminute = 0L;
public static long _thesecond = 0L;
public static boolean _ispm = false;
/**
 * True from SpeakAlarm until StopAlarm; while it is set, SayTheTime stops the alarm instead of
 * speaking.
 */
public static boolean _isalarmplaying = false;
/**
 * Queue of clip base names; ".ogg" is appended and the file is loaded from the assets folder.
 * SayTheTime treats a non-empty list as playback in progress.
 */
public static anywheresoftware.b4a.objects.collections.List _soundlist = null;
/**
 * Position of the clip now playing; PlaySoundList only stores values below soundList.Size.
 */
public static int _soundlistindex = 0;
public static anywheresoftware.b4a.phone.Phone.PhoneSensors _ps = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _pws = null;
/**
 * Records whether this class holds the partial wake lock, so the lock is acquired or released only
 * once.
 */
public static boolean _haspartiallock = false;
public ZalvoVel.BelchingClock.main _main = null;
public ZalvoVel.BelchingClock.shake _shake = null;
public ZalvoVel.BelchingClock.alarms _alarms = null;
/**
 * Appends clips for theHour, theMinute and isPM to soundList without clearing it, so callers clear
 * it first or add a prefix clip; UpdateTime must have run. In 12-hour mode 7:00 PM gives its, 7,
 * 00, pm; 7:05 PM gives its, 7, o, 5, pm; 7:45 PM gives its, 7, 40, 5, pm. In 24-hour mode no am
 * or pm clip is added.
 */
public static String  _addthetime() throws Exception{
 BA.debugLineNum = 153;BA.debugLine="Sub AddTheTime()";
 BA.debugLineNum = 154;BA.debugLine="soundList.Add(\"its\")";
_soundlist.Add((Object)("its"));
 BA.debugLineNum = 155;BA.debugLine="SayNumber(theHour)";
_saynumber(_thehour);
 BA.debugLineNum = 156;BA.debugLine="If theMinute = 0 Then";
if (_theminute==0) { 
 BA.debugLineNum = 157;BA.debugLine="soundList.Add(\"00\")";
_soundlist.Add((Object)("00"));
 }else if((_theminute>0) && (_theminute<10)) { 
 BA.debugLineNum = 159;BA.debugLine="soundList.Add(\"o\")";
_soundlist.Add((Object)("o"));
 BA.debugLineNum = 160;BA.debugLine="SayNumber(theMinute)";
_saynumber(_theminute);
 }else {
 BA.debugLineNum = 162;BA.debugLine="SayNumber(theMinute)";
_saynumber(_theminute);
 };
 BA.debugLineNum = 164;BA.debugLine="If Main.manager.GetBoolean(\"24HourMode\") = False Then";
if (mostCurrent._main._manager.GetBoolean("24HourMode")==anywheresoftware.b4a.keywords.Common.False) { 
 BA.debugLineNum = 165;BA.debugLine="If isPM Then";
if (_ispm) { 
 BA.debugLineNum = 166;BA.debugLine="soundList.Add(\"pm\")";
_soundlist.Add((Object)("pm"));
 }else {
 BA.debugLineNum = 168;BA.debugLine="soundList.Add(\"am\")";
_soundlist.Add((Object)("am"));
 };
 };
 BA.debugLineNum = 171;BA.debugLine="End Sub";
return "";
}
/**
 * Returns "true" when the alarm is enabled and the current time text matches the stored alarm,
 * "false" when it is enabled but does not match, and "" when it is disabled. Service_Start
 * compares the result with String.valueOf(True), so "" counts as no alarm.
 */
public static String  _checkalarm() throws Exception{
long _alarmtime = 0L;
 BA.debugLineNum = 107;BA.debugLine="Sub CheckAlarm()";
 BA.debugLineNum = 108;BA.debugLine="Dim alarmTime As Long";
_alarmtime = 0L;
 BA.debugLineNum = 109;BA.debugLine="If Main.manager.GetBoolean(\"enableAlarm\") = True Then";
if (mostCurrent._main._manager.GetBoolean("enableAlarm")==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 110;BA.debugLine="Try";
// A stored alarm that TimeParse rejects is caught here; the text comparison below still runs on
// the raw string.
try { BA.debugLineNum = 111;BA.debugLine="alarmTime = DateTime.TimeParse(Main.manager.GetString(\"alarm\"))";
_alarmtime = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(mostCurrent._main._manager.GetString("alarm"));
 } 
       catch (Exception e8) {
			processBA.setLastException(e8); BA.debugLineNum = 113;BA.debugLine="alarmTime = 0";
_alarmtime = (long) (0);
 };
 BA.debugLineNum = 115;BA.debugLine="If DateTime.Time(DateTime.Now).ToLowerCase = Main.manager.GetString(\"alarm\").ToLowerCase Then";
// The comparison is text, not a time value. DateTime.Time uses the "h:mm a" format set in
// Service_Create, so the stored alarm must match that form after lowercasing. For example, 7:05 PM
// formats as "7:05 pm". Because the service runs once a minute, a match fires at most once per
// minute.
if ((anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())).toLowerCase().equals(mostCurrent._main._manager.GetString("alarm").toLowerCase())) { 
 BA.debugLineNum = 116;BA.debugLine="Return True";
if (true) return String.valueOf(anywheresoftware.b4a.keywords.Common.True);
 }else {
 BA.debugLineNum = 118;BA.debugLine="Return False";
if (true) return String.valueOf(anywheresoftware.b4a.keywords.Common.False);
 };
 };
 BA.debugLineNum = 122;BA.debugLine="End Sub";
return "";
}
/**
 * Brings the wake lock in line with the keepAlive setting. It acquires the lock when the setting
 * is on and none is held, and releases it when one is held and the setting is off. In this class
 * it runs only from Service_Create, so a changed setting applies when the service is next created.
 */
public static String  _getpartiallock() throws Exception{
 BA.debugLineNum = 316;BA.debugLine="Sub GetPartialLock";
 BA.debugLineNum = 317;BA.debugLine="If hasPartialLock = False AND Main.manager.GetBoolean(\"keepAlive\") = True Then";
if (_haspartiallock==anywheresoftware.b4a.keywords.Common.False && mostCurrent._main._manager.GetBoolean("keepAlive")==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 318;BA.debugLine="pws.PartialLock";
_pws.PartialLock(processBA);
_haspartiallock = anywheresoftware.b4a.keywords.Common.True;
 };
if (_haspartiallock && mostCurrent._main._manager.GetBoolean("keepAlive")==anywheresoftware.b4a.keywords.Common.False) { 
 BA.debugLineNum = 320;BA.debugLine="pws.ReleasePartialLock";
_pws.ReleasePartialLock();
 BA.debugLineNum = 321;BA.debugLine="hasPartialLock = False";
_haspartiallock = anywheresoftware.b4a.keywords.Common.False;
 };
 BA.debugLineNum = 323;BA.debugLine="End Sub";
return "";
}
/**
 * Returns "true" inside an enabled quiet period, "false" outside it, and "" when quiet mode is
 * off; Service_Start compares against "true", so off and outside act alike. Example: with begin
 * "10:00 pm" and end "7:00 am", quietEnd is below quietBegin, so 11:30 pm and 6:00 am are quiet
 * and noon is not.
 */
public static String  _getquietmode() throws Exception{
long _quietbegin = 0L;
long _quietend = 0L;
 BA.debugLineNum = 87;BA.debugLine="Sub GetQuietMode";
 BA.debugLineNum = 88;BA.debugLine="Dim quietBegin, quietEnd As Long";
_quietbegin = 0L;
_quietend = 0L;
 BA.debugLineNum = 89;BA.debugLine="If Main.manager.GetBoolean(\"enableQuietMode\") = True Then";
if (mostCurrent._main._manager.GetBoolean("enableQuietMode")==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 90;BA.debugLine="Try";
try { BA.debugLineNum = 91;BA.debugLine="quietBegin = DateTime.TimeParse(Main.manager.GetString(\"quietBegin\"))";
_quietbegin = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(mostCurrent._main._manager.GetString("quietBegin"));
 BA.debugLineNum = 92;BA.debugLine="quietEnd = DateTime.TimeParse(Main.manager.GetString(\"quietEnd\"))";
_quietend = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(mostCurrent._main._manager.GetString("quietEnd"));
 } 
       catch (Exception e5) {
			processBA.setLastException(e5); BA.debugLineNum = 94;BA.debugLine="quietBegin = 0";
_quietbegin = (long) (0);
 BA.debugLineNum = 95;BA.debugLine="quietEnd = 0";
_quietend = (long) (0);
 };
 BA.debugLineNum = 97;BA.debugLine="If (quietBegin <= DateTime.Now AND DateTime.Now < quietEnd) OR (quietEnd <= DateTime.Now AND DateTime.Now < quietBegin) Then";
// Both bounds are times parsed for today, compared against the current instant; when end is earlier
// than begin, the quiet period wraps past midnight. If either parse fails, both bounds become 0 and
// neither clause can hold, so the result is "False".
if ((_quietbegin<=anywheresoftware.b4a.keywords.Common.DateTime.getNow() && anywheresoftware.b4a.keywords.Common.DateTime.getNow()<_quietend) || (_quietend<_quietbegin && (_quietbegin<=anywheresoftware.b4a.keywords.Common.DateTime.getNow() || anywheresoftware.b4a.keywords.Common.DateTime.getNow()<_quietend))) { 
 BA.debugLineNum = 98;BA.debugLine="Return True";
if (true) return String.valueOf(anywheresoftware.b4a.keywords.Common.True);
 }else {
 BA.debugLineNum = 100;BA.debugLine="Return False";
if (true) return String.valueOf(anywheresoftware.b4a.keywords.Common.False);
 };
 };
 BA.debugLineNum = 104;BA.debugLine="End Sub";
return "";
}
/**
 * Adds up the length in milliseconds of every queued clip by loading each into MP in turn; an
 * empty list gives 0. Each call reloads every clip, and MP is left holding the last one.
 */
public static long  _getsoundlistduration() throws Exception{
int _i = 0;
long _totalduration = 0L;
 BA.debugLineNum = 254;BA.debugLine="Sub GetSoundListDuration() As Long";
 BA.debugLineNum = 255;BA.debugLine="Dim i As Int";
_i = 0;
 BA.debugLineNum = 256;BA.debugLine="Dim totalDuration As Long : totalDuration = 0";
_totalduration = 0L;
 BA.debugLineNum = 256;BA.debugLine="Dim totalDuration As Long : totalDuration = 0";
_totalduration = (long) (0);
 BA.debugLineNum = 257;BA.debugLine="For i = 0 To soundList.Size - 1";
{
final double step3 = 1;
final double limit3 = (int) (_soundlist.getSize()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i += step3) {
 BA.debugLineNum = 258;BA.debugLine="MP.Load(File.DirAssets, soundList.get(i) & \".ogg\")";
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),BA.ObjectToString(_soundlist.Get(_i))+".ogg");
 BA.debugLineNum = 259;BA.debugLine="totalDuration = totalDuration + MP.Duration";
_totalduration = (long) (_totalduration+_mp.getDuration());
 }
};
 BA.debugLineNum = 261;BA.debugLine="Return totalDuration";
return _totalduration;
}
/**
 * Runs from Service_Start when CheckAlarm matches; all it does is start SpeakAlarm.
 */
public static String  _handlealarm() throws Exception{
 BA.debugLineNum = 124;BA.debugLine="Sub HandleAlarm()";
 BA.debugLineNum = 128;BA.debugLine="SpeakAlarm";
_speakalarm();
 BA.debugLineNum = 129;BA.debugLine="End Sub";
return "";
}
/**
 * Each call from mpTimer either waits, cancels the queue, ends it, or starts the next clip.
 */
public static String  _mp_tick() throws Exception{
int _pauselength = 0;
 BA.debugLineNum = 213;BA.debugLine="Sub MP_Tick()";
 BA.debugLineNum = 214;BA.debugLine="If mp.IsPlaying = True OR pauseTimer.Enabled = True Then Return";
// MP_Tick runs every 20 ms while mpTimer is enabled. It only advances to the next clip once the
// current clip has finished playing, and does nothing while another tick waits out the pause
// between clips.
if (_mp.IsPlaying()==anywheresoftware.b4a.keywords.Common.True || _pausetimer.getEnabled()==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "";};
 BA.debugLineNum = 215;BA.debugLine="Dim pauseLength As Int";
_pauselength = 0;
 // The gap is read each time as a base-10 count of milliseconds from pauseLength. When pauses are
 // disabled, or the text does not parse, pauseLength stays 0 and the next clip starts without a
 // wait.
 BA.debugLineNum = 216;BA.debugLine="If Main.manager.GetBoolean(\"enablePause\") = True Then";
if (mostCurrent._main._manager.GetBoolean("enablePause")==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 217;BA.debugLine="Try";
try { BA.debugLineNum = 218;BA.debugLine="pauseLength = Bit.ParseInt(Main.manager.GetString(\"pauseLength\"), 10)";
_pauselength = anywheresoftware.b4a.keywords.Common.Bit.ParseInt(mostCurrent._main._manager.GetString("pauseLength"),(int) (10));
 BA.debugLineNum = 219;BA.debugLine="pauseTimer.Interval = pauseLength";
_pausetimer.setInterval(_pauselength);
 } 
       catch (Exception e5) {
			processBA.setLastException(e5); BA.debugLineNum = 221;BA.debugLine="pauseLength = 0";
_pauselength = (int) (0);
 };
 };
 BA.debugLineNum = 225;BA.debugLine="If pauseLength > 0 Then";
// Blocks here, pumping messages with DoEvents, until pauseTimer's first tick sets pauseFlag; the
// timer is then switched off. Example: a pauseLength of 300 waits about 300 ms between clips.
if (_pauselength>0) { 
 BA.debugLineNum = 226;BA.debugLine="pauseFlag = False";
_pauseflag = anywheresoftware.b4a.keywords.Common.False;
 BA.debugLineNum = 227;BA.debugLine="pauseTimer.Enabled = True";
_pausetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 BA.debugLineNum = 228;BA.debugLine="Do While pauseFlag = False";
while (_pauseflag==anywheresoftware.b4a.keywords.Common.False) {
 BA.debugLineNum = 229;BA.debugLine="DoEvents";
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
 BA.debugLineNum = 231;BA.debugLine="pauseTimer.Enabled = False";
_pausetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 BA.debugLineNum = 234;BA.debugLine="If stopPlaying = True Then";
// A pending stop request ends the whole queue here. The list is emptied and mpTimer stops, so
// nothing more plays until PlaySoundList(0) runs again.
if (_stopplaying==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 235;BA.debugLine="mp.Stop";
_mp.Stop();
 BA.debugLineNum = 236;BA.debugLine="soundList.Clear";
_soundlist.Clear();
 BA.debugLineNum = 237;BA.debugLine="soundListIndex = 0";
_soundlistindex = (int) (0);
 BA.debugLineNum = 238;BA.debugLine="stopPlaying = False";
_stopplaying = anywheresoftware.b4a.keywords.Common.False;
 BA.debugLineNum = 239;BA.debugLine="mpTimer.Enabled = False";
_mptimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 BA.debugLineNum = 240;BA.debugLine="Return";
if (true) return "";
 }else {
// Otherwise the queue advances. With four clips, after clip 3 ends PlaySoundList(4) finds 4 not
// below the size and takes its end-of-queue branch, which stops the alarm if needed, clears the
// list and disables mpTimer.
if (_soundlistindex==_soundlist.getSize() && _isalarmplaying) { 
 BA.debugLineNum = 243;BA.debugLine="StopAlarm";
_stopalarm();
 }else if(_soundlistindex<_soundlist.getSize()) { 
 BA.debugLineNum = 245;BA.debugLine="PlaySoundList(soundListIndex + 1)";
_playsoundlist((int) (_soundlistindex+1));
 };
 };
 BA.debugLineNum = 247;BA.debugLine="End Sub";
return "";
}
/**
 * Ends the wait loop in MP_Tick by setting pauseFlag.
 */
public static String  _pausetimer_tick() throws Exception{
 BA.debugLineNum = 250;BA.debugLine="Sub pauseTimer_Tick";
 BA.debugLineNum = 251;BA.debugLine="pauseFlag = True";
_pauseflag = anywheresoftware.b4a.keywords.Common.True;
 BA.debugLineNum = 252;BA.debugLine="End Sub";
return "";
}
/**
 * Plays clip number index, or ends the queue when index is past the end. A call made while MP is
 * playing plays nothing; it sets stopPlaying, so MP_Tick cancels the queue after the current clip.
 */
public static String  _playsoundlist(int _index) throws Exception{
 BA.debugLineNum = 189;BA.debugLine="Sub PlaySoundList(index As Int)";
 BA.debugLineNum = 190;BA.debugLine="If mp.IsPlaying Then";
if (_mp.IsPlaying()) { 
 BA.debugLineNum = 191;BA.debugLine="stopPlaying = True";
_stopplaying = anywheresoftware.b4a.keywords.Common.True;
 BA.debugLineNum = 192;BA.debugLine="Return";
if (true) return "";
 }else {
// A leftover stop request, such as the one StopAlarm sets inside the end-of-queue branch, is
// cleared here so it cannot cancel the new queue.
if (_mp.IsPlaying()==anywheresoftware.b4a.keywords.Common.False && _stopplaying==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 194;BA.debugLine="stopPlaying = False";
_stopplaying = anywheresoftware.b4a.keywords.Common.False;
 };
 BA.debugLineNum = 197;BA.debugLine="If index < soundList.Size Then";
if (_index<_soundlist.getSize()) { 
 BA.debugLineNum = 198;BA.debugLine="soundListIndex = index";
_soundlistindex = _index;
 BA.debugLineNum = 199;BA.debugLine="If index = 0 Then mpTimer.Enabled = True";
// Only the first clip switches the timer on; MP_Tick, already running, starts each later clip.
if (_index==0) { 
_mptimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);};
 BA.debugLineNum = 200;BA.debugLine="MP.Load(File.DirAssets, soundList.get(index) & \".ogg\")";
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),BA.ObjectToString(_soundlist.Get(_index))+".ogg");
 BA.debugLineNum = 201;BA.debugLine="mp.Play";
_mp.Play();
 }else {
 BA.debugLineNum = 203;BA.debugLine="If isAlarmPlaying = True Then";
// Reaching the end of an alarm queue clears isAlarmPlaying and restores Main's button caption
// before the list is emptied.
if (_isalarmplaying==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 204;BA.debugLine="StopAlarm";
_stopalarm();
 };
 BA.debugLineNum = 206;BA.debugLine="mp.Stop";
_mp.Stop();
 BA.debugLineNum = 207;BA.debugLine="soundList.Clear";
_soundlist.Clear();
 BA.debugLineNum = 208;BA.debugLine="soundListIndex = 0";
_soundlistindex = (int) (0);
 BA.debugLineNum = 209;BA.debugLine="mpTimer.Enabled = False";
_mptimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 };
 BA.debugLineNum = 211;BA.debugLine="End Sub";
return "";
}
/**
 * Creates fresh, uninitialized objects for the shared fields and resets flags and counters;
 * Service_Create calls Initialize on the player, both timers and the list before use.
 */
public static String  _process_globals() throws Exception{
 BA.debugLineNum = 2;BA.debugLine="Sub Process_Globals";
 BA.debugLineNum = 5;BA.debugLine="Dim MP As MediaPlayer";
_mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
 BA.debugLineNum = 6;BA.debugLine="Dim mpTimer As Timer";
_mptimer = new anywheresoftware.b4a.objects.Timer();
 BA.debugLineNum = 7;BA.debugLine="Dim stopPlaying As Boolean";
_stopplaying = false;
 BA.debugLineNum = 8;BA.debugLine="Dim pauseTimer As Timer";
_pausetimer = new anywheresoftware.b4a.objects.Timer();
 BA.debugLineNum = 9;BA.debugLine="Dim pauseFlag As Boolean";
_pauseflag = false;
 BA.debugLineNum = 12;BA.debugLine="Dim theHour As Long";
_thehour = 0L;
 BA.debugLineNum = 13;BA.debugLine="Dim theMinute As Long";
_theminute = 0L;
 BA.debugLineNum = 14;BA.debugLine="Dim theSecond As Long";
_thesecond = 0L;
 BA.debugLineNum = 15;BA.debugLine="Dim isPM As Boolean";
_ispm = false;
 BA.debugLineNum = 16;BA.debugLine="Dim isAlarmPlaying As Boolean";
_isalarmplaying = false;
 BA.debugLineNum = 17;BA.debugLine="Dim soundList As List";
_soundlist = new anywheresoftware.b4a.objects.collections.List();
 BA.debugLineNum = 18;BA.debugLine="Dim soundListIndex As Int";
_soundlistindex = 0;
 BA.debugLineNum = 19;BA.debugLine="Dim ps As PhoneSensors";
_ps = new anywheresoftware.b4a.phone.Phone.PhoneSensors();
 BA.debugLineNum = 20;BA.debugLine="Dim pws As PhoneWakeState";
_pws = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
 BA.debugLineNum = 21;BA.debugLine="Dim hasPartialLock As Boolean";
_haspartiallock = false;
 BA.debugLineNum = 23;BA.debugLine="End Sub";
return "";
}
/**
 * Releases the wake lock if this class recorded holding one; Service_Destroy calls it.
 */
public static String  _releasepartiallock() throws Exception{
 BA.debugLineNum = 325;BA.debugLine="Sub ReleasePartialLock";
 BA.debugLineNum = 326;BA.debugLine="If hasPartialLock = True Then";
if (_haspartiallock==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 327;BA.debugLine="pws.ReleasePartialLock";
_pws.ReleasePartialLock();
 };
 BA.debugLineNum = 329;BA.debugLine="End Sub";
return "";
}
/**
 * Appends the clips for one number: 1 to 20 are each a single clip named by the number, anything
 * else becomes a tens clip plus a units clip. Examples: 19 gives 19; 45 gives 40 and 5; 0 gives
 * 00.
 */
public static String  _saynumber(long _thenumber) throws Exception{
String _numstring = "";
 BA.debugLineNum = 173;BA.debugLine="Sub SayNumber(theNumber As Long)";
 BA.debugLineNum = 174;BA.debugLine="Dim numString As String";
_numstring = "";
 BA.debugLineNum = 175;BA.debugLine="numString = theNumber";
_numstring = BA.NumberToString(_thenumber);
 BA.debugLineNum = 176;BA.debugLine="If theNumber > 0 AND theNumber < 21 Then";
if (_thenumber>0 && _thenumber<21) { 
 BA.debugLineNum = 177;BA.debugLine="soundList.Add(numString)";
_soundlist.Add((Object)(_numstring));
 }else {
 BA.debugLineNum = 180;BA.debugLine="soundList.Add(numString.CharAt(0) & \"0\")";
// The tens clip name is the first digit followed by 0, so only the first two digits of the number
// are spoken.
_soundlist.Add((Object)(BA.ObjectToString(_numstring.charAt((int) (0)))+"0"));
 BA.debugLineNum = 182;BA.debugLine="If numString.CharAt(1) <> \"0\" Then";
// A units digit of zero is not spoken, so 30 queues only "30". The length check keeps a one-digit
// value such as hour 0 from reading past the string.
if (_numstring.length()>1 && _numstring.charAt((int) (1))!=BA.ObjectToChar("0")) { 
 BA.debugLineNum = 183;BA.debugLine="soundList.Add(numString.CharAt(1))";
_soundlist.Add((Object)(_numstring.charAt((int) (1))));
 };
 };
 BA.debugLineNum = 186;BA.debugLine="End Sub";
return "";
}
/**
 * Works as a toggle. During an alarm it stops the alarm; during other playback it asks for a stop;
 * only when the queue is empty does it speak "its" followed by the current time.
 */
public static String  _saythetime() throws Exception{
 BA.debugLineNum = 280;BA.debugLine="Sub SayTheTime";
 BA.debugLineNum = 281;BA.debugLine="If isAlarmPlaying = True Then";
if (_isalarmplaying==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 282;BA.debugLine="StopAlarm";
_stopalarm();
 BA.debugLineNum = 283;BA.debugLine="Return";
if (true) return "";
 }else if(_soundlist.getSize()>0) { 
 BA.debugLineNum = 285;BA.debugLine="stopPlaying = True";
_stopplaying = anywheresoftware.b4a.keywords.Common.True;
 BA.debugLineNum = 286;BA.debugLine="Return";
if (true) return "";
 }else {
 // UpdateTime runs first so AddTheTime reads the present hour and minute rather than those stored
 // at the last minute wake-up.
 BA.debugLineNum = 288;BA.debugLine="UpdateTime";
_updatetime();
 BA.debugLineNum = 289;BA.debugLine="soundList.Clear";
_soundlist.Clear();
 BA.debugLineNum = 290;BA.debugLine="AddTheTime";
_addthetime();
 BA.debugLineNum = 291;BA.debugLine="PlaySoundList(0)";
_playsoundlist((int) (0));
 };
 BA.debugLineNum = 292;BA.debugLine="End Sub";
return "";
}
/**
 * Receives accelerometer readings from ps, registered under the prefix "Sensor" in Service_Create,
 * and passes them to Shake.HandleSensorEvent together with processBA.
 */
public static String  _sensor_sensorchanged(float[] _values) throws Exception{
 BA.debugLineNum = 266;BA.debugLine="Sub Sensor_SensorChanged (Values() As Float)";
 BA.debugLineNum = 267;BA.debugLine="Shake.HandleSensorEvent(Values)";
mostCurrent._shake._handlesensorevent(processBA,_values);
 BA.debugLineNum = 268;BA.debugLine="End Sub";
return "";
}
public static String  _service_create() throws Exception{
 BA.debugLineNum = 24;BA.debugLine="Sub Service_Create";
 BA.debugLineNum = 27;BA.debugLine="If IsPaused(Main) = True Then";
// Brings Main forward if it is paused when the service is created.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject())==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 28;BA.debugLine="StartActivity(Main)";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 };
 BA.debugLineNum = 31;BA.debugLine="mp.Initialize()";
_mp.Initialize();
 BA.debugLineNum = 32;BA.debugLine="mpTimer.Initialize(\"MP\", 20)";
// The 20 ms timer raises MP_Tick and stays off until a queue starts.
_mptimer.Initialize(processBA,"MP",(long) (20));
 BA.debugLineNum = 33;BA.debugLine="mpTimer.Enabled = False";
_mptimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 BA.debugLineNum = 34;BA.debugLine="stopPlaying = False";
_stopplaying = anywheresoftware.b4a.keywords.Common.False;
 BA.debugLineNum = 35;BA.debugLine="pauseTimer.Initialize(\"pauseTimer\", 100)";
// 100 ms is only the starting interval; MP_Tick sets the pauseLength value before each wait.
_pausetimer.Initialize(processBA,"pauseTimer",(long) (100));
 BA.debugLineNum = 37;BA.debugLine="pauseFlag = False";
_pauseflag = anywheresoftware.b4a.keywords.Common.False;
 BA.debugLineNum = 38;BA.debugLine="soundList.Initialize()";
_soundlist.Initialize();
 BA.debugLineNum = 39;BA.debugLine="UpdateTime";
// UpdateTime must run before the StartServiceAt below, which uses theSecond.
_updatetime();
 BA.debugLineNum = 40;BA.debugLine="DateTime.TimeFormat = \"h:mm a\"";
// CheckAlarm compares the stored alarm with time text in this format, so the format has to be set
// before the first Service_Start.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("h:mm a");
 BA.debugLineNum = 41;BA.debugLine="isAlarmPlaying = False";
_isalarmplaying = anywheresoftware.b4a.keywords.Common.False;
 BA.debugLineNum = 42;BA.debugLine="Shake.CallBackActivity = \"ClockService\"";
mostCurrent._shake._callbackactivity = "ClockService";
 BA.debugLineNum = 43;BA.debugLine="StartServiceAt(\"\", DateTime.Now + (DateTime.TicksPerMinute - (theSecond * DateTime.TicksPerSecond)), True) ' Make sure the first check starts right at the beginning of the next minute.";
// Example: at 12:00:42 the delay is 60000 - 42000 = 18000 ms, so the start lands at 12:01:00 plus
// the milliseconds already past that second. The final True lets the scheduled start run while the
// device sleeps.
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,"",anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute-(_thesecond*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond)),anywheresoftware.b4a.keywords.Common.True);
 BA.debugLineNum = 44;BA.debugLine="ps.Initialize(ps.TYPE_ACCELEROMETER)";
// Accelerometer events are delivered to Sensor_SensorChanged for shake detection.
_ps.Initialize(_ps.TYPE_ACCELEROMETER);
 BA.debugLineNum = 45;BA.debugLine="ps.StartListening(\"Sensor\")";
_ps.StartListening(processBA,"Sensor");
 BA.debugLineNum = 46;BA.debugLine="hasPartialLock = False";
// The flag is reset so GetPartialLock acquires the lock anew when keepAlive is on.
_haspartiallock = anywheresoftware.b4a.keywords.Common.False;
 BA.debugLineNum = 47;BA.debugLine="GetPartialLock";
_getpartiallock();
 BA.debugLineNum = 48;BA.debugLine="End Sub";
return "";
}
/**
 * Runs from onDestroy through the service_destroy event.
 */
public static String  _service_destroy() throws Exception{
 BA.debugLineNum = 78;BA.debugLine="Sub Service_Destroy";
 BA.debugLineNum = 79;BA.debugLine="ps.StopListening";
// Stops sensor events, releases the player, then stops both timers, so MP_Tick does not fire
// afterwards.
_ps.StopListening(processBA);
 BA.debugLineNum = 80;BA.debugLine="mp.Release";
_mp.Release();
 BA.debugLineNum = 81;BA.debugLine="mpTimer.Enabled = False";
_mptimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 BA.debugLineNum = 82;BA.debugLine="pauseTimer.Enabled = False";
_pausetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 BA.debugLineNum = 83;BA.debugLine="ReleasePartialLock";
_releasepartiallock();
 BA.debugLineNum = 85;BA.debugLine="End Sub";
return "";
}
/**
 * Runs on every wake-up. An alarm takes priority over quiet mode; quiet mode silences every
 * announcement and burp; otherwise at most one of the hourly, quarter-hourly or burp branches
 * plays.
 */
public static String  _service_start() throws Exception{
 BA.debugLineNum = 50;BA.debugLine="Sub Service_Start";
 BA.debugLineNum = 51;BA.debugLine="StartServiceAt(\"\", DateTime.Now + (DateTime.TicksPerMinute - (DateTime.GetSecond(DateTime.Now) * DateTime.TicksPerSecond)), True) ' Check for the time again at the beginning of the next minute.";
// Each start schedules the next one at the beginning of the next minute before doing any work. A
// failure later in this Sub does not stop the chain.
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,"",anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute-(anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(anywheresoftware.b4a.keywords.Common.DateTime.getNow())*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond)),anywheresoftware.b4a.keywords.Common.True);
 BA.debugLineNum = 52;BA.debugLine="UpdateTime";
// The time is refreshed before the checks so theMinute, and the hour an alarm speaks, belong to
// this minute.
_updatetime();
 BA.debugLineNum = 53;BA.debugLine="If CheckAlarm = True Then";
if ((_checkalarm()).equals(String.valueOf(anywheresoftware.b4a.keywords.Common.True))) { 
 BA.debugLineNum = 54;BA.debugLine="HandleAlarm";
_handlealarm();
 }else if((_getquietmode()).equals(String.valueOf(anywheresoftware.b4a.keywords.Common.True)) == false) { 
 BA.debugLineNum = 56;BA.debugLine="If theMinute = 0 AND Main.manager.GetBoolean(\"enableHourlyAnnouncements\") = True Then ' Say the time";
// On the hour the time is wrapped in hour1 and hour2, for example hour1, its, 3, 00, pm, hour2 at
// 3:00 PM in 12-hour mode.
if (_theminute==0 && mostCurrent._main._manager.GetBoolean("enableHourlyAnnouncements")==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 57;BA.debugLine="soundList.Clear";
_soundlist.Clear();
 BA.debugLineNum = 58;BA.debugLine="soundList.Add(\"hour1\")";
_soundlist.Add((Object)("hour1"));
 BA.debugLineNum = 59;BA.debugLine="AddTheTime";
_addthetime();
 BA.debugLineNum = 60;BA.debugLine="soundList.Add(\"hour2\")";
_soundlist.Add((Object)("hour2"));
 BA.debugLineNum = 61;BA.debugLine="PlaySoundList(0)";
_playsoundlist((int) (0));
 }else if((_theminute==15 || _theminute==30 || _theminute==45) && mostCurrent._main._manager.GetBoolean("enableQuarterHourlyAnnouncements")==anywheresoftware.b4a.keywords.Common.True) { 
 // At a quarter hour the announcement clip comes before the time, for example announcement, its,
 // 3, 15, pm at 3:15 PM.
 BA.debugLineNum = 64;BA.debugLine="soundList.Clear";
_soundlist.Clear();
 BA.debugLineNum = 65;BA.debugLine="soundList.Add(\"announcement\")";
_soundlist.Add((Object)("announcement"));
 BA.debugLineNum = 66;BA.debugLine="AddTheTime";
_addthetime();
 BA.debugLineNum = 67;BA.debugLine="PlaySoundList(0)";
_playsoundlist((int) (0));
 }else if(mostCurrent._main._manager.GetBoolean("enableBelching")==anywheresoftware.b4a.keywords.Common.True && anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (6))==5) { 
 // Rnd(1, 6) returns an integer from 1 to 5, so a burp plays on about one in five minutes that
 // have no other announcement.
 BA.debugLineNum = 69;BA.debugLine="soundList.Clear";
_soundlist.Clear();
 BA.debugLineNum = 70;BA.debugLine="soundList.Add(\"burp\")";
_soundlist.Add((Object)("burp"));
 BA.debugLineNum = 71;BA.debugLine="PlaySoundList(0)";
_playsoundlist((int) (0));
 };
 };
 BA.debugLineNum = 76;BA.debugLine="End Sub";
return "";
}
/**
 * When shake support is enabled in settings, speaks or stops the time; Service_Create names this
 * service in Shake.CallBackActivity.
 */
public static String  _shakeevent() throws Exception{
 BA.debugLineNum = 270;BA.debugLine="Sub ShakeEvent";
 BA.debugLineNum = 271;BA.debugLine="If Main.manager.GetBoolean(\"enableShake\") = True Then";
if (mostCurrent._main._manager.GetBoolean("enableShake")==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 275;BA.debugLine="SayTheTime";
_saythetime();
 };
 BA.debugLineNum = 277;BA.debugLine="End Sub";
return "";
}
/**
 * Marks the alarm as playing and sets Main's button caption to "Stop Alarm" before the queue is
 * built.
 */
public static String  _speakalarm() throws Exception{
 BA.debugLineNum = 295;BA.debugLine="Sub SpeakAlarm()";
 BA.debugLineNum = 296;BA.debugLine="isAlarmPlaying = True";
_isalarmplaying = anywheresoftware.b4a.keywords.Common.True;
 BA.debugLineNum = 297;BA.debugLine="CallSub2 (Main, \"SetBtnTimeCaption\", \"Stop Alarm\")";
anywheresoftware.b4a.keywords.Common.CallSub2(processBA,(Object)(mostCurrent._main.getObject()),"SetBtnTimeCaption",(Object)("Stop Alarm"));
 BA.debugLineNum = 299;BA.debugLine="Do Until GetSoundListDuration > DateTime.TicksPerMinute";
// Adds hour1, time, hour2 blocks until the clips total more than one minute (60000 ms), so the
// alarm keeps talking for longer than a minute. The list is not cleared first, so clips already
// queued count toward the total, and each pass measures the whole list again.
while (!(_getsoundlistduration()>anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute)) {
 BA.debugLineNum = 300;BA.debugLine="soundList.Add(\"hour1\")";
_soundlist.Add((Object)("hour1"));
 BA.debugLineNum = 301;BA.debugLine="AddTheTime";
_addthetime();
 BA.debugLineNum = 302;BA.debugLine="soundList.Add(\"hour2\")";
_soundlist.Add((Object)("hour2"));
 }
;
 BA.debugLineNum = 304;BA.debugLine="PlaySoundList(0)";
_playsoundlist((int) (0));
 BA.debugLineNum = 306;BA.debugLine="End Sub";
return "";
}
/**
 * Does not stop MP directly: it sets stopPlaying so MP_Tick ends the queue after the current clip,
 * clears isAlarmPlaying, and sets Main's button caption back to "Say Time".
 */
public static String  _stopalarm() throws Exception{
 BA.debugLineNum = 308;BA.debugLine="Sub StopAlarm";
 BA.debugLineNum = 309;BA.debugLine="stopPlaying = True";
_stopplaying = anywheresoftware.b4a.keywords.Common.True;
 BA.debugLineNum = 310;BA.debugLine="isAlarmPlaying = False";
_isalarmplaying = anywheresoftware.b4a.keywords.Common.False;
 BA.debugLineNum = 311;BA.debugLine="CallSub2 (Main, \"SetBtnTimeCaption\", \"Say Time\")";
anywheresoftware.b4a.keywords.Common.CallSub2(processBA,(Object)(mostCurrent._main.getObject()),"SetBtnTimeCaption",(Object)("Say Time"));
 BA.debugLineNum = 313;BA.debugLine="End Sub";
return "";
}
/**
 * Reads the hour, minute and second from the clock; in 12-hour mode it also sets isPM and converts
 * the hour. Examples: 0 becomes 12 with isPM False, 12 stays 12 with isPM True, 19 becomes 7 with
 * isPM True. In 24-hour mode isPM keeps its earlier value and the hour stays 0 to 23.
 */
public static String  _updatetime() throws Exception{
 BA.debugLineNum = 132;BA.debugLine="Sub UpdateTime";
 BA.debugLineNum = 133;BA.debugLine="theHour = DateTime.GetHour(DateTime.Now)";
_thehour = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 BA.debugLineNum = 134;BA.debugLine="theMinute = DateTime.GetMinute(DateTime.Now)";
_theminute = anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 BA.debugLineNum = 135;BA.debugLine="theSecond = DateTime.GetSecond(DateTime.Now)";
_thesecond = anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 BA.debugLineNum = 136;BA.debugLine="If Main.manager.GetBoolean(\"24HourMode\") = False Then";
if (mostCurrent._main._manager.GetBoolean("24HourMode")==anywheresoftware.b4a.keywords.Common.False) { 
 BA.debugLineNum = 137;BA.debugLine="If theHour >= 12 Then";
if (_thehour>=12) { 
 BA.debugLineNum = 138;BA.debugLine="isPM = True";
_ispm = anywheresoftware.b4a.keywords.Common.True;
 }else {
 BA.debugLineNum = 140;BA.debugLine="isPM = False";
_ispm = anywheresoftware.b4a.keywords.Common.False;
 };
 BA.debugLineNum = 143;BA.debugLine="If theHour > 12 Then";
if (_thehour>12) { 
 BA.debugLineNum = 144;BA.debugLine="theHour = theHour - 12";
_thehour = (long) (_thehour-12);
 }else if(_thehour==0) { 
 BA.debugLineNum = 146;BA.debugLine="theHour = 12";
_thehour = (long) (12);
 };
 };
 BA.debugLineNum = 150;BA.debugLine="End Sub";
return "";
}
}
