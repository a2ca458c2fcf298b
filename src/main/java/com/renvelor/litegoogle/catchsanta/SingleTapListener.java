/*
 * Gesture callback that reports only single-tap-up as handled. GestureDetector.onTouchEvent
 * therefore returns true for a tap's release, which MoreAppsTouchListener treats as a tap.
 */
package com.renvelor.litegoogle.catchsanta;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
	final MoreAppsFragment fragment;
	
	SingleTapListener(MoreAppsFragment ownerFragment) {
		fragment = ownerFragment;
	}
	
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
