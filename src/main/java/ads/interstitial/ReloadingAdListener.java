/*
 * Keeps the static AdManager.adOpen flag in step with AdManager.interstitialAd: set when the ad
 * opens, cleared on close or on a failed load.
 */
package ads.interstitial;

import com.google.android.gms.ads.AdListener;

class ReloadingAdListener extends AdListener
{
    final AdManager adManager;

    ReloadingAdListener(AdManager adManager)
    {
        this.adManager = adManager;
    }

    @Override
    public void onAdOpened()
    {
        super.onAdOpened();
        AdManager.adOpen = true;
        // Reloads with the static AdManager.adRequest, which is the request loadInterstitialAd
        // built most recently.
        AdManager.interstitialAd.loadAd(AdManager.adRequest);
    }

    @Override
    public void onAdClosed()
    {
        super.onAdClosed();
        AdManager.adOpen = false;
    }

    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        super.onAdFailedToLoad(errorCode);
        AdManager.adOpen = false;
    }

}
