/*
 * On click, switches the fragment's sticker view to a round eraser and then refreshes the eraser
 * shape.
 */
package com.renvelor.litegoogle.catchsanta;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {
	
	final BoothFragment owner;
	
	ApplyClickListener(BoothFragment ownerFragment) {
		owner = ownerFragment;
	}
	
	@Override
	public void onClick(View v) {
		owner.stickerView.setRoundEraser(true);
		owner.updateEraserShape();
	}
}
