/*
 * Opens the StorePopup activity for the pack whose image was tapped, passing the pack name in the
 * PUT_PROPS extra. The price label doubles as purchase state: once StoreFragment has set it to the
 * purchased text, taps on that pack do nothing.
 */
package com.renvelor.litegoogle.catchsanta;

import android.content.Intent;
import android.view.View;

import com.renvelor.popup.StorePopup;

class StoreClickListener implements View.OnClickListener {

	final StoreFragment owner;

	StoreClickListener(StoreFragment ownerFragment) {
		owner = ownerFragment;
	}

	@Override
	public void onClick(View v) {

		Intent popupIntent;

		// Ids other than the six store images match no case and are ignored.
		switch(v.getId()) {
		case R.id.store_all_in_one_img:

			// ALL-IN-ONE
			if (owner.allInOnePrice.getText().toString().equals(owner.getString(R.string.text_purchased)) == false) {
				popupIntent = new Intent(owner.getContext(), StorePopup.class);
				// ALL marks the all-in-one pack; the other cases pass SANTA1, SANTA2, SANTA3,
				// ELVES or REINDEER.
				popupIntent.putExtra("PUT_PROPS", "ALL");
				owner.startActivity(popupIntent);
			}
			break;
		case R.id.store_santa1_touch:

			// SANTA1 PACK
			if (owner.santa1Price.getText().toString().equals(owner.getString(R.string.text_purchased)) == false) {
				popupIntent = new Intent(owner.getContext(), StorePopup.class);
				popupIntent.putExtra("PUT_PROPS", "SANTA1");
				owner.startActivity(popupIntent);
			}
			break;
		case R.id.store_santa2_touch:

			// SANTA2 PACK
			if (owner.santa2Price.getText().toString().equals(owner.getString(R.string.text_purchased)) == false) {
				popupIntent = new Intent(owner.getContext(), StorePopup.class);
				popupIntent.putExtra("PUT_PROPS", "SANTA2");
				owner.startActivity(popupIntent);
			}
			break;
		case R.id.store_santa3_touch:

			// SANTA3 PACK
			if (owner.santa3Price.getText().toString().equals(owner.getString(R.string.text_purchased)) == false) {
				popupIntent = new Intent(owner.getContext(), StorePopup.class);
				popupIntent.putExtra("PUT_PROPS", "SANTA3");
				owner.startActivity(popupIntent);
			}
			break;
		case R.id.store_elves_touch:

			// ELVES PACK
			if (owner.elvesPrice.getText().toString().equals(owner.getString(R.string.text_purchased)) == false) {
				popupIntent = new Intent(owner.getContext(), StorePopup.class);
				popupIntent.putExtra("PUT_PROPS", "ELVES");
				owner.startActivity(popupIntent);
			}
			break;
		case R.id.store_reindeer_touch:

			// REINDEER PACK
			if (owner.reindeerPrice.getText().toString().equals(owner.getString(R.string.text_purchased)) == false) {
				popupIntent = new Intent(owner.getContext(), StorePopup.class);
				popupIntent.putExtra("PUT_PROPS", "REINDEER");
				owner.startActivity(popupIntent);
			}
			break;
		}
	}
}
