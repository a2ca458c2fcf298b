// Stand-in for the AdMob mediation adapter: no ads, no network. Only its class is used, as the
// key of the extras in an ad request.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
