/*
 * Exercises SettingActivity: it is reached from MainActivity2's settings button, and the tests
 * check its toolbar, up navigation and premium, rate and recommend rows. They also check its
 * web-page fallback for rating and the interstitial it shows on back. onlyTheseOpen switches on
 * Robolectric's activity check and registers a browser for the given URIs, so any other view
 * intent makes startActivity fail. RemoveAdsActivityTest reuses onlyTheseOpen for the same
 * purpose. Tests here also inherit the per-test server from ServerTest.
 */
package com.belbetia.virtualgirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends ServerTest {

    /** Makes startActivity throw ActivityNotFoundException unless some app takes the intent. */
    static void onlyTheseOpen(String... uris) {
        // Called with no arguments it registers nothing, so every implicit intent fails;
        // RemoveAdsActivityTest's toast case depends on that.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String uri : uris) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            // The browser's package and class names are arbitrary. What counts is that the intent
            // is registered with ACTION_VIEW and the parsed URI, so only a view intent for exactly
            // that URI resolves.
            browser.activityInfo.packageName = "com.example.browser";
            browser.activityInfo.name = "Browser";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), browser);
        }
    }

    private static SettingActivity openFromTheMainScreen() {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Drains main-looper work posted during MainActivity2's setup before its settings button
        // is clicked.
        idle();
        main.findViewById(R.id.btn_settings).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        // The settings screen is built from the very intent the main screen started, so whatever
        // that intent carries reaches SettingActivity as it would in the app.
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void rowsOpenRemoveAdsTheStorePageAndAShareChooserAndUpFinishes() {
        SettingActivity settings = openFromTheMainScreen();
        assertEquals("Settings", ((Toolbar) settings.findViewById(R.id.toolbar)).getTitle());
        // DISPLAY_HOME_AS_UP is a bit flag among the display options, so it is tested by masking
        // rather than by equality.
        assertTrue((settings.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        settings.findViewById(R.id.setting_premium).performClick();
        assertEquals(RemoveAdsActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.setting_rate).performClick();
        assertEquals("market://details?id=com.belbetia.virtualgirl",
                shadowOf(settings).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.setting_recommend).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT, so type and text are read from that
        // inner intent, not from the chooser.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Check out Virtual Girl,"));

        assertFalse(settings.isFinishing());
        // Selecting android.R.id.home is how the up arrow reaches the activity's menu handling; it
        // must end in finishing.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void rateOpensTheWebPageWhenNoAppTakesMarketLinks() {
        // Only the http store URI resolves, so the market intent fails and the rate row must fall
        // back to this page.
        onlyTheseOpen("http://play.google.com/store/apps/details?id=com.belbetia.virtualgirl");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_rate).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.belbetia.virtualgirl",
                shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void backShowsTheInterstitialThenFinishes() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        InterstitialAd shown = settings.interstitialAd;
        settings.onBackPressed();
        // InterstitialAd.show of a loaded ad calls onAdClosed before returning, so the replacement
        // ad is already in the field when onBackPressed returns. The test relies on setup having
        // loaded the first ad, because show does nothing for an unloaded one.
        assertNotSame("the closed ad was replaced by a new one", shown, settings.interstitialAd);
        assertTrue(settings.isFinishing());
    }
}
