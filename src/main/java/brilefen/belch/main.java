/*
 * Starts the app. The first creation in a process builds the process-wide BA and loads its subs.
 * Every creation builds its own activity BA, runs the process globals if they have not yet run,
 * and then raises activity_create, whose sub starts clockservice.
 */
package brilefen.belch;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * The start activity: it runs the process globals once, then its create sub starts clockservice.
 */
public class main extends Activity {
	static main mostCurrent;
	static boolean isFirst = true;
	/**
	 * Guards the globals so that a later activity creation does not reset module state.
	 */
	private static boolean processGlobalsRun = false;
	public static BA processBA;
	BA activityBA;

	public static void initializeProcessGlobals() {
		if (main.processGlobalsRun == false) {
			main.processGlobalsRun = true;
			try {
				main._process_globals();
				clockservice._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFirst) {
			// Built only on the first creation; later activities share it as the parent of their
			// own BA.
			processBA = new BA(this.getApplicationContext(), null, null, "brilefen.belch", "main");
			processBA.loadHtSubs(this.getClass());
		}
		mostCurrent = this;
		activityBA = new BA(this, null, processBA, "brilefen.belch", "main");
		initializeProcessGlobals();
		Common.Log("** Activity (main) Create, isFirst = " + isFirst + " **");
		// mostCurrent and the globals must be set before this, since the create sub reads
		// mostCurrent. isFirst is cleared only afterwards, so the first raise passes true.
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
	}

	public static Class<?> getObject() {
		return main.class;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public brilefen.belch.clockservice _clockservice = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
 //BA.debugLineNum = 17;BA.debugLine="Sub Activity_Create(FirstTime As Boolean)";
 //BA.debugLineNum = 18;BA.debugLine="StartService(clockservice)";
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._clockservice.getObject()));
 //BA.debugLineNum = 19;BA.debugLine="End Sub";
return "";
}
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 2;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 4;BA.debugLine="End Sub";
return "";
}
}
