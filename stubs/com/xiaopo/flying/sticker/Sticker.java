// Stand-in for the sticker library's sticker: a small replacement of that library, written from
// the booth's calls.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A sticker: a drawable and what StickerView needs to draw it: its place on the view (matrix,
 * flips included), brightness and opacity.
 */
public abstract class Sticker {

    // The brightness bar's middle (progress 50) gives 127, which leaves the colours as they are.
    static final int NORMAL_BRIGHTNESS = 127;

    final Matrix matrix = new Matrix();
    boolean placed;
    int brightness = NORMAL_BRIGHTNESS;
    int alpha = 255;

    public abstract Drawable getDrawable();

    public int getWidth() {
        return getDrawable().getIntrinsicWidth();
    }

    public int getHeight() {
        return getDrawable().getIntrinsicHeight();
    }

    // Draws into (0, 0, getWidth(), getHeight()). The drawable may be shown elsewhere too, so its
    // bounds are put back afterwards.
    void draw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        drawable.setBounds(bounds);
    }
}
