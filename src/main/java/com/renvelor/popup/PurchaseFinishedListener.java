package com.renvelor.popup;

import android.util.Log;

import app.core.settings.AppConfig;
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
        if (result.isFailure()) {
            Log.e("PurchasePopup", "OnIabPurchaseFinishedListener Fail");
        } else if (purchase.getSku().equals(this.popup.santa1Sku)) {
            AppConfig.from(this.popup.app).setSanta1Owned("YES");
            AppConfig.from(this.popup.app).setSantaBundleOwned("YES");
            AppConfig.from(this.popup.app).setRemovalHidden("YES");
            this.popup.finish();
        } else if (purchase.getSku().equals(this.popup.santa2Sku)) {
            AppConfig.from(this.popup.app).setSanta2Owned("YES");
            AppConfig.from(this.popup.app).setRemovalHidden("YES");
            this.popup.finish();
        } else if (purchase.getSku().equals(this.popup.santa3Sku)) {
            AppConfig.from(this.popup.app).setSanta3Owned("YES");
            AppConfig.from(this.popup.app).setRemovalHidden("YES");
            this.popup.finish();
        } else if (purchase.getSku().equals(this.popup.elvesSku)) {
            AppConfig.from(this.popup.app).setElvesOwned("YES");
            AppConfig.from(this.popup.app).setRemovalHidden("YES");
            this.popup.finish();
        } else if (purchase.getSku().equals(this.popup.reindeerSku)) {
            AppConfig.from(this.popup.app).setReindeerOwned("YES");
            AppConfig.from(this.popup.app).setRemovalHidden("YES");
            this.popup.finish();
        } else if (purchase.getSku().equals(this.popup.allSku)) {
            AppConfig.from(this.popup.app).setAllOwned("YES");
            AppConfig.from(this.popup.app).setSantaBundleOwned("YES");
            AppConfig.from(this.popup.app).setSanta2Owned("YES");
            AppConfig.from(this.popup.app).setSanta3Owned("YES");
            AppConfig.from(this.popup.app).setElvesOwned("YES");
            AppConfig.from(this.popup.app).setReindeerOwned("YES");
            AppConfig.from(this.popup.app).setRemovalHidden("YES");
            this.popup.finish();
        }
    }
}
