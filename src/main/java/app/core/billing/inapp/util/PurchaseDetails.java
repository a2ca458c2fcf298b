package app.core.billing.inapp.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store returned it.
 */
public class PurchaseDetails {
    final String sku;

    PurchaseDetails(String json) throws JSONException {
        this.sku = new JSONObject(json).getString("productId");
    }

    public String getSku() {
        return sku;
    }
}
