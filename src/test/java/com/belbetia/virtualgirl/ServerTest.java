/*
 * Base for Robolectric tests that need the app's HTTP backend. Before each test it starts
 * ApiServer on AppConfig.PORT, serving the stubs/server folder, and makes paused AsyncTasks run on
 * the calling thread. After each test it stops the server. idle drains posted main-looper work,
 * and assertAlarmAt checks a scheduled alarm.
 */
package com.belbetia.virtualgirl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.ApiServer;
import unnamed.AppConfig;

/** Runs the API server stand-in for each test; AsyncTasks run inline unless a test says else. */
public abstract class ServerTest {
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(AppConfig.PORT, Paths.get("stubs/server"));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        // A test may call stopServer itself to cut the backend off, so the null check and reset
        // turn the second, @After call into a no-op.
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The alarm goes off dayOffset days from today, in the given hour. */
    static void assertAlarmAt(int dayOffset, int hour, ShadowAlarmManager.ScheduledAlarm alarm) {
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DAY_OF_MONTH, dayOffset);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // Only day of year and hour are compared; the minutes and seconds of the trigger time are
        // not checked.
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
    }
}
