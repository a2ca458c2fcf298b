// Stand-in for the sticker library's drawable sticker: a small replacement of that library,
// written from the booth's calls.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

/**
 * A sticker that draws one drawable at its intrinsic size.
 */
public class b_2 extends f {

    private final Drawable drawable;

    public b_2(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable b() {
        return drawable;
    }
}
