/*
 * Receives the sticker view's operation callbacks for the BoothFragment. Adding a sticker stores
 * two starting values under keys built from the current sticker's hash code, and deleting clears
 * the value under the plain key. A touch down swaps the bottom menu for the edit menu before
 * passing the press to the sticker view. Drag, zoom, flip and double tap are only logged.
 */
package com.renvelor.litegoogle.catchsanta;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;

class StickerEventListener implements StickerView.OnStickerOperationListener {
	
	final BoothFragment owner;
	
	StickerEventListener(BoothFragment ownerFragment) {
		owner = ownerFragment;
	}
	
	@Override
	public void onStickerDragFinished(Sticker sticker) {
		Log.d(BoothFragment.logTag, "onStickerDragFinished");
	}

	@Override
	public void onDoubleTapped(Sticker sticker) {
		Log.d(BoothFragment.logTag, "onDoubleTapped: double tap will be with two click");
	}

	@Override
	public void onStickerFlipped(Sticker sticker) {
		Log.d(BoothFragment.logTag, "onStickerFlipped");
	}

	@Override
	public void onStickerAdded(Sticker sticker) {
		owner.applyStickerMode(false);
		// The keys are the current sticker's hash code as text: one with a "_BRIGHTNESS" suffix
		// holds 50, and the plain one holds 255. For example, hash 12345 gives the keys
		// "12345_BRIGHTNESS" and "12345".
		owner.saveProgress(Integer.toString(owner.stickerView.getCurrentStickerHashcode()) + "_BRIGHTNESS", 50);
		owner.saveProgress(Integer.toString(owner.stickerView.getCurrentStickerHashcode()), 255);
		
		Log.e(BoothFragment.logTag, "Add Sticker Hashcode - " + sticker.hashCode());
		Log.d(BoothFragment.logTag, "onStickerAdded");

	}

	@Override
	public void onStickerDeleted(Sticker sticker) {
		// The key comes from the view's current sticker, not from the sticker argument.
		owner.clearProgress(Integer.toString(owner.stickerView.getCurrentStickerHashcode()));
		Log.e(BoothFragment.logTag, "Delete Sticker Hashcode - " + owner.stickerView.getCurrentStickerHashcode());
		Log.d(BoothFragment.logTag, "onStickerDeleted");
	}

	@Override
	public void onStickerZoomFinished(Sticker sticker) {		
		Log.d(BoothFragment.logTag, "onStickerZoomFinished");
	}

	@Override
	public void onStickerClicked(Sticker sticker) {
		// Only text stickers get the red colour and a redraw; drawing is turned off for any
		// click.
		if(sticker instanceof TextSticker)
		{
			((TextSticker) sticker).setTextColor(Color.RED);
			owner.stickerView.updateSticker(sticker);
			owner.stickerView.invalidate();		
		}
		
		owner.applyStickerMode(false);
		
		Log.d(BoothFragment.logTag, "onStickerClicked");
	}

	@Override
	public void onStickerTouchedDown(Sticker sticker) {		
		owner.bottomMenu.setVisibility(View.GONE);
		owner.editMenu.setVisibility(View.VISIBLE);	
		owner.updateTitle(owner.MODE_EDIT);
		
		// updateTitle runs with MODE_EDIT before onTouchDown and with "null" after it, the same
		// order the canvas press handler uses.
		owner.stickerView.onTouchDown();
		owner.updateTitle("null");
		
		Log.e(BoothFragment.logTag, "TouchedDown Sticker Hashcode - " + owner.stickerView.getCurrentStickerHashcode());
		Log.d(BoothFragment.logTag, "onStickerTouchedDown");
	}
}
