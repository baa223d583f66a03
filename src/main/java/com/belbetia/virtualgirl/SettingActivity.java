/*
 * Settings screen with a banner ad, an interstitial shown when leaving through the back button,
 * and three rows. One row opens the remove-ads screen, one opens this app's store page for rating,
 * and one shares a recommendation text with a link. The banner follows the activity's pause,
 * resume and destroy callbacks. The interstitial is first loaded in onCreate and reloaded after
 * each close.
 */
package com.belbetia.virtualgirl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.BaseActivity;

public class SettingActivity extends BaseActivity {
    RelativeLayout premiumLayout;
    RelativeLayout rateLayout;
    RelativeLayout recommendLayout;
    Toolbar toolbar;
    InterstitialAd interstitialAd;
    private AdView adView;

    /**
     * The ad is paused before super.onPause, resumed after super.onResume and destroyed before
     * super.onDestroy. This way the banner does its work only while the activity is in the
     * foreground.
     */
    public void onPause()
    {
        if (this.adView != null)
            this.adView.pause();
        super.onPause();
    }

    public void onResume()
    {
        super.onResume();
        if (this.adView != null)
            this.adView.resume();
    }

    protected void onDestroy()
    {
        if (this.adView != null)
            this.adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // interstitialAd is created in onCreate, so this relies on onCreate having run. When an ad
        // is loaded, finishing waits until the user closes it; otherwise the screen closes at
        // once.
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    // A fresh ad is requested before finishing. loadInterstitialAd replaces the
                    // field with a new instance, while this listener stays on the ad just shown.
                    loadInterstitialAd();
                    finish();
                }
            });

            interstitialAd.show();
        } else {
            finish();
        }

    }


    // Make Interstitial Ads
    public void loadInterstitialAd() {
        // Each call creates a new ad object and starts loading it asynchronously. isLoaded stays
        // false until loading completes, so a back press before then simply finishes.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ads));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }



    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        loadInterstitialAd();
        this.toolbar =  findViewById(R.id.toolbar);
            this.toolbar.setTitle("Settings");
            setSupportActionBar(this.toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            this.adView = findViewById(R.id.adView);
            AdRequest adRequest = new  AdRequest.Builder().addTestDevice("210BB1C5AA938C04CF0A0E5410D44A80").build();
            this.adView.loadAd(adRequest);
            this.premiumLayout = findViewById(R.id.setting_premium);
            this.rateLayout = findViewById(R.id.setting_rate);
            this.recommendLayout = findViewById(R.id.setting_recommend);
            this.premiumLayout.setOnClickListener(new RemoveAdsClickListener());
            this.rateLayout.setOnClickListener(new RateClickListener());
            this.recommendLayout.setOnClickListener(new ShareClickListener());

    }

    /**
     * The toolbar's up arrow finishes directly, without the interstitial that onBackPressed shows.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    class RemoveAdsClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v) {
            Intent launchNewIntent = new Intent(getApplicationContext(),
                    RemoveAdsActivity.class);
            startActivity(launchNewIntent);
        }
    }
    class RateClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            try {
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SettingActivity.this.getPackageName()));
                SettingActivity.this.startActivity(rateIntent);
                return;
            } catch (ActivityNotFoundException e) {
                SettingActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + SettingActivity.this.getPackageName())));
            }

        }
    }
    class ShareClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v) {
            Intent recommend_app=new Intent();
            recommend_app.setAction(Intent.ACTION_SEND);
            recommend_app.setType("text/plain");
            // The link is built from the runtime package name, so it points to whichever package
            // is actually running. The text also uses the app_name resource.
            recommend_app.putExtra(Intent.EXTRA_TEXT, "Check out " + getResources().getString(R.string.app_name)
                    + ", the free app for experience like virtual girlfriend. "+ "https://play.google.com/store/apps/details?id=" + getPackageName() );
            // The chooser lets the user pick any app that accepts plain text, and its title uses
            // the short app name.
            startActivity(Intent.createChooser(recommend_app, "Share " + getResources().getString(R.string.short_app_name)));
        }

    }

}
