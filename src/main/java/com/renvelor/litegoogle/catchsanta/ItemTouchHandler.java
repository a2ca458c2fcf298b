/*
 * Turns a tap on a row of the booth's recent-sticker list into loading that sticker: the props
 * panel is hidden, the sticker named at the tapped position loads, and the eraser is switched off.
 */
package com.renvelor.litegoogle.catchsanta;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ItemTouchHandler implements RecyclerView.OnItemTouchListener {

	final BoothFragment owner;

	ItemTouchHandler(BoothFragment ownerFragment) {
		owner = ownerFragment;
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {

		View childView = owner.recentRecycler.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
		int position;

		// The detector only sees events that land over a child, and must report a completed tap.
		// Touches between rows give no child and are ignored.
		if (childView != null && owner.gestureDetector.onTouchEvent(motionEvent)) {

			position = owner.recentRecycler.getChildAdapterPosition(childView);
			owner.propsScroll.setVisibility(View.GONE);
			owner.loadAssetSticker(owner.recentNames[position]);

			owner.stickerView.setEraserOn(false);

		}

		// Returning false never claims the event stream, so the RecyclerView keeps handling
		// scrolls itself.
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
