/*
 * Stand-in for an analytics service: nothing leaves the device, events are written to the log.
 * getInstance() returns the kit that AnalyticsSetup.init registered, null before that.
 */
package unnamed;

import android.util.Log;

public class AnalyticsKit {
    static AnalyticsKit instance;

    public static AnalyticsKit getInstance() {
        return instance;
    }

    public void logEvent(ContentEvent event) {
        Log.i("AnalyticsKit", "event " + event);
    }
}
