package ads.interstitial;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.renvelor.litegoogle.catchsanta.R;

/**
 * Singleton class that loads and shows the interstitial ADs.<br>
 * This class manages all the AD interaction with the {@link Context} passed to it.
 */
public class AdManager {
    /**
     * showInterstitialAd only ever shows this ad. interstitialAd is loaded but not shown by this
     * class.
     */
    static InterstitialAd pendingInterstitialAd;
    public static InterstitialAd interstitialAd;
    public static AdRequest adRequest;
    /**
     * True from an ad opening until it closes or a load fails. Only the listeners set it.
     */
    public static boolean adOpen;
    private static AdManager sAdManager;
    Context mContext;

    public AdManager(Context context) {
        mContext = context;
    }

    public void loadPendingAd() {
        //set content ratings
        Bundle extras = new Bundle();
        // Caps ad content at rating "G" through the AdMob extras bundle on every request built
        // here.
        extras.putString("max_ad_content_rating", "G");


        // Both ads use the same unit ID from R.string.Admob_ID.
        String adUnitId = mContext.getString(R.string.Admob_ID);
        pendingInterstitialAd = new InterstitialAd(mContext);
        pendingInterstitialAd.setAdUnitId(adUnitId);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        AdRequest pendingRequest = requestBuilder.build();
        pendingInterstitialAd.loadAd(pendingRequest);
        // The listener keeps pendingRequest so reloads after opening reuse the same rating extras.
        pendingInterstitialAd.setAdListener(new PendingAdListener(this,pendingRequest));
    }

    /**
     * Loads an interstitial AD.
     */
    public void loadInterstitialAd() {
        //set content ratings
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");


        String adUnitId = mContext.getString(R.string.Admob_ID);
        interstitialAd=new InterstitialAd(mContext);
        interstitialAd.setAdUnitId(adUnitId);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        adRequest = requestBuilder.build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new ReloadingAdListener(this));
    }

    /**
     * Shows the pending interstitial AD if it is ready to be shown<br>
     */
    public void showInterstitialAd()
    {
        if (pendingInterstitialAd != null && pendingInterstitialAd.isLoaded())
            pendingInterstitialAd.show();
    }


    /**
     * Get an instance of the {@link AdManager} singleton.
     *
     * @param context context to make ad requests with.
     * @return instance of {@link AdManager}, or creates one if one does not exists. Because this method will return a singleton of the {@link AdManager},
     * the return value might be an object created with a different {@link Context}'s lifetime.
     */
    public static AdManager getInstance(Context context) {
        // The application context is stored, so the singleton does not keep a caller's activity
        // alive.
        if (sAdManager == null) { //Singleton
            sAdManager = new AdManager(context.getApplicationContext());
        }

        return sAdManager;
    }
}
