/*
 * Routes store popup clicks by view id: the close id finishes the popup, the in-app button
 * requests a purchase of its props, and other ids are ignored.
 */
package com.renvelor.popup;

import android.view.View;

import com.renvelor.litegoogle.catchsanta.R;

class StoreClickListener implements View.OnClickListener {
	final StorePopup popup;
	
	StoreClickListener(StorePopup popup) {
		this.popup = popup;
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.store_popup_close:
			popup.finish();
			break;
		case R.id.store_popup_inapp_btn_id:
			popup.purchase(popup.props);
			break;
		}
	}
}
