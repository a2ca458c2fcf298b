// Stand-in for the sticker library's drawable sticker: a small replacement of that library,
// written from the booth's calls.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

/**
 * A sticker that draws one drawable at its intrinsic size.
 */
public class DrawableSticker extends Sticker {

    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
