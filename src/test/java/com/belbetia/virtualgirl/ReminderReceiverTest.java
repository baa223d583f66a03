/*
 * Robolectric tests of the reminder flow from end to end. The splash fetches the config and app
 * list from the local server and sets an alarm. Its broadcast reaches ReminderReceiver, which
 * picks an app that is not installed, posts a notification with that app's texts, images, sound
 * and intents, counts it for the day and sets the next alarm. Helpers mark packages installed,
 * fire the splash's alarm, or store a given config and app list and send the broadcast directly.
 * Other cases cover a disabled service, no app left to promote, a stalled image host and the
 * config parser's defaults.
 */
package com.belbetia.virtualgirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.AppConstants;
import unnamed.AppInfo;
import unnamed.AppListStorage;
import unnamed.ConfigStorage;
import unnamed.ReminderScheduler;

@RunWith(RobolectricTestRunner.class)
public class ReminderReceiverTest extends ServerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms =
            shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    /**
     * The key is totalSentToday followed by today's date as dd-MM-yyyy, and it must match the key
     * the receiver uses on the same day.
     */
    private final String todaysCount =
            "totalSentToday" + new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());

    private static void install(String... packageNames) {
        for (String packageName : packageNames) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            // Installing a package removes it from the apps a reminder may promote.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** Runs the splash, then fires the alarm it set, with the receiver's downloads on their own threads. */
    private ShadowAlarmManager.ScheduledAlarm fireTheSplashsAlarm() throws Exception {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        idle();
        // The splash ran on the default executor. Only the receiver's tasks move to the thread
        // pool.
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // send fires the PendingIntent the splash set, as the alarm would. The alarm read
        // afterwards is the one the receiver set.
        alarms.getNextScheduledAlarm().operation.send();
        idle();
        return alarms.getNextScheduledAlarm();
    }

    /** Sends the alarm's broadcast with this config and app list stored, downloads on their own threads. */
    private void remind(String config, String appList) {
        new ConfigStorage(context).saveData(config);
        new AppListStorage(context).saveData(appList);
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        context.sendBroadcast(new Intent(context, ReminderReceiver.class));
        idle();
    }

    private static String serverFile(String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/server/data", name)), "UTF-8");
    }

    private Notification reminder() {
        return shadowOf(ReminderScheduler.getNotificationManager(context)).getNotification(ReminderScheduler.NOTIFICATION_ID);
    }

    @Test
    public void theAlarmPostsAReminderForAnAppNotInstalledCountsItAndSetsTheNextAtTheNextHour() throws Exception {
        // Installing two packages leaves Star Runner as the only pick, so the notification's
        // content is fully fixed.
        install("com.example.puzzlegarden", "com.example.quicknotes");
        ShadowAlarmManager.ScheduledAlarm next = fireTheSplashsAlarm();

        Notification notification = reminder();
        assertEquals("Star Runner", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Run through the stars", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull("the banner from the server", notification.extras.get(Notification.EXTRA_PICTURE));
        assertNotNull(notification.getLargeIcon());
        // The sound URI holds the raw resource's numeric id, and the next check ties that id to
        // notification_sound by name.
        assertEquals("android.resource://com.belbetia.virtualgirl/2131165193", notification.sound.toString());
        assertEquals("com.belbetia.virtualgirl:raw/notification_sound",
                context.getResources().getResourceName(2131165193));
        // The content intent opens the store page of the picked app, while the full-screen intent
        // opens the splash.
        assertEquals("market://details?id=com.example.starrunner",
                shadowOf(notification.contentIntent).getSavedIntent().getDataString());
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(notification.fullScreenIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("AnalyticsKit").get(0).msg.contains("app -Star Runner"));

        assertEquals(1, context.getSharedPreferences(AppConstants.PREFS_NAME, 0).getInt(todaysCount, 0));
        // The first argument is the day offset. Before 13:00 the next alarm is today at 13, and
        // from 13:00 on it is tomorrow at 13.
        assertAlarmAt(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 13 ? 0 : 1, 13, next);
    }

    @Test
    public void theNextIsTomorrowAfterTheDaysLastReminderOrOnceItsHourHasPassed() throws Exception {
        // Starting the day's count at 2 makes this reminder the day's last, so the next alarm goes
        // to tomorrow at 13.
        context.getSharedPreferences(AppConstants.PREFS_NAME, 0).edit().putInt(todaysCount, 2).apply();
        assertAlarmAt(1, 13, fireTheSplashsAlarm());

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Second case: the count and rollout index are reset, and the only rollout hour is the
        // current one. That hour counts as passed, so the next alarm is tomorrow at it.
        context.getSharedPreferences(AppConstants.PREFS_NAME, 0).edit().putInt(todaysCount, 0).putInt("nextNTime", 0).apply();
        remind("{\"is_service_enabled\":\"true\",\"total_in_day\":\"3\",\"time_rollout\":[\"" + hour + "\"]}",
                serverFile("app_list.json"));
        assertAlarmAt(1, hour, alarms.getNextScheduledAlarm());
    }

    @Test
    public void aDisabledServiceStillRemindsButSetsNoNextAlarm() throws Exception {
        // With is_service_enabled set to false, this broadcast still posts a reminder but sets no
        // next alarm.
        remind("{\"is_service_enabled\":\"false\",\"total_in_day\":\"3\",\"time_rollout\":[\"9\"]}",
                serverFile("app_list.json"));
        assertNotNull(reminder());
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void withNoAppToPromoteThereIsNoReminderButTheNextAlarmIsSet() throws Exception {
        install("com.example.puzzlegarden", "com.example.starrunner", "com.example.quicknotes");
        String appList = serverFile("app_list.json");
        // Called on its own thread and awaited for at most ten seconds. With every listed app
        // installed it returns null.
        FutureTask<AppInfo> pick = new FutureTask<>(() -> new ReminderReceiver().getRandomAppFromJson(context, appList));
        new Thread(pick).start();
        assertNull("every app is installed", pick.get(10, TimeUnit.SECONDS));

        // An app list with no apps posts nothing, yet the next alarm is still set.
        remind(serverFile("reminder_config.json"), "{}");
        assertNull(reminder());
        assertNotNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void aStalledImageServerHoldsTheReminderOnlyBriefly() throws Exception {
        long start = System.currentTimeMillis();
        // ServerSocket(0) binds a free port and never answers, so both image requests hang until
        // their limits run out. The socket closes when the block ends.
        try (ServerSocket stalled = new ServerSocket(0)) {
            String image = "http://localhost:" + stalled.getLocalPort() + "/image.png";
            remind(serverFile("reminder_config.json"), "{\"apps\":{\"games\":[{\"app_name\":\"Slow\",\"icon_url\":\""
                    + image + "\",\"banner_url\":\"" + image + "\",\"pkg_name\":\"com.example.slow\",\"app_desc\":\"\"}]}}");
        }
        assertTrue("within the 10 s a receiver has", System.currentTimeMillis() - start < 10000);
        assertEquals("Slow", reminder().extras.getString(Notification.EXTRA_TITLE));
        assertNull(reminder().extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void rolloutHoursWrapAndABadConfigFallsBackToTheDefault() {
        ReminderReceiver receiver = new ReminderReceiver();
        unnamed.ReminderConfig config = receiver.parseConfig(
                "{\"is_service_enabled\":\"yes\",\"total_in_day\":\"2\",\"time_rollout\":[\"8\",\"18\"]}");
        assertFalse(config.isServiceEnabled());
        // Successive calls step the stored nextNTime index through 8 and 18 and then wrap back to
        // 8.
        assertEquals(Arrays.asList(8, 18, 8), Arrays.asList(receiver.getNextTimeHour(context, config),
                receiver.getNextTimeHour(context, config), receiver.getNextTimeHour(context, config)));
        // An index of 5 lies beyond the two hours, and the receiver falls back to the first one.
        context.getSharedPreferences(AppConstants.PREFS_NAME, 0).edit().putInt("nextNTime", 5).apply();
        assertEquals("an index past a shortened list", 8, receiver.getNextTimeHour(context, config));

        // With only is_service_enabled given, the missing fields take the defaults: one reminder a
        // day, at hours 9, 13 and 20.
        config = receiver.parseConfig("{\"is_service_enabled\":\"true\"}");
        assertTrue(config.isServiceEnabled());
        assertEquals(1, config.getTotalInDay());
        assertEquals(Arrays.asList("9", "13", "20"), config.getTimeRollout());
    }
}
