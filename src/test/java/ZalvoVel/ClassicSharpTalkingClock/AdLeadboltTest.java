/*
 * Checks the ad wrapper through its log. Launching main loads a notification ad, a later app ad
 * carries the asynch flag set before it, and type 3 loads nothing.
 */
package ZalvoVel.ClassicSharpTalkingClock;

import static org.junit.Assert.*;

import harness.AppRunner;
import harness.Apps;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import pelsavio.b4a.leadboltwrapper.AdLeadbolt;

@RunWith(AppRunner.class)
public class AdLeadboltTest {
	@Before
	public void newProcess() throws Exception {
		Apps.newProcess("ZalvoVel.ClassicSharpTalkingClock");
	}

	/** What the ad stand-in was asked to load, and clears it. */
	private static List<String> loads() {
		// Reads the entries logged under the Leadbolt tag, then clears the log so that each
		// assertion sees only the loads made since the last one.
		List<String> out = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Leadbolt"))
			out.add(item.msg);
		ShadowLog.clear();
		return out;
	}

	@Test
	public void loadsTheAdOfTheTypeAskedForWithTheAsynchTaskSetBeforeIt() {
		main m = Apps.launch(main.class).get();
		assertEquals("[loadNotification id=YOUR_LEADBOLT_APP_ID asynchTask=true activity=ZalvoVel.ClassicSharpTalkingClock.main]",
				loads().toString());
		AdLeadbolt ads = m._adleadbolt;
		ads.setAsynchTask(false);
		ads.loadLeadboltAds("app-id", AdLeadbolt.ADS_APP);
		assertEquals("[loadAd id=app-id asynchTask=false activity=ZalvoVel.ClassicSharpTalkingClock.main]", loads().toString());
		ads.loadLeadboltAds("app-id", 3);
		assertEquals("[]", loads().toString());
	}
}
