package com.renvelor.litegoogle.catchsanta;

import android.graphics.Color;
import android.util.Log;

import com.xiaopo.flying.sticker.StickerView;

/**
 * Sticker callbacks for the booth fragment; all of them log, and only onStickerClicked also changes the sticker.
 */
class StickerListener implements StickerView.OnStickerOperationListener {

    final BoothFragment activity;

    StickerListener(BoothFragment activity){
        this.activity = activity;
    }

    @Override
    public void onStickerDragFinished(com.xiaopo.flying.sticker.Sticker stickerView) {
        Log.d(BoothFragment.logTag, "onStickerDragFinished");

    }

    @Override
    public void onDoubleTapped(com.xiaopo.flying.sticker.Sticker stickerView) {
        Log.d(BoothFragment.logTag, "onDoubleTapped: double tap will be with two click");

    }

    @Override
    public void onStickerFlipped(com.xiaopo.flying.sticker.Sticker stickerView) {
        Log.d(BoothFragment.logTag, "onStickerFlipped");

    }

    @Override
    public void onStickerAdded(com.xiaopo.flying.sticker.Sticker stickerView) {
        Log.d(BoothFragment.logTag, "onStickerAdded");

    }

    @Override
    public void onStickerDeleted(com.xiaopo.flying.sticker.Sticker stickerView) {
        Log.d(BoothFragment.logTag, "onStickerDeleted");

    }

    @Override
    public void onStickerZoomFinished(com.xiaopo.flying.sticker.Sticker stickerView) {
        Log.d(BoothFragment.logTag, "onStickerZoomFinished");
    }

    @Override
    public void onStickerClicked(com.xiaopo.flying.sticker.Sticker stickerView) {
        // Only text stickers are changed; other sticker types are just logged.
        if (stickerView instanceof com.xiaopo.flying.sticker.TextSticker) {
            ((com.xiaopo.flying.sticker.TextSticker) stickerView).setTextColor(Color.RED);
            activity.stickerView.updateSticker(stickerView);
            // Redraws at once so the change shows without waiting for another touch.
            activity.stickerView.invalidate();
        }
        Log.d(BoothFragment.logTag, "onStickerClicked");
    }

    @Override
    public void onStickerTouchedDown(com.xiaopo.flying.sticker.Sticker stickerView) {
        Log.d(BoothFragment.logTag, "onStickerTouchedDown");
    }
}
