/*
 * Click listener whose onClick does nothing. It is built with a ReindeerAdapter, which it holds in
 * pack.
 */
package com.renvelor.litegoogle.catchsanta;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

	final BoothFragment.ReindeerAdapter pack;

	NoOpClickListener(BoothFragment.ReindeerAdapter ownerAdapter) {
		pack = ownerAdapter;
	}

	@Override
	public void onClick(View v) {
		// IGNORE THE CLICK
	}

}
