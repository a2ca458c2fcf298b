/*
 * Moves the booth fragment's active tutorial one step, checking the picture, santa, sticker and
 * share flags in that order so only the first set flag counts; with none set it does nothing.
 */
package com.renvelor.litegoogle.catchsanta;

class BoothStateRunnable implements Runnable {
    final BoothFragment booth;

    BoothStateRunnable(BoothFragment booth) {
        this.booth = booth;
    }

    @Override
    public void run() {
        if (this.booth.pictureTutorialActive) {
            this.booth.advancePictureTutorial();
        } else if (this.booth.santaTutorialActive) {
            this.booth.advanceSantaTutorial();
        } else if (this.booth.stickerTutorialActive) {
            this.booth.advanceStickerTutorial();
        } else if (this.booth.shareTutorialActive) {
            this.booth.advanceShareTutorial();
        }
    }
}
