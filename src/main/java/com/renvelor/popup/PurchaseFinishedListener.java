/*
 * Records a finished in-app purchase in AppConfig and closes the purchase popup. The purchase SKU
 * is compared with the SKU fields the popup filled before launching. A single pack sets its own
 * flag and the ad removal flag to "YES". The all-in-one SKU sets every pack flag, the all-in-one
 * flag and ad removal.
 */
package com.renvelor.popup;

import android.util.Log;

import app.common.config.AppConfig;
import app.core.billing.inapp.util.BillingClient;
import app.core.billing.inapp.util.BillingResult;
import app.core.billing.inapp.util.PurchaseDetails;

class PurchaseFinishedListener implements BillingClient.BillingListener {
    final PurchasePopup popup;

    PurchaseFinishedListener(PurchasePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, PurchaseDetails purchase) {
        // On failure only an error is logged, and the popup stays open.
        if (result.isFailure()) {
            Log.e("PurchasePopup", "OnIabPurchaseFinishedListener Fail");
        } else if (purchase.getSku().equals(this.popup.santa1Sku)) {
            AppConfig.getInstance(this.popup.app).setSanta1Purchased("YES");
            AppConfig.getInstance(this.popup.app).setSanta1Purchased("YES");
            AppConfig.getInstance(this.popup.app).setRemoveAdsPurchased("YES");
            this.popup.finish();
        } else if (purchase.getSku().equals(this.popup.santa2Sku)) {
            AppConfig.getInstance(this.popup.app).setSanta2Purchased("YES");
            AppConfig.getInstance(this.popup.app).setRemoveAdsPurchased("YES");
            this.popup.finish();
        } else if (purchase.getSku().equals(this.popup.santa3Sku)) {
            AppConfig.getInstance(this.popup.app).setSanta3Purchased("YES");
            AppConfig.getInstance(this.popup.app).setRemoveAdsPurchased("YES");
            this.popup.finish();
        } else if (purchase.getSku().equals(this.popup.elvesSku)) {
            AppConfig.getInstance(this.popup.app).setElvesPurchased("YES");
            AppConfig.getInstance(this.popup.app).setRemoveAdsPurchased("YES");
            this.popup.finish();
        } else if (purchase.getSku().equals(this.popup.reindeerSku)) {
            AppConfig.getInstance(this.popup.app).setReindeerPurchased("YES");
            AppConfig.getInstance(this.popup.app).setRemoveAdsPurchased("YES");
            this.popup.finish();
        } else if (purchase.getSku().equals(this.popup.allSku)) {
            // Besides the all-in-one flag, each pack flag is set one by one.
            AppConfig.getInstance(this.popup.app).setAllInOnePurchased("YES");
            AppConfig.getInstance(this.popup.app).setSanta1Purchased("YES");
            AppConfig.getInstance(this.popup.app).setSanta2Purchased("YES");
            AppConfig.getInstance(this.popup.app).setSanta3Purchased("YES");
            AppConfig.getInstance(this.popup.app).setElvesPurchased("YES");
            AppConfig.getInstance(this.popup.app).setReindeerPurchased("YES");
            AppConfig.getInstance(this.popup.app).setRemoveAdsPurchased("YES");
            this.popup.finish();
        }
    }
}
