/*
 * Stand-in for the app store's buy screen, which lives in the store's own app on a device and is
 * not built here. It finishes at once: cancelled by the user, unless a test called
 * BillingService.setPaid(true).
 */
package store.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BuyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent answer = new Intent();
        if (BillingService.paid) {
            Map<String, Object> purchase = new HashMap<>();
            purchase.put("productId", getIntent().getStringExtra("sku"));
            purchase.put("developerPayload", getIntent().getStringExtra("payload"));
            purchase.put("purchaseState", 0);
            answer.putExtra(BillingService.RESPONSE_CODE, BillingService.RESULT_OK);
            answer.putExtra(BillingService.PURCHASE_DATA, new JSONObject(purchase).toString());
            setResult(RESULT_OK, answer);
        } else {
            answer.putExtra(BillingService.RESPONSE_CODE, BillingService.RESULT_USER_CANCELED);
            setResult(RESULT_CANCELED, answer);
        }
        finish();
    }
}
