package com.renvelor.litegoogle.catchsanta;

import com.google.android.gms.ads.AdListener;

import ads.interstitial.AdManager;

class AdEventListener extends AdListener {
	
	final BoothFragment owner;
	
	AdEventListener(BoothFragment father) {
		owner = father;
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		// Even when the ad fails to load, the picture tutorial check still runs.
		owner.checkPictureTutorial(); 
	}
	
	@Override 
	public void K() {
		super.K();
	}
	
	@Override 
	public void F() {
		super.F();
		// Passes the shared ad request on, then runs the same tutorial check as on load failure.
		AdManager.interstitialAd.a(AdManager.adRequest);
		owner.checkPictureTutorial();
	}
}
