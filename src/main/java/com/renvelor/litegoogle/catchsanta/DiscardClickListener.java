/*
 * On click, switches the fragment's sticker view back to a non-round eraser and then refreshes the
 * eraser shape.
 */
package com.renvelor.litegoogle.catchsanta;

import android.view.View;

class DiscardClickListener implements View.OnClickListener {
	
	final BoothFragment owner;
	
	DiscardClickListener(BoothFragment ownerFragment) {
		owner = ownerFragment;
	}
	
	@Override
	public void onClick(View v) {
		owner.stickerView.setRoundEraser(false);
		owner.updateEraserShape();
	}
}
