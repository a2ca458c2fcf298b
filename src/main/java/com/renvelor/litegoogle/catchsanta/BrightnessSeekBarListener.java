/*
 * Applies a BoothFragment seek bar to the current sticker's brightness while the bar moves, and
 * saves the step once the drag ends.
 */
package com.renvelor.litegoogle.catchsanta;

import android.widget.SeekBar;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final BoothFragment fragment;

    BrightnessSeekBarListener(BoothFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Progress over 100 and back again keeps the raw step, so progress 37 stores brightnessStep
        // 37.
        float stepRatio = seekBar.getProgress() / 100f;

        // The step is kept on the fragment so that onStopTrackingTouch can save the last value,
        // and the view gets floor(progressToScale(step)). This runs on every change, including
        // changes not made by the user.
        fragment.brightnessStep = (int) (stepRatio * 100f);
        int brightness = (int) Math
                .floor(fragment.progressToScale(
                        fragment.brightnessStep));

        fragment.stickerView.setBrightness(brightness);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saved only when tracking stops, under the sticker hashcode plus "_BRIGHTNESS", which is
        // the same key the reset button writes 50 to.
        fragment.saveProgress(Integer.toString(
                fragment.stickerView.getCurrentStickerHashcode())+"_BRIGHTNESS",fragment.brightnessStep);
    }

}
