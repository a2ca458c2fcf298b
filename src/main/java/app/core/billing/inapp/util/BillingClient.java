/*
 * Runs one in-app purchase at a time. launchPurchase asks BillingService for a buy intent and
 * starts it for a result, keeping the request code and listener. The activity must then pass its
 * results to handleActivityResult, which matches the code, clears the open purchase and reports a
 * BillingResult with the parsed PurchaseDetails.
 */
package app.core.billing.inapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;

import store.billing.BillingService;

/**
 * Buys in-app products from the app store: starts the store's buy screen and reads its answer.
 */
public class BillingClient {
    /**
     * Response code used when the answer carries no code, no purchase data, or data that fails to
     * parse.
     */
    static final int BAD_RESPONSE = -1;

    public interface BillingListener {
        void onPurchaseFinished(BillingResult result, PurchaseDetails purchase);
    }

    /**
     * Thrown when a purchase is started while another is still open.
     */
    public static class LaunchException extends Exception {
        LaunchException(String message) {
            super(message);
        }
    }

    final Context context;
    /**
     * listener and requestCode together mark the open purchase; listener is non-null exactly while
     * one is open.
     */
    int requestCode;
    BillingListener listener;

    public BillingClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void launchPurchase(Activity act, String sku, int requestCode, BillingListener listener, String payload) throws LaunchException {
        // A second launch before the first answer arrives throws, so it cannot overwrite the open
        // purchase's listener.
        if (this.listener != null) {
            throw new LaunchException("A purchase is still open");
        }
        Bundle answer = BillingService.getBuyIntent(context, sku, payload);
        int response = answer.getInt(BillingService.RESPONSE_CODE);
        // A refused request is reported straight to the given listener and stores nothing, so no
        // purchase stays open.
        if (response != BillingService.RESULT_OK) {
            listener.onPurchaseFinished(new BillingResult(response, "Store refused " + sku), null);
            return;
        }
        this.requestCode = requestCode;
        this.listener = listener;
        // State is stored before the buy screen starts, so the result always finds its listener.
        act.startActivityForResult((Intent) answer.getParcelable(BillingService.BUY_INTENT), requestCode);
    }

    /**
     * Reads the store's answer to the open purchase and hands it to its listener; false when the
     * request code is not that of the open purchase.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.listener == null || requestCode != this.requestCode) {
            return false;
        }
        BillingListener listener = this.listener;
        // Cleared before the callback, so the listener may start a new purchase from inside
        // onPurchaseFinished.
        this.listener = null;
        int response = data == null ? BAD_RESPONSE : data.getIntExtra(BillingService.RESPONSE_CODE, BAD_RESPONSE);
        String json = data == null ? null : data.getStringExtra(BillingService.PURCHASE_DATA);
        BillingResult result;
        PurchaseDetails purchase = null;
        // Cancel wins over everything; e.g. RESULT_OK with response RESULT_OK but no JSON gives
        // BAD_RESPONSE, and only a parsed JSON gives a non-failure result with a purchase.
        if (resultCode == Activity.RESULT_CANCELED) {
            result = new BillingResult(BillingService.RESULT_USER_CANCELED, "Purchase cancelled");
        } else if (resultCode != Activity.RESULT_OK || response != BillingService.RESULT_OK) {
            result = new BillingResult(response, "Purchase failed");
        } else if (json == null) {
            result = new BillingResult(BAD_RESPONSE, "No purchase data");
        } else {
            try {
                purchase = new PurchaseDetails(json);
                result = new BillingResult(BillingService.RESULT_OK, "Purchase successful");
            } catch (JSONException e) {
                result = new BillingResult(BAD_RESPONSE, "Malformed purchase data");
            }
        }
        listener.onPurchaseFinished(result, purchase);
        return true;
    }
}
