/*
 * Ends the booth fragment's tutorial when run, the same call the tutorial skip button makes.
 */
package com.renvelor.litegoogle.catchsanta;

class SkipTutorialRunnable implements Runnable {
    final BoothFragment booth;

    SkipTutorialRunnable(BoothFragment booth) {
        this.booth = booth;
    }

    @Override
    public void run() {
        this.booth.stopTutorial();
    }
}
