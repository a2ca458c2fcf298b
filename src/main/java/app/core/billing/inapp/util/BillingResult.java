package app.core.billing.inapp.util;

import store.billing.BillingService;

/**
 * The outcome of a purchase: the store's response code and a message.
 */
public class BillingResult {
    final int response;
    final String message;

    BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isFailure() {
        return response != BillingService.RESULT_OK;
    }

    @Override
    public String toString() {
        return message + " (response " + response + ")";
    }
}
