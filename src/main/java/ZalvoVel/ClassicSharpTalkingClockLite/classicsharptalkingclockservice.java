/*
 * Runs as an Android service that speaks the time by playing a queue of short audio clips from the
 * assets folder. At the start of each minute it reschedules itself, refreshes the stored hour and
 * minute, and then either plays an alarm or, outside a quiet period, announces the hour or quarter
 * hour. A list of clip names is built first and then played one clip at a time by a 20 ms timer.
 * An optional pause timer spaces the clips out, and a shared stop flag lets a new request cancel
 * the list in progress. All playback state is held in static fields, and settings are read through
 * Main's manager.
 */
package ZalvoVel.ClassicSharpTalkingClockLite;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Static fields hold the player, timers and queue, so every sub works on one state per process,
 * whichever service instance is current.
 */
public class classicsharptalkingclockservice extends Service {
	/**
	 * Forwards any broadcast to the service. The original intent rides along under the
	 * "b4a_internal_intent" extra so handleStart can recover it.
	 */
	public static class classicsharptalkingclockservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, classicsharptalkingclockservice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            context.startService(in);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy. The subs reach the main, shake and alarms modules
     * through it, so they need a live service instance.
     */
    static classicsharptalkingclockservice mostCurrent;
	/**
	 * Created only once per process, by the first onCreate. Later service instances reuse it, so
	 * loaded subs and process globals survive the service being destroyed and started again.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return classicsharptalkingclockservice.class;
	}

    @Override
	public void onCreate() {
        mostCurrent = this;
        // Process globals and the sub table are set up only when processBA is new. Without this
        // guard, each re-creation of the service would reset the shared player, timers and queue.
        if (processBA == null) {
            processBA = new BA(this, null, null, "ZalvoVel.ClassicSharpTalkingClockLite", "classicsharptalkingclockservice");
            main.initializeProcessGlobals();
            // Builds the name-to-method table that handleStart searches for "service_start".
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        Common.Log("** Service (classicsharptalkingclockservice) Create **");
        // Raised after processBA.service and the paused state are set, so the create sub runs with
        // the service already attached.
        processBA.raiseEvent(null, "service_create");

    }

 @Override
	public void onStart(android.content.Intent intent, int startId) {
        handleStart(intent);
    }
    
    @Override
	public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
		handleStart(intent);
		// START_NOT_STICKY means the system does not recreate the service on its own after killing
		// it. The service relies on the StartServiceAt alarms it schedules to be started again.
		return android.app.Service.START_NOT_STICKY;
    }
    
    /**
     * Shared by onStart and onStartCommand so both entry points raise the same start event.
     */
    private void handleStart(android.content.Intent intent) {
    	Common.Log("** Service (classicsharptalkingclockservice) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// A start sub that declares a parameter gets the intent wrapped. If the intent came
    		// through the receiver, the unwrapped original is used. A sub with no parameters, such
    		// as _service_start below, gets no argument.
    		if (startEvent.getParameterTypes().length > 0) {
    				anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
			if (intent != null) {
				if (intent.hasExtra("b4a_internal_intent"))
					iw.setObject((android.content.Intent)
						intent.getParcelableExtra("b4a_internal_intent"));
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
		return null;
	}

	@Override
	public void onDestroy() {
        Common.Log("** Service (classicsharptalkingclockservice) Destroy **");
		// The destroy event is raised before service and mostCurrent are cleared, so the destroy
		// sub still runs with the instance attached.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The one player used both for playback and for measuring clip lengths in _getsoundlistduration,
 * so a measurement reloads whatever was playing.
 */
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mp = null;
public static anywheresoftware.b4a.objects.Timer _mptimer = null;
/**
 * Set to request that the current clip list be abandoned. MP_Tick acts on it only after the
 * playing clip ends.
 */
public static boolean _stopplaying = false;
public static anywheresoftware.b4a.objects.Timer _pausetimer = null;
/**
 * Flipped to true by pauseTimer_Tick to end the busy-wait in MP_Tick.
 */
public static boolean _pauseflag = false;
/**
 * Holds the hour after UpdateTime. In 12-hour mode it is in the range 1 to 12, otherwise 0 to 23.
 */
public static long _thehour = 0L;
public static long _theminute = 0L;
public static long _thesecond = 0L;
public static boolean _ispm = false;
public static boolean _isalarmplaying = false;
/**
 * Queue of clip names without the ".ogg" suffix. A non-empty queue means a list is being played,
 * because each finished or stopped list is cleared.
 */
public static anywheresoftware.b4a.objects.collections.List _soundlist = null;
/**
 * Index of the clip last handed to the player. MP_Tick advances it by one after each clip ends.
 */
public static int _soundlistindex = 0;
public static anywheresoftware.b4a.phone.Phone.PhoneSensors _ps = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _pws = null;
/**
 * Tracks whether this code holds the partial wake lock, so it is not acquired twice or released
 * when not held.
 */
public static boolean _haspartiallock = false;
public alarms _alarms = null;
public main _main = null;
public shake _shake = null;
/**
 * Appends the spoken time to the queue without clearing it. Callers clear it first or add framing
 * clips around it. For example, 7:05 pm in 12-hour mode adds "its", "7", "o", "5", "pm", and 10:23
 * am adds "its", "10", "20", "3", "am".
 */
public static String  _addthetime() throws Exception{
 BA.debugLineNum = 148;BA.debugLine="Sub AddTheTime()";
 BA.debugLineNum = 149;BA.debugLine="soundList.Add(\"its\")";
_soundlist.Add((Object)("its"));
 BA.debugLineNum = 150;BA.debugLine="SayNumber(theHour)";
_saynumber(_thehour);
 BA.debugLineNum = 151;BA.debugLine="If theMinute = 0 Then";
// Minute zero uses a single "00" clip. Minutes 1 to 9 are preceded by "o" so that 8:07 is spoken
// as "eight o seven".
if (_theminute==0) { 
 BA.debugLineNum = 152;BA.debugLine="soundList.Add(\"00\")";
_soundlist.Add((Object)("00"));
 }else if(_theminute>0L && _theminute<10L) { 
 BA.debugLineNum = 154;BA.debugLine="soundList.Add(\"o\")";
_soundlist.Add((Object)("o"));
 BA.debugLineNum = 155;BA.debugLine="SayNumber(theMinute)";
_saynumber(_theminute);
 }else {
 BA.debugLineNum = 157;BA.debugLine="SayNumber(theMinute)";
_saynumber(_theminute);
 };
 // The am or pm suffix is added only in 12-hour mode, using isPM as set by the most recent
 // UpdateTime.
 BA.debugLineNum = 159;BA.debugLine="If Main.manager.GetBoolean(\"24HourMode\") = False Then";
if (mostCurrent._main._manager.GetBoolean("24HourMode")==anywheresoftware.b4a.keywords.Common.False) { 
 BA.debugLineNum = 160;BA.debugLine="If isPM Then";
if (_ispm) { 
 BA.debugLineNum = 161;BA.debugLine="soundList.Add(\"pm\")";
_soundlist.Add((Object)("pm"));
 }else {
 BA.debugLineNum = 163;BA.debugLine="soundList.Add(\"am\")";
_soundlist.Add((Object)("am"));
 };
 };
 BA.debugLineNum = 166;BA.debugLine="End Sub";
return "";
}
/**
 * Returns "true" when the alarm is enabled and the current time, formatted with the "h:mm a"
 * pattern set in Service_Create, matches the stored alarm string ignoring case. For example, 7:05
 * am formats as "7:05 am". It returns "" when the alarm is disabled, which callers treat as no
 * alarm.
 */
public static String  _checkalarm() throws Exception{
long _alarmtime = 0L;
 BA.debugLineNum = 102;BA.debugLine="Sub CheckAlarm()";
 BA.debugLineNum = 103;BA.debugLine="Dim alarmTime As Long";
_alarmtime = 0L;
 BA.debugLineNum = 104;BA.debugLine="If Main.manager.GetBoolean(\"enableAlarm\") = True Then";
if (mostCurrent._main._manager.GetBoolean("enableAlarm")==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 105;BA.debugLine="Try";
try { BA.debugLineNum = 106;BA.debugLine="alarmTime = DateTime.TimeParse(Main.manager.GetString(\"alarm\"))";
_alarmtime = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(mostCurrent._main._manager.GetString("alarm"));
 } 
       catch (Exception e6) {
			processBA.setLastException(e6); BA.debugLineNum = 108;BA.debugLine="alarmTime = 0";
_alarmtime = (long) (0);
 };
 BA.debugLineNum = 110;BA.debugLine="If DateTime.Time(DateTime.Now).ToLowerCase = Main.manager.GetString(\"alarm\").ToLowerCase Then";
if (anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()).toLowerCase().equals(mostCurrent._main._manager.GetString("alarm").toLowerCase())) { 
 BA.debugLineNum = 111;BA.debugLine="Return True";
if (true) return BA.ObjectToString(Common.True);
 }else {
 BA.debugLineNum = 113;BA.debugLine="Return False";
if (true) return BA.ObjectToString(Common.False);
 };
 };
 BA.debugLineNum = 117;BA.debugLine="End Sub";
return "";
}
/**
 * Brings the wake lock in line with the "keepAlive" setting. It acquires the lock when the setting
 * is on and none is held, and releases it when the setting is off and one is held. In any other
 * case it does nothing.
 */
public static String  _getpartiallock() throws Exception{
 BA.debugLineNum = 311;BA.debugLine="Sub GetPartialLock";
 BA.debugLineNum = 312;BA.debugLine="If hasPartialLock = False AND Main.manager.GetBoolean(\"keepAlive\") = True Then";
if (_haspartiallock==anywheresoftware.b4a.keywords.Common.False && mostCurrent._main._manager.GetBoolean("keepAlive")==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 313;BA.debugLine="pws.PartialLock";
_pws.PartialLock(processBA);
_haspartiallock = Common.True;
 BA.debugLineNum = 318;BA.debugLine="End Sub";
if (true) return "";
 }else if(_haspartiallock==anywheresoftware.b4a.keywords.Common.True && mostCurrent._main._manager.GetBoolean("keepAlive")==anywheresoftware.b4a.keywords.Common.False) { 
 BA.debugLineNum = 315;BA.debugLine="pws.ReleasePartialLock";
_pws.ReleasePartialLock();
 BA.debugLineNum = 316;BA.debugLine="hasPartialLock = False";
_haspartiallock = Common.False;
 };
 BA.debugLineNum = 318;BA.debugLine="End Sub";
return "";
}
/**
 * Returns the string form of True or False for whether now falls in the configured quiet period,
 * or "" when quiet mode is disabled. Callers treat anything but True as not quiet.
 */
public static String  _getquietmode() throws Exception{
long _quietbegin = 0L;
long _quietend = 0L;
 BA.debugLineNum = 82;BA.debugLine="Sub GetQuietMode";
 BA.debugLineNum = 83;BA.debugLine="Dim quietBegin, quietEnd As Long";
_quietbegin = 0L;
_quietend = 0L;
 BA.debugLineNum = 84;BA.debugLine="If Main.manager.GetBoolean(\"enableQuietMode\") = True Then";
if (mostCurrent._main._manager.GetBoolean("enableQuietMode")==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 85;BA.debugLine="Try";
try { BA.debugLineNum = 86;BA.debugLine="quietBegin = DateTime.TimeParse(Main.manager.GetString(\"quietBegin\"))";
_quietbegin = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(mostCurrent._main._manager.GetString("quietBegin"));
 BA.debugLineNum = 87;BA.debugLine="quietEnd = DateTime.TimeParse(Main.manager.GetString(\"quietEnd\"))";
_quietend = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(mostCurrent._main._manager.GetString("quietEnd"));
 } 
       catch (Exception e6) {
			processBA.setLastException(e6); BA.debugLineNum = 89;BA.debugLine="quietBegin = 0";
_quietbegin = (long) (0);
 BA.debugLineNum = 90;BA.debugLine="quietEnd = 0";
_quietend = (long) (0);
 };
 // Both bounds are times of day parsed for today. For example, with a begin of 22:00 and an end of
 // 7:00, the end is earlier, so 23:00 (at or after the begin) and 06:00 (before the end) both
 // count as quiet. If parsing fails, both bounds are 0 and neither clause can hold, so the result
 // is False.
 BA.debugLineNum = 92;BA.debugLine="If (quietBegin <= DateTime.Now AND DateTime.Now < quietEnd) OR (quietEnd <= DateTime.Now AND DateTime.Now < quietBegin) Then";
 // The quiet period may wrap past midnight (end earlier than begin).
if ((_quietbegin<=anywheresoftware.b4a.keywords.Common.DateTime.getNow() && anywheresoftware.b4a.keywords.Common.DateTime.getNow()<_quietend) || (_quietend<_quietbegin && (_quietbegin<=anywheresoftware.b4a.keywords.Common.DateTime.getNow() || anywheresoftware.b4a.keywords.Common.DateTime.getNow()<_quietend))) { 
 BA.debugLineNum = 93;BA.debugLine="Return True";
if (true) return BA.ObjectToString(Common.True);
 }else {
 BA.debugLineNum = 95;BA.debugLine="Return False";
if (true) return BA.ObjectToString(Common.False);
 };
 };
 BA.debugLineNum = 99;BA.debugLine="End Sub";
return "";
}
/**
 * Sums the lengths of every queued clip in milliseconds by loading each one into the shared player
 * and reading its duration. An empty queue gives 0. The player is left holding the last clip, so
 * this is called before playback starts.
 */
public static long  _getsoundlistduration() throws Exception{
int _i = 0;
long _totalduration = 0L;
 BA.debugLineNum = 249;BA.debugLine="Sub GetSoundListDuration() As Long";
 BA.debugLineNum = 250;BA.debugLine="Dim i As Int";
_i = 0;
 BA.debugLineNum = 251;BA.debugLine="Dim totalDuration As Long : totalDuration = 0";
_totalduration = 0L;
 BA.debugLineNum = 251;BA.debugLine="Dim totalDuration As Long : totalDuration = 0";
_totalduration = 0L;
 BA.debugLineNum = 252;BA.debugLine="For i = 0 To soundList.Size - 1";
{
final int step3 = 1;
final int limit3 = (int) (_soundlist.getSize()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
 BA.debugLineNum = 253;BA.debugLine="MP.Load(File.DirAssets, soundList.get(i) & \".ogg\")";
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),BA.ObjectToString(_soundlist.Get(_i))+".ogg");
 BA.debugLineNum = 254;BA.debugLine="totalDuration = totalDuration + MP.Duration";
_totalduration = (long) (_totalduration+_mp.getDuration());
 }
};
 BA.debugLineNum = 256;BA.debugLine="Return totalDuration";
return _totalduration;
}
/**
 * The alarm has no handling of its own beyond speaking it through SpeakAlarm.
 */
public static String  _handlealarm() throws Exception{
 BA.debugLineNum = 119;BA.debugLine="Sub HandleAlarm()";
 BA.debugLineNum = 123;BA.debugLine="SpeakAlarm";
_speakalarm();
 BA.debugLineNum = 124;BA.debugLine="End Sub";
return "";
}
/**
 * Polled by mpTimer every 20 ms. It advances to the next clip only once the current one has
 * finished, and a tick that comes while another waits out the pause between clips does nothing.
 */
public static String  _mp_tick() throws Exception{
int _pauselength = 0;
 BA.debugLineNum = 208;BA.debugLine="Sub MP_Tick()";
 BA.debugLineNum = 209;BA.debugLine="If mp.IsPlaying = True OR pauseTimer.Enabled = True Then Return";
// Because it returns while a clip plays, a stop request or the next clip waits for the current
// clip to finish.
if (_mp.IsPlaying()==anywheresoftware.b4a.keywords.Common.True || _pausetimer.getEnabled()==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "";};
 BA.debugLineNum = 210;BA.debugLine="Dim pauseLength As Int";
_pauselength = 0;
 BA.debugLineNum = 211;BA.debugLine="If Main.manager.GetBoolean(\"enablePause\") = True Then";
if (mostCurrent._main._manager.GetBoolean("enablePause")==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 212;BA.debugLine="Try";
// "pauseLength" is read as a base-10 number of milliseconds. For example, "250" sets a 250 ms gap.
// A value that fails to parse leaves pauseLength at 0, which skips the pause and keeps the timer's
// previous interval.
try { BA.debugLineNum = 213;BA.debugLine="pauseLength = Bit.ParseInt(Main.manager.GetString(\"pauseLength\"), 10)";
_pauselength = (int) (anywheresoftware.b4a.keywords.Common.Bit.ParseInt(mostCurrent._main._manager.GetString("pauseLength"),(int) (10)));
 BA.debugLineNum = 214;BA.debugLine="pauseTimer.Interval = pauseLength";
_pausetimer.setInterval(_pauselength);
 } 
       catch (Exception e11) {
			processBA.setLastException(e11); BA.debugLineNum = 216;BA.debugLine="pauseLength = 0";
_pauselength = (int) (0);
 };
 };
 BA.debugLineNum = 220;BA.debugLine="If pauseLength > 0 Then";
if (_pauselength>0) { 
 BA.debugLineNum = 221;BA.debugLine="pauseFlag = False";
_pauseflag = Common.False;
 BA.debugLineNum = 222;BA.debugLine="pauseTimer.Enabled = True";
_pausetimer.setEnabled(Common.True);
 BA.debugLineNum = 223;BA.debugLine="Do While pauseFlag = False";
// Spins on DoEvents so other events, including pauseTimer_Tick, can run until the pause ends.
// Further MP ticks that arrive meanwhile return early because pauseTimer is enabled.
while (_pauseflag==Common.False) {
 BA.debugLineNum = 224;BA.debugLine="DoEvents";
Common.DoEvents();
 }
;
 BA.debugLineNum = 226;BA.debugLine="pauseTimer.Enabled = False";
_pausetimer.setEnabled(Common.False);
 };
 BA.debugLineNum = 229;BA.debugLine="If stopPlaying = True Then";
// A pending stop takes priority over advancing. It tears down the queue and the timer, so nothing
// more plays until a new list starts at index 0.
if (_stopplaying==Common.True) { 
 BA.debugLineNum = 230;BA.debugLine="mp.Stop";
_mp.Stop();
 BA.debugLineNum = 231;BA.debugLine="soundList.Clear";
_soundlist.Clear();
 BA.debugLineNum = 232;BA.debugLine="soundListIndex = 0";
_soundlistindex = (int) (0);
 BA.debugLineNum = 233;BA.debugLine="stopPlaying = False";
_stopplaying = Common.False;
 BA.debugLineNum = 234;BA.debugLine="mpTimer.Enabled = False";
_mptimer.setEnabled(Common.False);
 BA.debugLineNum = 235;BA.debugLine="Return";
if (true) return "";
 }else if(_soundlistindex==_soundlist.getSize() && _isalarmplaying==Common.True) { 
 BA.debugLineNum = 238;BA.debugLine="StopAlarm";
_stopalarm();
 }else if(_soundlistindex<_soundlist.getSize()) { 
 BA.debugLineNum = 240;BA.debugLine="PlaySoundList(soundListIndex + 1)";
_playsoundlist((int) (_soundlistindex+1));
 };
 BA.debugLineNum = 242;BA.debugLine="End Sub";
return "";
}
public static String  _pausetimer_tick() throws Exception{
 BA.debugLineNum = 245;BA.debugLine="Sub pauseTimer_Tick";
 BA.debugLineNum = 246;BA.debugLine="pauseFlag = True";
_pauseflag = Common.True;
 BA.debugLineNum = 247;BA.debugLine="End Sub";
return "";
}
/**
 * Plays the clip at index, or finishes the list when index has passed its end. If a clip is still
 * playing, the call only requests a stop, so calling it during playback cancels the list instead
 * of restarting it.
 */
public static String  _playsoundlist(int _index) throws Exception{
 BA.debugLineNum = 184;BA.debugLine="Sub PlaySoundList(index As Int)";
 BA.debugLineNum = 185;BA.debugLine="If mp.IsPlaying Then";
if (_mp.IsPlaying()) { 
 BA.debugLineNum = 186;BA.debugLine="stopPlaying = True";
_stopplaying = Common.True;
 BA.debugLineNum = 187;BA.debugLine="Return";
if (true) return "";
 };
// A stop request left over from an earlier list is cleared here, so it cannot cancel the list now
// being started.
if (Common.Not(_mp.IsPlaying()) && _stopplaying==Common.True) { 
 BA.debugLineNum = 189;BA.debugLine="stopPlaying = False";
_stopplaying = Common.False;
 };
 BA.debugLineNum = 192;BA.debugLine="If index < soundList.Size Then";
if (_index<_soundlist.getSize()) { 
 BA.debugLineNum = 193;BA.debugLine="soundListIndex = index";
_soundlistindex = _index;
 BA.debugLineNum = 194;BA.debugLine="If index = 0 Then mpTimer.Enabled = True";
// The tick timer is switched on only when a list starts. Later indexes come from MP_Tick itself
// while the timer keeps running.
if (_index==0) { 
_mptimer.setEnabled(Common.True);};
 BA.debugLineNum = 195;BA.debugLine="MP.Load(File.DirAssets, soundList.get(index) & \".ogg\")";
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),BA.ObjectToString(_soundlist.Get(_index))+".ogg");
 BA.debugLineNum = 196;BA.debugLine="mp.Play";
_mp.Play();
 }else {
 // End of list: an alarm is marked stopped and the caption reset before the queue is emptied and
 // polling ends.
 BA.debugLineNum = 198;BA.debugLine="If isAlarmPlaying = True Then";
if (_isalarmplaying==Common.True) { 
 BA.debugLineNum = 199;BA.debugLine="StopAlarm";
_stopalarm();
 };
 BA.debugLineNum = 201;BA.debugLine="mp.Stop";
_mp.Stop();
 BA.debugLineNum = 202;BA.debugLine="soundList.Clear";
_soundlist.Clear();
 BA.debugLineNum = 203;BA.debugLine="soundListIndex = 0";
_soundlistindex = (int) (0);
 BA.debugLineNum = 204;BA.debugLine="mpTimer.Enabled = False";
_mptimer.setEnabled(Common.False);
 };
 BA.debugLineNum = 206;BA.debugLine="End Sub";
return "";
}
/**
 * Allocates the shared objects and resets the flags for the process. The player, timers and queue
 * are initialized later, in Service_Create.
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
 * Releases the lock only if this code holds it. The flag is not reset here.
 */
public static String  _releasepartiallock() throws Exception{
 BA.debugLineNum = 320;BA.debugLine="Sub ReleasePartialLock";
 BA.debugLineNum = 321;BA.debugLine="If hasPartialLock = True Then";
if (_haspartiallock==Common.True) { 
 BA.debugLineNum = 322;BA.debugLine="pws.ReleasePartialLock";
_pws.ReleasePartialLock();
 };
 BA.debugLineNum = 324;BA.debugLine="End Sub";
return "";
}
/**
 * Queues the clips for a number. Numbers 1 to 20 use one clip each. Any other number uses its
 * first digit plus "0", then its second digit when that digit is not 0. For example, 35 gives
 * "30", "5"; 40 gives "40"; and 0, such as hour 0 in 24-hour mode, gives "00". Only one- and
 * two-digit values are handled this way.
 */
public static String  _saynumber(long _thenumber) throws Exception{
String _numstring = "";
 BA.debugLineNum = 168;BA.debugLine="Sub SayNumber(theNumber As Long)";
 BA.debugLineNum = 169;BA.debugLine="Dim numString As String";
_numstring = "";
 BA.debugLineNum = 170;BA.debugLine="numString = theNumber";
_numstring = BA.NumberToString(_thenumber);
 BA.debugLineNum = 171;BA.debugLine="If theNumber > 0 AND theNumber < 21 Then";
if (_thenumber>0L && _thenumber<21L) { 
 BA.debugLineNum = 172;BA.debugLine="soundList.Add(numString)";
_soundlist.Add((Object)(_numstring));
 }else {
 BA.debugLineNum = 175;BA.debugLine="soundList.Add(numString.CharAt(0) & \"0\")";
_soundlist.Add((Object)(BA.ObjectToString(_numstring.charAt((int) (0)))+"0"));
 BA.debugLineNum = 177;BA.debugLine="If numString.CharAt(1) <> \"0\" Then";
// The length check keeps a single-digit value such as 0 from reading past the end of the string.
if (_numstring.length()>1 && _numstring.charAt((int) (1))!=BA.ObjectToChar("0")) { 
 BA.debugLineNum = 178;BA.debugLine="soundList.Add(numString.CharAt(1))";
_soundlist.Add((Object)(_numstring.charAt((int) (1))));
 };
 };
 BA.debugLineNum = 181;BA.debugLine="End Sub";
return "";
}
/**
 * Acts as a toggle. A playing alarm is stopped; a list in progress gets a stop request; otherwise
 * the current time is refreshed, queued and played from the start.
 */
public static String  _saythetime() throws Exception{
 BA.debugLineNum = 275;BA.debugLine="Sub SayTheTime";
 BA.debugLineNum = 276;BA.debugLine="If isAlarmPlaying = True Then";
if (_isalarmplaying==Common.True) { 
 BA.debugLineNum = 277;BA.debugLine="StopAlarm";
_stopalarm();
 BA.debugLineNum = 278;BA.debugLine="Return";
if (true) return "";
 }else if(_soundlist.getSize()>0) { 
 BA.debugLineNum = 280;BA.debugLine="stopPlaying = True";
_stopplaying = Common.True;
 BA.debugLineNum = 281;BA.debugLine="Return";
if (true) return "";
 }else {
 BA.debugLineNum = 283;BA.debugLine="UpdateTime";
_updatetime();
 BA.debugLineNum = 284;BA.debugLine="soundList.Clear";
_soundlist.Clear();
 BA.debugLineNum = 285;BA.debugLine="AddTheTime";
_addthetime();
 BA.debugLineNum = 286;BA.debugLine="PlaySoundList(0)";
_playsoundlist((int) (0));
 };
 BA.debugLineNum = 287;BA.debugLine="End Sub";
return "";
}
/**
 * Passes accelerometer readings to the shake module, which was given this service's name as its
 * callback in Service_Create.
 */
public static String  _sensor_sensorchanged(float[] _values) throws Exception{
 BA.debugLineNum = 261;BA.debugLine="Sub Sensor_SensorChanged (Values() As Float)";
 BA.debugLineNum = 262;BA.debugLine="Shake.HandleSensorEvent(Values)";
mostCurrent._shake._handlesensorevent(processBA,_values);
 BA.debugLineNum = 263;BA.debugLine="End Sub";
return "";
}
/**
 * Sets up the player, the 20 ms tick timer (event prefix "MP") and the 100 ms pause timer, then
 * starts listening to the accelerometer. UpdateTime runs before scheduling so theSecond is
 * current. The "h:mm a" time format set here is the one _checkalarm relies on.
 */
public static String  _service_create() throws Exception{
 BA.debugLineNum = 24;BA.debugLine="Sub Service_Create";
 BA.debugLineNum = 27;BA.debugLine="If IsPaused(Main) = True Then";
// Brings Main to the front if it is paused.
if (Common.IsPaused(processBA,mostCurrent._main.getObject())==Common.True) { 
 BA.debugLineNum = 28;BA.debugLine="StartActivity(Main)";
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 };
 BA.debugLineNum = 31;BA.debugLine="mp.Initialize()";
_mp.Initialize();
 BA.debugLineNum = 32;BA.debugLine="mpTimer.Initialize(\"MP\", 20)";
_mptimer.Initialize(processBA,"MP",(long) (20));
 BA.debugLineNum = 33;BA.debugLine="mpTimer.Enabled = False";
_mptimer.setEnabled(Common.False);
 BA.debugLineNum = 34;BA.debugLine="stopPlaying = False";
_stopplaying = Common.False;
 BA.debugLineNum = 35;BA.debugLine="pauseTimer.Initialize(\"pauseTimer\", 100)";
_pausetimer.Initialize(processBA,"pauseTimer",(long) (100));
 BA.debugLineNum = 37;BA.debugLine="pauseFlag = False";
_pauseflag = Common.False;
 BA.debugLineNum = 38;BA.debugLine="soundList.Initialize()";
_soundlist.Initialize();
 BA.debugLineNum = 39;BA.debugLine="UpdateTime";
_updatetime();
 BA.debugLineNum = 40;BA.debugLine="DateTime.TimeFormat = \"h:mm a\"";
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("h:mm a");
 BA.debugLineNum = 41;BA.debugLine="isAlarmPlaying = False";
_isalarmplaying = Common.False;
 BA.debugLineNum = 42;BA.debugLine="Shake.CallBackActivity = \"ClassicSharpTalkingClockService\"";
mostCurrent._shake._callbackactivity = "ClassicSharpTalkingClockService";
 BA.debugLineNum = 43;BA.debugLine="StartServiceAt(\"\", DateTime.Now + (DateTime.TicksPerMinute - (theSecond * DateTime.TicksPerSecond)), True) ' Make sure the first check starts right at the beginning of the next minute.";
// Schedules the next start for the top of the next minute. For example, at 10:15:42 the delay is
// 60000 − 42 × 1000 = 18000 ms, which lands at 10:16:00. The True argument requests the start even
// while the device sleeps.
Common.StartServiceAt(processBA,(Object)(""),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+((anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute-(_thesecond*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond))),Common.True);
 BA.debugLineNum = 44;BA.debugLine="ps.Initialize(ps.TYPE_ACCELEROMETER)";
_ps.Initialize(_ps.TYPE_ACCELEROMETER);
 BA.debugLineNum = 45;BA.debugLine="ps.StartListening(\"Sensor\")";
_ps.StartListening(processBA,"Sensor");
 BA.debugLineNum = 46;BA.debugLine="hasPartialLock = False";
_haspartiallock = Common.False;
 BA.debugLineNum = 47;BA.debugLine="GetPartialLock";
// hasPartialLock is reset just before this call, so the "keepAlive" setting alone decides whether
// a lock is taken.
_getpartiallock();
 BA.debugLineNum = 48;BA.debugLine="End Sub";
return "";
}
/**
 * Stops the sensor, the player, both timers and the wake lock. Queue contents and flags are left
 * as they are.
 */
public static String  _service_destroy() throws Exception{
 BA.debugLineNum = 73;BA.debugLine="Sub Service_Destroy";
 BA.debugLineNum = 74;BA.debugLine="ps.StopListening";
_ps.StopListening(processBA);
 BA.debugLineNum = 75;BA.debugLine="mp.Release";
_mp.Release();
 BA.debugLineNum = 76;BA.debugLine="mpTimer.Enabled = False";
_mptimer.setEnabled(Common.False);
 BA.debugLineNum = 77;BA.debugLine="pauseTimer.Enabled = False";
_pausetimer.setEnabled(Common.False);
 BA.debugLineNum = 78;BA.debugLine="ReleasePartialLock";
_releasepartiallock();
 BA.debugLineNum = 80;BA.debugLine="End Sub";
return "";
}
public static String  _service_start() throws Exception{
 BA.debugLineNum = 50;BA.debugLine="Sub Service_Start";
 BA.debugLineNum = 51;BA.debugLine="StartServiceAt(\"\", DateTime.Now + (DateTime.TicksPerMinute - (DateTime.GetSecond(DateTime.Now) * DateTime.TicksPerSecond)), True) ' Check for the time again at the beginning of the next minute.";
// The next minute is scheduled before anything else, so later work in this sub does not delay or
// skip the following check.
Common.StartServiceAt(processBA,(Object)(""),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute-(anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(anywheresoftware.b4a.keywords.Common.DateTime.getNow())*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond)),Common.True);
 BA.debugLineNum = 52;BA.debugLine="UpdateTime";
_updatetime();
 BA.debugLineNum = 53;BA.debugLine="If CheckAlarm = True Then";
// The alarm is checked before quiet mode, so a matching alarm sounds even inside a quiet period.
// Quiet mode only blocks the hourly and quarter-hour announcements.
if ((_checkalarm()).equals(BA.ObjectToString(Common.True))) { 
 BA.debugLineNum = 54;BA.debugLine="HandleAlarm";
_handlealarm();
 }else if((_getquietmode()).equals(BA.ObjectToString(Common.True)) == false) { 
 BA.debugLineNum = 56;BA.debugLine="If theMinute = 0 AND Main.manager.GetBoolean(\"enableHourlyAnnouncements\") = True Then ' Say the time";
// On the hour, the time is framed by the "hour1" and "hour2" clips. For example, 3:00 pm gives
// "hour1", "its", "3", "00", "pm", "hour2".
if (_theminute==0L && mostCurrent._main._manager.GetBoolean("enableHourlyAnnouncements")==Common.True) { 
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
 }else if(_theminute==15L || _theminute==30L || _theminute==45L) { 
if (mostCurrent._main._manager.GetBoolean("enableQuarterHourlyAnnouncements")==Common.True) { 
 BA.debugLineNum = 64;BA.debugLine="soundList.Clear";
_soundlist.Clear();
 BA.debugLineNum = 65;BA.debugLine="soundList.Add(\"announcement\")";
_soundlist.Add((Object)("announcement"));
 BA.debugLineNum = 66;BA.debugLine="AddTheTime";
_addthetime();
 BA.debugLineNum = 67;BA.debugLine="PlaySoundList(0)";
_playsoundlist((int) (0));
 };
 };
 };
 BA.debugLineNum = 71;BA.debugLine="End Sub";
return "";
}
/**
 * Speaks the time only if the "enableShake" setting is on.
 */
public static String  _shakeevent() throws Exception{
 BA.debugLineNum = 265;BA.debugLine="Sub ShakeEvent";
 BA.debugLineNum = 266;BA.debugLine="If Main.manager.GetBoolean(\"enableShake\") = True Then";
if (mostCurrent._main._manager.GetBoolean("enableShake")==Common.True) { 
 BA.debugLineNum = 270;BA.debugLine="SayTheTime";
_saythetime();
 };
 BA.debugLineNum = 272;BA.debugLine="End Sub";
return "";
}
/**
 * Marks the alarm as playing and relabels Main's button. It then queues repeated "announcement",
 * time, "alarm" groups until the total length exceeds one minute (60000 ms), and plays them from
 * the start.
 */
public static String  _speakalarm() throws Exception{
 BA.debugLineNum = 290;BA.debugLine="Sub SpeakAlarm()";
 BA.debugLineNum = 291;BA.debugLine="isAlarmPlaying = True";
_isalarmplaying = Common.True;
 BA.debugLineNum = 292;BA.debugLine="CallSub2 (Main, \"SetBtnTimeCaption\", \"Stop Alarm\")";
Common.CallSub2(processBA,(Object)(mostCurrent._main.getObject()),"SetBtnTimeCaption","Stop Alarm");
 BA.debugLineNum = 294;BA.debugLine="Do Until GetSoundListDuration > DateTime.TicksPerMinute";
// The length is recomputed after each group is added. For example, if one group lasts 7 seconds,
// the loop stops after nine groups, at 63 s.
while (!(_getsoundlistduration()>anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute)) {
 BA.debugLineNum = 295;BA.debugLine="soundList.Add(\"announcement\")";
_soundlist.Add((Object)("announcement"));
 BA.debugLineNum = 296;BA.debugLine="AddTheTime";
_addthetime();
 BA.debugLineNum = 297;BA.debugLine="soundList.Add(\"alarm\")";
_soundlist.Add((Object)("alarm"));
 }
;
 BA.debugLineNum = 299;BA.debugLine="PlaySoundList(0)";
_playsoundlist((int) (0));
 BA.debugLineNum = 301;BA.debugLine="End Sub";
return "";
}
/**
 * Ends the alarm without stopping the player directly. The stop flag lets MP_Tick clear the queue
 * after the current clip, and Main's button is set back to "Say Time".
 */
public static String  _stopalarm() throws Exception{
 BA.debugLineNum = 303;BA.debugLine="Sub StopAlarm";
 BA.debugLineNum = 304;BA.debugLine="stopPlaying = True";
_stopplaying = Common.True;
 BA.debugLineNum = 305;BA.debugLine="isAlarmPlaying = False";
_isalarmplaying = Common.False;
 BA.debugLineNum = 306;BA.debugLine="CallSub2 (Main, \"SetBtnTimeCaption\", \"Say Time\")";
Common.CallSub2(processBA,(Object)(mostCurrent._main.getObject()),"SetBtnTimeCaption","Say Time");
 BA.debugLineNum = 308;BA.debugLine="End Sub";
return "";
}
/**
 * Reads hour, minute and second from the current time. In 12-hour mode it also derives isPM and
 * converts the hour, so 13 becomes 1 pm, 12 stays 12 pm, and 0 becomes 12 am.
 */
public static String  _updatetime() throws Exception{
 BA.debugLineNum = 127;BA.debugLine="Sub UpdateTime";
 BA.debugLineNum = 128;BA.debugLine="theHour = DateTime.GetHour(DateTime.Now)";
_thehour = (long) (anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
 BA.debugLineNum = 129;BA.debugLine="theMinute = DateTime.GetMinute(DateTime.Now)";
_theminute = (long) (anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
 BA.debugLineNum = 130;BA.debugLine="theSecond = DateTime.GetSecond(DateTime.Now)";
_thesecond = (long) (anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
 BA.debugLineNum = 131;BA.debugLine="If Main.manager.GetBoolean(\"24HourMode\") = False Then";
// In 24-hour mode both the hour and isPM are left as they are, since AddTheTime adds no suffix in
// that mode.
if (mostCurrent._main._manager.GetBoolean("24HourMode")==anywheresoftware.b4a.keywords.Common.False) { 
 BA.debugLineNum = 132;BA.debugLine="If theHour >= 12 Then";
if (_thehour>=12) { 
 BA.debugLineNum = 133;BA.debugLine="isPM = True";
_ispm = Common.True;
 }else {
 BA.debugLineNum = 135;BA.debugLine="isPM = False";
_ispm = Common.False;
 };
 BA.debugLineNum = 138;BA.debugLine="If theHour > 12 Then";
if (_thehour>12) { 
 BA.debugLineNum = 139;BA.debugLine="theHour = theHour - 12";
_thehour = (long) (_thehour-12);
 }else if(_thehour==0) { 
 BA.debugLineNum = 141;BA.debugLine="theHour = 12";
_thehour = (long) (12);
 };
 };
 BA.debugLineNum = 145;BA.debugLine="End Sub";
return "";
}
}
