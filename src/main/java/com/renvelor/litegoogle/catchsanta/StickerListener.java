/*
 * Receives sticker events from a StickerView on behalf of a BoothFragment, writing the event name
 * to the log under BoothFragment.logTag. The listener holds only the fragment reference and no
 * state of its own, so each callback acts independently, and the one that changes a sticker
 * reaches it through the fragment's stickerView.
 */
package com.renvelor.litegoogle.catchsanta;

import android.graphics.Color;
import android.util.Log;

import com.xiaopo.flying.sticker.StickerView;

/**
 * Sticker callbacks for the booth fragment; all of them log, and only onStickerClicked also changes the sticker.
 */
class StickerListener implements StickerView.OnStickerOperationListener {

    final BoothFragment booth;

    StickerListener(BoothFragment booth){
        this.booth = booth;
    }

    @Override
    public void onStickerDragFinished(com.xiaopo.flying.sticker.Sticker sticker) {
        Log.d(BoothFragment.logTag, "onStickerDragFinished");

    }

    @Override
    public void onDoubleTapped(com.xiaopo.flying.sticker.Sticker sticker) {
        Log.d(BoothFragment.logTag, "onDoubleTapped: double tap will be with two click");

    }

    @Override
    public void onStickerFlipped(com.xiaopo.flying.sticker.Sticker sticker) {
        Log.d(BoothFragment.logTag, "onStickerFlipped");

    }

    @Override
    public void onStickerAdded(com.xiaopo.flying.sticker.Sticker sticker) {
        Log.d(BoothFragment.logTag, "onStickerAdded");

    }

    @Override
    public void onStickerDeleted(com.xiaopo.flying.sticker.Sticker sticker) {
        Log.d(BoothFragment.logTag, "onStickerDeleted");

    }

    @Override
    public void onStickerZoomFinished(com.xiaopo.flying.sticker.Sticker sticker) {
        Log.d(BoothFragment.logTag, "onStickerZoomFinished");
    }

    @Override
    public void onStickerClicked(com.xiaopo.flying.sticker.Sticker sticker) {
        // Only text stickers are changed; other sticker types are just logged.
        if (sticker instanceof com.xiaopo.flying.sticker.TextSticker) {
            ((com.xiaopo.flying.sticker.TextSticker) sticker).setTextColor(Color.RED);
            // After recolouring, the sticker is handed back to the view and the view is
            // invalidated, so the next draw shows the red text. Clicking the same sticker again
            // leaves it red.
            booth.stickerView.updateSticker(sticker);
            booth.stickerView.invalidate();
        }
        Log.d(BoothFragment.logTag, "onStickerClicked");
    }

    @Override
    public void onStickerTouchedDown(com.xiaopo.flying.sticker.Sticker sticker) {
        Log.d(BoothFragment.logTag, "onStickerTouchedDown");
    }
}
