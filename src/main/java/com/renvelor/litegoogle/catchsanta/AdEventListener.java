/*
 * Reacts to interstitial ad events for a BoothFragment. A failed load and a closed ad both lead to
 * the fragment's picture-tutorial check, and closing also requests the next ad.
 */
package com.renvelor.litegoogle.catchsanta;

import com.google.android.gms.ads.AdListener;

import ads.interstitial.AdManager;

class AdEventListener extends AdListener {
	
	final BoothFragment owner;
	
	AdEventListener(BoothFragment ownerFragment) {
		owner = ownerFragment;
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		owner.checkPictureTutorial(); 
	}
	
	@Override 
	public void onAdLoaded() {
		super.onAdLoaded();
	}
	
	@Override 
	public void onAdClosed() {
		super.onAdClosed();
		AdManager.interstitialAd.loadAd(AdManager.adRequest);
		owner.checkPictureTutorial();
	}
}
