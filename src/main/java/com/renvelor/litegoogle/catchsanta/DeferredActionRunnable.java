package com.renvelor.litegoogle.catchsanta;

class DeferredActionRunnable implements Runnable {

	final MainFragment owner;

	DeferredActionRunnable(MainFragment w) {
		owner = w;
	}

	@Override
	public void run() {
		owner.fadeOutAndHide(owner.loadingGif);
	}
}
