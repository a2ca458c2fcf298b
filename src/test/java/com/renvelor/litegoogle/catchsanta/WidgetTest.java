/*
 * Tests the two custom controls by their outward behaviour. VerticalSeekBar is taken from the
 * booth layout and checked for how it measures, where its track is drawn and how touches set
 * progress. Its drawing is followed with a canvas that records its rotations and translations in a
 * Matrix, which then maps the track's bounds onto the view. MaterialButton is built from an
 * attribute set, and its background layers, colours, corner radii, insets and padding are read
 * back, partly through private fields reached by field().
 */
package com.renvelor.litegoogle.catchsanta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.widget.SeekBar;

import com.renvelor.etc.VerticalSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import button.background.MaterialButton;

/**
 * The two controls: VerticalSeekBar from the booth's layout, MaterialButton from XML
 * attributes. Legacy graphics, so drawing is followed through the canvas's turns and the
 * drawables' state.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * The application context; every widget in these tests is built on it.
     */
    Context context = RuntimeEnvironment.getApplication();

    /**
     * Follows a chain of private fields: ("mState", "mColor") reads ripple.mState.mColor.
     */
    static Object field(Object o, String... path) {
        for (String name : path) {
            o = org.robolectric.util.ReflectionHelpers.getField(o, name);
        }
        return o;
    }

    @Test
    public void verticalSeekBarMeasuresDrawsAndTouchesAlongItsHeight() {
        // Inflated from the booth layout so the bar has the attributes it is given there.
        VerticalSeekBar bar = LayoutInflater.from(context).inflate(R.layout.f2_booth_fragment, null)
                .findViewById(R.id.booth_page_alpha_seekbar);
        // Measured as a plain bar with width and height swapped.
        SeekBar plain = new SeekBar(context);
        // The bar gets at most 400 wide and exactly 300 tall; the plain bar gets the same specs
        // swapped, so the bar's width must equal the plain bar's height.
        int w = MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST);
        int h = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
        bar.measure(w, h);
        plain.measure(h, w);
        assertEquals(plain.getMeasuredHeight(), bar.getMeasuredWidth());
        // The exact height spec is kept as it is, at 300.
        assertEquals(300, bar.getMeasuredHeight());

        // Drawn: the track, turned by the canvas, runs down the tall view and stays inside it.
        Matrix turns = new Matrix();
        RectF track = new RectF();
        bar.setProgressDrawable(new ColorDrawable() {
            @Override
            public void draw(Canvas c) {
                // Records the bounds at draw time, after the canvas's turns, so the track's place
                // on the view can be checked.
                track.set(getBounds());
                turns.mapRect(track);
            }
        });
        // 40 wide and 300 tall, so the track has to be turned to fit.
        bar.layout(0, 0, 40, 300);
        bar.draw(new Canvas() {
            @Override
            public void rotate(float degrees) {
                turns.preRotate(degrees);
            }

            @Override
            public void translate(float dx, float dy) {
                turns.preTranslate(dx, dy);
            }
        });
        // Staying inside the view alone would also let the track lie across it; more than 200 of
        // the 300 height shows that it runs down the bar.
        assertTrue(track.toString(), new RectF(0, 0, 40, 300).contains(track) && track.height() > 200);

        // Touched: progress follows the height (top 0, bottom the maximum); the listener is told.
        int[] told = {-1};
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                told[0] = progress;
            }

            public void onStartTrackingTouch(SeekBar s) {
            }

            public void onStopTrackingTouch(SeekBar s) {
            }
        });
        // y 75 on a 300-tall bar is a quarter of the way down, which gives 25 of the maximum 100;
        // x does not matter.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 75, 0));
        assertEquals(25, bar.getProgress());
        assertEquals(25, told[0]);
        // Dragging to the bottom edge, y 300, gives the maximum of 100.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 30, 300, 0));
        assertEquals(100, told[0]);
    }

    @Test
    public void materialButtonBackgroundComesFromItsAttributes() {
        MaterialButton button = new MaterialButton(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cornerRadius, "12px")
                .addAttribute(R.attr.strokeWidth, "3px")
                .addAttribute(R.attr.strokeColor, "#0000ff")
                .addAttribute(R.attr.rippleColor, "#00ff00")
                .addAttribute(R.attr.backgroundTint, "#ff0000")
                .addAttribute(android.R.attr.insetLeft, "4px")
                .addAttribute(android.R.attr.insetTop, "6px")
                .addAttribute(android.R.attr.insetRight, "5px")
                .addAttribute(android.R.attr.insetBottom, "7px")
                .addAttribute(android.R.attr.padding, "8px")
                .build());
        // The background is a RippleDrawable subclass under this class name.
        RippleDrawable ripple = (RippleDrawable) button.getBackground();
        assertEquals("MaterialButtonBackgroundDrawable", ripple.getClass().getSimpleName());
        // The ripple colour is read from the drawable's private state.
        assertEquals(Color.GREEN, ((ColorStateList) field(ripple, "mState", "mColor")).getDefaultColor());
        // Ripple layer 0 is an InsetDrawable around a LayerDrawable: fill at index 0, stroke at
        // index 1.
        LayerDrawable content = (LayerDrawable) ((InsetDrawable) ripple.getDrawable(0)).getDrawable();
        GradientDrawable fill = (GradientDrawable) content.getDrawable(0);
        GradientDrawable stroke = (GradientDrawable) content.getDrawable(1);
        // Fill, stroke and the ripple's mask all share the 12 px corner radius.
        for (GradientDrawable shape : new GradientDrawable[] {fill, stroke,
                (GradientDrawable) ripple.findDrawableByLayerId(android.R.id.mask)}) {
            assertEquals(12, shape.getCornerRadius(), 0.01);
        }
        // The background tint ends up as the fill's tint, read from its private state.
        assertEquals(Color.RED, ((ColorStateList) field(fill, "mGradientState", "mTint")).getDefaultColor());
        assertEquals(3, shadowOf(stroke).getStrokeWidth());
        assertEquals(Color.BLUE, shadowOf(stroke).getStrokeColorStateList().getDefaultColor());

        // The insets: fill and stroke sit inside them, and the padding grows by them.
        ripple.setBounds(0, 0, 100, 60);
        // Bounds of 100 by 60 minus the insets 4, 6, 5 and 7 give (4, 6, 95, 53).
        assertEquals(new Rect(4, 6, 95, 53), content.getBounds());
        // Padding is 8 plus each side's inset: 8+4, 8+6, 8+5 and 8+7.
        assertEquals(new Rect(12, 14, 13, 15), new Rect(button.getPaddingLeft(), button.getPaddingTop(),
                button.getPaddingRight(), button.getPaddingBottom()));
    }
}
