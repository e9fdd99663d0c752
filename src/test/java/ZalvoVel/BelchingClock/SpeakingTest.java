/*
 * Checks belching with hourly and quarter-hourly announcements off: burps come on only some
 * scheduled starts, and none come once belching is off.
 */
package ZalvoVel.BelchingClock;

import static org.junit.Assert.*;

import harness.Apps;
import harness.SpeakingJobs;

import org.junit.Test;

public class SpeakingTest extends SpeakingJobs {
	@Override
	protected String alarmRound() {
		return "hour1, %s, hour2";
	}

	/**
	 * Fires that many scheduled starts, lets each play for a second, and counts those that played
	 * exactly one burp clip.
	 */
	private int burps(int starts) throws Exception {
		int n = 0;
		for (int i = 0; i < starts; i++) {
			Apps.fireScheduledStart();
			Apps.idle(1000);
			n += Apps.takePlayed().equals("[burp]") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void belchesAtRandomOnOtherMinutesOnlyWithBelchingOn() throws Exception {
		launchAt(10, 1, 0);
		Apps.prefs().edit().putBoolean("enableBelching", true).putBoolean("enableHourlyAnnouncements", false)
				.putBoolean("enableQuarterHourlyAnnouncements", false).commit();
		int n = burps(60);
		assertTrue("burps: " + n, n >= 2 && n <= 30);
		Apps.prefs().edit().putBoolean("enableBelching", false).commit();
		assertEquals(0, burps(20));
	}
}
