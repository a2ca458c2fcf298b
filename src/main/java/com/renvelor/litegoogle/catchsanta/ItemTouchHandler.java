package com.renvelor.litegoogle.catchsanta;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ItemTouchHandler implements RecyclerView.OnItemTouchListener {

	final BoothFragment owner;

	ItemTouchHandler(BoothFragment w) {
		owner = w;
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent and) {

		View childView = owner.recentRecycler.findChildViewUnder(and.getX(), and.getY());
		int position;

		if (childView != null && owner.gestureDetector.onTouchEvent(and)) {

			position = owner.recentRecycler.getChildAdapterPosition(childView);
			owner.propsScroll.setVisibility(View.GONE);
			owner.loadAssetSticker(owner.recentNames[position]);

			owner.stickerView.setEraserOn(false);

		}

		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView touchRecycler, MotionEvent flingEvent) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean arg) {
	}
}
