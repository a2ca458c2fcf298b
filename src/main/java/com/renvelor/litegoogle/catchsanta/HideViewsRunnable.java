/*
 * Fades out and hides the fragment's tutorial text. When hintStep is 3 or tutorialStep is 22, it
 * also fades out and hides the tutorial box and the skip control.
 */
package com.renvelor.litegoogle.catchsanta;

import android.view.View;

class HideViewsRunnable implements Runnable {
	final BoothFragment owner;
	
	HideViewsRunnable(BoothFragment ownerFragment) {
		owner = ownerFragment;
	}
	
	@Override
	public void run() {
		owner.tutorialText.startAnimation(owner.fadeOutAnim);
		owner.tutorialText.setVisibility(View.GONE);
		
		if(owner.hintStep == 3 || owner.tutorialStep == 22) {
			owner.tutorialBox.startAnimation(owner.fadeOutAnim);
			owner.tutorialSkip.startAnimation(owner.fadeOutAnim);
			owner.tutorialBox.setVisibility(View.GONE);
			owner.tutorialSkip.setVisibility(View.GONE);
		}
	}
}
