/*
 * Steps the booth's hint sequence: at hint step 4 it stops the hint, and at any other step it
 * advances it.
 */
package com.renvelor.litegoogle.catchsanta;

class ShowPageRunnable implements Runnable {
    final BoothFragment booth;

    ShowPageRunnable(BoothFragment booth) {
        this.booth = booth;
    }

    @Override
    public void run() {
        if (this.booth.hintStep == 4) {
            this.booth.stopHint();
        } else {
            this.booth.advanceHint();
        }
    }
}
