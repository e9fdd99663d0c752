/*
 * Launches one app outside the test suite: main runs this class under JUnitCore with Robolectric
 * logging to stdout, prints each failure's trace and exits with 0 or 1. The test starts the app at
 * the host's real time, runs its started services, prints the next scheduled start and saves
 * main's window as a PNG.
 */
package harness;

import android.app.Activity;
import android.app.AlarmManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts one app (its folder under apps/, in the system property "app") as a user launches it: main's log, the
 * services it starts, and a picture of the main screen in target/APP-main.png.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	public static void main(String[] args) {
		System.setProperty("robolectric.logging", "stdout");
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result r = JUnitCore.runClasses(Start.class);
		for (Failure f : r.getFailures())
			System.out.println(f.getTrace());
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the host's clock reads the real time
		// The package comes from the running application, so the same test serves whichever app
		// the runner loaded.
		String pkg = Apps.app().getPackageName();
		Apps.newProcess(pkg);
		Activity main = Apps.launch(Class.forName(pkg + ".main").asSubclass(Activity.class)).get();
		Apps.runStartedServices();
		Apps.idle(100);
		ShadowAlarmManager.ScheduledAlarm next = shadowOf(Apps.alarms()).peekNextScheduledAlarm();
		if (next != null)
			System.out.println("Next start (broadcast to " + shadowOf(next.operation).getSavedIntent().getComponent().getShortClassName()
					+ ") scheduled at " + new java.util.Date(next.triggerAtTime));
		View v = main.getWindow().getDecorView();
		// createBitmap refuses a zero width or height, so a window not yet measured still gets at
		// least a 1 by 1 picture.
		Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// The path is relative to the working directory, and the name uses the system property
		// app.
		File png = new File("target/" + System.getProperty("app") + "-main.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main screen: " + png);
	}
}
