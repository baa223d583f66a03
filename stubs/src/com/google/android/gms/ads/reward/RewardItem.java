/*
 * Stand-in for the ad SDK: no network and no real ads, only the members this app calls.
 */
package com.google.android.gms.ads.reward;

/**
 * Empty here; the SDK's RewardItem offers getType and getAmount.
 */
public class RewardItem {
}
