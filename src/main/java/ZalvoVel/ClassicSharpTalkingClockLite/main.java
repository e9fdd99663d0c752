/*
 * Runs the app's main screen on the B4A runtime. onCreate builds one process-wide BA on first use
 * and a root BALayout, then WaitForLayout polls every 5 ms until the layout has a width, after
 * which afterFirstLayout builds the activity BA, runs the process and activity globals, and raises
 * activity_create and activity_resume. Lifecycle calls, key presses and menu clicks are passed
 * through processBA as lower-case named events to the static underscore methods below. Those
 * methods load the layout, add the clock and menu, build the settings screen and defaults, check
 * saved times, and start, call or stop the clock service. mostCurrent is the shared link from
 * those static methods to the live instance's views.
 */
package ZalvoVel.ClassicSharpTalkingClockLite;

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
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * The live instance, which the static handlers use to reach views and activityBA. It is set in
	 * onCreate and onResume and cleared in onPause, so it is null while no instance is in the
	 * foreground.
	 */
	static main mostCurrent;
	/**
	 * Set by WaitForLayout once the root layout has a size, and reset in every onCreate so each
	 * new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised; that event receives it
	 * as FirstTime, and afterFirstLayout then clears it for good.
	 */
	static boolean isFirst = true;
    /**
     * Lets initializeProcessGlobals run its body only once per process, although every new
     * instance calls it.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA built from the application context on the first onCreate; it outlives each
	 * instance and dispatches every event in this file.
	 */
	public static BA processBA;
    /**
     * Activity-scoped BA tied to this instance and its layout. It stays null until
     * afterFirstLayout, and onResume relies on that to tell that creation is still pending.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem during activity_create, before the system asks for the options menu.
     */
    ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = false;
	private static final boolean includeTitle = true;
    /**
     * An instance that paused without finishing. It is held weakly so it is not kept alive, and a
     * later instance finishes it in onCreate.
     */
    public static WeakReference<Activity> previousOne;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first instance in the process builds processBA; later instances reuse it and
        // the handlers it has loaded.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "ZalvoVel.ClassicSharpTalkingClockLite", "main");
			processBA.loadHtSubs(this.getClass());
	        // Stores the screen density that DipToCurrent later uses to turn dip values into
	        // pixels.
	        BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// A different older instance that is still alive is finished, so only one main
			// activity remains.
			if (p != null && p != this) {
                Common.Log("Killing previous instance (main).");
				p.finish();
			}
		}
		mostCurrent = this;
        // Drops the previous instance's activity BA; afterFirstLayout supplies the new one.
        processBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Creation continues only after the layout has been measured, because WaitForLayout
		// re-posts itself every 5 ms until the width is non-zero.
		afterFirstLayout = false;
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	/**
	 * Second half of creation, called once by WaitForLayout. The order matters: the activity BA
	 * must exist before the globals and events that use it, and the globals must exist before
	 * activity_create touches the manager, clock and ad objects.
	 */
	private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "ZalvoVel.ClassicSharpTalkingClockLite", "main");
        
        // processBA holds the activity BA only weakly, so a finished activity is not kept alive
        // through the process object.
        processBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
		// Process globals (manager, screen) are built before this instance's globals and before
		// activity_create reads _manager.
		initializeProcessGlobals();
		initializeGlobals();
        // Restarts the view id counter for the views this instance is about to create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
			
        Common.Log("** Activity (main) Create, isFirst = " + isFirst + " **");
        // Raises activity_create with the current isFirst, then clears the flag so every later
        // instance in this process gets False.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
		// If another instance became mostCurrent while activity_create ran, this stale one raises
		// no resume.
		if (this != mostCurrent)
			return;
        // Resume is raised here because onResume ran earlier, while activityBA was still null, and
        // skipped it.
        processBA.setActivityPaused(false);
        Common.Log("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on first use. Items are never de-duplicated, so adding the same item
		// twice shows it twice.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        // Returning false when no items were added means no options menu is shown.
        if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            // The event name is lower-cased with BA.cul, so the item added as "Settings" raises
            // settings_click, which _settings_click handles.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
	/**
	 * Sends a menu click as the event name plus "_click", with the item's title as the sender.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class object that stands for this activity, in the way the service's getObject()
     * is used below to name the service.
     */
    public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Results of subExists, looked up on the first key press and then reused; null means not
	 * looked up yet.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// A handler that returns True or nothing (null) consumes the key. False falls through
			// to Android's default handling, such as Back closing the activity.
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res) 
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as onKeyDown: True or null consumes the key release, False passes it to
			// the default handling.
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
		// Only replaces the intent that getIntent returns; no script event is raised for it.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when pause arrives before afterFirstLayout has run, so no pause event
        // is raised then.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        Common.Log("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // UserClosed is isFinishing(): true when the activity is being finished, false when it is
        // only leaving the foreground.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // The static handlers lose their link to this instance here. An instance that is not
        // finishing is remembered so the next onCreate can finish it.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		// Forgets any remembered paused instance once this one is destroyed.
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posting moves activity_resume until after onResume returns, rather than raising it
        	// inside the callback.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Posted by onResume. run raises activity_resume only if the same instance is still
     * mostCurrent, so a pause or a replacement between posting and running cancels the event.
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
	    Intent data) {
		// Every result from an activity this one started goes to processBA.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals to create this instance's view and ad
		// wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Static, so the preference store and settings screen survive when the activity is re-created.
 */
public static anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager _manager = null;
public static anywheresoftware.b4a.objects.preferenceactivity.PreferenceScreenWrapper _screen = null;
/**
 * Per-instance wrappers, rebuilt by _globals for each new activity.
 */
public anywheresoftware.b4a.objects.ButtonWrapper _btntime = null;
public anywheresoftware.b4a.agraham.clocks.ChronometerWrapper.AnalogClockWrapper _visibleclock = null;
public pelsavio.b4a.leadboltwrapper.AdLeadbolt _adleadbolt = null;
/**
 * Not assigned anywhere in this file; these fields are only used to call getObject(), which names
 * the module for StartService and similar calls.
 */
public ZalvoVel.ClassicSharpTalkingClockLite.classicsharptalkingclockservice _classicsharptalkingclockservice = null;
public ZalvoVel.ClassicSharpTalkingClockLite.shake _shake = null;
public ZalvoVel.ClassicSharpTalkingClockLite.alarms _alarms = null;
/**
 * Sets up the screen each time an instance is created; the preference and service logic runs only
 * on the first creation in the process. Menu items must be added here, before onCreateOptionsMenu
 * reads menuItems.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
 BA.debugLineNum = 18;BA.debugLine="Sub Activity_Create(FirstTime As Boolean)";
 BA.debugLineNum = 19;BA.debugLine="Activity.LoadLayout(\"Layout1\") 'Load the layout file.";
mostCurrent._activity.LoadLayout("Layout1",mostCurrent.activityBA);
 BA.debugLineNum = 20;BA.debugLine="adLeadbolt.Initialize";
mostCurrent._adleadbolt.Initialize(mostCurrent.activityBA);
 BA.debugLineNum = 22;BA.debugLine="adLeadbolt.AsynchTask = True";
mostCurrent._adleadbolt.setAsynchTask(anywheresoftware.b4a.keywords.Common.True);
 BA.debugLineNum = 25;BA.debugLine="adLeadbolt.loadLeadboltAds(\"YOUR_LEADBOLT_SECTION_ID\", adLeadbolt.ADS_NOTIFICATION)";
mostCurrent._adleadbolt.loadLeadboltAds("YOUR_LEADBOLT_SECTION_ID",mostCurrent._adleadbolt.ADS_NOTIFICATION);
 BA.debugLineNum = 26;BA.debugLine="Activity.AddMenuItem(\"Settings\", \"Settings\")";
// The second argument is the event prefix: "FullVersion" becomes fullversion_click through
// onCreateOptionsMenu.
mostCurrent._activity.AddMenuItem("Settings","Settings");
 BA.debugLineNum = 27;BA.debugLine="Activity.AddMenuItem(\"Upgrade to Ad-Free Version\", \"FullVersion\")";
mostCurrent._activity.AddMenuItem("Upgrade to Ad-Free Version","FullVersion");
 BA.debugLineNum = 28;BA.debugLine="Activity.AddMenuItem(\"Exit\", \"Exit\")";
mostCurrent._activity.AddMenuItem("Exit","Exit");
 BA.debugLineNum = 30;BA.debugLine="visibleClock.Initialize(\"visibleClock\")";
mostCurrent._visibleclock.Initialize(mostCurrent.activityBA,"visibleClock");
 BA.debugLineNum = 31;BA.debugLine="Activity.AddView(visibleClock, 20dip, 160dip, 150dip, 150dip)";
// DipToCurrent scales by the stored density. At density 2.0, for example, the clock sits at 40,320
// px and is 300 by 300 px.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._visibleclock.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)));
 BA.debugLineNum = 32;BA.debugLine="visibleClock.Color = Colors.Blue";
mostCurrent._visibleclock.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 BA.debugLineNum = 34;BA.debugLine="If FirstTime Then";
// _screen is static, so the settings screen is built only once per process.
if (_firsttime) { 
 BA.debugLineNum = 35;BA.debugLine="CreatePreferenceScreen";
_createpreferencescreen();
 BA.debugLineNum = 36;BA.debugLine="If manager.GetAll.Size = 0 Then SetDefaults";
// Defaults are written only when the store holds no keys at all; a store with any key keeps its
// values.
if (_manager.GetAll().getSize()==0) { 
_setdefaults();};
 BA.debugLineNum = 37;BA.debugLine="If IsPaused(ClassicSharpTalkingClockService) = False Then ' We started at boot. Only continue if we're supposed to.";
// The three cases are: service not paused and startAtBoot False, then Exit_Click stops the service
// and closes the screen; service not paused and startAtBoot True, then only the activity finishes
// and the service keeps running; service paused, then it is started and the screen stays open.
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
/**
 * Does nothing; the pause bookkeeping is done in onPause.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
 BA.debugLineNum = 132;BA.debugLine="Sub Activity_Pause (UserClosed As Boolean)";
 BA.debugLineNum = 133;BA.debugLine="End Sub";
return "";
}
/**
 * Checks the four saved settings each time the screen resumes, including on return from the
 * settings screen. Each non-empty value is parsed only to test it, so the result in temp is not
 * used. Empty values are skipped, and each value has its own try, so one bad entry does not hide
 * messages about the others.
 */
public static String  _activity_resume() throws Exception{
long _temp = 0L;
 BA.debugLineNum = 96;BA.debugLine="Sub Activity_Resume";
 BA.debugLineNum = 97;BA.debugLine="Dim temp As Long";
_temp = 0L;
 BA.debugLineNum = 98;BA.debugLine="If manager.GetString(\"alarm\") <> \"\" Then";
if ((_manager.GetString("alarm")).equals("") == false) { 
 BA.debugLineNum = 99;BA.debugLine="Try";
try { BA.debugLineNum = 100;BA.debugLine="temp = DateTime.TimeParse(manager.GetString(\"alarm\"))";
_temp = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(_manager.GetString("alarm"));
 } 
       catch (Exception e) {
			// Records the exception as the last exception before the message box is shown.
			processBA.setLastException(e);BA.debugLineNum = 102;BA.debugLine="Msgbox(\"The alarm time was entered incorrectly. Please try again.\", \"Error!\")";
anywheresoftware.b4a.keywords.Common.Msgbox("The alarm time was entered incorrectly. Please try again.","Error!",mostCurrent.activityBA);
 };
 };
 BA.debugLineNum = 106;BA.debugLine="If manager.GetString(\"quietBegin\") <> \"\" Then";
if ((_manager.GetString("quietBegin")).equals("") == false) { 
 BA.debugLineNum = 107;BA.debugLine="Try";
try { BA.debugLineNum = 108;BA.debugLine="temp = DateTime.TimeParse(manager.GetString(\"quietBegin\"))";
_temp = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(_manager.GetString("quietBegin"));
 } 
       catch (Exception e) {
			processBA.setLastException(e);BA.debugLineNum = 110;BA.debugLine="Msgbox(\"The quiet mode beginning time was entered incorrectly. Please try again.\", \"Error!\")";
anywheresoftware.b4a.keywords.Common.Msgbox("The quiet mode beginning time was entered incorrectly. Please try again.","Error!",mostCurrent.activityBA);
 };
 };
 BA.debugLineNum = 114;BA.debugLine="If manager.GetString(\"quietEnd\") <> \"\" Then";
if ((_manager.GetString("quietEnd")).equals("") == false) { 
 BA.debugLineNum = 115;BA.debugLine="Try";
try { BA.debugLineNum = 116;BA.debugLine="temp = DateTime.TimeParse(manager.GetString(\"quietEnd\"))";
_temp = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(_manager.GetString("quietEnd"));
 } 
       catch (Exception e) {
			processBA.setLastException(e);BA.debugLineNum = 118;BA.debugLine="Msgbox(\"The quiet mode end time was entered incorrectly. Please try again.\", \"Error!\")";
anywheresoftware.b4a.keywords.Common.Msgbox("The quiet mode end time was entered incorrectly. Please try again.","Error!",mostCurrent.activityBA);
 };
 };
 BA.debugLineNum = 122;BA.debugLine="If manager.GetString(\"pauseLength\") <> \"\" Then";
if ((_manager.GetString("pauseLength")).equals("") == false) { 
 BA.debugLineNum = 123;BA.debugLine="Try";
try { BA.debugLineNum = 124;BA.debugLine="temp = Bit.ParseInt(manager.GetString(\"pauseLength\"), 10)";
// Parses as base 10, so "100" yields 100, while a value such as "abc" throws and shows the pause
// length message.
_temp = anywheresoftware.b4a.keywords.Common.Bit.ParseInt(_manager.GetString("pauseLength"),(int) (10));
 } 
       catch (Exception e) {
			processBA.setLastException(e);BA.debugLineNum = 126;BA.debugLine="Msgbox(\"The pause length was entered incorrectly. Please try again.\", \"Error!\")";
anywheresoftware.b4a.keywords.Common.Msgbox("The pause length was entered incorrectly. Please try again.","Error!",mostCurrent.activityBA);
 };
 };
 BA.debugLineNum = 129;BA.debugLine="End Sub";
return "";
}
/**
 * Asks the clock service to run its SayTheTime routine.
 */
public static String  _btntime_click() throws Exception{
 BA.debugLineNum = 136;BA.debugLine="Sub btnTime_Click";
 BA.debugLineNum = 137;BA.debugLine="CallSub(ClassicSharpTalkingClockService, \"SayTheTime\")";
anywheresoftware.b4a.keywords.Common.CallSub(mostCurrent.activityBA,(Object)(mostCurrent._classicsharptalkingclockservice.getObject()),"SayTheTime");
 BA.debugLineNum = 138;BA.debugLine="End Sub";
return "";
}
/**
 * Builds the settings screen in three categories. The keys match those that _manager reads and
 * _setdefaults writes, and each last argument is the default the screen shows. Categories appear
 * in the order they are added below.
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
_cat2.AddEditText("alarm","Set Alarm Time","","12:00 AM");
 BA.debugLineNum = 83;BA.debugLine="cat3.Initialize(\"Quiet Mode\")";
_cat3.Initialize("Quiet Mode");
 BA.debugLineNum = 84;BA.debugLine="cat3.AddCheckBox(\"enableQuietMode\", \"Enable Quiet Mode\", \"The clock will only sound the alarm during this time.\", False)";
_cat3.AddCheckBox("enableQuietMode","Enable Quiet Mode","The clock will only sound the alarm during this time.",anywheresoftware.b4a.keywords.Common.False);
 BA.debugLineNum = 85;BA.debugLine="cat3.AddEditText(\"quietBegin\", \"Set Quiet Mode Beginning\",\"Specify when the clock stops announcing the time.\", \"11:00 PM\")";
_cat3.AddEditText("quietBegin","Set Quiet Mode Beginning","Specify when the clock stops announcing the time.","11:00 PM");
 BA.debugLineNum = 86;BA.debugLine="cat3.AddEditText(\"quietEnd\", \"Set Quiet Mode End\", \"Specify when the clock resumes announcing the time.\", \"08:00 AM\")";
_cat3.AddEditText("quietEnd","Set Quiet Mode End","Specify when the clock resumes announcing the time.","08:00 AM");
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
 * Cancels any scheduled start first, so a pending schedule cannot bring the service back after it
 * is stopped. Then it stops the service and finishes the activity.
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
 * Opens a store listing with an ACTION_VIEW intent.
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
 * Runs the process globals of this module and of the service, shake and alarms modules once. The
 * flag is set before the calls, so if one throws, later calls skip the rest. Checked exceptions
 * are wrapped in RuntimeException.
 */
public static void initializeProcessGlobals() {
       if (processGlobalsRun == false) {
	       processGlobalsRun = true;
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
/**
 * Creates fresh wrappers on mostCurrent for each new instance. The clock and ad objects must exist
 * before activity_create initializes them.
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
 * Creates the static preference store and screen once per process, through
 * initializeProcessGlobals.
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
 * Writes to mostCurrent's button, so it needs an instance that is created and not paused.
 */
public static String  _setbtntimecaption(String _newcaption) throws Exception{
 BA.debugLineNum = 159;BA.debugLine="Sub SetBtnTimeCaption(newCaption As String)";
 BA.debugLineNum = 160;BA.debugLine="btnTime.Text = newCaption";
mostCurrent._btntime.setText(_newcaption);
 BA.debugLineNum = 161;BA.debugLine="End Sub";
return "";
}
/**
 * Writes 13 values into the store; it is called only when the store is empty on first creation.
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
/**
 * Opens the preference screen as its own activity. When this activity resumes afterwards,
 * activity_resume checks the saved times again.
 */
public static String  _settings_click() throws Exception{
 BA.debugLineNum = 140;BA.debugLine="Sub Settings_Click";
 BA.debugLineNum = 141;BA.debugLine="StartActivity(screen.CreateIntent)";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_screen.CreateIntent()));
 BA.debugLineNum = 142;BA.debugLine="End Sub";
return "";
}

/**
 * Polls until the root layout has a width. The afterFirstLayout flag makes sure afterFirstLayout
 * runs only once for each onCreate.
 */
private static class WaitForLayout implements Runnable {
	public void run() {
		if (afterFirstLayout)
			return;
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		// Pins the layout params to the measured pixel size before any views are added.
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
}
