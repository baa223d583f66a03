/*
 * Stand-in for the ad SDK: no network and no real ads, only the members this app calls.
 * The banner shows a plain bar with the word "Ad" once loaded; it is disabled while paused and
 * hidden once destroyed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(255, 236, 179));
        setTextColor(Color.BLACK);
    }

    /**
     * Nothing is requested here; the SDK's loadAd fetches an ad asynchronously and may fail.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
    }

    public void pause() {
        setEnabled(false);
    }

    public void resume() {
        setEnabled(true);
    }

    public void destroy() {
        setVisibility(GONE);
    }
}
