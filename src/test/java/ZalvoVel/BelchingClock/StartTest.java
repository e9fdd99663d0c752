/*
 * Gives the inherited start checks this app's menu titles, settings count and service name.
 */
package ZalvoVel.BelchingClock;

import harness.StartJobs;

public class StartTest extends StartJobs {
	@Override
	protected String menu() {
		return "[Settings, Exit]";
	}

	@Override
	protected int defaultSettings() {
		return 14;
	}

	@Override
	protected String service() {
		return "clockservice";
	}
}
