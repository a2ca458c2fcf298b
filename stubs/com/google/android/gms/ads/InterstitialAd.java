// Stand-in for Google Mobile Ads' InterstitialAd: no ads, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial that loads at once and, when shown, shows nothing: it only tells its listener
 * on the main looper, as a real ad would. The listener set when the message runs is told.
 */
public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    // No server is asked, so the unit is not kept.
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        handler.post(() -> listener.onAdLoaded());
    }

    public boolean isLoaded() {
        return loaded;
    }

    // Opens and closes at once; the ad has to be loaded again before it can show again.
    public void show() {
        if (!loaded) return;
        loaded = false;
        handler.post(() -> listener.onAdOpened());
        handler.post(() -> listener.onAdClosed());
    }
}
