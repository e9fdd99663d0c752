/*
 * Gives the inherited menu checks this app's settings title and the extra belching preference line
 * it should list.
 */
package ZalvoVel.BelchingClock;

import harness.MenuJobs;

public class MenuTest extends MenuJobs {
	@Override
	protected String settingsTitle() {
		return "Belching Clock Settings";
	}

	@Override
	protected String settingsExtra() {
		return "enableBelching|Periodically Belch|Check this to cause the clock to belch at random intervals|true\n";
	}
}
