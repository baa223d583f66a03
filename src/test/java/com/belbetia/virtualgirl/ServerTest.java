package com.belbetia.virtualgirl;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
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
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
