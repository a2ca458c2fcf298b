// Stand-in for Google Mobile Ads' MobileAds: no ads, no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    // Nothing to start: the stand-in serves no ads.
    public static void initialize(Context context, String applicationCode) {
    }
}
