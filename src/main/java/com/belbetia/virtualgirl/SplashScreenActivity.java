/*
 * Shows the app name while a background task fetches the reminder config and the app list and
 * stores each answer that arrives. Back on the main thread it reads both from storage, so copies
 * saved on an earlier launch still count. It sets an alarm and turns the reminder receiver on only
 * when both exist and the config enables the service. The main screen opens in every case, even
 * when both requests fail.
 */
package com.belbetia.virtualgirl;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppListStorage;
import unnamed.BaseActivity;
import unnamed.ConfigStorage;
import unnamed.JsonParser;
import unnamed.ReminderConfig;
import unnamed.ReminderScheduler;

/**
 * The launcher. Fetches the reminder config and the promoted-app list, keeps them for
 * ReminderReceiver, sets the next reminder and opens MainActivity2.
 */
public class SplashScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView appName = new TextView(this);
        appName.setText(R.string.app_name);
        appName.setTextSize(28);
        appName.setGravity(Gravity.CENTER);
        setContentView(appName);
        new LoadReminderDataTask().execute();
    }

    class LoadReminderDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            JsonParser jsonParser = new JsonParser();
            // Runs on the task's worker thread. A null answer from a network or JSON failure
            // leaves whatever an earlier launch saved untouched.
            JSONObject config = jsonParser.makeHttpRequest(AppConfig.REMINDER_CONFIG_URL, "GET",
                    new ArrayList<NameValuePair>());
            if (config != null) {
                new ConfigStorage(SplashScreenActivity.this).saveData(config.toString());
            }
            JSONObject appList = jsonParser.makeHttpRequest(AppConfig.APP_LIST_URL, "GET",
                    new ArrayList<NameValuePair>());
            if (appList != null) {
                new AppListStorage(SplashScreenActivity.this).saveData(appList.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            ArrayList<String> configData = new ConfigStorage(SplashScreenActivity.this).getData();
            // Both stores must hold data, because a reminder needs a config to schedule from and a
            // list to pick an app from. A first launch with no network therefore schedules
            // nothing.
            if (!configData.isEmpty() && !new AppListStorage(SplashScreenActivity.this).getData().isEmpty()) {
                // The first reminder comes tomorrow at the next rollout hour.
                ReminderReceiver receiver = new ReminderReceiver();
                ReminderConfig config = receiver.parseConfig(configData.get(0));
                if (config.isServiceEnabled()) {
                    // getNextTimeHour takes the context because it steps through the rollout hours
                    // by an index kept in preferences, so this call also moves that index on.
                    ReminderScheduler.scheduleAt(SplashScreenActivity.this,
                            receiver.timeInMillisAt(1, receiver.getNextTimeHour(SplashScreenActivity.this, config)));
                    // Enables the receiver component so that the alarm's broadcast can reach it.
                    ReminderScheduler.enableReminder(SplashScreenActivity.this);
                }
            }
            startActivity(new Intent(SplashScreenActivity.this, MainActivity2.class));
            // Finishing takes the splash off the back stack, so Back from the main screen does not
            // return here.
            finish();
        }
    }
}
