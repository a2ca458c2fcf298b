/*
 * Marks packs as bought once a purchase succeeds: it compares the purchased product id with the
 * popup's ids, stores "YES" flags in AppConfig and closes the popup.
 */
package com.renvelor.popup;

import android.util.Log;

import app.common.config.AppConfig;
import app.core.billing.inapp.util.BillingClient;
import app.core.billing.inapp.util.BillingResult;
import app.core.billing.inapp.util.PurchaseDetails;

class StorePopupPurchaseListener implements BillingClient.BillingListener {
	final StorePopup popup;

	StorePopupPurchaseListener(StorePopup popup) {
		this.popup = popup;
	}

	public void onPurchaseFinished(BillingResult result, PurchaseDetails info) {
		// A non-failure result always comes with parsed PurchaseDetails, so info is non-null
		// below.
		if (result.isFailure()) {
			Log.e("PurchasePopup", "OnIabPurchaseFinishedListener Fail");
			return;
		}

		if (info.getSku().equals(popup.santa1Sku)) {
			AppConfig.getInstance(popup.app).setSanta1Purchased("YES");
			AppConfig.getInstance(popup.app).setSanta1Purchased("YES");
			// Every pack purchase also sets the remove-ads flag.
			AppConfig.getInstance(popup.app).setRemoveAdsPurchased("YES");

			popup.finish();
		} else if (info.getSku().equals(popup.santa2Sku)) {
			AppConfig.getInstance(popup.app).setSanta2Purchased("YES");
			AppConfig.getInstance(popup.app).setRemoveAdsPurchased("YES");

			popup.finish();
		} else if (info.getSku().equals(popup.santa3Sku)) {
			AppConfig.getInstance(popup.app).setSanta3Purchased("YES");
			AppConfig.getInstance(popup.app).setRemoveAdsPurchased("YES");

			popup.finish();
		} else if (info.getSku().equals(popup.elvesSku)) {
			AppConfig.getInstance(popup.app).setElvesPurchased("YES");
			AppConfig.getInstance(popup.app).setRemoveAdsPurchased("YES");

			popup.finish();
		} else if (info.getSku().equals(popup.reindeerSku)) {
			AppConfig.getInstance(popup.app).setReindeerPurchased("YES");
			AppConfig.getInstance(popup.app).setRemoveAdsPurchased("YES");

			popup.finish();
		} else if (info.getSku().equals(popup.allSku)) {
			AppConfig.getInstance(popup.app).setAllInOnePurchased("YES");
			AppConfig.getInstance(popup.app).setSanta1Purchased("YES");
			AppConfig.getInstance(popup.app).setSanta2Purchased("YES");
			AppConfig.getInstance(popup.app).setSanta3Purchased("YES");
			AppConfig.getInstance(popup.app).setElvesPurchased("YES");
			AppConfig.getInstance(popup.app).setReindeerPurchased("YES");
			AppConfig.getInstance(popup.app).setRemoveAdsPurchased("YES");

			// A product id matching none of the ids changes no flag and leaves the popup open.
			popup.finish();
		}
	}
}
