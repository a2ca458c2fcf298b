/*
 * Feeds the booth's opacity bar into the current sticker: each change updates the booth's
 * opacityStep and the sticker's opacity, and releasing the bar saves that step.
 */
package com.renvelor.litegoogle.catchsanta;

import android.widget.SeekBar;

class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BoothFragment booth;

    OpacitySeekBarListener(BoothFragment booth) {
        this.booth = booth;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float progressRatio = seekBar.getProgress() / 100.0F;
        this.booth.opacityStep = (int) (progressRatio * 100.0F);
        float scale = this.booth.progressToScale(this.booth.opacityStep);
        // progressToScale maps the step to an opacity, floored to a whole number for setOpacity.
        this.booth.stickerView.setOpacity((int) Math.floor(scale));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saved only on release, under the current sticker's hash code as a string, so each
        // sticker keeps its own bar value.
        this.booth.saveProgress(Integer.toString(this.booth.stickerView.getCurrentStickerHashcode()), this.booth.opacityStep);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
}
