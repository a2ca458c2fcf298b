package app.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.billing.inapp.util.BillingClient;
import com.renvelor.litegoogle.catchsanta.R;
import common.core.data.RecentDatabase;

/**
 * Singleton over the app's settings: one "YES"/"NO" flag per pack and one for the ads, the
 * store product ids, and the app's one billing client and recent-items database.
 */
public class AppConfig {
    private static final String[] FLAGS = { "Santa1Purchased", "Santa2Purchased", "Santa3Purchased",
            "ElvesPurchased", "ReindeerPurchased", "AllInOnePurchased", "RemoveAdsPurchased" };

    private static AppConfig sAppConfig;
    Context mContext;
    SharedPreferences mPrefs;
    BillingClient mBillingClient;
    RecentDatabase mDataHelper;

    private AppConfig(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
    }

    /**
     * Returns the singleton, built once with the application context.
     */
    public static AppConfig getInstance(Context context) {
        if (sAppConfig == null) {
            sAppConfig = new AppConfig(context.getApplicationContext());
        }
        return sAppConfig;
    }

    /**
     * Stores "NO" in every flag that has no value yet, so on the first launch all read "NO" and
     * a later launch keeps what was bought.
     */
    public void registerLaunch() {
        SharedPreferences.Editor editor = mPrefs.edit();
        for (String flag : FLAGS) {
            if (!mPrefs.contains(flag)) {
                editor.putString(flag, "NO");
            }
        }
        editor.apply();
    }

    // Flags: the stored String, null while unset.
    private String get(String key) {
        return mPrefs.getString(key, null);
    }

    private void set(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public String getSanta1Purchased() { return get("Santa1Purchased"); }
    public void setSanta1Purchased(String value) { set("Santa1Purchased", value); }
    public String getSanta2Purchased() { return get("Santa2Purchased"); }
    public void setSanta2Purchased(String value) { set("Santa2Purchased", value); }
    public String getSanta3Purchased() { return get("Santa3Purchased"); }
    public void setSanta3Purchased(String value) { set("Santa3Purchased", value); }
    public String getElvesPurchased() { return get("ElvesPurchased"); }
    public void setElvesPurchased(String value) { set("ElvesPurchased", value); }
    public String getReindeerPurchased() { return get("ReindeerPurchased"); }
    public void setReindeerPurchased(String value) { set("ReindeerPurchased", value); }
    public String getAllInOnePurchased() { return get("AllInOnePurchased"); }
    public void setAllInOnePurchased(String value) { set("AllInOnePurchased", value); }
    public String getRemoveAdsPurchased() { return get("RemoveAdsPurchased"); }
    public void setRemoveAdsPurchased(String value) { set("RemoveAdsPurchased", value); }

    /**
     * The app's one billing client, built on first use.
     */
    public BillingClient getBillingClient() {
        if (mBillingClient == null) {
            mBillingClient = new BillingClient(mContext);
        }
        return mBillingClient;
    }

    /**
     * The app's one recent-items database helper, built on first use.
     */
    public RecentDatabase getDataHelper() {
        if (mDataHelper == null) {
            mDataHelper = new RecentDatabase(mContext);
        }
        return mDataHelper;
    }

    // Store product ids, kept as string resources.
    public String getAllSku() { return mContext.getString(R.string.sku_all); }
    public String getFirstSku() { return mContext.getString(R.string.sku_first); }
    public String getSanta1Sku() { return mContext.getString(R.string.sku_santa1); }
    public String getSanta2Sku() { return mContext.getString(R.string.sku_santa2); }
    public String getSanta3Sku() { return mContext.getString(R.string.sku_santa3); }
    public String getElvesSku() { return mContext.getString(R.string.sku_elves); }
    public String getReindeerSku() { return mContext.getString(R.string.sku_reindeer); }
}
