/*
 * Builds and maintains a MaterialButton's background from its styled attributes: corner radius,
 * stroke width and color, background tint, ripple color and insets. loadFromAttributes must run
 * first. It reads the attributes, prepares strokePaint and installs a background built along one
 * of two paths chosen by IS_LOLLIPOP. On newer APIs that background is a
 * MaterialButtonBackgroundDrawable holding an inset layer of fill and stroke shapes plus a
 * separate mask shape. On older APIs it is an inset layer of a tinted fill under a ripple-tinted
 * shape, with no stroke; drawStroke paints the stroke from strokePaint. The setters store the new
 * value, then patch the existing shapes, rebuild the background or invalidate the button.
 */
package button.background;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.renvelor.litegoogle.catchsanta.R;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.ripple.RippleUtils;

class MaterialButtonHelper {
    /**
     * Read once, and used throughout to choose which background layout is built and which fields
     * the setters update.
     */
    private static final boolean IS_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    private final MaterialButton button;
    /**
     * The stroke is drawn anti-aliased.
     */
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every drawStroke call, so drawing allocates no new rectangles.
     */
    private final Rect rectBounds = new Rect();
    private final RectF rectFBounds = new RectF();
    private PorterDuff.Mode backgroundTintMode;
    private ColorStateList backgroundTintList;
    private Drawable fillDrawable;
    private Drawable rippleLayer;
    private ColorStateList strokeColor;
    private int cornerRadius;
    private int strokeWidth;
    /**
     * fillShape and rippleShape belong to the older layout, and the three ripple shapes to the
     * newer one. Only the set matching IS_LOLLIPOP is ever assigned; the other stays null.
     */
    private GradientDrawable fillShape;
    private GradientDrawable rippleShape;
    private GradientDrawable rippleBackgroundShape;
    private GradientDrawable rippleStrokeShape;
    private GradientDrawable rippleMaskShape;
    private ColorStateList rippleColor;
    private boolean tintApplied = false;
    /**
     * Insets in pixels. They shrink the background, the stroke rectangle and the ripple mask, and
     * are added to the button's padding.
     */
    private int insetLeft;
    private int insetTop;
    private int insetRight;
    private int insetBottom;

    public MaterialButtonHelper(MaterialButton button) {
        this.button = button;
    }

    /**
     * Both shapes are white, so the tint lists supply their visible colors. The fill is tinted
     * with backgroundTintList and the top shape with rippleColor. Tint changes on older APIs go
     * through the fillDrawable and rippleLayer wrappers.
     */
    private Drawable createPreLollipopBackground() {
        this.fillShape = new GradientDrawable();
        // Every shape here gets the corner radius plus the same small offset, and setCornerRadius
        // adds the same offset when it patches shapes in place.
        this.fillShape.setCornerRadius(cornerRadius + 1.0E-5F);
        this.fillShape.setColor(Color.WHITE);
        this.fillDrawable = DrawableCompat.wrap(this.fillShape);
        DrawableCompat.setTintList(this.fillDrawable, this.backgroundTintList);
        if (this.backgroundTintMode != null) {
            DrawableCompat.setTintMode(this.fillDrawable, this.backgroundTintMode);
        }
        this.rippleShape = new GradientDrawable();
        this.rippleShape.setCornerRadius(cornerRadius + 1.0E-5F);
        this.rippleShape.setColor(Color.WHITE);
        this.rippleLayer = DrawableCompat.wrap(this.rippleShape);
        DrawableCompat.setTintList(this.rippleLayer, this.rippleColor);
        return this.createInsetDrawable(new LayerDrawable(new Drawable[]{this.fillDrawable, this.rippleLayer}));
    }

    /**
     * rippleBackgroundShape must be assigned before applyBackgroundTint runs, because that method
     * does nothing while the shape is null. The stroke shape is transparent inside and carries
     * only the stroke. The fill and stroke shapes share one inset layer that becomes the ripple
     * content.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Drawable createLollipopBackground() {
        this.rippleBackgroundShape = new GradientDrawable();
        this.rippleBackgroundShape.setCornerRadius(cornerRadius + 1.0E-5F);
        this.rippleBackgroundShape.setColor(Color.WHITE);
        this.applyBackgroundTint();
        this.rippleStrokeShape = new GradientDrawable();
        this.rippleStrokeShape.setCornerRadius(cornerRadius + 1.0E-5F);
        this.rippleStrokeShape.setColor(Color.TRANSPARENT);
        this.rippleStrokeShape.setStroke(this.strokeWidth, this.strokeColor);
        InsetDrawable rippleContent = this.createInsetDrawable(new LayerDrawable(new Drawable[]{this.rippleBackgroundShape, this.rippleStrokeShape}));
        this.rippleMaskShape = new GradientDrawable();
        this.rippleMaskShape.setCornerRadius(cornerRadius + 1.0E-5F);
        this.rippleMaskShape.setColor(Color.WHITE);
        // The mask is not inset here; updateMaskBounds later sets its bounds inside the insets.
        return new MaterialButtonBackgroundDrawable(RippleUtils.convertToRippleDrawableColor(this.rippleColor), rippleContent, this.rippleMaskShape);
    }

    // First layer inside the button's current ripple background
    private GradientDrawable getBackgroundShape() {
        if (IS_LOLLIPOP && this.button.getBackground() != null) {
            // The casts expect a RippleDrawable whose layer 0 is an InsetDrawable around a
            // LayerDrawable of fill then stroke, which is the content createLollipopBackground
            // supplies. Any other background type throws ClassCastException.
            RippleDrawable rippleDrawable = (RippleDrawable) this.button.getBackground();
            InsetDrawable insetDrawable = (InsetDrawable) rippleDrawable.getDrawable(0);
            LayerDrawable layerDrawable = (LayerDrawable) insetDrawable.getDrawable();
            return (GradientDrawable) layerDrawable.getDrawable(0);
        } else {
            return null;
        }
    }

    // Second layer inside the button's current ripple background
    private GradientDrawable getStrokeShape() {
        if (IS_LOLLIPOP && this.button.getBackground() != null) {
            RippleDrawable rippleDrawable = (RippleDrawable) this.button.getBackground();
            InsetDrawable insetDrawable = (InsetDrawable) rippleDrawable.getDrawable(0);
            LayerDrawable layerDrawable = (LayerDrawable) insetDrawable.getDrawable();
            return (GradientDrawable) layerDrawable.getDrawable(1);
        } else {
            return null;
        }
    }

    /**
     * On newer APIs the whole background is rebuilt so stroke changes take effect, but only once
     * loadFromAttributes has built it. On older APIs the background holds no stroke, so a redraw
     * is enough for strokePaint changes to show.
     */
    private void refreshBackground() {
        if (IS_LOLLIPOP && this.rippleStrokeShape != null) {
            this.button.setInternalBackground(this.createLollipopBackground());
        } else if (!IS_LOLLIPOP) {
            this.button.invalidate();
        }

    }

    /**
     * Before the newer background exists this does nothing; the stored list and mode are applied
     * when createLollipopBackground runs.
     */
    private void applyBackgroundTint() {
        if (this.rippleBackgroundShape != null) {
            DrawableCompat.setTintList(this.rippleBackgroundShape, this.backgroundTintList);
            if (this.backgroundTintMode != null) {
                DrawableCompat.setTintMode(this.rippleBackgroundShape, this.backgroundTintMode);
            }
        }

    }

    /**
     * Creates the shapes the setters later patch, so it must run first. Missing dimensions become
     * 0, and a missing tint mode, read as -1, falls back to SRC_IN.
     */
    public void loadFromAttributes(TypedArray attributes) {
        this.insetLeft = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetLeft, 0);
        this.insetRight = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetRight, 0);
        this.insetTop = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetTop, 0);
        this.insetBottom = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetBottom, 0);
        this.cornerRadius = attributes.getDimensionPixelSize(R.styleable.MaterialButton_cornerRadius, 0);
        this.strokeWidth = attributes.getDimensionPixelSize(R.styleable.MaterialButton_strokeWidth, 0);
        this.backgroundTintMode = ViewUtils.parseTintMode(attributes.getInt(R.styleable.MaterialButton_backgroundTintMode, -1), PorterDuff.Mode.SRC_IN);
        this.backgroundTintList = MaterialResources.getColorStateList(this.button.getContext(), attributes, R.styleable.MaterialButton_backgroundTint);
        this.strokeColor = MaterialResources.getColorStateList(this.button.getContext(), attributes, R.styleable.MaterialButton_strokeColor);
        this.rippleColor = MaterialResources.getColorStateList(this.button.getContext(), attributes, R.styleable.MaterialButton_rippleColor);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth((float) this.strokeWidth);
        int strokePaintColor = 0;
        if (this.strokeColor != null) {
            strokePaintColor = this.strokeColor.getColorForState(this.button.getDrawableState(), 0);
        }

        this.strokePaint.setColor(strokePaintColor);
        // Padding is read before the background is replaced and written back afterwards with the
        // insets added. For example, a start padding of 16 with insetLeft 6 becomes 22.
        int paddingStart = ViewCompat.getPaddingStart(this.button);
        int paddingTop = this.button.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(this.button);
        int paddingBottom = this.button.getPaddingBottom();
        if (IS_LOLLIPOP) {
            this.button.setInternalBackground(this.createLollipopBackground());
        } else {
            this.button.setInternalBackground(this.createPreLollipopBackground());
        }

        ViewCompat.setPaddingRelative(this.button, paddingStart + this.insetLeft, paddingTop + this.insetTop, paddingEnd + this.insetRight, paddingBottom + this.insetBottom);
    }

    ColorStateList getRippleColor() {
        return this.rippleColor;
    }

    /**
     * The comparison is by reference: passing the same list object does nothing, while an equal
     * but distinct list is reapplied. On older APIs the tint reaches the fill only once its
     * wrapper has been built.
     */
    void setBackgroundTintList(ColorStateList tint) {
        if (this.backgroundTintList != tint) {
            this.backgroundTintList = tint;
            if (IS_LOLLIPOP) {
                this.applyBackgroundTint();
            } else if (this.fillDrawable != null) {
                DrawableCompat.setTintList(this.fillDrawable, this.backgroundTintList);
            }
        }

    }

    int getStrokeWidth() {
        return this.strokeWidth;
    }

    ColorStateList getBackgroundTintList() {
        return this.backgroundTintList;
    }

    PorterDuff.Mode getBackgroundTintMode() {
        return this.backgroundTintMode;
    }

    boolean isTintApplied() {
        return this.tintApplied;
    }

    void applySupportBackgroundTint() {
        this.tintApplied = true;
        this.button.setSupportBackgroundTintList(this.backgroundTintList);
        this.button.setSupportBackgroundTintMode(this.backgroundTintMode);
    }

    /**
     * Updates strokePaint at once, using the button's current drawable state, where a null color
     * gives 0, which is transparent. It then refreshes the background so the newer stroke shape is
     * rebuilt.
     */
    void setStrokeColor(ColorStateList strokeColor) {
        if (this.strokeColor != strokeColor) {
            this.strokeColor = strokeColor;
            this.strokePaint.setColor(strokeColor != null ? strokeColor.getColorForState(this.button.getDrawableState(), 0) : 0);
            this.refreshBackground();
        }

    }

    ColorStateList getStrokeColor() {
        return this.strokeColor;
    }

    /**
     * Patches the existing shapes in place rather than rebuilding the background, and does nothing
     * before they exist. Each shape gets the radius plus the small offset.
     */
    void setCornerRadius(int cornerRadius) {
        if (this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            GradientDrawable backgroundShape;
            if (IS_LOLLIPOP && this.rippleBackgroundShape != null && this.rippleStrokeShape != null && this.rippleMaskShape != null) {
                // On API 21 the layers of the background currently set on the button are updated as well
                if (Build.VERSION.SDK_INT == 21) {
                    backgroundShape = this.getBackgroundShape();
                    float _cornerRadius = (float) cornerRadius + 1.0E-5F;
                    backgroundShape.setCornerRadius(_cornerRadius);
                    this.getStrokeShape().setCornerRadius(_cornerRadius);
                }

                this.rippleBackgroundShape.setCornerRadius((float) cornerRadius + 1.0E-5F);
                this.rippleStrokeShape.setCornerRadius((float) cornerRadius + 1.0E-5F);
                this.rippleMaskShape.setCornerRadius((float) cornerRadius + 1.0E-5F);
            } else if (!IS_LOLLIPOP && this.fillShape != null && this.rippleShape != null) {
                backgroundShape = this.fillShape;
                float _cornerRadius = (float) cornerRadius + 1.0E-5F;
                backgroundShape.setCornerRadius(_cornerRadius);
                this.rippleShape.setCornerRadius(_cornerRadius);
                this.button.invalidate();
            }

        }
    }

    /**
     * The paint gets the new width directly; refreshBackground rebuilds the newer stroke shape
     * with it.
     */
    void setStrokeWidth(int strokeWidth) {
        if (this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth;
            this.strokePaint.setStrokeWidth((float) strokeWidth);
            this.refreshBackground();
        }

    }

    /**
     * Draws only when there is a canvas, a stroke color and a positive width. The stroke is
     * centered on its path, so each edge moves in by half the width plus the inset. For example,
     * bounds 0..200 wide with strokeWidth 4 and insets of 6 give left 8 and right 192.
     */
    void drawStroke(Canvas canvas) {
        if (canvas != null && this.strokeColor != null && this.strokeWidth > 0) {
            this.rectBounds.set(this.button.getBackground().getBounds());
            this.rectFBounds.set((float) this.rectBounds.left + (float) this.strokeWidth / 2.0F + (float) this.insetLeft, (float) this.rectBounds.top + (float) this.strokeWidth / 2.0F + (float) this.insetTop, (float) this.rectBounds.right - (float) this.strokeWidth / 2.0F - (float) this.insetRight, (float) this.rectBounds.bottom - (float) this.strokeWidth / 2.0F - (float) this.insetBottom);
            // Half the stroke width comes off the radius so the stroke's outer edge follows the
            // fill's curve: cornerRadius 10 with strokeWidth 4 draws at 8.
            float strokeCornerRadius = (float) this.cornerRadius - (float) this.strokeWidth / 2.0F;
            canvas.drawRoundRect(this.rectFBounds, strokeCornerRadius, strokeCornerRadius, this.strokePaint);
        }
    }

    private InsetDrawable createInsetDrawable(Drawable drawable) {
        return new InsetDrawable(drawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
    }

    /**
     * Uses the same reference check as setBackgroundTintList. On older APIs a null mode is stored
     * but not passed to the fill wrapper, which keeps its previous mode.
     */
    void setBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (this.backgroundTintMode != tintMode) {
            this.backgroundTintMode = tintMode;
            if (IS_LOLLIPOP) {
                this.applyBackgroundTint();
            } else if (this.fillDrawable != null && this.backgroundTintMode != null) {
                DrawableCompat.setTintMode(this.fillDrawable, this.backgroundTintMode);
            }
        }

    }

    /**
     * Height comes first, then width. For example, height 48, width 200 and insets of 4 give
     * bounds (4, 4, 196, 44). Below Lollipop no mask exists, so this has no effect.
     */
    void updateMaskBounds(int height, int width) {
        if (this.rippleMaskShape != null) {
            this.rippleMaskShape.setBounds(this.insetLeft, this.insetTop, width - this.insetRight, height - this.insetBottom);
        }

    }

    /**
     * Changes the base color of whichever fill shape exists, and any tint on that shape still
     * applies on top. Before the background is built the call has no effect.
     */
    void setFillColor(int color) {
        if (IS_LOLLIPOP && this.rippleBackgroundShape != null) {
            this.rippleBackgroundShape.setColor(color);
        } else if (!IS_LOLLIPOP && this.fillShape != null) {
            this.fillShape.setColor(color);
        }

    }

    /**
     * The stored color changes even when nothing live is updated. On newer APIs it reaches the
     * background only if that background is a RippleDrawable; on older APIs it retints the ripple
     * layer.
     */
    void setRippleColor(ColorStateList rippleColor) {
        if (this.rippleColor != rippleColor) {
            this.rippleColor = rippleColor;
            if (IS_LOLLIPOP && this.button.getBackground() instanceof RippleDrawable) {
                ((RippleDrawable) this.button.getBackground()).setColor(rippleColor);
            } else if (!IS_LOLLIPOP && this.rippleLayer != null) {
                DrawableCompat.setTintList(this.rippleLayer, rippleColor);
            }
        }

    }

    int getCornerRadius() {
        return this.cornerRadius;
    }
}
