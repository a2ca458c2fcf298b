package com.renvelor.litegoogle.catchsanta;

import android.widget.SeekBar;

class BoothSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BoothFragment booth;

    BoothSeekBarListener(BoothFragment booth) {
        this.booth = booth;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float progressRatio = seekBar.getProgress() / 100.0F;
        this.booth.alphaMax = (int) (progressRatio * 100.0F);
        float scale = this.booth.progressToScale(this.booth.alphaMax);
        this.booth.stickerView.setOpacity((int) Math.floor(scale));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.booth.saveProgress(Integer.toString(this.booth.stickerView.getCurrentStickerHashcode()), this.booth.alphaMax);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
}
