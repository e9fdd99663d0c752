/*
 * Tests how each app speaks the time, run by each app's SpeakingTest in its own package so that
 * pkg names that app's main. Tests launch main, then press the button or fire the scheduled start
 * through startAt and compare the clips heard, editing preferences directly between steps.
 */
package harness;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Speaking the time in A, B and C, through each app's own main and service;
 * each app's SpeakingTest runs these in its own package.
 */
@RunWith(AppRunner.class)
public abstract class SpeakingJobs {
	protected final String pkg = getClass().getPackage().getName();
	protected Activity main;
	protected Button button;

	/** The clips of one round of the alarm around the time, as "first, %s, last". */
	protected abstract String alarmRound();

	@Before
	public void newProcess() throws Exception {
		Apps.newProcess(pkg);
	}

	/** Launches main at that time and lets it start its service. */
	protected void launchAt(int hour, int minute, int second) throws Exception {
		// The time is set before launch, so main starts from it.
		Apps.setTime(hour, minute, second);
		main = Apps.launch(Class.forName(pkg + ".main").asSubclass(Activity.class)).get();
		Apps.prefs().edit().putBoolean("enableBelching", false).commit();
		Apps.runStartedServices();
		button = Apps.button(main);
		Apps.idle(100);
		// Drops the clips played during launch, so each test sees only its own.
		Apps.takePlayed();
	}

	/**
	 * Returns Apps.played without emptying it, so two presses in a row give their clips together;
	 * callers call takePlayed between presses.
	 */
	protected String press(long idleMs) {
		button.performClick();
		Apps.idle(idleMs);
		return Apps.played.toString();
	}

	/** The scheduled start comes at hour:minute:30 and its clips play. */
	protected String startAt(int hour, int minute) throws Exception {
		// Fires at half past the minute; takePlayed returns the clips heard within 5 seconds and
		// empties the list.
		Apps.setTime(hour, minute, 30);
		Apps.fireScheduledStart();
		Apps.idle(5000);
		return Apps.takePlayed();
	}

	@Test
	public void sayTimePlaysEachClipToItsEndAndPressingAgainStopsIt() throws Exception {
		launchAt(21, 5, 0);
		assertEquals("[its, 9, o, 5, pm]", press(5000));
		// The second clip starts no sooner than clipMs after the first, so the first played to its
		// end.
		assertTrue(Apps.gaps()[0] >= Apps.clipMs);
		Apps.takePlayed();
		Apps.setTime(10, 40, 0);
		assertEquals("[its, 10, 40, am]", press(5000));
		Apps.takePlayed();
		press(100);
		// The 100 ms press starts the speech and this press stops it after its, so the two presses
		// together give only its.
		assertEquals("[its]", press(3000));
	}

	@Test
	public void minuteCycleSchedulesTheNextStartAndAnnouncesHoursAndQuarters() throws Exception {
		Apps.setTime(8, 59, 42);
		main = Apps.launch(Class.forName(pkg + ".main").asSubclass(Activity.class)).get();
		Apps.prefs().edit().putBoolean("enableBelching", false).commit();
		Intent service = shadowOf(Apps.app()).getNextStartedService();
		Apps.createService(service);
		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(shadowOf(Apps.alarms()).peekNextScheduledAlarm().triggerAtTime);
		// The ':0' padding fits only here, where minute and second are single digits; 9:00:00 is
		// the next minute boundary.
		assertEquals("9:00:00", next.get(Calendar.HOUR_OF_DAY) + ":0" + next.get(Calendar.MINUTE) + ":0" + next.get(Calendar.SECOND));
		Apps.startService(service);
		// 18000 ms is 18 seconds, from 8:59:42 to 9:00:00.
		assertEquals(Apps.now() + 18000, shadowOf(Apps.alarms()).peekNextScheduledAlarm().triggerAtTime);
		Apps.fireScheduledStart();
		assertEquals(Apps.now() + 60000, shadowOf(Apps.alarms()).peekNextScheduledAlarm().triggerAtTime);
		Apps.idle(5000);
		// At the top of the hour the spoken time sits between hour1 and hour2.
		assertEquals("[hour1, its, 9, 00, am, hour2]", Apps.takePlayed());
		assertEquals("[]", startAt(9, 14));
		// At 9:14 nothing is said; at quarter past the time follows announcement.
		assertEquals("[announcement, its, 9, 15, am]", startAt(9, 15));
		Apps.prefs().edit().putBoolean("enableHourlyAnnouncements", false).putBoolean("enableQuarterHourlyAnnouncements", false).commit();
		assertEquals("[]", startAt(9, 30));
		assertEquals("[]", startAt(10, 0));
	}

	@Test
	public void alarmRepeatsForOverAMinuteAndTheButtonStopsIt() throws Exception {
		launchAt(5, 59, 0);
		Apps.prefs().edit().putBoolean("enableAlarm", true).commit();
		Apps.setTime(6, 0, 30);
		Apps.fireScheduledStart();
		assertEquals("Stop Alarm", button.getText().toString());
		Apps.idle(70000);
		String round = String.format(alarmRound(), "its, 6, 00, am");
		// 70 seconds of alarm hold 21 rounds, each the subclass's alarmRound with the time filled
		// in.
		assertEquals("[" + String.join(", ", Collections.nCopies(21, round)) + "]", Apps.takePlayed());
		assertEquals("Say Time", button.getText().toString());

		Apps.prefs().edit().putString("alarm", "7:30 pm").commit();
		assertEquals("[]", startAt(19, 29));
		Apps.setTime(19, 30, 30);
		Apps.fireScheduledStart();
		assertEquals("Stop Alarm", button.getText().toString());
		press(1000);
		assertEquals("Say Time", button.getText().toString());
		// After the press stops the alarm, 10 more seconds add no clips.
		int heard = Apps.played.size();
		Apps.idle(10000);
		assertEquals(heard, Apps.played.size());
	}

	@Test
	public void quietModeSilencesAnnouncementsAcrossMidnightButNotTheAlarm() throws Exception {
		launchAt(11, 59, 0);
		Apps.prefs().edit().putBoolean("enableQuietMode", true).commit();
		assertEquals("[hour1, its, 12, 00, pm, hour2]", startAt(12, 0));
		// The defaults set quiet mode from 10:00 pm to 08:00 am, so 23:15 and 2:00, past midnight,
		// are silent.
		assertEquals("[]", startAt(23, 15));
		assertEquals("[]", startAt(2, 0));
		Apps.prefs().edit().putBoolean("enableAlarm", true).putString("alarm", "3:30 am").commit();
		// Only the start is checked, because 5 seconds hear only part of the alarm.
		assertTrue(startAt(3, 30).startsWith("[" + String.format(alarmRound(), "its, 3, 30, am")));
	}

	@Test
	public void twentyFourHourModeAndPausesBetweenClips() throws Exception {
		launchAt(13, 14, 0);
		Apps.prefs().edit().putBoolean("24HourMode", true).commit();
		Apps.setTime(13, 15, 0);
		assertEquals("[its, 13, 15]", press(5000));
		Apps.takePlayed();
		Apps.setTime(0, 30, 0);
		assertEquals("[its, 00, 30]", press(5000));
		Apps.takePlayed();
		Apps.prefs().edit().putBoolean("enablePause", true).putString("pauseLength", "300").commit();
		assertEquals("[its, 00, 30]", press(5000));
		assertTrue(Apps.gaps()[0] >= Apps.clipMs + 300);
		Apps.takePlayed();
		Apps.prefs().edit().putString("pauseLength", "abc").commit();
		assertEquals("[its, 00, 30]", press(5000));
		// With pauseLength abc, gaps()[1] stays below clipMs + 100, so the 300 ms pause no longer
		// applies.
		assertTrue(Apps.gaps()[1] < Apps.clipMs + 100);
	}
}
