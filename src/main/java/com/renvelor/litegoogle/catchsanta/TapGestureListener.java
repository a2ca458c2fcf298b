/*
 * Gesture listener that reports every single tap-up as handled and keeps the default behaviour for
 * the other gestures.
 */
package com.renvelor.litegoogle.catchsanta;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener{
	
	final BoothFragment owner;
	
	TapGestureListener(BoothFragment ownerFragment) {
		this.owner = ownerFragment;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return true;
	}

}
