// stubs/: a small working replacement for the B4A runtime's BA class (no registry serves it).
// Written from how the generated code calls it: subs are static "_name" methods raised by name.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public static int debugLineNum;
	public static String debugLine;
	/** The application context of the process, set by the first BA made in it. */
	public static Context applicationContext;

	public final Context context;
	public final String packageName;
	public final String className;
	public Activity activity;
	public Service service;
	public BALayout vg;
	/** Set on an activity's own BA: its events go to the module's process BA. */
	public final BA processBA;
	public WeakReference<BA> activityBA;
	public HashMap<String, Method> htSubs;
	private boolean paused = true;
	private Exception lastException;

	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		this.context = context;
		this.vg = vg;
		this.processBA = processBA;
		this.packageName = packageName;
		this.className = className;
		if (context instanceof Activity)
			activity = (Activity) context;
		if (context instanceof Service)
			service = (Service) context;
		if (applicationContext == null && context != null)
			applicationContext = context.getApplicationContext();
	}

	/** Maps each sub of the module ("_service_start") to its event name ("service_start"). */
	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	public boolean subExists(String sub) {
		return processBA != null ? processBA.subExists(sub) : htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/** Runs the sub named by the event; null when it does not exist or the module is paused. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		if (processBA != null)
			return processBA.raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissing, params);
		if (paused && !allowDuringPause)
			return null;
		Method m = htSubs == null ? null : htSubs.get(event.toLowerCase(cul));
		if (m == null) {
			if (throwErrorIfMissing)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		try {
			return m.invoke(null, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			android.util.Log.e("B4A", "Error occurred in sub " + event + " (" + className + "): " + t);
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void setActivityPaused(boolean value) {
		paused = value;
	}

	public boolean isActivityPaused() {
		return processBA != null ? processBA.isActivityPaused() : paused;
	}

	public void setLastException(Exception e) {
		lastException = e;
		android.util.Log.w("B4A", "Caught: " + e);
	}

	/** No sub of these apps starts an activity for a result, so no one waits for it. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static String NumberToString(long value) {
		return Long.toString(value);
	}

	public static char ObjectToChar(Object o) {
		return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface ShortName {
		String value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface Version {
		float value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface ActivityObject {
	}
}
