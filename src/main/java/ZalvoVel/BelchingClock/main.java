/*
 * Runs the clock's single Android screen on top of the B4A runtime and ties it to the stored
 * settings and the clock service. onCreate builds one process-wide BA the first time the process
 * creates the activity, then polls until the layout has a size; afterFirstLayout then builds a
 * per-instance BA, runs the process and per-instance globals, and raises the create and resume
 * events that the underscore-prefixed static handlers below answer. Static fields carry state
 * across instances: mostCurrent names the foreground instance, and the handlers reach views
 * through it. previousOne lets a new instance finish one that was paused but not closed. The
 * static PreferenceManager and PreferenceScreen persist settings that the create and resume
 * handlers read and check.
 */
package ZalvoVel.BelchingClock;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * Implements B4AActivity so the runtime can hand menu items to the activity through addMenuItem.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause, so the static handlers, which all go
	 * through it, may only run while an instance is in the foreground.
	 */
	static main mostCurrent;
	/**
	 * Reset by each onCreate; it stops WaitForLayout from calling afterFirstLayout more than once
	 * per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first create event has been raised in this process; it picks between building
	 * processBA and finishing a previous instance, and it is passed as FirstTime.
	 */
	static boolean isFirst = true;
    /**
     * Lets initializeProcessGlobals run its body once per process, however many activity instances
     * are created.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Lives for the whole process and outlives activity instances; menu clicks, key events and
	 * results are all raised through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = false;
	private static final boolean includeTitle = true;
    /**
     * Weak so that it never keeps a destroyed activity alive; it is set only for an instance that
     * paused without finishing.
     */
    public static WeakReference<Activity> previousOne;

	/**
	 * This event will be raised for Android's Activity (B4A library).
	 * This is contrary to the event raised by sub Activity_Create that is specific to the 
	 * main activity (it is declared in the Main module).
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // processBA is null until this first pass, so the branch must run before any later line
        // uses processBA.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "ZalvoVel.BelchingClock", "main");
			processBA.loadHtSubs(this.getClass());
	        // Screen density, for example 2.0 on a device with 2 px per dip, scales dip values to
	        // pixels later.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// A stale instance is finished only if it is still alive and is not this same object.
			if (p != null && p != this) {
                Common.Log("Killing previous instance (main).");
				p.finish();
			}
		}
        mostCurrent = this;
		
        // Drops the link to the old instance's BA until afterFirstLayout links a new one.
        processBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The layout has no size until Android measures it, so creation waits and polls every 5
		// ms.
		afterFirstLayout = false;
        BA.handler.postDelayed(new WaitForLayout(), 5);

	}
	/**
	 * Reposts itself until the layout has a width, then runs afterFirstLayout on whichever
	 * instance is current.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// A width of 0 means the view has not been measured yet.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured pixel size into the layout params.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// Set before the call so that any poll still queued returns at once.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * The order matters: the BA and wrapper must exist before globals run, and process globals
	 * must run before the create handler reads _manager and _screen.
	 */
	private void afterFirstLayout() {
        activityBA = new BA(this, layout, processBA, "ZalvoVel.BelchingClock", "main");
        processBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();		
        initializeGlobals();
		// Restarts view numbering for this instance's views.
		anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        
        Common.Log("** Activity (main) Create, isFirst = " + isFirst + " **");
        // The FirstTime argument is true only on the first creation in the process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler may leave this instance no longer current, for example when onPause
		// has cleared mostCurrent, and then no resume event is raised for it.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	
	@Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning false when no items were added means Android shows no menu.
        if (menuItems == null)
			return false;
        for (B4AMenuItem bmi : menuItems) {
            android.view.MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);            
            // The event name is lowercased and "_click" is added, so "Settings" becomes
            // "settings_click", the name of _settings_click below without its underscore.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }   
	 /**
	  * Raises the item's click event with the item title as the sender and always reports the
	  * click as handled.
	  */
	 private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class itself, not an instance.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * A null value means the lookup has not been done yet; after the first key event it caches
     * whether a handler exists.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// When a handler exists, a null or true result consumes the key; only false lets the
		// default handling run, for example Back closing the screen.
		if (onKeySubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		// Mirrors onKeyDown for the key-up event, with its own cached lookup.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		// Only stores the intent so that getIntent returns the newest one; no event is raised.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null if the activity pauses before its first layout, and then no
        // create event was raised, so no pause event is raised either.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        Common.Log("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // UserClosed is isFinishing(): true when the activity is closing, false when it is only
        // going to the background.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Cleared so that a queued ResumeMessage for this instance does nothing.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Drops the weak reference to any paused instance.
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posted instead of raised directly; the message checks again that this instance is
        	// still current when it runs.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
	/**
	 * Raises the resume event only if the captured instance is still mostCurrent when the message
	 * runs; a pause or a newer instance in between cancels it.
	 */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            Common.Log("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Passes results of started activities to processBA without raising any event here.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Raises the globals event, which _globals answers by making fresh view wrappers for this
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * _btntime and _visibleclock belong to each instance, while _manager and _screen are static and
 * built once per process by _process_globals.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btntime = null;
public anywheresoftware.b4a.agraham.clocks.ChronometerWrapper.AnalogClockWrapper _visibleclock = null;
public static anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager _manager = null;
public static anywheresoftware.b4a.objects.preferenceactivity.PreferenceScreenWrapper _screen = null;
public ZalvoVel.BelchingClock.clockservice _clockservice = null;
public ZalvoVel.BelchingClock.shake _shake = null;
public ZalvoVel.BelchingClock.alarms _alarms = null;

/**
 * Loads the layout, adds the two menu items and places the analog clock. On the first creation in
 * the process it also builds the settings screen, stores defaults when nothing is stored, and
 * decides whether the clock service should run.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
 BA.debugLineNum = 17;BA.debugLine="Sub Activity_Create(FirstTime As Boolean)";
 BA.debugLineNum = 18;BA.debugLine="Activity.LoadLayout(\"Layout1\") 'Load the layout file.";
mostCurrent._activity.LoadLayout("Layout1",mostCurrent.activityBA);
 BA.debugLineNum = 19;BA.debugLine="Activity.AddMenuItem(\"Settings\", \"Settings\")";
mostCurrent._activity.AddMenuItem("Settings","Settings");
 BA.debugLineNum = 20;BA.debugLine="Activity.AddMenuItem(\"Exit\", \"Exit\")";
mostCurrent._activity.AddMenuItem("Exit","Exit");
 BA.debugLineNum = 22;BA.debugLine="visibleClock.Initialize(\"visibleClock\")";
mostCurrent._visibleclock.Initialize(mostCurrent.activityBA,"visibleClock");
 BA.debugLineNum = 23;BA.debugLine="Activity.AddView(visibleClock, 20dip, 160dip, 150dip, 150dip)";
// DipToCurrent scales by density, so the 150 dip clock is about 300 px wide at density 2.0.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._visibleclock.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)));
 BA.debugLineNum = 24;BA.debugLine="visibleClock.Color = Colors.Blue";
mostCurrent._visibleclock.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 BA.debugLineNum = 26;BA.debugLine="If FirstTime Then";
if (_firsttime) { 
 BA.debugLineNum = 27;BA.debugLine="CreatePreferenceScreen";
_createpreferencescreen();
 BA.debugLineNum = 28;BA.debugLine="If manager.GetAll.Size = 0 Then SetDefaults";
// An empty store means no setting was ever saved, so defaults are written before anything reads
// them.
if (_manager.GetAll().getSize()==0) { 
_setdefaults();};
 BA.debugLineNum = 29;BA.debugLine="If IsPaused(ClockService) = False Then ' We started at boot. Only continue if we're supposed to.";
// IsPaused being False means ClockService is already running when the activity starts; if it is
// not running, the else branch starts it.
if (anywheresoftware.b4a.keywords.Common.IsPaused(mostCurrent.activityBA,(Object)(mostCurrent._clockservice.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
 BA.debugLineNum = 30;BA.debugLine="If manager.GetBoolean(\"startAtBoot\") = False Then";
// With startAtBoot off the service is stopped as well as the activity; with it on only the
// activity closes and the service keeps running.
if (_manager.GetBoolean("startAtBoot")==anywheresoftware.b4a.keywords.Common.False) { 
 BA.debugLineNum = 31;BA.debugLine="Exit_Click";
_exit_click();
 }else {
 BA.debugLineNum = 33;BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
 };
 }else {
 BA.debugLineNum = 36;BA.debugLine="StartService(ClockService)";
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._clockservice.getObject()));
 };
 };
 BA.debugLineNum = 39;BA.debugLine="End Sub";
return "";
}
/**
 * Empty, so nothing is saved when the activity pauses or closes.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
 BA.debugLineNum = 126;BA.debugLine="Sub Activity_Pause (UserClosed As Boolean)";
 BA.debugLineNum = 127;BA.debugLine="End Sub";
return "";
}
/**
 * Checks the four text settings each time the activity resumes, for example after leaving the
 * settings screen. Each value is parsed only to detect bad input, and temp is never used
 * afterwards. Empty values are skipped, and each failure shows its own box, so up to four boxes
 * can appear.
 */
public static String  _activity_resume() throws Exception{
long _temp = 0;
 BA.debugLineNum = 90;BA.debugLine="Sub Activity_Resume";
 BA.debugLineNum = 91;BA.debugLine="Dim temp As Long";
_temp = 0L;
 BA.debugLineNum = 92;BA.debugLine="If manager.GetString(\"alarm\") <> \"\" Then";
if ((_manager.GetString("alarm")).equals("") == false) { 
 BA.debugLineNum = 93;BA.debugLine="Try";
try { BA.debugLineNum = 94;BA.debugLine="temp = DateTime.TimeParse(manager.GetString(\"alarm\"))";
_temp = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(_manager.GetString("alarm"));
 } 
       catch (Exception e) {
			// The exception is recorded on processBA before the message box is shown.
			processBA.setLastException(e); BA.debugLineNum = 96;BA.debugLine="Msgbox(\"The alarm time was entered incorrectly. Please try again.\", \"Error!\")";
anywheresoftware.b4a.keywords.Common.Msgbox("The alarm time was entered incorrectly. Please try again.","Error!",mostCurrent.activityBA);
 };
 };
 BA.debugLineNum = 100;BA.debugLine="If manager.GetString(\"quietBegin\") <> \"\" Then";
if ((_manager.GetString("quietBegin")).equals("") == false) { 
 BA.debugLineNum = 101;BA.debugLine="Try";
try { BA.debugLineNum = 102;BA.debugLine="temp = DateTime.TimeParse(manager.GetString(\"quietBegin\"))";
_temp = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(_manager.GetString("quietBegin"));
 } 
       catch (Exception e) {
			processBA.setLastException(e); BA.debugLineNum = 104;BA.debugLine="Msgbox(\"The quiet mode beginning time was entered incorrectly. Please try again.\", \"Error!\")";
anywheresoftware.b4a.keywords.Common.Msgbox("The quiet mode beginning time was entered incorrectly. Please try again.","Error!",mostCurrent.activityBA);
 };
 };
 BA.debugLineNum = 108;BA.debugLine="If manager.GetString(\"quietEnd\") <> \"\" Then";
if ((_manager.GetString("quietEnd")).equals("") == false) { 
 BA.debugLineNum = 109;BA.debugLine="Try";
try { BA.debugLineNum = 110;BA.debugLine="temp = DateTime.TimeParse(manager.GetString(\"quietEnd\"))";
_temp = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(_manager.GetString("quietEnd"));
 } 
       catch (Exception e) {
			processBA.setLastException(e); BA.debugLineNum = 112;BA.debugLine="Msgbox(\"The quiet mode end time was entered incorrectly. Please try again.\", \"Error!\")";
anywheresoftware.b4a.keywords.Common.Msgbox("The quiet mode end time was entered incorrectly. Please try again.","Error!",mostCurrent.activityBA);
 };
 };
 BA.debugLineNum = 116;BA.debugLine="If manager.GetString(\"pauseLength\") <> \"\" Then";
if ((_manager.GetString("pauseLength")).equals("") == false) { 
 BA.debugLineNum = 117;BA.debugLine="Try";
try { BA.debugLineNum = 118;BA.debugLine="temp = Bit.ParseInt(manager.GetString(\"pauseLength\"), 10)";
// Parses in base 10, so "100" gives 100, while "1.5" or "abc" fails and shows the pause-length
// error.
_temp = anywheresoftware.b4a.keywords.Common.Bit.ParseInt(_manager.GetString("pauseLength"),(int) (10));
 } 
       catch (Exception e) {
			processBA.setLastException(e); BA.debugLineNum = 120;BA.debugLine="Msgbox(\"The pause length was entered incorrectly. Please try again.\", \"Error!\")";
anywheresoftware.b4a.keywords.Common.Msgbox("The pause length was entered incorrectly. Please try again.","Error!",mostCurrent.activityBA);
 };
 };
 BA.debugLineNum = 123;BA.debugLine="End Sub";
return "";
}
/**
 * Asks ClockService by name to run its SayTheTime sub.
 */
public static String  _btntime_click() throws Exception{
 BA.debugLineNum = 130;BA.debugLine="Sub btnTime_Click";
 BA.debugLineNum = 131;BA.debugLine="CallSub(ClockService, \"SayTheTime\")";
anywheresoftware.b4a.keywords.Common.CallSub(mostCurrent.activityBA,(Object)(mostCurrent._clockservice.getObject()),"SayTheTime");
 BA.debugLineNum = 132;BA.debugLine="End Sub";
return "";
}
/**
 * Builds the three categories of the settings screen. Their keys are the same keys SetDefaults
 * writes and Activity_Resume checks. It runs only on the first creation, but _screen is static, so
 * the screen lasts for the rest of the process.
 */
public static String  _createpreferencescreen() throws Exception{
anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper _cat1 = null;
anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper _cat2 = null;
anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper _cat3 = null;
 BA.debugLineNum = 60;BA.debugLine="Sub CreatePreferenceScreen";
 BA.debugLineNum = 61;BA.debugLine="screen.Initialize(\"Belching Clock Settings\", \"\")";
// Must run before categories are added to the screen.
_screen.Initialize("Belching Clock Settings","");
 BA.debugLineNum = 63;BA.debugLine="Dim cat1, cat2, cat3 As PreferenceCategory";
_cat1 = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper();
_cat2 = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper();
_cat3 = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper();
 BA.debugLineNum = 64;BA.debugLine="cat1.Initialize(\"General\")";
_cat1.Initialize("General");
 BA.debugLineNum = 65;BA.debugLine="cat1.AddCheckBox(\"startAtBoot\", \"Start at Boot\", \"Automatically run the clock when the device starts\", True)";
_cat1.AddCheckBox("startAtBoot","Start at Boot","Automatically run the clock when the device starts",anywheresoftware.b4a.keywords.Common.True);
 BA.debugLineNum = 66;BA.debugLine="cat1.AddCheckBox(\"enableQuarterHourlyAnnouncements\", \"Automatically Speak at 15, 30, and 45 Minutes Past the Hour\", \"\", True)";
_cat1.AddCheckBox("enableQuarterHourlyAnnouncements","Automatically Speak at 15, 30, and 45 Minutes Past the Hour","",anywheresoftware.b4a.keywords.Common.True);
 BA.debugLineNum = 67;BA.debugLine="cat1.AddCheckBox(\"enableHourlyAnnouncements\", \"Automatically Speak at the Top of the Hour\", \"\", True)";
_cat1.AddCheckBox("enableHourlyAnnouncements","Automatically Speak at the Top of the Hour","",anywheresoftware.b4a.keywords.Common.True);
 BA.debugLineNum = 68;BA.debugLine="cat1.AddCheckBox(\"24HourMode\", \"Speak in 24-Hour Format\", \"\", False)";
_cat1.AddCheckBox("24HourMode","Speak in 24-Hour Format","",anywheresoftware.b4a.keywords.Common.False);
 BA.debugLineNum = 69;BA.debugLine="cat1.AddCheckBox(\"enableShake\", \"Shake to Speak the Time\", \"\", True)";
_cat1.AddCheckBox("enableShake","Shake to Speak the Time","",anywheresoftware.b4a.keywords.Common.True);
 BA.debugLineNum = 70;BA.debugLine="cat1.AddCheckBox(\"keepAlive\", \"Keep Alive\", \"Check this if automatic announcements or shaking don't work when the screen is locked\", False)";
_cat1.AddCheckBox("keepAlive","Keep Alive","Check this if automatic announcements or shaking don't work when the screen is locked",anywheresoftware.b4a.keywords.Common.False);
 BA.debugLineNum = 71;BA.debugLine="cat1.AddCheckBox(\"enablePause\", \"Add Pauses in Between Sounds\", \"Check this if the clock is difficult to understand\", False)";
_cat1.AddCheckBox("enablePause","Add Pauses in Between Sounds","Check this if the clock is difficult to understand",anywheresoftware.b4a.keywords.Common.False);
 BA.debugLineNum = 72;BA.debugLine="cat1.AddEditText(\"pauseLength\", \"Set Pause Length\", \"Specify how long (in MS) to pause between sounds\", \"100\")";
_cat1.AddEditText("pauseLength","Set Pause Length","Specify how long (in MS) to pause between sounds","100");
 BA.debugLineNum = 73;BA.debugLine="cat1.AddCheckBox(\"enableBelching\", \"Periodically Belch\", \"Check this to cause the clock to belch at random intervals\", True)";
_cat1.AddCheckBox("enableBelching","Periodically Belch","Check this to cause the clock to belch at random intervals",anywheresoftware.b4a.keywords.Common.True);
 BA.debugLineNum = 74;BA.debugLine="cat2.Initialize(\"Alarm\")";
_cat2.Initialize("Alarm");
 BA.debugLineNum = 75;BA.debugLine="cat2.AddCheckBox(\"enableAlarm\", \"Enable Alarm\", \"\", False)";
_cat2.AddCheckBox("enableAlarm","Enable Alarm","",anywheresoftware.b4a.keywords.Common.False);
 BA.debugLineNum = 76;BA.debugLine="cat2.AddEditText(\"alarm\", \"Set Alarm Time\", \"\", \"12:00 AM\")";
_cat2.AddEditText("alarm","Set Alarm Time","","12:00 AM");
 BA.debugLineNum = 77;BA.debugLine="cat3.Initialize(\"Quiet Mode\")";
_cat3.Initialize("Quiet Mode");
 BA.debugLineNum = 78;BA.debugLine="cat3.AddCheckBox(\"enableQuietMode\", \"Enable Quiet Mode\", \"The clock will only sound the alarm during this time.\", False)";
_cat3.AddCheckBox("enableQuietMode","Enable Quiet Mode","The clock will only sound the alarm during this time.",anywheresoftware.b4a.keywords.Common.False);
 BA.debugLineNum = 79;BA.debugLine="cat3.AddEditText(\"quietBegin\", \"Set Quiet Mode Beginning\",\"Specify when the clock stops announcing the time.\", \"11:00 PM\")";
_cat3.AddEditText("quietBegin","Set Quiet Mode Beginning","Specify when the clock stops announcing the time.","11:00 PM");
 BA.debugLineNum = 80;BA.debugLine="cat3.AddEditText(\"quietEnd\", \"Set Quiet Mode End\", \"Specify when the clock resumes announcing the time.\", \"08:00 AM\")";
_cat3.AddEditText("quietEnd","Set Quiet Mode End","Specify when the clock resumes announcing the time.","08:00 AM");
 // Categories appear in the order they are added.
 BA.debugLineNum = 83;BA.debugLine="screen.AddPreferenceCategory(cat1)";
_screen.AddPreferenceCategory(_cat1);
 BA.debugLineNum = 84;BA.debugLine="screen.AddPreferenceCategory(cat2)";
_screen.AddPreferenceCategory(_cat2);
 BA.debugLineNum = 85;BA.debugLine="screen.AddPreferenceCategory(cat3)";
_screen.AddPreferenceCategory(_cat3);
 BA.debugLineNum = 87;BA.debugLine="End Sub";
return "";
}
/**
 * Cancels any scheduled start of ClockService before stopping it, so a pending schedule does not
 * start it again, and then closes the activity.
 */
public static String  _exit_click() throws Exception{
 BA.debugLineNum = 138;BA.debugLine="Sub Exit_Click";
 BA.debugLineNum = 139;BA.debugLine="CancelScheduledService(ClockService)";
anywheresoftware.b4a.keywords.Common.CancelScheduledService(mostCurrent.activityBA,(Object)(mostCurrent._clockservice.getObject()));
 BA.debugLineNum = 140;BA.debugLine="StopService(ClockService)";
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,(Object)(mostCurrent._clockservice.getObject()));
 BA.debugLineNum = 141;BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
 BA.debugLineNum = 142;BA.debugLine="End Sub";
return "";
}
/**
 * The flag is set before the calls, so a failure is not retried on a later creation. This module's
 * globals run before those of the three other modules, and any checked exception is rethrown
 * unchecked.
 */
public static void initializeProcessGlobals() {
    
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
clockservice._process_globals();
shake._process_globals();
alarms._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * Makes new wrappers for each instance, so a recreated activity does not reuse the previous
 * instance's view objects.
 */
public static String  _globals() throws Exception{
 BA.debugLineNum = 10;BA.debugLine="Sub Globals";
 BA.debugLineNum = 13;BA.debugLine="Dim btnTime As Button";
mostCurrent._btntime = new anywheresoftware.b4a.objects.ButtonWrapper();
 BA.debugLineNum = 14;BA.debugLine="Dim visibleClock As AnalogClock";
mostCurrent._visibleclock = new anywheresoftware.b4a.agraham.clocks.ChronometerWrapper.AnalogClockWrapper();
 BA.debugLineNum = 15;BA.debugLine="End Sub";
return "";
}
/**
 * Creates the preference manager and screen wrappers once per process; they are shared by every
 * activity instance.
 */
public static String  _process_globals() throws Exception{
 BA.debugLineNum = 2;BA.debugLine="Sub Process_Globals";
 BA.debugLineNum = 5;BA.debugLine="Dim manager As PreferenceManager";
_manager = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager();
 BA.debugLineNum = 6;BA.debugLine="Dim screen As PreferenceScreen";
_screen = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceScreenWrapper();
 BA.debugLineNum = 8;BA.debugLine="End Sub";
return "";
}
/**
 * Uses mostCurrent, so callers must only call it while the activity is in the foreground; after
 * onPause mostCurrent is null.
 */
public static String  _setbtntimecaption(String _newcaption) throws Exception{
 BA.debugLineNum = 147;BA.debugLine="Sub SetBtnTimeCaption(newCaption As String)";
 BA.debugLineNum = 148;BA.debugLine="btnTime.Text = newCaption";
mostCurrent._btntime.setText(_newcaption);
 BA.debugLineNum = 149;BA.debugLine="End Sub";
return "";
}
/**
 * Writes a value for each of the fourteen keys; it is called only when the store is empty, so the
 * user's changes are never overwritten.
 */
public static String  _setdefaults() throws Exception{
 BA.debugLineNum = 41;BA.debugLine="Sub SetDefaults";
 BA.debugLineNum = 43;BA.debugLine="manager.SetBoolean(\"startAtBoot\", True)";
_manager.SetBoolean("startAtBoot",anywheresoftware.b4a.keywords.Common.True);
 BA.debugLineNum = 44;BA.debugLine="manager.SetBoolean(\"enableQuarterHourlyAnnouncements\", True)";
_manager.SetBoolean("enableQuarterHourlyAnnouncements",anywheresoftware.b4a.keywords.Common.True);
 BA.debugLineNum = 45;BA.debugLine="manager.SetBoolean(\"enableHourlyAnnouncements\", True)";
_manager.SetBoolean("enableHourlyAnnouncements",anywheresoftware.b4a.keywords.Common.True);
 BA.debugLineNum = 46;BA.debugLine="manager.SetBoolean(\"24HourMode\", False)";
_manager.SetBoolean("24HourMode",anywheresoftware.b4a.keywords.Common.False);
 BA.debugLineNum = 47;BA.debugLine="manager.SetBoolean(\"enableShake\", True)";
_manager.SetBoolean("enableShake",anywheresoftware.b4a.keywords.Common.True);
 BA.debugLineNum = 48;BA.debugLine="manager.SetBoolean(\"keepAlive\", False)";
_manager.SetBoolean("keepAlive",anywheresoftware.b4a.keywords.Common.False);
 BA.debugLineNum = 49;BA.debugLine="manager.SetBoolean(\"enablePause\", False)";
_manager.SetBoolean("enablePause",anywheresoftware.b4a.keywords.Common.False);
 BA.debugLineNum = 50;BA.debugLine="manager.SetString(\"pauseLength\", \"100\")";
_manager.SetString("pauseLength","100");
 BA.debugLineNum = 51;BA.debugLine="manager.SetBoolean(\"enableBelching\", True)";
_manager.SetBoolean("enableBelching",anywheresoftware.b4a.keywords.Common.True);
 BA.debugLineNum = 52;BA.debugLine="manager.SetBoolean(\"enableAlarm\", False)";
_manager.SetBoolean("enableAlarm",anywheresoftware.b4a.keywords.Common.False);
 BA.debugLineNum = 53;BA.debugLine="manager.SetString(\"alarm\", \"6:00 am\")";
_manager.SetString("alarm","6:00 am");
 BA.debugLineNum = 54;BA.debugLine="manager.SetBoolean(\"enableQuietMode\", False)";
_manager.SetBoolean("enableQuietMode",anywheresoftware.b4a.keywords.Common.False);
 BA.debugLineNum = 55;BA.debugLine="manager.SetString(\"quietBegin\", \"10:00 pm\")";
_manager.SetString("quietBegin","10:00 pm");
 BA.debugLineNum = 56;BA.debugLine="manager.SetString(\"quietEnd\", \"08:00 am\")";
_manager.SetString("quietEnd","08:00 am");
 BA.debugLineNum = 58;BA.debugLine="End Sub";
return "";
}
/**
 * Opens the preference screen as its own activity; when the user returns, onResume leads to
 * Activity_Resume, which checks the edited values.
 */
public static String  _settings_click() throws Exception{
 BA.debugLineNum = 134;BA.debugLine="Sub Settings_Click";
 BA.debugLineNum = 135;BA.debugLine="StartActivity(screen.CreateIntent)";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_screen.CreateIntent()));
 BA.debugLineNum = 136;BA.debugLine="End Sub";
return "";
}
}
