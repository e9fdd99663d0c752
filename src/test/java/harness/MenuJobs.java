/*
 * Tests main's options menu for each app, through a subclass that supplies the settings title and
 * its extra entries. Each test starts from a new process at 13:14:00, with main launched and the
 * services it started already run. The tests then open Settings, feed bad values in through the
 * preferences, or pick Exit.
 */
package harness;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

import anywheresoftware.b4a.objects.preferenceactivity.PreferenceActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The menu of A, B and C: settings, the settings check and exit. */
@RunWith(AppRunner.class)
public abstract class MenuJobs {
	/**
	 * getClass() is the concrete subclass, which sits in its app's package, so pkg names that
	 * app's main and service classes.
	 */
	protected final String pkg = getClass().getPackage().getName();
	protected ActivityController<? extends Activity> controller;
	protected Activity main;

	/** The title of the settings screen. */
	protected abstract String settingsTitle();

	@Before
	public void launch() throws Exception {
		Apps.newProcess(pkg);
		Apps.setTime(13, 14, 0);
		controller = Apps.launch(Class.forName(pkg + ".main").asSubclass(Activity.class));
		main = controller.get();
		// The exit test expects the start scheduled by these services to exist already.
		Apps.runStartedServices();
	}

	/**
	 * Walks the tree depth first, in screen order: each group except a PreferenceScreen adds a
	 * [title] line before its children, and each leaf adds one key|title|summary|value line.
	 */
	private static void describe(Preference p, List<String> out) {
		if (p instanceof PreferenceGroup) {
			if (!(p instanceof PreferenceScreen))
				out.add("[" + p.getTitle() + "]");
			for (int i = 0; i < ((PreferenceGroup) p).getPreferenceCount(); i++)
				describe(((PreferenceGroup) p).getPreference(i), out);
		} else {
			// Any leaf that is not a CheckBoxPreference is cast to EditTextPreference, so a leaf
			// of another type throws ClassCastException.
			Object shown = p instanceof CheckBoxPreference ? ((CheckBoxPreference) p).isChecked() : ((EditTextPreference) p).getText();
			out.add(p.getKey() + "|" + p.getTitle() + "|" + p.getSummary() + "|" + shown);
		}
	}

	/** The messages of the boxes showing on main now. */
	private static List<String> errors() {
		// getShownDialogs also keeps dismissed dialogs, so only those still showing count, each
		// given as its title, a space, then its message.
		List<String> out = new ArrayList<String>();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing())
				out.add(shadowOf((AlertDialog) d).getTitle() + " " + shadowOf((AlertDialog) d).getMessage());
		return out;
	}

	/** Main goes to another screen and comes back. */
	private void backToMain() {
		// Main is covered by another activity and then returns; in the validation test the error
		// boxes are only checked after this.
		controller.pause().stop().restart().start().resume();
		Apps.idle(100);
	}

	@Test
	public void settingsShowsTheScreenWithStoredValuesAndAChangeReachesTheService() throws Exception {
		Apps.pick(main, "Settings");
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(PreferenceActivity.class.getName(), intent.getComponent().getClassName());
		// Built from the intent main sent, so the screen shown is the one main asked for.
		PreferenceActivity settings = Robolectric.buildActivity(PreferenceActivity.class, intent).setup().get();
		assertEquals(settingsTitle(), settings.getTitle().toString());
		List<String> shown = new ArrayList<String>();
		describe(settings.getPreferenceScreen(), shown);
		assertEquals(expectedScreen(), String.join("\n", shown));
		((CheckBoxPreference) settings.findPreference("24HourMode")).setChecked(true);
		((EditTextPreference) settings.findPreference("alarm")).setText("7:30 pm");
		// Each edit is stored in the shared preferences at once, as this read-back shows.
		assertEquals("7:30 pm", Apps.prefs().getString("alarm", null));
		settings.finish();
		backToMain();
		Apps.setTime(13, 15, 0);
		Apps.takePlayed();
		Apps.button(main).performClick();
		Apps.idle(5000);
		// With 24HourMode on, 13:15 is spoken as 13, 15 with no am or pm.
		assertEquals("[its, 13, 15]", Apps.takePlayed());
	}

	/** The app's own entries at the end of General, each as key|title|summary|value shown + "\n". */
	protected abstract String settingsExtra();

	/** Every category, then each entry as key|title|summary|value shown, in order. */
	private String expectedScreen() {
		// Values are the defaults, since nothing is stored first. settingsExtra goes after
		// pauseLength and before [Alarm], and must end each of its lines with a newline; the last
		// line has none, to match String.join.
		return "[General]" + "\n"
				+ "startAtBoot|Start at Boot|Automatically run the clock when the device starts|true" + "\n"
				+ "enableQuarterHourlyAnnouncements|Automatically Speak at 15, 30, and 45 Minutes Past the Hour||true" + "\n"
				+ "enableHourlyAnnouncements|Automatically Speak at the Top of the Hour||true" + "\n"
				+ "24HourMode|Speak in 24-Hour Format||false" + "\n"
				+ "enableShake|Shake to Speak the Time||true" + "\n"
				+ "keepAlive|Keep Alive|Check this if automatic announcements or shaking don't work when the screen is locked|false" + "\n"
				+ "enablePause|Add Pauses in Between Sounds|Check this if the clock is difficult to understand|false" + "\n"
				+ "pauseLength|Set Pause Length|Specify how long (in MS) to pause between sounds|100" + "\n"
				+ settingsExtra()
				+ "[Alarm]" + "\n"
				+ "enableAlarm|Enable Alarm||false" + "\n"
				+ "alarm|Set Alarm Time||6:00 am" + "\n"
				+ "[Quiet Mode]" + "\n"
				+ "enableQuietMode|Enable Quiet Mode|The clock will only sound the alarm during this time.|false" + "\n"
				+ "quietBegin|Set Quiet Mode Beginning|Specify when the clock stops announcing the time.|10:00 pm" + "\n"
				+ "quietEnd|Set Quiet Mode End|Specify when the clock resumes announcing the time.|08:00 am";
	}

	@Test
	public void backFromSettingsEachBadValueShowsItsErrorAndEmptyOrGoodOnesNone() {
		// Three bad values give three boxes in this order; quietEnd 08:00 am gives none, and 1.5
		// is refused as a pause length.
		Apps.prefs().edit().putString("alarm", "25:99").putString("quietBegin", "abc").putString("quietEnd", "08:00 am")
				.putString("pauseLength", "1.5").commit();
		backToMain();
		assertEquals("[Error! The alarm time was entered incorrectly. Please try again., "
				+ "Error! The quiet mode beginning time was entered incorrectly. Please try again., "
				+ "Error! The pause length was entered incorrectly. Please try again.]", errors().toString());
		// Empty values raise no box, and the first round's boxes must no longer be showing by now.
		Apps.prefs().edit().putString("alarm", "").putString("quietBegin", "").putString("quietEnd", "abc")
				.putString("pauseLength", "").commit();
		backToMain();
		assertEquals("[Error! The quiet mode end time was entered incorrectly. Please try again.]", errors().toString());
		// 7:30 PM in upper case is accepted, and quietBegin is still empty from round two.
		Apps.prefs().edit().putString("alarm", "7:30 PM").putString("quietEnd", "").putString("pauseLength", "250").commit();
		backToMain();
		assertEquals("[]", errors().toString());
	}

	@Test
	public void exitCancelsTheScheduledStartStopsTheServiceAndCloses() throws Exception {
		assertNotNull(shadowOf(Apps.alarms()).peekNextScheduledAlarm());
		Apps.pick(main, "Exit");
		assertNull(shadowOf(Apps.alarms()).peekNextScheduledAlarm());
		assertTrue(shadowOf(Apps.app()).getNextStoppedService().getComponent().getClassName().startsWith(pkg + "."));
		assertTrue(main.isFinishing());
	}
}
