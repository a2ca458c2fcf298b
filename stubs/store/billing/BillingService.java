/*
 * Stand-in for the app store's billing service, which lives in the store's own app on a device and
 * is not built here. It answers every purchase unpaid (user cancelled); only a test's own call to
 * setPaid(true) makes it answer a purchase as paid.
 */
package store.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class BillingService {
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String BUY_INTENT = "BUY_INTENT";
    public static final String PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;

    static boolean paid;

    /**
     * Makes the store answer the purchases that follow as paid (true) or unpaid (false).
     */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /**
     * Returns the store's answer to a buy request: RESPONSE_CODE, and BUY_INTENT, the intent that
     * starts the store's buy screen.
     */
    public static Bundle getBuyIntent(Context context, String sku, String payload) {
        Intent intent = new Intent(context, BuyActivity.class);
        intent.putExtra("sku", sku);
        intent.putExtra("payload", payload);
        Bundle answer = new Bundle();
        answer.putInt(RESPONSE_CODE, RESULT_OK);
        answer.putParcelable(BUY_INTENT, intent);
        return answer;
    }
}
