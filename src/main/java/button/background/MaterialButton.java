package button.background;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.renvelor.litegoogle.catchsanta.R;

/**
 * A button whose background (fill, stroke, ripple, corner radius and insets) is built by
 * MaterialButtonHelper from the MaterialButton attributes.
 */
public class MaterialButton extends AppCompatButton {
    private final MaterialButtonHelper materialButtonHelper;

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MaterialButton);
        this.materialButtonHelper = new MaterialButtonHelper(this);
        this.materialButtonHelper.loadFromAttributes(attributes);
        attributes.recycle();
    }

    void setInternalBackground(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    /**
     * The tint belongs to the helper's fill shape only; a view tint would recolor the stroke too.
     * The super constructor calls this before the helper exists; the helper then reads the tint
     * from the attributes itself.
     */
    @Override
    public void setBackgroundTintList(ColorStateList tint) {
        if (this.materialButtonHelper != null) {
            this.materialButtonHelper.setBackgroundTintList(tint);
        }
    }

    @Override
    public void setBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (this.materialButtonHelper != null) {
            this.materialButtonHelper.setBackgroundTintMode(tintMode);
        }
    }

    // Below 21 the stroke is not part of the background.
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Build.VERSION.SDK_INT < 21) {
            this.materialButtonHelper.drawStroke(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.materialButtonHelper.updateMaskBounds(bottom - top, right - left);
    }
}
