/*
 * Gives the inherited start checks this app's menu titles, settings count and service name, which
 * match those of the full app.
 */
package ZalvoVel.ClassicSharpTalkingClockLite;

import harness.StartJobs;

public class StartTest extends StartJobs {
	@Override
	protected String menu() {
		return "[Settings, Upgrade to Ad-Free Version, Exit]";
	}

	@Override
	protected int defaultSettings() {
		return 13;
	}

	@Override
	protected String service() {
		return "classicsharptalkingclockservice";
	}
}
