/*
 * Runs an Android service that speaks the time from recorded .ogg clips in the app assets. Each
 * start reschedules the service for the next full minute and refreshes the hour and minute. It
 * then starts an alarm when the stored alarm time matches, or queues an hourly or quarter-hourly
 * announcement unless quiet mode covers the current time. Announcements are built as clip names in
 * the static soundList and played one at a time: PlaySoundList loads and plays an entry, and the
 * 20 ms MP timer moves through soundListIndex, honouring an optional pause and the stopPlaying
 * flag other subs set to end playback. Accelerometer readings go to the Shake module, ShakeEvent
 * speaks the time on demand, and a partial wake lock is taken at creation when keepAlive is on and
 * released on destroy.
 */
package ZalvoVel.ClassicSharpTalkingClock;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.phone.Phone;

public class clockservice extends  android.app.Service{
	/**
	 * Turns a broadcast into a start of this service. The received intent rides along in the
	 * "b4a_internal_intent" extra so handleStart can pass the broadcast itself, not the wrapper,
	 * to a start sub that takes an intent.
	 */
	public static class clockservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, clockservice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy. The subs reach the Main and Shake modules through
     * this instance, so they rely on a created service.
     */
    static clockservice mostCurrent;
	/**
	 * Static, so it outlives a destroyed service. A later onCreate in the same process reuses it
	 * instead of reloading the subs and process globals.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return clockservice.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
        // Only the first creation in a process builds the BA, initializes process globals and
        // loads the sub table. Later creations skip this and keep the existing static state.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "ZalvoVel.ClassicSharpTalkingClock", "clockservice");
		    main.initializeProcessGlobals();
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // The helper and the service link are refreshed on every creation, because
        // processBA.service is cleared in onDestroy.
        _service = new ServiceHelper(this);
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
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
    	handleStart(intent);
        // Both start paths share handleStart. The system is not asked to recreate the service
        // after killing it; the next minute's run comes from the StartServiceAt schedule instead.
        return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	Common.Log("** Service (clockservice) Start **");
    	// The sub is looked up by its event name. If none is registered, a start only logs.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The intent is wrapped only when the start sub declares a parameter. A parameterless
    		// sub, such as _service_start here, is raised with no arguments.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				// A start that came through clockservice_BR carries the broadcast in this
    				// extra, so the broadcast is unwrapped; any other start passes its own intent.
    				// A null intent leaves the wrapper empty.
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
		// The service cannot be bound; it is only started.
		return null;
	}
	@Override
	public void onDestroy() {
        Common.Log("** Service (clockservice) Destroy **");
		// The destroy event is raised while processBA.service still points here, so
		// Service_Destroy can still release the player, timers and lock before the link is
		// cleared.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}public static MediaPlayerWrapper _mp = null;
/**
 * Fires the MP_Tick event every 20 ms while enabled. PlaySoundList(0) enables it, and it is
 * disabled once a list finishes or is stopped.
 */
public static Timer _mptimer = null;
/**
 * A request to end playback. MP_Tick acts on it by stopping the player and clearing the list;
 * PlaySoundList also sets it when called while a clip is playing.
 */
public static boolean _stopplaying = false;
/**
 * Times the optional gap between clips. While it is enabled, MP_Tick returns at once, so ticks
 * raised during the pause's DoEvents loop do not advance the list.
 */
public static Timer _pausetimer = null;
/**
 * Cleared before each pause and set by pauseTimer_Tick; MP_Tick spins on it until one pause
 * interval has passed.
 */
public static boolean _pauseflag = false;
/**
 * Holds 1 to 12 after UpdateTime when 24HourMode is off, or 0 to 23 when it is on.
 */
public static long _thehour = 0L;
public static long _theminute = 0L;
public static long _thesecond = 0L;
/**
 * Updated by UpdateTime only in 12-hour mode, and read by AddTheTime only in that mode.
 */
public static boolean _ispm = false;
/**
 * True from SpeakAlarm until StopAlarm. While it is true, SayTheTime stops the alarm instead of
 * speaking, and the end of the list calls StopAlarm.
 */
public static boolean _isalarmplaying = false;
/**
 * Asset clip names without the ".ogg" extension, in speaking order. A non-empty list means
 * something is queued or playing.
 */
public static anywheresoftware.b4a.objects.collections.List _soundlist = null;
/**
 * Position in soundList of the clip currently loaded. Reset to 0 whenever the list is cleared.
 */
public static int _soundlistindex = 0;
public static Phone.PhoneSensors _ps = null;
public static Phone.PhoneWakeState _pws = null;
/**
 * Mirrors whether pws holds a partial lock, so GetPartialLock neither acquires twice nor releases
 * a lock it does not hold.
 */
public static boolean _haspartiallock = false;
public Common __c = null;
public ZalvoVel.ClassicSharpTalkingClock.main _main = null;
public ZalvoVel.ClassicSharpTalkingClock.shake _shake = null;
public ZalvoVel.ClassicSharpTalkingClock.alarms _alarms = null;
/**
 * Appends the spoken form of the current time to soundList after whatever is already queued. For
 * example, at 7:05 PM in 12-hour mode it adds "its", "7", "o", "5", "pm"; at 7:00 it adds "its",
 * "7", "00".
 */
public static String  _addthetime() throws Exception{
 BA.debugLineNum = 148;BA.debugLine="Sub AddTheTime()";
 BA.debugLineNum = 149;BA.debugLine="soundList.Add(\"its\")";
_soundlist.Add((Object)("its"));
 BA.debugLineNum = 150;BA.debugLine="SayNumber(theHour)";
_saynumber(_thehour);
 BA.debugLineNum = 151;BA.debugLine="If theMinute = 0 Then";
// Minute 0 becomes the "00" clip and minutes 1 to 9 get an "o" clip before the digit. Every other
// minute goes through SayNumber, so 10 to 20 get one clip and 45 gets "40" then "5".
if (_theminute==0) { 
 BA.debugLineNum = 152;BA.debugLine="soundList.Add(\"00\")";
_soundlist.Add((Object)("00"));
 }else if(_theminute>0 && _theminute<10) { 
 BA.debugLineNum = 154;BA.debugLine="soundList.Add(\"o\")";
_soundlist.Add((Object)("o"));
 BA.debugLineNum = 155;BA.debugLine="SayNumber(theMinute)";
_saynumber(_theminute);
 }else {
 BA.debugLineNum = 157;BA.debugLine="SayNumber(theMinute)";
_saynumber(_theminute);
 };
 BA.debugLineNum = 159;BA.debugLine="If Main.manager.GetBoolean(\"24HourMode\") = False Then";
// Uses the isPM value UpdateTime set, so UpdateTime must run first for the suffix to match
// theHour.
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
 * Returns "true" when the current time, formatted with the "h:mm a" format set in Service_Create,
 * equals the stored "alarm" string ignoring case; "false" when it does not; and "" when alarms are
 * disabled.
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
			processBA.setLastException(e6);BA.debugLineNum = 108;BA.debugLine="alarmTime = 0";
_alarmtime = (long) (0);
 };
 BA.debugLineNum = 110;BA.debugLine="If DateTime.Time(DateTime.Now).ToLowerCase = Main.manager.GetString(\"alarm\").ToLowerCase Then";
// Matching is to the minute, so any start during the alarm minute reports "true". With starts
// scheduled at each minute's beginning, that is the first check of that minute.
if (anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()).toLowerCase().equals(mostCurrent._main._manager.GetString("alarm").toLowerCase())) { 
 BA.debugLineNum = 111;BA.debugLine="Return True";
if (true) return String.valueOf(anywheresoftware.b4a.keywords.Common.True);
 }else {
 BA.debugLineNum = 113;BA.debugLine="Return False";
if (true) return String.valueOf(anywheresoftware.b4a.keywords.Common.False);
 };
 };
 BA.debugLineNum = 117;BA.debugLine="End Sub";
return "";
}
/**
 * Brings the lock in line with the keepAlive setting. It acquires when the lock is not held and
 * keepAlive is on, releases when it is held and keepAlive is off, and changes nothing otherwise.
 * In this file it runs from Service_Create.
 */
public static String  _getpartiallock() throws Exception{
 BA.debugLineNum = 311;BA.debugLine="Sub GetPartialLock";
 BA.debugLineNum = 312;BA.debugLine="If hasPartialLock = False AND Main.manager.GetBoolean(\"keepAlive\") = True Then";
if (_haspartiallock==anywheresoftware.b4a.keywords.Common.False && mostCurrent._main._manager.GetBoolean("keepAlive")==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 313;BA.debugLine="pws.PartialLock";
_pws.PartialLock(processBA);
_haspartiallock = anywheresoftware.b4a.keywords.Common.True;
 }else if(_haspartiallock==anywheresoftware.b4a.keywords.Common.True && mostCurrent._main._manager.GetBoolean("keepAlive")==anywheresoftware.b4a.keywords.Common.False) { 
 BA.debugLineNum = 315;BA.debugLine="pws.ReleasePartialLock";
_pws.ReleasePartialLock();
 BA.debugLineNum = 316;BA.debugLine="hasPartialLock = False";
_haspartiallock = anywheresoftware.b4a.keywords.Common.False;
 };
 BA.debugLineNum = 318;BA.debugLine="End Sub";
return "";
}
/**
 * Returns "true" when Now lies in [quietBegin, quietEnd), or, when quietEnd is earlier than
 * quietBegin, from quietBegin past midnight until quietEnd; "false" otherwise, and "" when quiet
 * mode is off. If parsing fails, both bounds become 0 and neither interval can match.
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
       catch (Exception e4) {
			processBA.setLastException(e4);BA.debugLineNum = 89;BA.debugLine="quietBegin = 0";
_quietbegin = (long) (0);
 BA.debugLineNum = 90;BA.debugLine="quietEnd = 0";
_quietend = (long) (0);
 };
 BA.debugLineNum = 92;BA.debugLine="If (quietBegin <= DateTime.Now AND DateTime.Now < quietEnd) OR (quietEnd <= DateTime.Now AND DateTime.Now < quietBegin) Then";
// Worked example: with quietBegin 22:00 and quietEnd 07:00 parsed as times of day, end is earlier
// than begin, so 23:30 and 06:00 match and 12:00 does not. With 13:00 to 14:00, only times in that
// hour match.
if ((_quietbegin<=anywheresoftware.b4a.keywords.Common.DateTime.getNow() && anywheresoftware.b4a.keywords.Common.DateTime.getNow()<_quietend) || (_quietend<_quietbegin && (_quietbegin<=anywheresoftware.b4a.keywords.Common.DateTime.getNow() || anywheresoftware.b4a.keywords.Common.DateTime.getNow()<_quietend))) { 
 BA.debugLineNum = 93;BA.debugLine="Return True";
if (true) return String.valueOf(anywheresoftware.b4a.keywords.Common.True);
 }else {
 BA.debugLineNum = 95;BA.debugLine="Return False";
if (true) return String.valueOf(anywheresoftware.b4a.keywords.Common.False);
 };
 };
 BA.debugLineNum = 99;BA.debugLine="End Sub";
return "";
}
/**
 * Sums the lengths in milliseconds of every clip in soundList by loading each into MP and reading
 * its duration. An empty list gives 0. Each load replaces what MP held, so this runs before
 * playback starts, as in SpeakAlarm.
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
_totalduration = (long) (0);
 BA.debugLineNum = 252;BA.debugLine="For i = 0 To soundList.Size - 1";
{
final int step3 = 1;
final int limit3 = (int) (_soundlist.getSize()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
 BA.debugLineNum = 253;BA.debugLine="MP.Load(File.DirAssets, soundList.get(i) & \".ogg\")";
// The loop bound is Size - 1, so with an empty list the limit is -1 and no clip is loaded.
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),BA.ObjectToString(_soundlist.Get(_i))+".ogg");
 BA.debugLineNum = 254;BA.debugLine="totalDuration = totalDuration + MP.Duration";
_totalduration = (long) (_totalduration+_mp.getDuration());
 }
};
 BA.debugLineNum = 256;BA.debugLine="Return totalDuration";
return _totalduration;
}
/**
 * Entry point for a matched alarm from Service_Start; it only starts the spoken alarm.
 */
public static String  _handlealarm() throws Exception{
 BA.debugLineNum = 119;BA.debugLine="Sub HandleAlarm()";
 BA.debugLineNum = 123;BA.debugLine="SpeakAlarm";
_speakalarm();
 BA.debugLineNum = 124;BA.debugLine="End Sub";
return "";
}
/**
 * Advances playback by one step once the current clip has ended: it waits out the optional pause,
 * then stops, ends the alarm, or plays the next entry.
 */
public static String  _mp_tick() throws Exception{
int _pauselength = 0;
 BA.debugLineNum = 208;BA.debugLine="Sub MP_Tick()";
 BA.debugLineNum = 209;BA.debugLine="If mp.IsPlaying = True OR pauseTimer.Enabled = True Then Return";
// mpTimer polls every 20 ms. A tick does nothing until the current clip has finished, so each clip
// plays through before the next one is loaded. It also does nothing while another tick waits out
// the pause between clips.
if (_mp.IsPlaying()==anywheresoftware.b4a.keywords.Common.True || _pausetimer.getEnabled()==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "";};
 BA.debugLineNum = 210;BA.debugLine="Dim pauseLength As Int";
_pauselength = 0;
 BA.debugLineNum = 211;BA.debugLine="If Main.manager.GetBoolean(\"enablePause\") = True Then";
// pauseLength comes from settings as a base-10 integer of milliseconds and becomes pauseTimer's
// interval. A parse failure leaves the pause at 0 and keeps the previous interval.
if (mostCurrent._main._manager.GetBoolean("enablePause")==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 212;BA.debugLine="Try";
try { BA.debugLineNum = 213;BA.debugLine="pauseLength = Bit.ParseInt(Main.manager.GetString(\"pauseLength\"), 10)";
_pauselength = (int)(anywheresoftware.b4a.keywords.Common.Bit.ParseInt(mostCurrent._main._manager.GetString("pauseLength"),(int) (10)));
 BA.debugLineNum = 214;BA.debugLine="pauseTimer.Interval = pauseLength";
_pausetimer.setInterval((long) (_pauselength));
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);BA.debugLineNum = 216;BA.debugLine="pauseLength = 0";
_pauselength = (int) (0);
 };
 };
 BA.debugLineNum = 220;BA.debugLine="If pauseLength > 0 Then";
// Spins with DoEvents so timer events keep firing. pauseTimer_Tick ends the loop after one
// interval; for example, a pauseLength of 500 gives a half-second gap. The pause also runs after
// the last clip and before a pending stop is handled.
if (_pauselength>0) { 
 BA.debugLineNum = 221;BA.debugLine="pauseFlag = False";
_pauseflag = anywheresoftware.b4a.keywords.Common.False;
 BA.debugLineNum = 222;BA.debugLine="pauseTimer.Enabled = True";
_pausetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 BA.debugLineNum = 223;BA.debugLine="Do While pauseFlag = False";
while (_pauseflag==anywheresoftware.b4a.keywords.Common.False) {
 BA.debugLineNum = 224;BA.debugLine="DoEvents";
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
 BA.debugLineNum = 226;BA.debugLine="pauseTimer.Enabled = False";
_pausetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 BA.debugLineNum = 229;BA.debugLine="If stopPlaying = True Then";
// A stop request always wins over advancing, and it switches the timer off, so no further ticks
// run until PlaySoundList(0) restarts it.
if (_stopplaying==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 230;BA.debugLine="mp.Stop";
_mp.Stop();
 BA.debugLineNum = 231;BA.debugLine="soundList.Clear";
_soundlist.Clear();
 BA.debugLineNum = 232;BA.debugLine="soundListIndex = 0";
_soundlistindex = (int) (0);
 BA.debugLineNum = 233;BA.debugLine="stopPlaying = False";
_stopplaying = anywheresoftware.b4a.keywords.Common.False;
 BA.debugLineNum = 234;BA.debugLine="mpTimer.Enabled = False";
_mptimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 BA.debugLineNum = 235;BA.debugLine="Return";
if (true) return "";
 }else if(_soundlistindex==_soundlist.getSize() && _isalarmplaying==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 238;BA.debugLine="StopAlarm";
_stopalarm();
 }else if(_soundlistindex<_soundlist.getSize()) { 
 BA.debugLineNum = 240;BA.debugLine="PlaySoundList(soundListIndex + 1)";
_playsoundlist((int) (_soundlistindex+1));
 };
 BA.debugLineNum = 242;BA.debugLine="End Sub";
return "";
}
/**
 * Raised by pauseTimer once its interval passes; it releases the wait loop in MP_Tick, which then
 * disables the timer.
 */
public static String  _pausetimer_tick() throws Exception{
 BA.debugLineNum = 245;BA.debugLine="Sub pauseTimer_Tick";
 BA.debugLineNum = 246;BA.debugLine="pauseFlag = True";
_pauseflag = anywheresoftware.b4a.keywords.Common.True;
 BA.debugLineNum = 247;BA.debugLine="End Sub";
return "";
}
/**
 * Plays entry index of soundList, or finishes playback when index is at or past the end. Callers
 * pass 0 to start a new list; MP_Tick passes the next index. An empty list started with 0 goes
 * straight to the finishing branch.
 */
public static String  _playsoundlist(int _index) throws Exception{
 BA.debugLineNum = 184;BA.debugLine="Sub PlaySoundList(index As Int)";
 BA.debugLineNum = 185;BA.debugLine="If mp.IsPlaying Then";
// A call made while a clip is still sounding starts nothing. It sets stopPlaying, so once that
// clip ends, MP_Tick clears soundList, including anything the caller just queued.
if (_mp.IsPlaying()) { 
 BA.debugLineNum = 186;BA.debugLine="stopPlaying = True";
_stopplaying = anywheresoftware.b4a.keywords.Common.True;
 BA.debugLineNum = 187;BA.debugLine="Return";
if (true) return "";
 };
// Drops a stop request left over from an earlier run, so a list started after playback has ended
// plays instead of being cleared on the first tick.
if (_mp.IsPlaying()==anywheresoftware.b4a.keywords.Common.False && _stopplaying==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 189;BA.debugLine="stopPlaying = False";
_stopplaying = anywheresoftware.b4a.keywords.Common.False;
 };
 BA.debugLineNum = 192;BA.debugLine="If index < soundList.Size Then";
if (_index<_soundlist.getSize()) { 
 BA.debugLineNum = 193;BA.debugLine="soundListIndex = index";
_soundlistindex = _index;
 BA.debugLineNum = 194;BA.debugLine="If index = 0 Then mpTimer.Enabled = True";
// Only the first entry enables mpTimer; later entries are reached from MP_Tick while the timer is
// already running.
if (_index==0) { 
_mptimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);};
 BA.debugLineNum = 195;BA.debugLine="MP.Load(File.DirAssets, soundList.get(index) & \".ogg\")";
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),BA.ObjectToString(_soundlist.Get(_index))+".ogg");
 BA.debugLineNum = 196;BA.debugLine="mp.Play";
_mp.Play();
 }else {
 BA.debugLineNum = 198;BA.debugLine="If isAlarmPlaying = True Then";
// Reaching the end of an alarm list ends the alarm state and restores the button caption before
// the list is cleared.
if (_isalarmplaying==anywheresoftware.b4a.keywords.Common.True) { 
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
_mptimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 BA.debugLineNum = 206;BA.debugLine="End Sub";
return "";
}
/**
 * Creates the shared player, timers, list and phone helpers and resets the flags. The objects are
 * only created here; Service_Create initializes the player, timers, list and sensor before use.
 */
public static String  _process_globals() throws Exception{
 BA.debugLineNum = 2;BA.debugLine="Sub Process_Globals";
 BA.debugLineNum = 5;BA.debugLine="Dim MP As MediaPlayer";
_mp = new MediaPlayerWrapper();
 BA.debugLineNum = 6;BA.debugLine="Dim mpTimer As Timer";
_mptimer = new Timer();
 BA.debugLineNum = 7;BA.debugLine="Dim stopPlaying As Boolean";
_stopplaying = false;
 BA.debugLineNum = 8;BA.debugLine="Dim pauseTimer As Timer";
_pausetimer = new Timer();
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
_ps = new Phone.PhoneSensors();
 BA.debugLineNum = 20;BA.debugLine="Dim pws As PhoneWakeState";
_pws = new Phone.PhoneWakeState();
 BA.debugLineNum = 21;BA.debugLine="Dim hasPartialLock As Boolean";
_haspartiallock = false;
 BA.debugLineNum = 23;BA.debugLine="End Sub";
return "";
}
/**
 * Releases the wake lock only if one is held. Used from Service_Destroy.
 */
public static String  _releasepartiallock() throws Exception{
 BA.debugLineNum = 320;BA.debugLine="Sub ReleasePartialLock";
 BA.debugLineNum = 321;BA.debugLine="If hasPartialLock = True Then";
if (_haspartiallock==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 322;BA.debugLine="pws.ReleasePartialLock";
_pws.ReleasePartialLock();
 };
 BA.debugLineNum = 324;BA.debugLine="End Sub";
return "";
}
/**
 * Appends the clips for one number. Values 1 to 20 use a single clip named by the number. Others
 * use the first digit followed by "0", then the second digit unless it is '0'. For example, 45
 * gives "40", "5"; 30 gives "30"; 0 gives "00".
 */
public static String  _saynumber(long _thenumber) throws Exception{
String _numstring = "";
 BA.debugLineNum = 168;BA.debugLine="Sub SayNumber(theNumber As Long)";
 BA.debugLineNum = 169;BA.debugLine="Dim numString As String";
_numstring = "";
 BA.debugLineNum = 170;BA.debugLine="numString = theNumber";
_numstring = BA.NumberToString(_thenumber);
 BA.debugLineNum = 171;BA.debugLine="If theNumber > 0 AND theNumber < 21 Then";
// Zero falls through to the else branch: its string "0" yields the clip "00" and has no second
// character.
if (_thenumber>0 && _thenumber<21) { 
 BA.debugLineNum = 172;BA.debugLine="soundList.Add(numString)";
_soundlist.Add((Object)(_numstring));
 }else {
 BA.debugLineNum = 175;BA.debugLine="soundList.Add(numString.CharAt(0) & \"0\")";
_soundlist.Add((Object)(BA.ObjectToString(_numstring.charAt((int) (0)))+"0"));
 BA.debugLineNum = 177;BA.debugLine="If numString.CharAt(1) <> \"0\" Then";
// The length check keeps one-character strings, such as "0", from reading past the end. The digit
// is added as a character, and BA.ObjectToString later turns it into the clip name.
if (_numstring.length()>1 && _numstring.charAt((int) (1))!=BA.ObjectToChar("0")) { 
 BA.debugLineNum = 178;BA.debugLine="soundList.Add(numString.CharAt(1))";
_soundlist.Add((Object)(_numstring.charAt((int) (1))));
 };
 };
 BA.debugLineNum = 181;BA.debugLine="End Sub";
return "";
}
/**
 * Behaves as a toggle for on-demand speech. It first ends an alarm, else stops an announcement in
 * progress, and only when nothing is queued builds and plays a fresh "its ..." list from the
 * current time.
 */
public static String  _saythetime() throws Exception{
 BA.debugLineNum = 275;BA.debugLine="Sub SayTheTime";
 BA.debugLineNum = 276;BA.debugLine="If isAlarmPlaying = True Then";
if (_isalarmplaying==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 277;BA.debugLine="StopAlarm";
_stopalarm();
 BA.debugLineNum = 278;BA.debugLine="Return";
if (true) return "";
 }else if(_soundlist.getSize()>0) { 
 BA.debugLineNum = 280;BA.debugLine="stopPlaying = True";
_stopplaying = anywheresoftware.b4a.keywords.Common.True;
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
 * Forwards each accelerometer reading from ps, registered under the "Sensor" event name, to the
 * Shake module.
 */
public static String  _sensor_sensorchanged(float[] _values) throws Exception{
 BA.debugLineNum = 261;BA.debugLine="Sub Sensor_SensorChanged (Values() As Float)";
 BA.debugLineNum = 262;BA.debugLine="Shake.HandleSensorEvent(Values)";
mostCurrent._shake._handlesensorevent(processBA,_values);
 BA.debugLineNum = 263;BA.debugLine="End Sub";
return "";
}
/**
 * Sets up the player, timers, list, time format, shake callback, accelerometer listener and wake
 * lock, then schedules the first start for the next full minute.
 */
public static String  _service_create() throws Exception{
 BA.debugLineNum = 24;BA.debugLine="Sub Service_Create";
 BA.debugLineNum = 27;BA.debugLine="If IsPaused(Main) = True Then";
// Brings Main to the front when it is paused, which covers a service created by a scheduled start
// while the activity is not showing.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject())==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 28;BA.debugLine="StartActivity(Main)";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 };
 BA.debugLineNum = 31;BA.debugLine="mp.Initialize()";
_mp.Initialize();
 BA.debugLineNum = 32;BA.debugLine="mpTimer.Initialize(\"MP\", 20)";
// "MP" is the event prefix, so this timer raises MP_Tick. The 100 ms given to pauseTimer is only a
// default, since MP_Tick replaces it with pauseLength.
_mptimer.Initialize(processBA,"MP",(long) (20));
 BA.debugLineNum = 33;BA.debugLine="mpTimer.Enabled = False";
_mptimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 BA.debugLineNum = 34;BA.debugLine="stopPlaying = False";
_stopplaying = anywheresoftware.b4a.keywords.Common.False;
 BA.debugLineNum = 35;BA.debugLine="pauseTimer.Initialize(\"pauseTimer\", 100)";
_pausetimer.Initialize(processBA,"pauseTimer",(long) (100));
 BA.debugLineNum = 37;BA.debugLine="pauseFlag = False";
_pauseflag = anywheresoftware.b4a.keywords.Common.False;
 BA.debugLineNum = 38;BA.debugLine="soundList.Initialize()";
_soundlist.Initialize();
 BA.debugLineNum = 39;BA.debugLine="UpdateTime";
_updatetime();
 BA.debugLineNum = 40;BA.debugLine="DateTime.TimeFormat = \"h:mm a\"";
// This format is what CheckAlarm compares against the stored "alarm" string, for example "7:05 am",
// the form the stored times use. The comparison ignores case.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("h:mm a");
 BA.debugLineNum = 41;BA.debugLine="isAlarmPlaying = False";
_isalarmplaying = anywheresoftware.b4a.keywords.Common.False;
 BA.debugLineNum = 42;BA.debugLine="Shake.CallBackActivity = \"ClockService\"";
mostCurrent._shake._callbackactivity = "ClockService";
 BA.debugLineNum = 43;BA.debugLine="StartServiceAt(\"\", DateTime.Now + (DateTime.TicksPerMinute - (theSecond * DateTime.TicksPerSecond)), True) ' Make sure the first check starts right at the beginning of the next minute.";
// UpdateTime just filled theSecond. For example, at 12:00:37 the delay is 60000 - 37000 = 23000
// ms, landing at 12:01:00 plus the same fraction of a second. An empty name targets this service,
// and True lets the start happen while the device sleeps.
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,"",anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute-(_thesecond*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond)),anywheresoftware.b4a.keywords.Common.True);
 BA.debugLineNum = 44;BA.debugLine="ps.Initialize(ps.TYPE_ACCELEROMETER)";
// The accelerometer feeds Sensor_SensorChanged. The listener stays active until Service_Destroy
// stops it.
_ps.Initialize(_ps.TYPE_ACCELEROMETER);
 BA.debugLineNum = 45;BA.debugLine="ps.StartListening(\"Sensor\")";
_ps.StartListening(processBA,"Sensor");
 BA.debugLineNum = 46;BA.debugLine="hasPartialLock = False";
_haspartiallock = anywheresoftware.b4a.keywords.Common.False;
 BA.debugLineNum = 47;BA.debugLine="GetPartialLock";
// hasPartialLock was just reset, so the lock is acquired here when keepAlive is on.
_getpartiallock();
 BA.debugLineNum = 48;BA.debugLine="End Sub";
return "";
}
/**
 * Tears down what Service_Create set up. The released player is initialized again only by the next
 * Service_Create.
 */
public static String  _service_destroy() throws Exception{
 BA.debugLineNum = 73;BA.debugLine="Sub Service_Destroy";
 BA.debugLineNum = 74;BA.debugLine="ps.StopListening";
_ps.StopListening(processBA);
 BA.debugLineNum = 75;BA.debugLine="mp.Release";
_mp.Release();
 BA.debugLineNum = 76;BA.debugLine="mpTimer.Enabled = False";
_mptimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 BA.debugLineNum = 77;BA.debugLine="pauseTimer.Enabled = False";
_pausetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 BA.debugLineNum = 78;BA.debugLine="ReleasePartialLock";
_releasepartiallock();
 BA.debugLineNum = 80;BA.debugLine="End Sub";
return "";
}
public static String  _service_start() throws Exception{
 BA.debugLineNum = 50;BA.debugLine="Sub Service_Start";
 BA.debugLineNum = 51;BA.debugLine="StartServiceAt(\"\", DateTime.Now + (DateTime.TicksPerMinute - (DateTime.GetSecond(DateTime.Now) * DateTime.TicksPerSecond)), True) ' Check for the time again at the beginning of the next minute.";
// Each start schedules the next one at the beginning of the next minute, so a late start does not
// push later ones past a minute. Because the schedule is set again on every run, the checks keep
// repeating for as long as the service keeps starting.
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,"",anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute-(anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(anywheresoftware.b4a.keywords.Common.DateTime.getNow())*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond)),anywheresoftware.b4a.keywords.Common.True);
 // Refreshes theMinute and isPM so the alarm, hourly and quarter-hour checks and the clips built
 // below reflect the minute of this start.
 BA.debugLineNum = 52;BA.debugLine="UpdateTime";
_updatetime();
 BA.debugLineNum = 53;BA.debugLine="If CheckAlarm = True Then";
// The helpers return "true" or "false" as strings, or "" when the matching setting is off. An
// alarm takes priority over announcements. Announcements play unless quiet mode is reported as
// "true", so they also play when quiet mode is disabled and the result is "".
if (_checkalarm().equals(String.valueOf(anywheresoftware.b4a.keywords.Common.True))) { 
 BA.debugLineNum = 54;BA.debugLine="HandleAlarm";
_handlealarm();
 }else if(_getquietmode().equals(String.valueOf(anywheresoftware.b4a.keywords.Common.True)) == false) { 
// On the hour the time is wrapped between the "hour1" and "hour2" clips; at 15, 30 and 45 it
// follows an "announcement" clip. Any other minute, or a disabled setting, queues nothing.
if (_theminute==0 && mostCurrent._main._manager.GetBoolean("enableHourlyAnnouncements")==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 56;BA.debugLine="If theMinute = 0 AND Main.manager.GetBoolean(\"enableHourlyAnnouncements\") = True Then ' Say the time";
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
 BA.debugLineNum = 71;BA.debugLine="End Sub";
return "";
}
/**
 * Speaks or stops speech on a shake only when the enableShake setting is on; otherwise shakes are
 * ignored.
 */
public static String  _shakeevent() throws Exception{
 BA.debugLineNum = 265;BA.debugLine="Sub ShakeEvent";
 BA.debugLineNum = 266;BA.debugLine="If Main.manager.GetBoolean(\"enableShake\") = True Then";
if (mostCurrent._main._manager.GetBoolean("enableShake")==anywheresoftware.b4a.keywords.Common.True) { 
 BA.debugLineNum = 270;BA.debugLine="SayTheTime";
_saythetime();
 };
 BA.debugLineNum = 272;BA.debugLine="End Sub";
return "";
}
/**
 * Marks the alarm as playing, switches Main's button caption to "Stop Alarm", then repeats the
 * hourly wording until the queue lasts longer than one minute before playing it.
 */
public static String  _speakalarm() throws Exception{
 BA.debugLineNum = 290;BA.debugLine="Sub SpeakAlarm()";
 BA.debugLineNum = 291;BA.debugLine="isAlarmPlaying = True";
_isalarmplaying = anywheresoftware.b4a.keywords.Common.True;
 BA.debugLineNum = 292;BA.debugLine="CallSub2 (Main, \"SetBtnTimeCaption\", \"Stop Alarm\")";
anywheresoftware.b4a.keywords.Common.CallSub2(processBA,(Object)(mostCurrent._main.getObject()),"SetBtnTimeCaption","Stop Alarm");
 BA.debugLineNum = 294;BA.debugLine="Do Until GetSoundListDuration > DateTime.TicksPerMinute";
// Appends to whatever soundList already holds and re-measures every clip on each pass. For
// example, if one round lasts 4000 ms, the loop stops after 16 rounds, at 64000 ms, since 60000 is
// not greater than TicksPerMinute.
while (!(_getsoundlistduration()>anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute)) {
 BA.debugLineNum = 295;BA.debugLine="soundList.Add(\"hour1\")";
_soundlist.Add((Object)("hour1"));
 BA.debugLineNum = 296;BA.debugLine="AddTheTime";
_addthetime();
 BA.debugLineNum = 297;BA.debugLine="soundList.Add(\"hour2\")";
_soundlist.Add((Object)("hour2"));
 }
;
 BA.debugLineNum = 299;BA.debugLine="PlaySoundList(0)";
_playsoundlist((int) (0));
 BA.debugLineNum = 301;BA.debugLine="End Sub";
return "";
}
/**
 * Ends the alarm without touching the player directly. The stopPlaying request makes MP_Tick stop
 * and clear playback, and the button caption goes back to "Say Time".
 */
public static String  _stopalarm() throws Exception{
 BA.debugLineNum = 303;BA.debugLine="Sub StopAlarm";
 BA.debugLineNum = 304;BA.debugLine="stopPlaying = True";
_stopplaying = anywheresoftware.b4a.keywords.Common.True;
 BA.debugLineNum = 305;BA.debugLine="isAlarmPlaying = False";
_isalarmplaying = anywheresoftware.b4a.keywords.Common.False;
 BA.debugLineNum = 306;BA.debugLine="CallSub2 (Main, \"SetBtnTimeCaption\", \"Say Time\")";
anywheresoftware.b4a.keywords.Common.CallSub2(processBA,(Object)(mostCurrent._main.getObject()),"SetBtnTimeCaption","Say Time");
 BA.debugLineNum = 308;BA.debugLine="End Sub";
return "";
}
/**
 * Reads the hour, minute and second of the current time and, in 12-hour mode, sets isPM and maps
 * the hour to 1 to 12. Each field comes from a separate read of Now.
 */
public static String  _updatetime() throws Exception{
 BA.debugLineNum = 127;BA.debugLine="Sub UpdateTime";
 BA.debugLineNum = 128;BA.debugLine="theHour = DateTime.GetHour(DateTime.Now)";
_thehour = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 BA.debugLineNum = 129;BA.debugLine="theMinute = DateTime.GetMinute(DateTime.Now)";
_theminute = anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 BA.debugLineNum = 130;BA.debugLine="theSecond = DateTime.GetSecond(DateTime.Now)";
_thesecond = anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 BA.debugLineNum = 131;BA.debugLine="If Main.manager.GetBoolean(\"24HourMode\") = False Then";
if (mostCurrent._main._manager.GetBoolean("24HourMode")==anywheresoftware.b4a.keywords.Common.False) { 
 BA.debugLineNum = 132;BA.debugLine="If theHour >= 12 Then";
// Hours 12 through 23 count as PM; 0 through 11 count as AM.
if (_thehour>=12) { 
 BA.debugLineNum = 133;BA.debugLine="isPM = True";
_ispm = anywheresoftware.b4a.keywords.Common.True;
 }else {
 BA.debugLineNum = 135;BA.debugLine="isPM = False";
_ispm = anywheresoftware.b4a.keywords.Common.False;
 };
 BA.debugLineNum = 138;BA.debugLine="If theHour > 12 Then";
// For example, 18 becomes 6, 0 becomes 12 and stays AM, and 12 stays 12 as PM.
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
