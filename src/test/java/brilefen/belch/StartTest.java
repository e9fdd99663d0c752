/*
 * Checks that launching main starts clockservice, and that the service sets an alarm for one
 * minute later aimed at its own receiver class.
 */
package brilefen.belch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import harness.AppRunner;
import harness.Apps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(AppRunner.class)
public class StartTest {
	@Before
	public void newProcess() throws Exception {
		Apps.newProcess("brilefen.belch");
	}

	@Test
	public void startStartsTheServiceWhichSchedulesItsNextStart() {
		Apps.setTime(10, 20, 20);
		Apps.launch(main.class);
		assertSame(clockservice.class, Apps.runStartedServices().getClass());
		ShadowAlarmManager.ScheduledAlarm next = shadowOf(Apps.alarms()).getNextScheduledAlarm();
		// The alarm is due exactly 60000 ms after the service ran, not rounded to a minute
		// boundary.
		assertEquals(Apps.now() + 60000, next.triggerAtTime);
		assertEquals(clockservice.clockservice_BR.class.getName(),
				shadowOf(next.operation).getSavedIntent().getComponent().getClassName());
	}
}
