/*
 * Hides the booth fragment's tutorial text, starting the fade-out animation and then setting the
 * view to View.GONE (8).
 */
package com.renvelor.litegoogle.catchsanta;

class HideStickerRunnable implements Runnable {
    final BoothFragment booth;

    HideStickerRunnable(BoothFragment booth) {
        this.booth = booth;
    }

    @Override
    public void run() {
        this.booth.tutorialText.startAnimation(this.booth.fadeOutAnim);
        this.booth.tutorialText.setVisibility(8);
    }
}
