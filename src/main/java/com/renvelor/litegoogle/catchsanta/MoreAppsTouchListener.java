package com.renvelor.litegoogle.catchsanta;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class MoreAppsTouchListener implements RecyclerView.OnItemTouchListener {

	final MoreAppsFragment owner;
	
	MoreAppsTouchListener(MoreAppsFragment w) {
		owner = w;
	}
	
	@Override
	public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent and) {
		
		View childView = owner.recyclerView.findChildViewUnder(and.getX(), and.getY());
		int position;

		if (childView != null && owner.gestureDetector.onTouchEvent(and)) {

			position = owner.recyclerView.getChildAdapterPosition(childView);
		    owner.openLink(position);
		    
		}

	    return false;
	}

	@Override
	public void onTouchEvent(RecyclerView view, MotionEvent ddd) {
		
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean b) {
		
	}
}
