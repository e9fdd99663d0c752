package harness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the host does for the apps in tests: a fresh process, launching, idling, services. */
public class Apps {
	private static final String[] MODULES = {"main", "classicsharptalkingclockservice", "clockservice", "shake", "alarms"};
	/** The runtime's process-wide state (its instrumented classes keep no final modifiers). */
	private static final String[][] RUNTIME = {{"anywheresoftware.b4a.BA", "applicationContext"},
			{"anywheresoftware.b4a.Msgbox", "open"}, {"anywheresoftware.b4a.keywords.Common$DateTime", "timeFormat"},
			{"anywheresoftware.b4a.phone.Phone$PhoneWakeState", "partialLock"}};

	/** Starts the app as a new process would: every process-wide static back to its first value. */
	public static void newProcess(String pkg) throws Exception {
		for (String m : MODULES) {
			Class<?> c;
			try {
				c = Class.forName(pkg + "." + m);
			} catch (ClassNotFoundException e) {
				continue;
			}
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))
					continue;
				f.setAccessible(true);
				Class<?> t = f.getType();
				f.set(null, t == boolean.class ? (Object) f.getName().equals("isFirst") : t == long.class ? (Object) 0L
						: t == int.class ? (Object) 0 : t == float.class ? (Object) 0f : t == double.class ? (Object) 0d : null);
			}
		}
		for (String[] r : RUNTIME) {
			Field f = Class.forName(r[0]).getDeclaredField(r[1]);
			f.setAccessible(true);
			f.set(null, null);
		}
		services.clear();
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(clipMs, 0));
	}

	/** How long each clip plays, as the host's media player reports it. */
	public static int clipMs = 500;

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Launches an activity as the user does and lets its creation finish. */
	public static <T extends Activity> ActivityController<T> launch(Class<T> cls) {
		ActivityController<T> c = Robolectric.buildActivity(cls).setup();
		idle(100);
		return c;
	}

	/** Runs the services that the app asked to start, in order; returns the last one. */
	public static Service runStartedServices() {
		Service last = null;
		Intent i;
		while ((i = shadowOf(app()).getNextStartedService()) != null)
			last = startService(i);
		return last;
	}

	private static final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();

	/** Starts a service as the host does: created once, then each start goes to the same one. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static Service startService(Intent i) {
		String name = i.getComponent().getClassName();
		ServiceController c = services.get(name);
		if (c == null) {
			try {
				c = Robolectric.buildService((Class) Class.forName(name), i).create();
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			services.put(name, c);
		}
		c.withIntent(i).startCommand(0, 1);
		return (Service) c.get();
	}

	/** Destroys the services that the app asked to stop. */
	public static void runStoppedServices() {
		Intent i;
		while ((i = shadowOf(app()).getNextStoppedService()) != null) {
			ServiceController<? extends Service> c = services.remove(i.getComponent().getClassName());
			if (c != null)
				c.destroy();
		}
	}

	public static String titles(android.view.Menu menu) {
		List<String> t = new ArrayList<String>();
		for (int i = 0; i < menu.size(); i++)
			t.add(menu.getItem(i).getTitle().toString());
		return t.toString();
	}

	/** The apps' DateTime.Now. */
	public static long now() {
		return anywheresoftware.b4a.keywords.Common.DateTime.getNow();
	}

	public static AlarmManager alarms() {
		return (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
	}

	/** Moves the wall clock (local time) on to the next time it reads hour:minute:second. */
	public static void setTime(int hour, int minute, int second) {
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.setTimeInMillis(now());
		c.set(java.util.Calendar.HOUR_OF_DAY, hour);
		c.set(java.util.Calendar.MINUTE, minute);
		c.set(java.util.Calendar.SECOND, second);
		c.set(java.util.Calendar.MILLISECOND, 0);
		if (c.getTimeInMillis() <= now())
			c.add(java.util.Calendar.DAY_OF_MONTH, 1);
		SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
	}
}
