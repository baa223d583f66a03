/*
 * Stand-in for the ad SDK: no network and no real ads, only the members this app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Each call here gives a new instance; the SDK returns one shared instance.
        return new RewardedVideoAd();
    }
}
