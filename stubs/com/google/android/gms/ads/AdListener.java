// Stand-in for Google Mobile Ads' AdListener: no ads, no network.
package com.google.android.gms.ads;

/**
 * Told of an ad's events; subclasses override what they need.
 */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
