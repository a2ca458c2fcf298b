/*
 * Routes the purchase popup's buttons: enter buys the pack named by the popup's props key, the
 * all-scenarios button buys the all-in-one SKU, and close finishes the activity; other ids do
 * nothing.
 */
package com.renvelor.popup;

import android.view.View;

import com.renvelor.litegoogle.catchsanta.R;

class PurchasePopupClickListener implements View.OnClickListener {
    final PurchasePopup popup;

    PurchasePopupClickListener(PurchasePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View currentButton) {
        switch (currentButton.getId()) {
            case R.id.purchase_entering_btn_id:
                this.popup.purchase(this.popup.props);
                return;
            case R.id.purchase_all_scenarios_btn_id:
                this.popup.purchaseAll();
                return;
            case R.id.purchase_close_btn_id:
                this.popup.finish();
                return;
            default:
                return;
        }
    }
}
