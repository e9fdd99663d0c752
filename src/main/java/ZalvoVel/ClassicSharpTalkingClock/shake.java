/*
 * Compares each accelerometer reading with the previous one and fires the callback on a strong
 * change, at most once per second. The previous reading, the last trigger time and the threshold
 * live in process-wide statics. Process_Globals resets them, setting the threshold to 15, and
 * HandleSensorEvent reads and updates them on each call.
 */
package ZalvoVel.ClassicSharpTalkingClock;

import anywheresoftware.b4a.BA;

/**
 * Code module that turns accelerometer readings into a shake: a sharp change between two readings
 * (not gravity alone or gentle movement) calls the sub "ShakeEvent" of the module named by
 * CallBackActivity, at most once a second.
 */
public class shake {
public anywheresoftware.b4a.keywords.Common __c = null;
public static String _callbackactivity = "";
public static float[] _lastvalues = null;
public static long _lastshake = 0L;
/**
 * Compared against the sum of the absolute per-axis differences, not against the length of a
 * vector.
 */
public static double _shakethreshold = 0;
public static String  _handlesensorevent(BA _ba,float[] _values) throws Exception{
double _change = 0;
 BA.debugLineNum = 10;BA.debugLine="Sub HandleSensorEvent(Values() As Float)";
 BA.debugLineNum = 11;BA.debugLine="If lastValues = Null Then";
// The first reading after a reset has nothing to compare with, so it is only kept.
if (_lastvalues== null) { 
 BA.debugLineNum = 12;BA.debugLine="lastValues = Values";
_lastvalues = _values;
 BA.debugLineNum = 13;BA.debugLine="Return";
if (true) return "";
 };
 BA.debugLineNum = 15;BA.debugLine="Dim change As Double = Abs(Values(0) - lastValues(0)) + Abs(Values(1) - lastValues(1)) + Abs(Values(2) - lastValues(2))";
// Example: rest {0, 0, 9.81} to {22, 12, 3} gives 22 + 12 + 6.81 = 40.81, above 15.
_change = Math.abs(_values[0]-_lastvalues[0])+Math.abs(_values[1]-_lastvalues[1])+Math.abs(_values[2]-_lastvalues[2]);
 BA.debugLineNum = 16;BA.debugLine="lastValues = Values";
// Stored before the test, so the next reading is compared with this one even when this one is
// throttled.
_lastvalues = _values;
 BA.debugLineNum = 17;BA.debugLine="If change > shakeThreshold AND DateTime.Now - lastShake > DateTime.TicksPerSecond Then";
// lastShake starts at 0, so the first strong change passes the time test. A second strong change
// within a second, such as the swing back to rest, is ignored.
if (_change>_shakethreshold && anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_lastshake>anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond) { 
 BA.debugLineNum = 18;BA.debugLine="lastShake = DateTime.Now";
_lastshake = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 BA.debugLineNum = 19;BA.debugLine="CallSub(CallBackActivity, \"ShakeEvent\")";
anywheresoftware.b4a.keywords.Common.CallSub(_ba,(Object)(_callbackactivity),"ShakeEvent");
 };
 BA.debugLineNum = 21;BA.debugLine="End Sub";
return "";
}
public static String  _process_globals() throws Exception{
 BA.debugLineNum = 2;BA.debugLine="Sub Process_Globals";
 BA.debugLineNum = 3;BA.debugLine="Dim CallBackActivity As String";
_callbackactivity = "";
 BA.debugLineNum = 4;BA.debugLine="Dim lastValues() As Float";
_lastvalues = null;
 BA.debugLineNum = 5;BA.debugLine="Dim lastShake As Long";
_lastshake = 0L;
 BA.debugLineNum = 6;BA.debugLine="Dim shakeThreshold As Double = 15 ' m/s2 of change between two readings";
_shakethreshold = 15;
 BA.debugLineNum = 7;BA.debugLine="End Sub";
return "";
}
}
