/*
 * Stand-in for an analytics service: nothing leaves the device, events are written to the log.
 */
package unnamed;

import android.content.Context;

public class AnalyticsSetup {
    public static void init(Context context, Object... kits) {
        for (Object kit : kits) {
            if (kit instanceof AnalyticsKit) {
                AnalyticsKit.instance = (AnalyticsKit) kit;
            }
        }
    }
}
