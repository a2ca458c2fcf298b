/*
 * Watches touches on the more-apps grid. When the owner's gesture detector confirms a single tap
 * over a card, it opens that card's link through openLink.
 */
package com.renvelor.litegoogle.catchsanta;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class MoreAppsTouchListener implements RecyclerView.OnItemTouchListener {

	final MoreAppsFragment owner;
	
	MoreAppsTouchListener(MoreAppsFragment ownerFragment) {
		owner = ownerFragment;
	}
	
	@Override
	public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {
		
		View childView = owner.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
		int position;

		// Because of the short-circuit, the detector only receives events while the finger is over
		// a card. The release of a tap returns true there through SingleTapListener.
		if (childView != null && owner.gestureDetector.onTouchEvent(motionEvent)) {

			position = owner.recyclerView.getChildAdapterPosition(childView);
		    owner.openLink(position);
		    
		}

	    // Never intercepts, so scrolling still reaches the RecyclerView.
	    return false;
	}

	@Override
	public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
		
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		
	}
}
