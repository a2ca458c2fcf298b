/*
 * Tracks whether the pending interstitial is on screen through the shared static AdManager.adOpen
 * flag, which is cleared on close or on a failed load.
 */
package ads.interstitial;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class PendingAdListener extends AdListener
{
    final AdManager adManager;
    final AdRequest adRequest;

    PendingAdListener(AdManager adManager, AdRequest adRequest)
    {
        super();
        this.adManager = adManager;
        this.adRequest = adRequest;
    }

    @Override
    public void onAdOpened()
    {
        super.onAdOpened();
        AdManager.adOpen = true;
        // Loading starts as soon as the ad opens and reuses the stored request, so a fresh ad can
        // be ready for the next show.
        AdManager.pendingInterstitialAd.loadAd(adRequest);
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
