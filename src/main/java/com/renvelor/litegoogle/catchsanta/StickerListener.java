package com.renvelor.litegoogle.catchsanta;

import android.graphics.Color;
import android.util.Log;

import com.xiaopo.flying.sticker.StickerView;

/**
 * Sticker callbacks for the booth fragment; all of them log, and only g also changes the sticker.
 */
class StickerListener implements StickerView.a_2 {

    final BoothFragment activity;

    StickerListener(BoothFragment activity){
        this.activity = activity;
    }

    @Override
    public void a(com.xiaopo.flying.sticker.f stickerView) {
        Log.d(BoothFragment.logTag, "onStickerDragFinished");

    }

    @Override
    public void b(com.xiaopo.flying.sticker.f stickerView) {
        Log.d(BoothFragment.logTag, "onDoubleTapped: double tap will be with two click");

    }

    @Override
    public void c(com.xiaopo.flying.sticker.f stickerView) {
        Log.d(BoothFragment.logTag, "onStickerFlipped");

    }

    @Override
    public void d(com.xiaopo.flying.sticker.f stickerView) {
        Log.d(BoothFragment.logTag, "onStickerAdded");

    }

    @Override
    public void e(com.xiaopo.flying.sticker.f stickerView) {
        Log.d(BoothFragment.logTag, "onStickerDeleted");

    }

    @Override
    public void f(com.xiaopo.flying.sticker.f stickerView) {
        Log.d(BoothFragment.logTag, "onStickerZoomFinished");
    }

    @Override
    public void g(com.xiaopo.flying.sticker.f stickerView) {
        // Only k instances are changed; other sticker types are just logged.
        if (stickerView instanceof com.xiaopo.flying.sticker.k) {
            ((com.xiaopo.flying.sticker.k) stickerView).c(Color.RED);
            activity.stickerView.c(stickerView);
            // Redraws at once so the change shows without waiting for another touch.
            activity.stickerView.invalidate();
        }
        Log.d(BoothFragment.logTag, "onStickerClicked");
    }

    @Override
    public void h(com.xiaopo.flying.sticker.f stickerView) {
        Log.d(BoothFragment.logTag, "onStickerTouchedDown");
    }
}
