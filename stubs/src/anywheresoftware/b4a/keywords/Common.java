// stubs/: a small working replacement for the B4A runtime's keywords (no registry serves it),
// written from how the generated code calls them, on Android's own classes.
package anywheresoftware.b4a.keywords;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.lang.reflect.Method;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

/**
 * Msgbox here shows its box and returns at once, unlike B4A's Msgbox, which blocks the calling sub
 * until the box is closed; each box is recorded in Msgbox so all can be dismissed together.
 */
public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	private static final Random random = new Random();

	public static void Log(String message) {
		android.util.Log.i("B4A", message);
	}

	/** Shows a message box on the activity of the given BA. */
	public static void Msgbox(String message, String title, BA ba) {
		AlertDialog dialog = new AlertDialog.Builder(ba.activity).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).create();
		dialog.show();
		anywheresoftware.b4a.Msgbox.shown(dialog);
	}

	public static int DipToCurrent(int length) {
		return (int) (length * BALayout.getDeviceScale());
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	/** A random integer from min (included) to max (excluded). */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	/** A module is named by its class, by its name as a String, or by "" for the caller's own. */
	static Class<?> moduleClass(BA ba, Object component) {
		if (component instanceof Class)
			return (Class<?>) component;
		String name = String.valueOf(component);
		try {
			return Class.forName(ba.packageName + "." + (name.length() == 0 ? ba.className : name).toLowerCase(BA.cul));
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("Module not found: " + name, e);
		}
	}

	static BA moduleBA(Class<?> module) {
		try {
			return (BA) module.getField("processBA").get(null);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean IsPaused(BA ba, Object component) {
		BA target = moduleBA(moduleClass(ba, component));
		return target == null || target.isActivityPaused();
	}

	public static Object CallSub(BA ba, Object component, String sub) {
		return CallSubN(ba, component, sub);
	}

	public static Object CallSub2(BA ba, Object component, String sub, Object argument) {
		return CallSubN(ba, component, sub, argument);
	}

	private static Object CallSubN(BA ba, Object component, String sub, Object... args) {
		if (IsPaused(ba, component))
			return "";
		return moduleBA(moduleClass(ba, component)).raiseEvent(null, sub.toLowerCase(BA.cul), args);
	}

	/** Starts a module's activity (a class) or an Intent. */
	public static void StartActivity(BA ba, Object activity) {
		Intent intent = activity instanceof Intent ? (Intent) activity : new Intent(ba.context, moduleClass(ba, activity));
		if (ba.activity == null)
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ba.context.startActivity(intent);
	}

	public static void StartService(BA ba, Object service) {
		ba.context.startService(new Intent(ba.context, moduleClass(ba, service)));
	}

	public static void StopService(BA ba, Object service) {
		ba.context.stopService(new Intent(ba.context, moduleClass(ba, service)));
	}

	/** The broadcast to the service's nested "_BR" receiver, which starts the service. */
	private static PendingIntent schedule(BA ba, Object service) {
		Class<?> cls = moduleClass(ba, service);
		try {
			Intent intent = new Intent(ba.context, Class.forName(cls.getName() + "$" + cls.getSimpleName() + "_BR"));
			return PendingIntent.getBroadcast(ba.context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public static void StartServiceAt(BA ba, Object service, long time, boolean wakeUp) {
		AlarmManager am = (AlarmManager) ba.context.getSystemService(Context.ALARM_SERVICE);
		am.set(wakeUp ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, schedule(ba, service));
	}

	public static void CancelScheduledService(BA ba, Object service) {
		AlarmManager am = (AlarmManager) ba.context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(schedule(ba, service));
	}

	/** Lets a waiting sub go on: handles the messages that are due on this thread's queue. */
	public static void DoEvents() {
		SystemClock.sleep(1);
		MessageQueue queue = Looper.myQueue();
		try {
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			Method recycle = Message.class.getDeclaredMethod("recycleUnchecked");
			recycle.setAccessible(true);
			while (!queue.isIdle()) {
				Message msg = (Message) next.invoke(queue);
				if (msg == null)
					return;
				msg.getTarget().dispatchMessage(msg);
				recycle.invoke(msg);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static class Colors {
		public static final int Blue = 0xFF0000FF;
	}

	public static class Bit {
		public static int ParseInt(String value, int radix) {
			return Integer.parseInt(value, radix);
		}
	}

	public static class File {
		/** Names the app's assets as a folder. */
		public static String getDirAssets() {
			return "AssetsDir";
		}
	}

	public static class DateTime {
		public static final long TicksPerSecond = 1000L;
		public static final long TicksPerMinute = 60000L;
		/** The time form that the apps store ("6:00 am"); a sub may set another. */
		private static String timeFormat;

		public static long getNow() {
			return System.currentTimeMillis();
		}

		public static void setTimeFormat(String format) {
			timeFormat = format;
		}

		private static SimpleDateFormat format() {
			SimpleDateFormat f = new SimpleDateFormat(timeFormat == null ? "h:mm a" : timeFormat, BA.cul);
			f.setLenient(false);
			return f;
		}

		/** Today's ticks at the time of day written in the time format. */
		public static long TimeParse(String time) throws java.text.ParseException {
			ParsePosition pos = new ParsePosition(0);
			java.util.Date parsed = format().parse(time, pos);
			if (parsed == null || pos.getIndex() != time.length())
				throw new java.text.ParseException("Unparseable time: " + time, pos.getErrorIndex());
			Calendar t = Calendar.getInstance();
			t.setTime(parsed);
			Calendar today = Calendar.getInstance();
			today.setTimeInMillis(getNow());
			today.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
			today.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
			today.set(Calendar.SECOND, t.get(Calendar.SECOND));
			today.set(Calendar.MILLISECOND, 0);
			return today.getTimeInMillis();
		}

		public static String Time(long ticks) {
			return format().format(new java.util.Date(ticks));
		}

		private static int field(long ticks, int field) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(ticks);
			return c.get(field);
		}

		public static int GetHour(long ticks) {
			return field(ticks, Calendar.HOUR_OF_DAY);
		}

		public static int GetMinute(long ticks) {
			return field(ticks, Calendar.MINUTE);
		}

		public static int GetSecond(long ticks) {
			return field(ticks, Calendar.SECOND);
		}
	}
}
