/*
 * Immutable holder built by the reminder receiver's config parser. The rollout hours stay strings
 * as they came in the JSON. The getter returns the list itself, so changes made through it show in
 * the config.
 */
package unnamed;

import java.util.ArrayList;

/** The reminder settings from the API server: on or off, reminders a day and their hours. */
public class ReminderConfig {
    private final boolean serviceEnabled;
    private final int totalInDay;
    private final ArrayList<String> timeRollout;

    public ReminderConfig(boolean serviceEnabled, int totalInDay, ArrayList<String> timeRollout) {
        this.serviceEnabled = serviceEnabled;
        this.totalInDay = totalInDay;
        this.timeRollout = timeRollout;
    }

    public boolean isServiceEnabled() {
        return serviceEnabled;
    }

    public int getTotalInDay() {
        return totalInDay;
    }

    public ArrayList<String> getTimeRollout() {
        return timeRollout;
    }
}
