/*
 * When run, fades out and hides the owner's loadingGif, reading that field at run time rather than
 * at construction.
 */
package com.renvelor.litegoogle.catchsanta;

class DeferredActionRunnable implements Runnable {

	final MainFragment owner;

	DeferredActionRunnable(MainFragment ownerFragment) {
		owner = ownerFragment;
	}

	@Override
	public void run() {
		owner.fadeOutAndHide(owner.loadingGif);
	}
}
