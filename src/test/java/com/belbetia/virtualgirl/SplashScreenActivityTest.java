/*
 * Launches SplashScreenActivity against the running ApiServer and checks what it leaves behind:
 * the stored config and app list, a wake-up alarm aimed at ReminderReceiver and that receiver
 * enabled. Either way the splash must start MainActivity2 and finish. The second case stops the
 * server first and expects the splash still to proceed, with nothing stored and no alarm set.
 */
package com.belbetia.virtualgirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.AppListStorage;
import unnamed.ConfigStorage;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest extends ServerTest {

    private static SplashScreenActivity launch() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // AsyncTasks run inline, but their results are delivered on the main looper, so idle is
        // needed before the next activity is looked up.
        idle();
        assertEquals(MainActivity2.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return splash;
    }

    private static ShadowAlarmManager alarms() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void keepsTheConfigAndAppListSetsTomorrowsReminderAndOpensTheMainScreen() {
        SplashScreenActivity splash = launch();
        // The hour 9 expected for tomorrow's alarm below is the first of these hours.
        assertTrue(new ConfigStorage(splash).getData().get(0).contains("\"time_rollout\":[\"9\",\"13\",\"20\"]"));
        assertTrue(new AppListStorage(splash).getData().get(0).contains("com.example.starrunner"));

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // Offset 1 and hour 9 mean the alarm must fall tomorrow at nine by the device clock.
        assertAlarmAt(1, 9, alarm);
        assertEquals(ReminderReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, splash.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(splash, ReminderReceiver.class)));
    }

    @Test
    public void withoutTheServerItOpensTheMainScreenAndSetsNoReminder() {
        // Stopping the server before launch makes every request fail, which is the case under
        // test.
        stopServer();
        SplashScreenActivity splash = launch();
        // An empty config list shows that a failed fetch stores nothing.
        assertTrue(new ConfigStorage(splash).getData().isEmpty());
        assertNull(alarms().getNextScheduledAlarm());
    }
}
