package button.background;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

/**
 * The API 21+ background that MaterialButtonHelper builds: a ripple over the inset fill and
 * stroke layer, limited by the mask shape.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class MaterialButtonBackgroundDrawable extends RippleDrawable {
    MaterialButtonBackgroundDrawable(ColorStateList color, InsetDrawable content, Drawable mask) {
        super(color, content, mask);
    }
}
