/*
 * Routes taps on a BoothFragment's sticker editing bar to the fragment and its stickerView, chosen
 * by the tapped view's id; any id not listed does nothing. The brightness and opacity buttons open
 * a seek bar and switch the edit mode, reset restores stored values for the current sticker, and
 * done runs the share tutorial check before setting the mode to "done".
 */
package com.renvelor.litegoogle.catchsanta;

import android.view.View;

class BottomBarClickListener implements View.OnClickListener {

    final BoothFragment fragment;

    BottomBarClickListener(BoothFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_light:

                fragment.showBrightnessSeekBar();
                fragment.applyEditMode("brightness");
                break;
            case R.id.bottom_reset:

                fragment.stickerView.resetCurrentSticker();

                // Both keys use the current sticker's hashcode, read after the reset: the
                // "_BRIGHTNESS" key gets 50 and the bare key gets 255. The "null" passed below is
                // a literal mode string, not a null reference.
                fragment.saveProgress(Integer.toString(fragment.stickerView.getCurrentStickerHashcode())+"_BRIGHTNESS",50);

                fragment.stickerView.setBrightness(100);
                fragment.saveProgress(Integer.toString(fragment.stickerView.getCurrentStickerHashcode()),255);

                fragment.applyEditMode("null");

                break;
            case R.id.bottom_flip:
                fragment.stickerView.flipCurrentSticker(1);
                break;
            case R.id.bottom_close:
                fragment.stickerView.removeCurrentSticker();
                fragment.onEditClick(fragment.bottomClose);
                break;
            case R.id.bottom_opacity:
                fragment.showOpacitySeekBar();
                fragment.applyEditMode("opacity");
                break;
            case R.id.bottom_done:
                fragment.checkShareTutorial();
                fragment.applyEditMode("done");
                break;
        }
    }
}
