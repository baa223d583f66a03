/*
 * Stand-in for the ad SDK: no network and no real ads, only the members this app calls.
 * loadAd makes the ad ready at once; show() of a ready ad opens it, rewards the user and closes it
 * at once through the listener, after which it is no longer loaded; show() of an ad that is not
 * loaded does nothing.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private boolean loaded;
    private RewardedVideoAdListener listener;

    /**
     * onRewardedVideoAdLoaded is never called here, unlike the SDK, which calls it once a load
     * succeeds.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewarded(new RewardItem());
            listener.onRewardedVideoAdClosed();
        }
    }
}
