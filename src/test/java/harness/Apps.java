package harness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.widget.Button;

import anywheresoftware.b4a.objects.ViewWrapper;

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
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** What the host does for the apps in tests: a fresh process, launching, idling, services. */
public class Apps {
	/**
	 * The module classes a package may have. A package that lacks one of them is skipped.
	 */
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
			// Non-final statics go back to Java defaults, except isFirst, which starts true.
			// Strings and arrays become null, not their declared initial values. processGlobalsRun
			// becomes false, so the next launch runs the process globals again.
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))
					continue;
				f.setAccessible(true);
				Class<?> t = f.getType();
				f.set(null, t == boolean.class ? (Object) f.getName().equals("isFirst") : t == long.class ? (Object) 0L
						: t == int.class ? (Object) 0 : t == float.class ? (Object) 0f : t == double.class ? (Object) 0d : null);
			}
		}
		// These runtime statics live in the same class loader across tests. Clearing them keeps
		// one test's state out of the next.
		for (String[] r : RUNTIME) {
			Field f = Class.forName(r[0]).getDeclaredField(r[1]);
			f.setAccessible(true);
			f.set(null, null);
		}
		// Each test starts with 500 ms clips and no recorded plays.
		services.clear();
		clipMs = 500;
		played.clear();
		playedAt.clear();
		listenToClips();
	}

	/** How long each clip plays, as the host's media player reports it. */
	public static int clipMs;
	/** The clips that started playing (names without extension) and when (uptime ms). */
	public static final List<String> played = new ArrayList<String>();
	public static final List<Long> playedAt = new ArrayList<Long>();

	private static MediaPlayer lastPlayer;
	private static long lastStart;

	/** The host's media player names each asset clip it loads and notes when one starts playing. */
	private static void listenToClips() throws Exception {
		final Map<Long, String> byOffset = new HashMap<Long, String>();
		final Map<DataSource, String> byName = new HashMap<DataSource, String>();
		for (String n : app().getAssets().list("")) {
			if (n.endsWith(".ogg") || n.endsWith(".wav")) {
				try (AssetFileDescriptor fd = app().getAssets().openFd(n)) {
					// Asset descriptors point into the package file, so the start offset is what
					// tells the clips apart.
					byOffset.put(fd.getStartOffset(), n);
					byName.put(DataSource.toDataSource(n), n.substring(0, n.lastIndexOf('.')));
				}
			}
		}
		// Maps a descriptor source to its asset's name so that byName finds it. An unknown offset
		// gets a key of its own.
		DataSource.setFileDescriptorTransform((fd, offset) -> byOffset.getOrDefault(offset, fd + "@" + offset));
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			// Every clip is reported as clipMs long, whatever the file contains.
			ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(clipMs, 0);
			// Fires 1 ms into playback, so subtracting 1 gives the start time.
			info.scheduleEventAtOffset(1, (mp, smp) -> {
				long at = SystemClock.uptimeMillis() - 1;
				if (mp == lastPlayer && at == lastStart)
					return; // the host reports a start once more at the same instant
				lastPlayer = mp;
				lastStart = at;
				// Adds null for a source that is not an asset clip.
				played.add(byName.get(ds));
				playedAt.add(at);
			});
			return info;
		});
	}

	/** The played clips, and clears them. */
	public static String takePlayed() {
		String s = played.toString();
		played.clear();
		playedAt.clear();
		return s;
	}

	/** The shortest and longest time between the starts of two clips that followed each other. */
	public static long[] gaps() {
		// With fewer than two starts, the result is {Long.MAX_VALUE, 0}.
		long min = Long.MAX_VALUE, max = 0;
		for (int i = 1; i < playedAt.size(); i++) {
			min = Math.min(min, playedAt.get(i) - playedAt.get(i - 1));
			max = Math.max(max, playedAt.get(i) - playedAt.get(i - 1));
		}
		return new long[] {min, max};
	}

	public static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app());
	}

	/** The main activity's Say Time button. */
	public static Button button(Activity main) throws Exception {
		// Reads the public field _btntime, and throws if the activity has no such field.
		return (Button) ((ViewWrapper<?>) main.getClass().getField("_btntime").get(main)).getObject();
	}

	/**
	 * The host's part when the scheduled start comes due: the clock reaches its time, the alarm
	 * broadcasts to the service's receiver, and the service starts.
	 */
	public static void fireScheduledStart() throws Exception {
		// Needs an alarm to be scheduled. With none, next is null and this throws.
		ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms()).getNextScheduledAlarm();
		// A start that is already due fires at once, without letting time pass.
		if (next.triggerAtTime > now())
			idle(next.triggerAtTime - now());
		Intent i = shadowOf(next.operation).getSavedIntent();
		((BroadcastReceiver) Class.forName(i.getComponent().getClassName()).getDeclaredConstructor().newInstance()).onReceive(app(), i);
		runStartedServices();
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static void idle(long ms) {
		// Moves the host's clock forward by ms and runs the tasks that fall due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Launches an activity as the user does and lets its creation finish. */
	public static <T extends Activity> ActivityController<T> launch(Class<T> cls) {
		ActivityController<T> c = Robolectric.buildActivity(cls).setup();
		// The extra 100 ms lets the work posted during creation run.
		idle(100);
		return c;
	}

	/** Runs the services that the app asked to start, in order; returns the last one. */
	public static Service runStartedServices() {
		Service last = null;
		Intent i;
		// Polls until nothing is left, so services started by another service's start are run too.
		while ((i = shadowOf(app()).getNextStartedService()) != null)
			last = startService(i);
		return last;
	}

	private static final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();

	/** Creates the service of the intent, unless it runs already. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static ServiceController<? extends Service> createService(Intent i) {
		String name = i.getComponent().getClassName();
		// Keeps one controller per class name, so a second start reaches the service already
		// created.
		ServiceController c = services.get(name);
		if (c == null) {
			try {
				c = Robolectric.buildService((Class) Class.forName(name), i).create();
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			services.put(name, c);
		}
		return c;
	}

	/** Starts a service as the host does: created once, then each start goes to the same one. */
	public static Service startService(Intent i) {
		return createService(i).withIntent(i).startCommand(0, 1).get();
	}

	/** Destroys the services that the app asked to stop. */
	public static void runStoppedServices() {
		Intent i;
		while ((i = shadowOf(app()).getNextStoppedService()) != null) {
			// A stop for a service that never ran is ignored.
			ServiceController<? extends Service> c = services.remove(i.getComponent().getClassName());
			if (c != null)
				c.destroy();
		}
	}

	/** Picks the options menu item with that title, as the user does. */
	public static void pick(Activity activity, String title) throws Exception {
		android.view.Menu menu = shadowOf(activity).getOptionsMenu();
		// Every item with that title is picked. An unknown title picks nothing, but time still
		// passes.
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).getTitle().toString().equals(title))
				menu.getClass().getMethod("performItemAction", android.view.MenuItem.class, int.class).invoke(menu, menu.getItem(i), 0);
		idle(100);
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

	/** Lets time pass until the wall clock (local time) next reads hour:minute:second. */
	public static void setTime(int hour, int minute, int second) {
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.setTimeInMillis(now());
		c.set(java.util.Calendar.HOUR_OF_DAY, hour);
		c.set(java.util.Calendar.MINUTE, minute);
		c.set(java.util.Calendar.SECOND, second);
		c.set(java.util.Calendar.MILLISECOND, 0);
		// A time that is not after now moves to the next day, so time never runs back. Example: at
		// 10:00:00, asking for 9:59:30 waits 23 h 59 min 30 s, and asking for 10:00:00 waits a
		// full day.
		if (c.getTimeInMillis() <= now())
			c.add(java.util.Calendar.DAY_OF_MONTH, 1);
		idle(c.getTimeInMillis() - now());
	}
}
