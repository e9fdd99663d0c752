/*
 * Gives the inherited speaking checks this app's pattern of alarm clips.
 */
package ZalvoVel.ClassicSharpTalkingClockLite;

import harness.SpeakingJobs;

public class SpeakingTest extends SpeakingJobs {
	@Override
	protected String alarmRound() {
		return "announcement, %s, alarm";
	}
}
