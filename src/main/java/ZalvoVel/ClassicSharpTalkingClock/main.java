/*
 * Hosts the clock's single screen: it lays out an analog clock and a menu, seeds and checks the
 * stored settings, and starts or stops the talking clock service. Android lifecycle callbacks are
 * turned into named events (activity_create, activity_resume, activity_pause, key presses, menu
 * clicks) and raised through processBA to the static underscore methods below. Creation runs in
 * two stages: onCreate installs an empty layout and polls until it has a size, then
 * afterFirstLayout builds the per-activity state, runs the process-wide and per-instance globals,
 * and raises create and then resume. The static handlers reach the live instance through
 * mostCurrent, which is cleared on pause, so handlers that use it only work while this activity is
 * current.
 */
package ZalvoVel.ClassicSharpTalkingClock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * Points at the instance that is currently created or resumed. It is set in onCreate and
	 * onResume and set to null in onPause; the static event handlers read views and activityBA
	 * through it.
	 */
	static main mostCurrent;
	/**
	 * Stays false from onCreate until WaitForLayout sees a measured layout, so a pending poll that
	 * finds it true stops without running afterFirstLayout a second time.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create has been raised in this process, which makes the
	 * event's FirstTime argument true exactly once.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = false;
	private static final boolean includeTitle = true;
    /**
     * Holds a paused instance that was not finishing, so the next onCreate can finish it if it is
     * a different activity object.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Both caches start as null, meaning "not checked yet"; the first key event looks up whether a
     * handler exists and stores the answer.
     */
    private Boolean onKeySubExist = null, onKeyUpSubExist = null;
	
	
    /**
     * Runs the process-level setup of this module and the other three modules once per process;
     * later calls return at once because the flag is already true.
     */
    public static void initializeProcessGlobals() {
            if (main.processGlobalsRun == false) {
				main.processGlobalsRun = true;
		 // Checked exceptions from the setup routines are wrapped unchecked, so a failure here
		 // propagates out of afterFirstLayout instead of being swallowed.
		 try {
                main._process_globals();
                classicsharptalkingclockservice._process_globals();
                shake._process_globals();
                alarms._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
            }
    }
		
	@Override
	 public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Only the first creation in the process builds processBA and sets the display scale;
        // later creations reuse both, since they are static.
        if (main.isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "ZalvoVel.ClassicSharpTalkingClock", "main");
			
			processBA.loadHtSubs(this.getClass());
	        // The density is stored once for later dip conversions, for example 2.0 on a screen
	        // with twice the baseline pixel density.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// A recreated activity finishes the older instance it remembered in onPause, so only
			// one copy of this screen stays alive. The check against this skips the case where the
			// remembered activity is the same object.
			if (p != null && p != this) {
                Common.Log("Killing previous instance (main).");
				p.finish();
			}
		}
        mostCurrent = this;
        // Clears the activity link until afterFirstLayout sets a fresh one, so nothing raised in
        // between can reach the old activity's state.
        processBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// Size-dependent setup cannot run before the layout is measured, so the rest of creation
		// is deferred to WaitForLayout.
		BA.handler.postDelayed(new WaitForLayout(), 5);

	}
	// Polls until the root layout has been measured, then fixes its size and continues the creation.
	private static class WaitForLayout implements Runnable {
		public void run() {
			// Another poll may already have finished creation; returning here keeps
			// afterFirstLayout from running twice.
			if (afterFirstLayout)
				return;
			// A width of 0 means the layout has not been measured yet, so the check is re-posted
			// every 5 ms. For example, if the first two polls see 0 and the third sees a width,
			// creation continues about 15 ms after onCreate.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout parameters so the root keeps that fixed
			// size from now on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Completes creation once the layout has a size. The order matters: the activity link and
	 * wrapper must exist before the globals create views, and the globals must exist before
	 * activity_create uses them.
	 */
	private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "ZalvoVel.ClassicSharpTalkingClock", "main");
        processBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Process globals run only the first time, so the static preference objects outlive any
        // single activity; the per-instance globals below are rebuilt for each new activity.
        initializeProcessGlobals();		
        initializeGlobals();
        // Resets the view id counter so views created for this instance start numbering from zero
        // again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        
        Common.Log("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after the create event has been raised, so _activity_create sees true on
		// the first creation and false on every later one.
		isFirst = false;
		// If mostCurrent was replaced or cleared while the create event ran, this instance does
		// not raise resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        

    }
	/**
	 * The list is created the first time an item is added. Items only take effect when Android
	 * asks for the options menu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		 super.onCreateOptionsMenu(menu);
	        // With no items the method returns false, so no options menu is shown.
	        if (menuItems == null)
				return false;
	        for (B4AMenuItem bmi : menuItems) {
	            MenuItem mi = menu.add(bmi.title);
	            if (bmi.drawable != null)
					mi.setIcon(bmi.drawable);
            		// The event name is lower-cased before "_click" is appended, so "Settings"
            		// becomes settings_click and "FullVersion" becomes fullversion_click, matching
            		// the handler names below.
            		mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));

				
	        }
            return true;
	 }   
	 private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName; 
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The item title is passed as the event sender, and returning true marks the click as
			// handled.
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	/**
	 * Returns the class object for this module; the handlers below pass the service's getObject()
	 * to Common calls in the same way.
	 */
	public static Class<?> getObject() {
		return main.class;
	}
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Whether a keypress handler exists is checked once per instance and then cached.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
				Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
				// A handler that returns true, or returns nothing (null), consumes the key. Only
				// an explicit false falls through to the default handling, for example the back
				// key closing the activity.
				if (res == null || res == true) {
                    return true;
                }
		}
		return super.onKeyDown(keyCode, event);
	}
     
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Same rule as onKeyDown, but for key-release events and their own cached handler check.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	 public void onNewIntent(Intent intent) {
		// Stores the new intent so later getIntent calls return it instead of the one that started
		// the activity.
		this.setIntent(intent);
	}
    @Override 
	 public void onPause() {
		super.onPause();
        // _activity is still null if the activity is paused before its layout was measured; no
        // pause event is raised in that case, because create never ran.
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        Common.Log("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The isFinishing value is passed as the UserClosed argument: true when the activity is
        // ending and false when it only goes into the background.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent stops a pending ResumeMessage and the static handlers from acting
        // on a paused instance.
        mostCurrent = null;
        // An activity that is only backgrounded is remembered so a later onCreate can finish it; a
        // finishing one is not kept.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

	/**
	 * Raises activity_resume from a posted message, after the lifecycle call has returned, and
	 * holds the activity only weakly.
	 */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			// Does nothing if the activity was paused (mostCurrent is null) or replaced before
			// this message ran, so a stale resume is never raised.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            Common.Log("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	@Override
	 public void onDestroy() {
        super.onDestroy();
		// Drops the stored instance so the next onCreate does not try to finish a destroyed
		// activity.
		previousOne = null;
	}
	@Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
                anywheresoftware.b4a.Msgbox.isDismissing = false;
        // During the first creation activityBA is still null and afterFirstLayout raises resume
        // itself; only later resumes post a ResumeMessage.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
		}
	}
	 @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		 // Forwards every activity result to processBA unchanged, whatever the request code.
		 processBA.onActivityResult(requestCode, resultCode, data);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btntime = null;
public anywheresoftware.b4a.agraham.clocks.ChronometerWrapper.AnalogClockWrapper _visibleclock = null;
public pelsavio.b4a.leadboltwrapper.AdLeadbolt _adleadbolt = null;
/**
 * Static, so the preference manager and screen are shared across activity recreations and are
 * created once, in _process_globals.
 */
public static anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager _manager = null;
public static anywheresoftware.b4a.objects.preferenceactivity.PreferenceScreenWrapper _screen = null;
public ZalvoVel.ClassicSharpTalkingClock.classicsharptalkingclockservice _classicsharptalkingclockservice = null;
public ZalvoVel.ClassicSharpTalkingClock.shake _shake = null;
public ZalvoVel.ClassicSharpTalkingClock.alarms _alarms = null;

private static void initializeGlobals() {
		processBA.raiseEvent2(null,true,"globals",false, (Object[])null);

}
/**
 * Handles activity_create: loads the layout, sets up ads, menu and clock, and on the first
 * creation only builds the settings screen and decides between the boot path and the normal start.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
BA.debugLineNum = 18;BA.debugLine="Sub Activity_Create(FirstTime As Boolean)";
BA.debugLineNum = 19;BA.debugLine="Activity.LoadLayout(\"Layout1\") 'Load the layout file.";
mostCurrent._activity.LoadLayout("Layout1",mostCurrent.activityBA);
BA.debugLineNum = 20;BA.debugLine="adLeadbolt.Initialize";
mostCurrent._adleadbolt.Initialize(mostCurrent.activityBA);
BA.debugLineNum = 22;BA.debugLine="adLeadbolt.AsynchTask = True";
mostCurrent._adleadbolt.setAsynchTask(anywheresoftware.b4a.keywords.Common.True);
BA.debugLineNum = 25;BA.debugLine="adLeadbolt.loadLeadboltAds(\"YOUR_LEADBOLT_APP_ID\", adLeadbolt.ADS_NOTIFICATION)";
mostCurrent._adleadbolt.loadLeadboltAds("YOUR_LEADBOLT_APP_ID",mostCurrent._adleadbolt.ADS_NOTIFICATION);
BA.debugLineNum = 26;BA.debugLine="Activity.AddMenuItem(\"Settings\", \"Settings\")";
mostCurrent._activity.AddMenuItem("Settings","Settings");
BA.debugLineNum = 27;BA.debugLine="Activity.AddMenuItem(\"Upgrade to Ad-Free Version\", \"FullVersion\")";
mostCurrent._activity.AddMenuItem("Upgrade to Ad-Free Version","FullVersion");
BA.debugLineNum = 28;BA.debugLine="Activity.AddMenuItem(\"Exit\", \"Exit\")";
mostCurrent._activity.AddMenuItem("Exit","Exit");
BA.debugLineNum = 30;BA.debugLine="visibleClock.Initialize(\"visibleClock\")";
mostCurrent._visibleclock.Initialize(mostCurrent.activityBA,"visibleClock");
BA.debugLineNum = 31;BA.debugLine="Activity.AddView(visibleClock, 20dip, 160dip, 150dip, 150dip)";
// Each value is converted from dip to pixels, so on a density of 2.0 the clock sits 40 px from the
// left and 320 px from the top as a 300 px square.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._visibleclock.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)));
BA.debugLineNum = 32;BA.debugLine="visibleClock.Color = Colors.Blue";
mostCurrent._visibleclock.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
BA.debugLineNum = 34;BA.debugLine="If FirstTime Then";
// Since _screen and _manager are static, the settings screen is built and the defaults are checked
// only once per process.
if (_firsttime) { 
BA.debugLineNum = 35;BA.debugLine="CreatePreferenceScreen";
_createpreferencescreen();
BA.debugLineNum = 36;BA.debugLine="If manager.GetAll.Size = 0 Then SetDefaults";
// An empty preference store means no settings were ever saved, so every key gets its default value
// before anything reads it.
if (_manager.GetAll().getSize()==0) { 
_setdefaults();};
BA.debugLineNum = 37;BA.debugLine="If IsPaused(ClassicSharpTalkingClockService) = False Then ' We started at boot. Only continue if we're supposed to.";
// Branches on whether the service is running. If it is running and startAtBoot is false,
// everything is stopped through _exit_click; if startAtBoot is true, only this screen closes and
// the service keeps running. If the service is not running, it is started.
if (anywheresoftware.b4a.keywords.Common.IsPaused(mostCurrent.activityBA,(Object)(mostCurrent._classicsharptalkingclockservice.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
BA.debugLineNum = 38;BA.debugLine="If manager.GetBoolean(\"startAtBoot\") = False Then";
if (_manager.GetBoolean("startAtBoot")==anywheresoftware.b4a.keywords.Common.False) { 
BA.debugLineNum = 39;BA.debugLine="Exit_Click";
_exit_click();
 }else {
BA.debugLineNum = 41;BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
 };
 }else {
BA.debugLineNum = 44;BA.debugLine="StartService(ClassicSharpTalkingClockService)";
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._classicsharptalkingclockservice.getObject()));
 };
 };
BA.debugLineNum = 47;BA.debugLine="End Sub";
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
BA.debugLineNum = 132;BA.debugLine="Sub Activity_Pause (UserClosed As Boolean)";
BA.debugLineNum = 133;BA.debugLine="End Sub";
return "";
}
/**
 * Runs on every resume, including the first after create, and tries to parse each saved time and
 * the pause length, showing an error box for each value that fails; empty values are skipped.
 */
public static String  _activity_resume() throws Exception{
long _temp = 0L;
BA.debugLineNum = 96;BA.debugLine="Sub Activity_Resume";
BA.debugLineNum = 97;BA.debugLine="Dim temp As Long";
_temp = 0L;
BA.debugLineNum = 98;BA.debugLine="If manager.GetString(\"alarm\") <> \"\" Then";
// The parsed value in temp is only a test; a parse exception moves control to the catch, which
// records it on processBA and shows the message.
if ((_manager.GetString("alarm")).equals("") == false) { 
BA.debugLineNum = 99;BA.debugLine="Try";
try { BA.debugLineNum = 100;BA.debugLine="temp = DateTime.TimeParse(manager.GetString(\"alarm\"))";
_temp = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(_manager.GetString("alarm"));
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);BA.debugLineNum = 102;BA.debugLine="Msgbox(\"The alarm time was entered incorrectly. Please try again.\", \"Error!\")";
anywheresoftware.b4a.keywords.Common.Msgbox("The alarm time was entered incorrectly. Please try again.","Error!",mostCurrent.activityBA);
 };
 };
BA.debugLineNum = 106;BA.debugLine="If manager.GetString(\"quietBegin\") <> \"\" Then";
if ((_manager.GetString("quietBegin")).equals("") == false) { 
BA.debugLineNum = 107;BA.debugLine="Try";
try { BA.debugLineNum = 108;BA.debugLine="temp = DateTime.TimeParse(manager.GetString(\"quietBegin\"))";
_temp = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(_manager.GetString("quietBegin"));
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);BA.debugLineNum = 110;BA.debugLine="Msgbox(\"The quiet mode beginning time was entered incorrectly. Please try again.\", \"Error!\")";
anywheresoftware.b4a.keywords.Common.Msgbox("The quiet mode beginning time was entered incorrectly. Please try again.","Error!",mostCurrent.activityBA);
 };
 };
BA.debugLineNum = 114;BA.debugLine="If manager.GetString(\"quietEnd\") <> \"\" Then";
if ((_manager.GetString("quietEnd")).equals("") == false) { 
BA.debugLineNum = 115;BA.debugLine="Try";
try { BA.debugLineNum = 116;BA.debugLine="temp = DateTime.TimeParse(manager.GetString(\"quietEnd\"))";
_temp = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(_manager.GetString("quietEnd"));
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);BA.debugLineNum = 118;BA.debugLine="Msgbox(\"The quiet mode end time was entered incorrectly. Please try again.\", \"Error!\")";
anywheresoftware.b4a.keywords.Common.Msgbox("The quiet mode end time was entered incorrectly. Please try again.","Error!",mostCurrent.activityBA);
 };
 };
BA.debugLineNum = 122;BA.debugLine="If manager.GetString(\"pauseLength\") <> \"\" Then";
if ((_manager.GetString("pauseLength")).equals("") == false) { 
BA.debugLineNum = 123;BA.debugLine="Try";
try { BA.debugLineNum = 124;BA.debugLine="temp = Bit.ParseInt(manager.GetString(\"pauseLength\"), 10)";
// Parsed as a base-10 integer, so "100" passes, while "1O0" or "100ms" throws and leads to the
// error message.
_temp = anywheresoftware.b4a.keywords.Common.Bit.ParseInt(_manager.GetString("pauseLength"),(int) (10));
 } 
       catch (Exception e30) {
			processBA.setLastException(e30);BA.debugLineNum = 126;BA.debugLine="Msgbox(\"The pause length was entered incorrectly. Please try again.\", \"Error!\")";
anywheresoftware.b4a.keywords.Common.Msgbox("The pause length was entered incorrectly. Please try again.","Error!",mostCurrent.activityBA);
 };
 };
BA.debugLineNum = 129;BA.debugLine="End Sub";
return "";
}
public static String  _btntime_click() throws Exception{
BA.debugLineNum = 136;BA.debugLine="Sub btnTime_Click";
BA.debugLineNum = 137;BA.debugLine="CallSub(ClassicSharpTalkingClockService, \"SayTheTime\")";
// Asks the service to speak the time. The button itself does nothing else; the announcement
// depends on that sub.
anywheresoftware.b4a.keywords.Common.CallSub(mostCurrent.activityBA,(Object)(mostCurrent._classicsharptalkingclockservice.getObject()),"SayTheTime");
BA.debugLineNum = 138;BA.debugLine="End Sub";
return "";
}
/**
 * Builds the three-category settings screen. Each key here matches a key written by _setdefaults
 * and read elsewhere through _manager, so renaming a key in one place breaks the others.
 */
public static String  _createpreferencescreen() throws Exception{
anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper _cat1 = null;
anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper _cat2 = null;
anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper _cat3 = null;
BA.debugLineNum = 67;BA.debugLine="Sub CreatePreferenceScreen";
BA.debugLineNum = 68;BA.debugLine="screen.Initialize(\"Classic Sharp Talking Clock Settings\", \"\")";
_screen.Initialize("Classic Sharp Talking Clock Settings","");
BA.debugLineNum = 70;BA.debugLine="Dim cat1, cat2, cat3 As PreferenceCategory";
_cat1 = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper();
_cat2 = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper();
_cat3 = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper();
BA.debugLineNum = 71;BA.debugLine="cat1.Initialize(\"General\")";
_cat1.Initialize("General");
BA.debugLineNum = 72;BA.debugLine="cat1.AddCheckBox(\"startAtBoot\", \"Start at Boot\", \"Automatically run the clock when the device starts\", True)";
_cat1.AddCheckBox("startAtBoot","Start at Boot","Automatically run the clock when the device starts",anywheresoftware.b4a.keywords.Common.True);
BA.debugLineNum = 73;BA.debugLine="cat1.AddCheckBox(\"enableQuarterHourlyAnnouncements\", \"Automatically Speak at 15, 30, and 45 Minutes Past the Hour\", \"\", True)";
_cat1.AddCheckBox("enableQuarterHourlyAnnouncements","Automatically Speak at 15, 30, and 45 Minutes Past the Hour","",anywheresoftware.b4a.keywords.Common.True);
BA.debugLineNum = 74;BA.debugLine="cat1.AddCheckBox(\"enableHourlyAnnouncements\", \"Automatically Speak at the Top of the Hour\", \"\", True)";
_cat1.AddCheckBox("enableHourlyAnnouncements","Automatically Speak at the Top of the Hour","",anywheresoftware.b4a.keywords.Common.True);
BA.debugLineNum = 75;BA.debugLine="cat1.AddCheckBox(\"24HourMode\", \"Speak in 24-Hour Format\", \"\", False)";
_cat1.AddCheckBox("24HourMode","Speak in 24-Hour Format","",anywheresoftware.b4a.keywords.Common.False);
BA.debugLineNum = 76;BA.debugLine="cat1.AddCheckBox(\"enableShake\", \"Shake to Speak the Time\", \"\", True)";
_cat1.AddCheckBox("enableShake","Shake to Speak the Time","",anywheresoftware.b4a.keywords.Common.True);
BA.debugLineNum = 77;BA.debugLine="cat1.AddCheckBox(\"keepAlive\", \"Keep Alive\", \"Check this if automatic announcements or shaking don't work when the screen is locked\", False)";
_cat1.AddCheckBox("keepAlive","Keep Alive","Check this if automatic announcements or shaking don't work when the screen is locked",anywheresoftware.b4a.keywords.Common.False);
BA.debugLineNum = 78;BA.debugLine="cat1.AddCheckBox(\"enablePause\", \"Add Pauses in Between Sounds\", \"Check this if the clock is difficult to understand\", False)";
_cat1.AddCheckBox("enablePause","Add Pauses in Between Sounds","Check this if the clock is difficult to understand",anywheresoftware.b4a.keywords.Common.False);
BA.debugLineNum = 79;BA.debugLine="cat1.AddEditText(\"pauseLength\", \"Set Pause Length\", \"Specify how long (in MS) to pause between sounds\", \"100\")";
_cat1.AddEditText("pauseLength","Set Pause Length","Specify how long (in MS) to pause between sounds","100");
BA.debugLineNum = 80;BA.debugLine="cat2.Initialize(\"Alarm\")";
_cat2.Initialize("Alarm");
BA.debugLineNum = 81;BA.debugLine="cat2.AddCheckBox(\"enableAlarm\", \"Enable Alarm\", \"\", False)";
_cat2.AddCheckBox("enableAlarm","Enable Alarm","",anywheresoftware.b4a.keywords.Common.False);
BA.debugLineNum = 82;BA.debugLine="cat2.AddEditText(\"alarm\", \"Set Alarm Time\", \"\", \"12:00 AM\")";
// The value given last is the default shown by the screen. _setdefaults writes its own values into
// the store, and on a first run those are the ones in effect.
_cat2.AddEditText("alarm","Set Alarm Time","","12:00 AM");
BA.debugLineNum = 83;BA.debugLine="cat3.Initialize(\"Quiet Mode\")";
_cat3.Initialize("Quiet Mode");
BA.debugLineNum = 84;BA.debugLine="cat3.AddCheckBox(\"enableQuietMode\", \"Enable Quiet Mode\", \"The clock will only sound the alarm during this time.\", False)";
_cat3.AddCheckBox("enableQuietMode","Enable Quiet Mode","The clock will only sound the alarm during this time.",anywheresoftware.b4a.keywords.Common.False);
BA.debugLineNum = 85;BA.debugLine="cat3.AddEditText(\"quietBegin\", \"Set Quiet Mode Beginning\",\"Specify when the clock stops announcing the time.\", \"11:00 PM\")";
_cat3.AddEditText("quietBegin","Set Quiet Mode Beginning","Specify when the clock stops announcing the time.","11:00 PM");
BA.debugLineNum = 86;BA.debugLine="cat3.AddEditText(\"quietEnd\", \"Set Quiet Mode End\", \"Specify when the clock resumes announcing the time.\", \"08:00 AM\")";
_cat3.AddEditText("quietEnd","Set Quiet Mode End","Specify when the clock resumes announcing the time.","08:00 AM");
// Categories appear on the screen in the order they are added: General, Alarm, Quiet Mode.
BA.debugLineNum = 89;BA.debugLine="screen.AddPreferenceCategory(cat1)";
_screen.AddPreferenceCategory(_cat1);
BA.debugLineNum = 90;BA.debugLine="screen.AddPreferenceCategory(cat2)";
_screen.AddPreferenceCategory(_cat2);
BA.debugLineNum = 91;BA.debugLine="screen.AddPreferenceCategory(cat3)";
_screen.AddPreferenceCategory(_cat3);
BA.debugLineNum = 93;BA.debugLine="End Sub";
return "";
}
/**
 * Cancels any scheduled start of the service before stopping it, so it is not started again later,
 * then closes this screen.
 */
public static String  _exit_click() throws Exception{
BA.debugLineNum = 150;BA.debugLine="Sub Exit_Click";
BA.debugLineNum = 151;BA.debugLine="CancelScheduledService(ClassicSharpTalkingClockService)";
anywheresoftware.b4a.keywords.Common.CancelScheduledService(mostCurrent.activityBA,(Object)(mostCurrent._classicsharptalkingclockservice.getObject()));
BA.debugLineNum = 152;BA.debugLine="StopService(ClassicSharpTalkingClockService)";
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,(Object)(mostCurrent._classicsharptalkingclockservice.getObject()));
BA.debugLineNum = 153;BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
BA.debugLineNum = 154;BA.debugLine="End Sub";
return "";
}
/**
 * Opens a view intent for the app's store listing; what handles it is chosen by the system.
 */
public static String  _fullversion_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
BA.debugLineNum = 144;BA.debugLine="Sub FullVersion_Click";
BA.debugLineNum = 145;BA.debugLine="Dim in As Intent";
_in = new anywheresoftware.b4a.objects.IntentWrapper();
BA.debugLineNum = 146;BA.debugLine="in.Initialize(in.ACTION_VIEW, \"market://details?id=ZalvoVel.ClassicSharpTalkingClock\")";
_in.Initialize(_in.ACTION_VIEW,"market://details?id=ZalvoVel.ClassicSharpTalkingClock");
BA.debugLineNum = 147;BA.debugLine="StartActivity(in)";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_in.getObject()));
BA.debugLineNum = 148;BA.debugLine="End Sub";
return "";
}
/**
 * Creates fresh wrappers for each new activity instance, before activity_create initializes and
 * adds them. They are reached through mostCurrent, so they belong to the current instance only.
 */
public static String  _globals() throws Exception{
BA.debugLineNum = 10;BA.debugLine="Sub Globals";
BA.debugLineNum = 13;BA.debugLine="Dim btnTime As Button";
mostCurrent._btntime = new anywheresoftware.b4a.objects.ButtonWrapper();
BA.debugLineNum = 14;BA.debugLine="Dim visibleClock As AnalogClock";
mostCurrent._visibleclock = new anywheresoftware.b4a.agraham.clocks.ChronometerWrapper.AnalogClockWrapper();
BA.debugLineNum = 15;BA.debugLine="Dim adLeadbolt As LeadboltWrapper";
mostCurrent._adleadbolt = new pelsavio.b4a.leadboltwrapper.AdLeadbolt();
BA.debugLineNum = 16;BA.debugLine="End Sub";
return "";
}
/**
 * Creates the shared preference objects once per process; _createpreferencescreen and the settings
 * checks depend on them being non-null.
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
 * Sets the caption through mostCurrent, so it must only be called while this activity is current;
 * after onPause mostCurrent is null.
 */
public static String  _setbtntimecaption(String _newcaption) throws Exception{
BA.debugLineNum = 159;BA.debugLine="Sub SetBtnTimeCaption(newCaption As String)";
BA.debugLineNum = 160;BA.debugLine="btnTime.Text = newCaption";
mostCurrent._btntime.setText(_newcaption);
BA.debugLineNum = 161;BA.debugLine="End Sub";
return "";
}
/**
 * Writes a value for every key on the settings screen, so that after a first run the store is no
 * longer empty and later creations skip this step.
 */
public static String  _setdefaults() throws Exception{
BA.debugLineNum = 49;BA.debugLine="Sub SetDefaults";
BA.debugLineNum = 51;BA.debugLine="manager.SetBoolean(\"startAtBoot\", True)";
_manager.SetBoolean("startAtBoot",anywheresoftware.b4a.keywords.Common.True);
BA.debugLineNum = 52;BA.debugLine="manager.SetBoolean(\"enableQuarterHourlyAnnouncements\", True)";
_manager.SetBoolean("enableQuarterHourlyAnnouncements",anywheresoftware.b4a.keywords.Common.True);
BA.debugLineNum = 53;BA.debugLine="manager.SetBoolean(\"enableHourlyAnnouncements\", True)";
_manager.SetBoolean("enableHourlyAnnouncements",anywheresoftware.b4a.keywords.Common.True);
BA.debugLineNum = 54;BA.debugLine="manager.SetBoolean(\"24HourMode\", False)";
_manager.SetBoolean("24HourMode",anywheresoftware.b4a.keywords.Common.False);
BA.debugLineNum = 55;BA.debugLine="manager.SetBoolean(\"enableShake\", True)";
_manager.SetBoolean("enableShake",anywheresoftware.b4a.keywords.Common.True);
BA.debugLineNum = 56;BA.debugLine="manager.SetBoolean(\"keepAlive\", False)";
_manager.SetBoolean("keepAlive",anywheresoftware.b4a.keywords.Common.False);
BA.debugLineNum = 57;BA.debugLine="manager.SetBoolean(\"enablePause\", False)";
_manager.SetBoolean("enablePause",anywheresoftware.b4a.keywords.Common.False);
BA.debugLineNum = 58;BA.debugLine="manager.SetString(\"pauseLength\", \"100\")";
_manager.SetString("pauseLength","100");
BA.debugLineNum = 59;BA.debugLine="manager.SetBoolean(\"enableAlarm\", False)";
_manager.SetBoolean("enableAlarm",anywheresoftware.b4a.keywords.Common.False);
BA.debugLineNum = 60;BA.debugLine="manager.SetString(\"alarm\", \"6:00 am\")";
_manager.SetString("alarm","6:00 am");
BA.debugLineNum = 61;BA.debugLine="manager.SetBoolean(\"enableQuietMode\", False)";
_manager.SetBoolean("enableQuietMode",anywheresoftware.b4a.keywords.Common.False);
BA.debugLineNum = 62;BA.debugLine="manager.SetString(\"quietBegin\", \"10:00 pm\")";
_manager.SetString("quietBegin","10:00 pm");
BA.debugLineNum = 63;BA.debugLine="manager.SetString(\"quietEnd\", \"08:00 am\")";
_manager.SetString("quietEnd","08:00 am");
BA.debugLineNum = 65;BA.debugLine="End Sub";
return "";
}
public static String  _settings_click() throws Exception{
BA.debugLineNum = 140;BA.debugLine="Sub Settings_Click";
BA.debugLineNum = 141;BA.debugLine="StartActivity(screen.CreateIntent)";
// Opens the settings screen built in _createpreferencescreen; changes made there are checked by
// _activity_resume when this activity comes back.
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_screen.CreateIntent()));
BA.debugLineNum = 142;BA.debugLine="End Sub";
return "";
}
}
