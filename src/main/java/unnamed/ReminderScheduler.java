/*
 * Gathers the system calls the reminder flow needs: getNotificationManager for posting, scheduleAt
 * for timing and enableReminder for switching the receiver component on. NOTIFICATION_ID serves
 * both as the alarm PendingIntent's request code and, in the tests, as the id under which the
 * reminder notification is found.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.belbetia.virtualgirl.ReminderReceiver;

/** Sets the alarm that reaches ReminderReceiver and hands out the notification manager. */
public class ReminderScheduler {
    public static final int NOTIFICATION_ID = 1001;

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** One alarm at a time: a new time replaces the alarm set before. */
    public static void scheduleAt(Context context, long timeInMillis) {
        // The same request code and target make every call resolve to one PendingIntent, and
        // AlarmManager.set treats that as the same alarm.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, NOTIFICATION_ID,
                new Intent(context, ReminderReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP reads the time as wall-clock milliseconds and wakes the device when it comes.
        alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, alarmIntent);
    }

    public static void enableReminder(Context context) {
        // DONT_KILL_APP keeps the app's process running while the component's state changes.
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context, ReminderReceiver.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
