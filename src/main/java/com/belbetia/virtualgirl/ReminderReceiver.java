/*
 * Runs when the reminder alarm fires. It picks a random app from a stored promotion list that is
 * not yet installed on the device, posts it as a high-priority notification whose tap opens that
 * app's store page, and then schedules the next alarm. The app list and the reminder config are
 * each read as JSON from the first entry of their storage. Two shared-preference values carry
 * state from one alarm to the next: a sent counter keyed by date, and the index into the rollout
 * hours. Building the notification waits briefly for banner and icon downloads that run on
 * background tasks, and it logs an analytics event.
 */
package com.belbetia.virtualgirl;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.squareup.picasso.Picasso;
import unnamed.AppConstants;
import unnamed.AppInfo;
import unnamed.ReminderConfig;
import unnamed.AppListStorage;
import unnamed.ConfigStorage;
import unnamed.ReminderScheduler;
import unnamed.AnalyticsSetup;
import android.support.v4.app.NotificationCompat;
import unnamed.CrashReportingKit;
import unnamed.AnalyticsKit;
import unnamed.ContentEvent;

public class ReminderReceiver extends BroadcastReceiver {
    // Both image waits together stay well inside the time a receiver has on the main thread.
    static final int IMAGE_WAIT_SECONDS = 2;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.w("msg", "ReminderReceiver onReceive");
        Notification headsUpNotification;
        Intent notificationIntent;
        PendingIntent fullScreenPendingIntent;
        // This intent is the full-screen target. CLEAR_TOP brings an existing splash activity to
        // the top instead of stacking another one. The fixed request code NOTIFICATION_ID with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent across alarms.
        notificationIntent = new Intent(context, SplashScreenActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fullScreenPendingIntent = PendingIntent.getActivity(context, ReminderScheduler.NOTIFICATION_ID,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder(context,fullScreenPendingIntent);
        // With no app left to promote there is no notification, but the next alarm is still set.
        if (notificationBuilder != null) {
            headsUpNotification = notificationBuilder.build();
            // Posting under the fixed NOTIFICATION_ID replaces the previous reminder instead of
            // adding another one beside it.
            ReminderScheduler.getNotificationManager(context).notify(ReminderScheduler.NOTIFICATION_ID, headsUpNotification);
        }




        //  config part

        ConfigStorage configstore=new ConfigStorage(context);
        // The first stored entry is taken as the config JSON. The "" + prefix turns a null entry
        // into the text "null", which fails to parse as an object, so parseConfig falls back to
        // defaultConfig.
        ArrayList<String> storageData=configstore.getData();
        Log.w("msg","data config -"+storageData.get(0));
        ReminderConfig config=parseConfig("" + storageData.get(0));

        Calendar c=Calendar.getInstance();
        // The key uses the device's local date, so each new calendar day reads a fresh preference
        // key and its counter starts from 0.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(c.getTime());

        // get total sent today
        int totalSentToday=getPreferenceInt(context,"totalSentToday"+formattedDate,0);
        // increase total sent today
        putPreferenceInt(context,"totalSentToday"+formattedDate,totalSentToday+1);
        // read it again to decide whether the next reminder is today or tomorrow
        int totalSentTodayAfterAddNew=getPreferenceInt(context,"totalSentToday"+formattedDate,0);

        // When the service is disabled, no next alarm is set here and enableReminder is not
        // called.
        if(config.isServiceEnabled())
        { if(totalSentTodayAfterAddNew<config.getTotalInDay())
        {
            // The rollout hour and the daily count advance independently. The hour comes from the
            // cyclic index, not from the count. An hour already past today goes to tomorrow.
            int nextHour=getNextTimeHour(context,config);
            // Example: total_in_day is 3, the count is now 2, the next rollout hour is 13, and it
            // is 15:10. Today at 13:00 is already past, so offset 1 gives tomorrow at 13:00. At
            // 11:10 the same hour lands today.
            ReminderScheduler.scheduleAt(context,timeInMillisAt(timeInMillisAt(0,nextHour)>System.currentTimeMillis()?0:1,nextHour));
        }
        else
        {
            // Once the daily limit is reached, the alarm always goes to tomorrow at the next
            // rollout hour, even if that hour is still ahead today. With the default config of one
            // per day, every alarm lands here because the count becomes 1 at once.
            ReminderScheduler.scheduleAt(context,timeInMillisAt(1,getNextTimeHour(context,config) ));
        }
            ReminderScheduler.enableReminder(context);

        }
    }
    /**
     * Reads from the app's private preference file named by AppConstants.PREFS_NAME, which
     * putPreferenceInt writes. Returns defaultValue when the key is absent.
     */
    public int getPreferenceInt(Context context,String key,int defaultValue)
    {
        SharedPreferences shared = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        int value= shared.getInt(key, defaultValue);
        return value;
    }
    public void putPreferenceInt(Context context,String key,int value)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt(key,value);
        // apply() writes to disk asynchronously, but the in-memory values change at once. That is
        // why the read right after the increment in onReceive already sees the new count.
        editor.apply();
    }
    /**
     * Returns the hour at the stored index, then advances the index and wraps to 0 after the last
     * entry. Example with ["9","13","20"]: index 2 returns 20 and stores 0. An index past a list
     * that the config has since shortened starts at 0. The rollout list must be non-empty and hold
     * integer strings.
     */
    public int getNextTimeHour(Context context,ReminderConfig config)
    {
        ArrayList<String> NTime=config.getTimeRollout();
        int currentRollOutNumber=getPreferenceInt(context,"nextNTime",0);
        if(currentRollOutNumber>=NTime.size())
            currentRollOutNumber=0;
        if(currentRollOutNumber+1<NTime.size())
            putPreferenceInt(context,"nextNTime",currentRollOutNumber+1);
        else
            putPreferenceInt(context,"nextNTime",0);

        return Integer.parseInt(NTime.get(currentRollOutNumber));
    }
    /**
     * Builds the config from the keys is_service_enabled, total_in_day and time_rollout. The flag
     * is on only when its text is exactly "true". total_in_day may be a number or a numeric
     * string, since both pass through toString and parseInt. Each rollout element is kept as its
     * string form. Any failure, such as a missing key or a non-numeric count, yields
     * defaultConfig().
     */
    public ReminderConfig parseConfig(String jsonstring){
        ArrayList<String> NTime =new ArrayList<>();
        ReminderConfig config;
        try {
            JSONObject mainObject = new JSONObject(jsonstring);
            boolean service_enable=mainObject.get("is_service_enabled").toString().matches("true");
            int nTimesInDay=Integer.parseInt(mainObject.get("total_in_day").toString());

            JSONArray NTime_rollout_array = new JSONArray(mainObject.get("time_rollout").toString());
            for (int i = 0; i < NTime_rollout_array.length(); i++) {
                NTime.add("" + NTime_rollout_array.get(i).toString());
            }
            config=new ReminderConfig(service_enable,nTimesInDay,NTime);
        } catch (JSONException e) {
            config =defaultConfig();
        }catch (Exception e)
        {
            config=defaultConfig();
        }
        return config;
    }

    /**
     * This is the fallback when the stored config cannot be parsed: service on, one reminder a
     * day, cycling through the hours 9, 13 and 20.
     */
    public ReminderConfig defaultConfig()
    {
        ArrayList<String> NTime=new ArrayList<>();
        NTime.add("9");
        NTime.add("13");
        NTime.add("20");
        return new ReminderConfig(true,1,NTime);
    }
    /**
     * Returns the current time shifted by day days, with the hour set and the minute cleared.
     * Seconds and milliseconds keep their current values. Example: called at 15:10:42 with (1, 9),
     * it gives tomorrow at 09:00:42. It uses the default time zone, and add() rolls over month and
     * year ends.
     */
    public long timeInMillisAt(int day, int hour)
    {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.add(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        return  calendar.getTimeInMillis();
    }

    /**
     * Expects an object of objects whose values are arrays of app entries. An empty string, or a
     * list whose apps are all installed, returns null. If parsing fails partway, entries read
     * before the failure are still used.
     */
    public AppInfo getRandomAppFromJson(Context context,String jsonstring)
    {
        AppInfo randomapp = null;
        if(jsonstring.length()!=0)
        {
        ArrayList<AppInfo> allItemFromJson = new ArrayList<>();
        try {
            JSONObject rootObject = new JSONObject(jsonstring);
            for (int i =0; i < rootObject.length(); i++) {
                // Each top-level value is re-parsed from its text as an object. Each of its keys
                // must map to an array, and each array element must be an app object with all five
                // fields. Otherwise an exception stops parsing at that point.
                JSONObject jArray = new JSONObject(rootObject.get(rootObject.names().getString(i)).toString());
                for (int k =0; k < jArray.length(); k++) {
                    JSONArray jsondetails = jArray.getJSONArray(jArray.names().getString(k));
                    for (int j = 0; j < jsondetails.length(); j++) {
                        JSONObject appinfo = new JSONObject(jsondetails.get(j).toString());
                        String appName = appinfo.getString("app_name");
                        String iconUrl = appinfo.getString("icon_url");
                        String bannerUrl = appinfo.getString("banner_url");
                        String pkgName = appinfo.getString("pkg_name");
                        String appDesc = appinfo.getString("app_desc");
                        // The fields this JSON does not carry are filled with empty strings.
                        AppInfo application = new AppInfo(appName, iconUrl, bannerUrl, pkgName, appDesc, "", "", "", "");
                        allItemFromJson.add(application);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (allItemFromJson.size() > 0)
        {  ArrayList<AppInfo> appitemWithoutDuplicate=removeDuplicateApps(allItemFromJson);
            int randomIndex=pickRandomAppIndex(context,appitemWithoutDuplicate);
            // -1 means every listed app is already installed. randomapp then stays null and
            // onReceive posts no notification.
            if(randomIndex>=0)
                randomapp=appitemWithoutDuplicate.get(randomIndex);
        }
    }
        return randomapp;
    }
    // Generate List without duplicate
    public ArrayList<AppInfo> removeDuplicateApps(ArrayList<AppInfo> allItemFromJson)
    {
        ArrayList<AppInfo> appitemWithoutDuplicate=new ArrayList<>();
        ArrayList<String> appname=new ArrayList<>();
        for(int i=0;i<allItemFromJson.size();i++)
        {
            if(!appname.contains(allItemFromJson.get(i).getAppName()))
            {
                appname.add(""+allItemFromJson.get(i).getAppName());
                appitemWithoutDuplicate.add(allItemFromJson.get(i));
            }
        }
        return appitemWithoutDuplicate;
    }
/**
 * Returns null when the stored list is empty, unparsable or fully installed. onReceive then skips
 * the notification but still reschedules. A null storage entry becomes the text "null", which
 * fails to parse and ends the same way.
 */
public  NotificationCompat.Builder createNotificationBuilder(Context context, PendingIntent fullScreenPendingIntent)
{   AppListStorage randomAppStore=new AppListStorage(context);
    ArrayList<String> storageData=randomAppStore.getData();
    Log.w("msg","data from storage -"+storageData.get(0));
    AppInfo randomItem= getRandomAppFromJson(context,"" + storageData.get(0));
    if (randomItem == null) return null;
   return buildAppNotification(randomItem.getAppName(), randomItem.getAppDesc(),
            randomItem.getBannerUrl(), randomItem.getIconUrl(), randomItem.getPkgName(),context)
            .setFullScreenIntent(fullScreenPendingIntent, true);
}
    /**
     * Picks one of the six small gift drawables uniformly. nextInt(max - min + 1) is nextInt(6),
     * giving indices 0 to 5.
     */
    public int randomSmallGiftIcon()
    {   int[] allGiftSmallIcon = new int[]{R.drawable.gift_small_1,R.drawable.gift_small_2,R.drawable.gift_small_3,R.drawable.gift_small_4,R.drawable.gift_small_5,R.drawable.gift_small_6};
        int min1 = 0;
        int max1 = allGiftSmallIcon.length-1;
        Random r1 = new Random();
        int i11 = r1.nextInt(max1 - min1 + 1) + min1;
        return allGiftSmallIcon[i11];

    }
    /**
     * This is the same uniform draw over the six large gift drawables. The result is used as the
     * Picasso placeholder and error image and as the fallback large icon.
     */
    public int randomGiftIcon()
    {   int[] allGiftIcon = new int[]{R.drawable.gift_1,R.drawable.gift_2,R.drawable.gift_3,R.drawable.gift_4,R.drawable.gift_5,R.drawable.gift_6};
        int min = 0;
        int max = allGiftIcon.length-1;
        Random r = new Random();
        int i1 = r.nextInt(max - min + 1) + min;
        return allGiftIcon[i1];

    }
    public NotificationCompat.Builder buildAppNotification(final String appName, String appDesc, final String bannerUrl, final String iconurl,String pkgname,final  Context context) {

        final int randomgift=randomGiftIcon();
        NotificationCompat.Builder notificationBuilder_app = new NotificationCompat.Builder(context);

        Intent playstoreintent = new Intent(android.content.Intent.ACTION_VIEW, Uri
                .parse("market://details?id=" + pkgname));
        // Request code 0 is shared, but PendingIntent matching also compares the data URI, so each
        // package gets its own PendingIntent. FLAG_UPDATE_CURRENT refreshes one that already
        // exists.
        PendingIntent objPendingIntent = PendingIntent.getActivity(context, 0, playstoreintent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder_app.setContentTitle(appName);
        notificationBuilder_app.setContentText(appDesc);
        notificationBuilder_app.setSmallIcon(randomSmallGiftIcon());

        notificationBuilder_app.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_sound));
        notificationBuilder_app.setAutoCancel(true);
        notificationBuilder_app.setContentIntent(objPendingIntent);

        NotificationCompat.BigPictureStyle bigPictureStyle_apps = new NotificationCompat.BigPictureStyle();
        bigPictureStyle_apps.setBigContentTitle(appName);
        bigPictureStyle_apps.setSummaryText(appDesc);

        // images are downloaded on a background task and awaited synchronously
        Bitmap image_apps = null;
            // execute().get() blocks the calling (main) thread until the download task finishes, or
            // for IMAGE_WAIT_SECONDS at most, after which the image counts as failed.
            try {
                // If the task does not finish in time, get() throws TimeoutException and the image
                // stays null. The AsyncTask is not cancelled and keeps running in the background.
                image_apps = new AsyncTask<Void, Void, Bitmap>()
                {
                    @Override
                    protected Bitmap doInBackground(Void... voids)
                    {
                        Bitmap image = null;
                        try {
                            // Picasso's synchronous get() may not run on the main thread, which is
                            // why it sits in doInBackground. A failed load throws IOException and
                            // leaves the image null.
                            image = Picasso.with(context).load(bannerUrl)
                                    .resize(720, 400)
                                    .placeholder(randomgift)
                                    .error(randomgift).get();
                        } catch (IOException e) {
            /* ignore */
                        }
                        return image;

                    }
                }.execute().get(IMAGE_WAIT_SECONDS, TimeUnit.SECONDS);

            } catch (InterruptedException | ExecutionException | TimeoutException e) {
            }
        // Without a banner the notification keeps the default style, showing only the title and
        // text.
        if (image_apps != null) {
            bigPictureStyle_apps.bigPicture(image_apps);
            notificationBuilder_app.setStyle(bigPictureStyle_apps);
        }
        notificationBuilder_app.setShowWhen(true);

        notificationBuilder_app.setPriority(NotificationCompat.PRIORITY_HIGH);
        Bitmap icon_app = null;
            try {
                icon_app = new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Void... voids) {
                        Bitmap image1 = null;

                        try {
                            image1 = Picasso.with(context).load(iconurl)
                                    .resize(200, 200)
                                    .placeholder(randomgift)
                                    .error(randomgift).get();
                        } catch (IOException e) {
            /* ignore */
                        }
                        return image1;
                    }
                }.execute().get(IMAGE_WAIT_SECONDS, TimeUnit.SECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
        /* ignore */
            }

        if (icon_app != null) {
            notificationBuilder_app.setLargeIcon(icon_app);

        } else {
            // The fallback decodes the same gift drawable that served as the placeholder, so a
            // failed icon still shows an image.
            notificationBuilder_app.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), randomgift));

        }
        // The event id joins a local "HH:mm dd-MM-yyyy" timestamp with the app name, so each
        // notification built is logged as its own event.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm dd-MM-yyyy");
        String formattedDate = df.format(c.getTime());
        try {
            AnalyticsKit.getInstance().logEvent(new ContentEvent().putContentName("Inbuilt").putContentType("Inbuilt").putContentId("Inbuilt  "+formattedDate+" app -"+appName));
        } catch (Exception e2) {
            // A failing first log call is treated as analytics not being set up yet. The kits are
            // initialised and the event is logged once more. If that also throws, the exception
            // leaves this method and onReceive.
            AnalyticsSetup.init(context, new AnalyticsKit(), new CrashReportingKit());
            AnalyticsKit.getInstance().logEvent(new ContentEvent().putContentName("Inbuilt").putContentType("Inbuilt").putContentId("Inbuilt  "+formattedDate+" app -"+appName));
        }
        return  notificationBuilder_app;

    }

    /**
     * Draws random indices until it finds an app that is not installed on this device, or returns
     * -1 once every app has been found installed.
     */
    public int pickRandomAppIndex(Context context,ArrayList<AppInfo> appItems)
    {
        // check whether user have install it or not
        Log.w("msg", "getting random app");
        int min1 = 0;
        // The list must be non-empty: with size 0, nextInt(0) throws IllegalArgumentException.
        // getRandomAppFromJson only calls this method when the list has entries.
        int max1 = appItems.size()-1;
        Random r1 = new Random();
        int i = r1.nextInt(max1 - min1 + 1) + min1;
        // Draws are made with replacement, so an installed index can come up again. installed
        // holds each distinct installed index once. Example with three apps, all installed: draws
        // 1, 1, 0, 2 end at the fourth draw with -1.
        ArrayList<Integer> installed=new ArrayList<>();
            Log.w("msg", "random no is " + i + appItems.get(i).getAppName());
        while(isAppInstalled(context,appItems.get(i).getPkgName()))
        { Log.w("msg","random no is "+i+appItems.get(i).getAppName()+"  installed try next");
            if(!installed.contains(i))
                installed.add(i);
            if(installed.size()==appItems.size())
                return -1;

            r1 = new Random();
            i = r1.nextInt(max1 - min1 + 1) + min1;
            Log.w("msg", "random no is " + i+appItems.get(i).getAppName());
        }
        Log.w("msg","random no is "+i+appItems.get(i).getAppName()+" not installed");
        return i;

    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package not on the device, and that
     * maps to false. Flag 0 asks for no extra metadata.
     */
    public boolean isAppInstalled(Context context,String packageName)
{
    boolean isInstalled=false;
    try {
        context.getPackageManager().getApplicationInfo(packageName, 0);
        isInstalled=true;
    } catch (PackageManager.NameNotFoundException e) {
        isInstalled=false;
    }
    return isInstalled;
}
}
