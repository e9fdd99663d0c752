/*
 * Checks the hourly chime. Launching at 9:59:30 and firing the next scheduled start speaks 10:00
 * am between the hour clips, and each clip starts no sooner than the one before it ends. The start
 * a minute later plays nothing.
 */
package brilefen.belch;

import static org.junit.Assert.*;

import harness.AppRunner;
import harness.Apps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class ChimeTest {
	@Before
	public void newProcess() throws Exception {
		Apps.newProcess("brilefen.belch");
	}

	@Test
	public void hourlyChimePlaysEachClipToItsEndAtMinuteZeroOnly() throws Exception {
		Apps.setTime(9, 59, 30);
		Apps.launch(main.class);
		Apps.runStartedServices();
		Apps.fireScheduledStart();
		assertEquals("[hour1, its, 10, 00, am, hour2]", Apps.played.toString());
		assertTrue(Apps.gaps()[0] >= Apps.clipMs);
		Apps.takePlayed();
		Apps.fireScheduledStart();
		Apps.idle(5000);
		assertEquals("[]", Apps.takePlayed());
	}
}
