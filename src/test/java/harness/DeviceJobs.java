/*
 * Checks, for each app package that subclasses it, how device input drives the app: readings that
 * do or do not count as a shake, the partial wake lock under keepAlive, and the boot broadcast
 * with startAtBoot on and off. Each test starts a fresh process with an accelerometer added, then
 * launches main or sends the boot broadcast, runs the started services and reads what happened.
 */
package harness;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.PowerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

/** What the device brings in A, B and C: shaking, the wake lock, the start at boot. */
@RunWith(AppRunner.class)
public abstract class DeviceJobs {
	/**
	 * The package of the subclass, used to find that app's main class.
	 */
	protected final String pkg = getClass().getPackage().getName();
	private Sensor accelerometer;

	@Before
	public void newProcess() throws Exception {
		Apps.newProcess(pkg);
		SensorManager sm = (SensorManager) Apps.app().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(accelerometer);
	}

	private Activity launch() throws Exception {
		Apps.setTime(13, 14, 0);
		Activity main = Apps.launch(Class.forName(pkg + ".main").asSubclass(Activity.class)).get();
		// Belching is turned off so that random burps do not mix into the clips each test reads.
		Apps.prefs().edit().putBoolean("enableBelching", false).commit();
		return main;
	}

	/** The device reports these accelerometer readings (m/s2), 100 ms apart; then 5 s pass. */
	private String readings(float[]... values) {
		SensorManager sm = (SensorManager) Apps.app().getSystemService(Context.SENSOR_SERVICE);
		for (float[] v : values) {
			// Sensor timestamps are in nanoseconds, so the host's millisecond clock is scaled by
			// 1000000.
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setTimestamp(Apps.now() * 1000000).setValues(v).build());
			Apps.idle(100);
		}
		// The 5 s let any announcement finish playing before the clips are taken.
		Apps.idle(5000);
		return Apps.takePlayed();
	}

	@Test
	public void aShakeSaysTheTimeWhenEnabledButRestOrGentleMovementDoesNot() throws Exception {
		launch();
		Apps.runStartedServices();
		float[] rest = {0, 0, 9.81f};
		// Each step stays far below the threshold of 15. Rest to {0.8, 0.4, 9.9} sums 0.8 + 0.4 +
		// 0.09 = 1.29, and {1.2, 0.9, 9.6} back to rest sums 1.2 + 0.9 + 0.21 = 2.31.
		assertEquals("[]", readings(rest, rest, new float[] {0.8f, 0.4f, 9.9f}, new float[] {1.2f, 0.9f, 9.6f}, rest));
		// Rest to {22, 12, 3} sums 40.81 and speaks 1:14 pm once. The swing back 100 ms later is
		// as large, but it falls within a second of the first.
		assertEquals("[its, 1, 14, pm]", readings(rest, new float[] {22, 12, 3}, rest));
		Apps.prefs().edit().putBoolean("enableShake", false).commit();
		assertEquals("[]", readings(rest, new float[] {22, 12, 3}, rest));
	}

	private PowerManager.WakeLock lock() {
		// Null when the app never took a wake lock.
		return ShadowPowerManager.getLatestWakeLock();
	}

	@Test
	public void keepAliveHoldsAPartialWakeLockUntilTheServiceIsDestroyed() throws Exception {
		Activity main = launch();
		Apps.prefs().edit().putBoolean("keepAlive", true).commit();
		Apps.runStartedServices();
		assertTrue(lock().isHeld());
		Apps.pick(main, "Exit");
		Apps.runStoppedServices();
		assertFalse(lock().isHeld());
	}

	@Test
	public void withoutKeepAliveNoWakeLockIsTaken() throws Exception {
		launch();
		Apps.runStartedServices();
		assertNull(lock());
	}

	/** The device boots: the boot broadcast starts the service, and the service brings up main. */
	private Activity boot() {
		Apps.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Apps.idle(100);
		assertNotNull(Apps.runStartedServices());
		Intent start = shadowOf(Apps.app()).getNextStartedActivity();
		assertEquals(pkg + ".main", start.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(mainClass(), start).setup().get();
		Apps.idle(100);
		return main;
	}

	private Class<? extends Activity> mainClass() {
		try {
			return Class.forName(pkg + ".main").asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void atBootMainClosesAndTheServiceRunsOnWithStartAtBootOn() throws Exception {
		Activity main = boot();
		assertTrue(main.isFinishing());
		// startAtBoot is left unset here; the app then stops no service and keeps a start
		// scheduled.
		assertNull(shadowOf(Apps.app()).getNextStoppedService());
		assertNotNull(shadowOf(Apps.alarms()).peekNextScheduledAlarm());
	}

	@Test
	public void atBootEverythingExitsWithStartAtBootOff() throws Exception {
		Apps.prefs().edit().putBoolean("startAtBoot", false).commit();
		Activity main = boot();
		assertTrue(main.isFinishing());
		assertNotNull(shadowOf(Apps.app()).getNextStoppedService());
		assertNull(shadowOf(Apps.alarms()).peekNextScheduledAlarm());
	}
}
