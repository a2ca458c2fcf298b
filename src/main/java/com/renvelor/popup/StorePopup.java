/*
 * Store dialog activity for one prop pack or the all-in-one bundle. onCreate inflates store_popup,
 * wires the buy and close buttons to one StoreClickListener, and reads the "PUT_PROPS" key, which
 * also fills price, name and description. It then blanks the ad removal note once ads are removed.
 * Purchases use the shared BillingClient from AppConfig with StorePopupPurchaseListener as the
 * callback, and results reach the client through onActivityResult. Unlike the purchase popup,
 * "ALL" is a key this screen can display, with its own price and texts.
 */
package com.renvelor.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.config.AppConfig;
import app.core.billing.inapp.util.BillingClient;
import com.renvelor.litegoogle.catchsanta.BaseApplication;
import com.renvelor.litegoogle.catchsanta.R;

public class StorePopup extends Activity {
    /**
     * Pack key from the launching intent, set by readIntentProps.
     */
    String props;
    BillingClient billing;
    final String santa1Key = "SANTA1";
    final String santa2Key = "SANTA2";
    final String santa3Key = "SANTA3";
    final String elvesKey = "ELVES";
    final String reindeerKey = "REINDEER";
    final String allKey = "ALL";
    /**
     * Stay null until purchase() or purchaseAll() fills them.
     */
    String santa1Sku;
    String santa2Sku;
    String santa3Sku;
    String elvesSku;
    String reindeerSku;
    String allSku;
    String firstSku;
    BaseApplication app;
    AppCompatTextView priceText;
    AppCompatTextView nameText;
    TextView descriptionText;
    ImageView buyButton;
    ImageView closeButton;
    AppCompatTextView removalText;
    /**
     * Both listeners hold this activity and are built during field initialisation.
     */
    View.OnClickListener clickListener = new StoreClickListener(this);
    BillingClient.BillingListener purchaseListener = new StorePopupPurchaseListener(this);

    /**
     * Every single pack shows the same item price string, while "ALL" has its own price, title and
     * text; an unknown key leaves the layout's text. Example: "REINDEER" sets InappItemPrice,
     * InappReindeerTitle and InappReindeerText.
     */
    private void showScenario(String props) {
        if (props.equals(this.santa1Key)) {
            priceText.setText(getString(R.string.InappItemPrice));
            nameText.setText(getString(R.string.InappSanta1Title));
            descriptionText.setText(getString(R.string.InappSanta1Text));
        } else if (props.equals(this.santa2Key)) {
            priceText.setText(getString(R.string.InappItemPrice));
            nameText.setText(getString(R.string.InappSanta2Title));
            descriptionText.setText(getString(R.string.InappSanta2Text));
        } else if (props.equals(this.santa3Key)) {
            priceText.setText(getString(R.string.InappItemPrice));
            nameText.setText(getString(R.string.InappSanta3Title));
            descriptionText.setText(getString(R.string.InappSanta3Text));
        } else if (props.equals(this.elvesKey)) {
            priceText.setText(getString(R.string.InappItemPrice));
            nameText.setText(getString(R.string.InappElvesTitle));
            descriptionText.setText(getString(R.string.InappElvesText));
        } else if (props.equals(this.reindeerKey)) {
            priceText.setText(getString(R.string.InappItemPrice));
            nameText.setText(getString(R.string.InappReindeerTitle));
            descriptionText.setText(getString(R.string.InappReindeerText));
        } else if (props.equals(this.allKey)) {
            priceText.setText(getString(R.string.InappAllPrice));
            nameText.setText(getString(R.string.InappAllInOneTitle));
            descriptionText.setText(getString(R.string.InappAllInOneText));
        }
    }

    /**
     * Blanks the note only when the stored flag is exactly "YES".
     */
    private void hideRemovalText() {
        if (AppConfig.getInstance(this.app).getRemoveAdsPurchased().equals("YES")) {
            removalText.setText("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no billing client, the result is not passed to the superclass either.
        if (this.billing == null) {
            return;
        }
        // The billing client sees the result first; only a false return lets the Activity's own
        // handling run.
        if (this.billing.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.store_popup);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The cast requires the application object to be a BaseApplication.
        this.app = (BaseApplication) getApplicationContext();
        billing = AppConfig.getInstance(app).getBillingClient();

        removalText = (AppCompatTextView) findViewById(R.id.store_popup_removal_text);
        buyButton = (ImageView) findViewById(R.id.store_popup_inapp_btn_id);
        priceText = (AppCompatTextView) findViewById(R.id.store_popup_price_id);
        nameText = (AppCompatTextView) findViewById(R.id.store_popup_inapp_name_id);
        closeButton = (ImageView) findViewById(R.id.store_popup_close);
        // The field is typed as TextView, which AppCompatTextView extends, so the cast result fits
        // it.
        descriptionText = (AppCompatTextView) findViewById(R.id.store_popup_text_id);
        buyButton.setOnClickListener(this.clickListener);
        closeButton.setOnClickListener(this.clickListener);
        // readIntentProps also fills the texts through showScenario, so no separate display call
        // follows.
        readIntentProps();


        hideRemovalText();
    }

    /**
     * Private here, so outside this class it is reached only through purchase("ALL"). Launch
     * errors are printed and swallowed, leaving the store dialog open.
     */
    private void purchaseAll() {
        this.allSku = AppConfig.getInstance(this.app).getAllSku();
        try {
            this.billing.launchPurchase(this, this.allSku, 10001, this.purchaseListener, "");
        } catch (BillingClient.LaunchException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads every pack SKU from AppConfig, then launches the one whose key matches; "ALL" goes
     * to purchaseAll and an unknown key launches nothing. Example: key "SANTA2" launches santa2Sku
     * with 10001 and an empty final argument. A null key throws at the first equals.
     */
    final void purchase(String key) {
        this.firstSku = AppConfig.getInstance(this.app).getFirstSku();
        this.santa1Sku = AppConfig.getInstance(this.app).getSanta1Sku();
        this.santa2Sku = AppConfig.getInstance(this.app).getSanta2Sku();
        this.santa3Sku = AppConfig.getInstance(this.app).getSanta3Sku();
        this.elvesSku = AppConfig.getInstance(this.app).getElvesSku();
        this.reindeerSku = AppConfig.getInstance(this.app).getReindeerSku();
        if (key.equals(this.santa1Key)) {
            try {
                this.billing.launchPurchase(this, this.santa1Sku, 10001, this.purchaseListener, "");
            } catch (BillingClient.LaunchException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else if (key.equals(this.santa2Key)) {
            try {
                this.billing.launchPurchase(this, this.santa2Sku, 10001, this.purchaseListener, "");
            } catch (BillingClient.LaunchException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else if (key.equals(this.santa3Key)) {
            try {
                this.billing.launchPurchase(this, this.santa3Sku, 10001, this.purchaseListener, "");
            } catch (BillingClient.LaunchException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else if (key.equals(this.elvesKey)) {
            try {
                this.billing.launchPurchase(this, this.elvesSku, 10001, this.purchaseListener, "");
            } catch (BillingClient.LaunchException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else if (key.equals(this.reindeerKey)) {
            try {
                this.billing.launchPurchase(this, this.reindeerSku, 10001, this.purchaseListener, "");
            } catch (BillingClient.LaunchException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else if (key.equals(this.allKey)) {
            purchaseAll();
        }
    }

    /**
     * Reading and showing happen together; the intent needs a "PUT_PROPS" extra, since
     * showScenario calls equals on the value.
     */
    private void readIntentProps() {
        this.props = getIntent().getStringExtra("PUT_PROPS");
        showScenario(this.props);
    }
}
