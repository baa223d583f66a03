/*
 * Stand-in for an analytics service: nothing leaves the device, events are written to the log.
 * This kit takes no part in the app's jobs; it is only handed to AnalyticsSetup.init.
 */
package unnamed;

public class CrashReportingKit {
}
