package com.renvelor.popup;

import android.util.Log;

import app.core.settings.AppConfig;
import app.core.billing.inapp.util.BillingClient;
import app.core.billing.inapp.util.BillingResult;
import app.core.billing.inapp.util.PurchaseDetails;

class PurchaseFinishedListener2 implements BillingClient.BillingListener {
	final StorePopup popup;

	PurchaseFinishedListener2(StorePopup popup) {
		this.popup = popup;
	}

	public void onPurchaseFinished(BillingResult result, PurchaseDetails info) {
		if (result.isFailure()) {
			Log.e("PurchasePopup", "OnIabPurchaseFinishedListener Fail");
			return;
		}

		if (info.getSku().equals(popup.santa1Sku)) {
			AppConfig.getInstance(popup.app).setSanta1Purchased("YES");
			AppConfig.getInstance(popup.app).setSanta1Unlocked("YES");
			AppConfig.getInstance(popup.app).setAnyPurchased("YES");

			popup.finish();
		} else if (info.getSku().equals(popup.santa2Sku)) {
			AppConfig.getInstance(popup.app).setSanta2Unlocked("YES");
			AppConfig.getInstance(popup.app).setAnyPurchased("YES");

			popup.finish();
		} else if (info.getSku().equals(popup.santa3Sku)) {
			AppConfig.getInstance(popup.app).setSanta3Unlocked("YES");
			AppConfig.getInstance(popup.app).setAnyPurchased("YES");

			popup.finish();
		} else if (info.getSku().equals(popup.elvesSku)) {
			AppConfig.getInstance(popup.app).setElvesUnlocked("YES");
			AppConfig.getInstance(popup.app).setAnyPurchased("YES");

			popup.finish();
		} else if (info.getSku().equals(popup.reindeerSku)) {
			AppConfig.getInstance(popup.app).setReindeerUnlocked("YES");
			AppConfig.getInstance(popup.app).setAnyPurchased("YES");

			popup.finish();
		} else if (info.getSku().equals(popup.allSku)) {
			AppConfig.getInstance(popup.app).setAllUnlocked("YES");
			AppConfig.getInstance(popup.app).setSanta1Unlocked("YES");
			AppConfig.getInstance(popup.app).setSanta2Unlocked("YES");
			AppConfig.getInstance(popup.app).setSanta3Unlocked("YES");
			AppConfig.getInstance(popup.app).setElvesUnlocked("YES");
			AppConfig.getInstance(popup.app).setReindeerUnlocked("YES");
			AppConfig.getInstance(popup.app).setAnyPurchased("YES");

			popup.finish();
		}
	}
}
