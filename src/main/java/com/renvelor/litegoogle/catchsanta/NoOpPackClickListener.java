/*
 * Click listener whose onClick does nothing. It is built with a ReindeerHolder and its
 * ReindeerAdapter, held in item and pack, so a view can carry a listener that simply ignores the
 * click.
 */
package com.renvelor.litegoogle.catchsanta;

import android.view.View;

class NoOpPackClickListener implements View.OnClickListener {

	final BoothFragment.ReindeerAdapter.ReindeerHolder item;
	final BoothFragment.ReindeerAdapter pack;

	NoOpPackClickListener(BoothFragment.ReindeerAdapter.ReindeerHolder ownerHolder, BoothFragment.ReindeerAdapter ownerAdapter) {
		item = ownerHolder;
		pack = ownerAdapter;
	}

	@Override
	public void onClick(View v) {
		// IGNORE THE CLICK
	}

}
