/*
 * When an animation ends, removes every child from the fragment's root layout unless the sticker
 * tutorial is active. Start and repeat events are ignored.
 */
package com.renvelor.litegoogle.catchsanta;

import android.view.animation.Animation;

class RemoveViewsListener implements Animation.AnimationListener {
	
	final BoothFragment owner;
	
	RemoveViewsListener(BoothFragment ownerFragment) {
		owner = ownerFragment;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		if(!owner.stickerTutorialActive) {
			owner.rootLayout.removeAllViews();
		}
	}
}
