/*
 * Runs the shared talking clock menu checks for this package's app.
 */
package ZalvoVel.ClassicSharpTalkingClock;

import harness.TalkingClockMenuJobs;

public class MenuTest extends TalkingClockMenuJobs {
}
