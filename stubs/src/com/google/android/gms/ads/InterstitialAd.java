/*
 * Stand-in for the ad SDK: no network and no real ads, only the members this app calls.
 * loadAd makes the ad ready at once; show() of a ready ad opens and closes it at once, after which
 * it is no longer loaded; show() of an ad that is not loaded does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The SDK loads asynchronously and may fail, so its isLoaded stays false until loading
     * finishes.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
