/*
 * Completes MenuJobs for the two apps whose settings screen carries this title and has no extra
 * General entries, and adds a test that the upgrade item opens a market view intent for the
 * ad-free package.
 */
package harness;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

/** The menu of A and B, which also offers the ad-free version. */
public abstract class TalkingClockMenuJobs extends MenuJobs {
	@Override
	protected String settingsTitle() {
		return "Classic Sharp Talking Clock Settings";
	}

	@Override
	protected String settingsExtra() {
		return "";
	}

	@Test
	public void upgradeOpensTheAdFreeVersionInTheMarket() throws Exception {
		Apps.pick(main, "Upgrade to Ad-Free Version");
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=ZalvoVel.ClassicSharpTalkingClock", i.getDataString());
	}
}
