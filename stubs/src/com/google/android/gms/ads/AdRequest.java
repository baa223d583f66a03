/*
 * Stand-in for the ad SDK: no network and no real ads, only the members this app calls.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * The ID is ignored here, while the SDK marks that device to receive test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
