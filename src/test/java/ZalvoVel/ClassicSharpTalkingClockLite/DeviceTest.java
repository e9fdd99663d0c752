/*
 * Runs the inherited device checks against this package's app.
 */
package ZalvoVel.ClassicSharpTalkingClockLite;

import harness.DeviceJobs;

public class DeviceTest extends DeviceJobs {
}
