package com.renvelor.litegoogle.catchsanta;

import android.graphics.Color;
import android.util.Log;

import com.xiaopo.flying.sticker.StickerView;

/**
 * Sticker callbacks for the booth activity; all of them log, and only g also changes the sticker.
 */
class StickerListener implements StickerView.a_2 {

    final F2_BoothActivity activity;

    StickerListener(F2_BoothActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(com.xiaopo.flying.sticker.f stickerView) {
        Log.d(F2_BoothActivity.TAG, "onStickerDragFinished");

    }

    @Override
    public void b(com.xiaopo.flying.sticker.f stickerView) {
        Log.d(F2_BoothActivity.TAG, "onDoubleTapped: double tap will be with two click");

    }

    @Override
    public void c(com.xiaopo.flying.sticker.f stickerView) {
        Log.d(F2_BoothActivity.TAG, "onStickerFlipped");

    }

    @Override
    public void d(com.xiaopo.flying.sticker.f stickerView) {
        Log.d(F2_BoothActivity.TAG, "onStickerAdded");

    }

    @Override
    public void e(com.xiaopo.flying.sticker.f stickerView) {
        Log.d(F2_BoothActivity.TAG, "onStickerDeleted");

    }

    @Override
    public void f(com.xiaopo.flying.sticker.f stickerView) {
        Log.d(F2_BoothActivity.TAG, "onStickerZoomFinished");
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
        Log.d(F2_BoothActivity.TAG, "onStickerClicked");
    }

    @Override
    public void h(com.xiaopo.flying.sticker.f stickerView) {
        Log.d(F2_BoothActivity.TAG, "onStickerTouchedDown");
    }
}
