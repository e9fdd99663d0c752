/*
 * Runs the shared talking clock menu checks for this package's app.
 */
package ZalvoVel.ClassicSharpTalkingClockLite;

import harness.TalkingClockMenuJobs;

public class MenuTest extends TalkingClockMenuJobs {
}
