package ZalvoVel.ClassicSharpTalkingClock;

import anywheresoftware.b4a.BA;

/**
 * Code module with no state or subs of its own yet; the main activity runs its process globals.
 */
public class alarms {
/**
 * Declares no globals; it only returns an empty string like every sub here.
 */
public static String  _process_globals() throws Exception{
 BA.debugLineNum = 2;BA.debugLine="Sub Process_Globals";
 BA.debugLineNum = 4;BA.debugLine="End Sub";
return "";
}
}
