/*
 * A SeekBar that is measured and drawn on its side. Measuring swaps the width and height specs,
 * drawing rotates the canvas by 90 degrees, and touches set progress from the vertical position.
 * Every size change is copied into the LayoutConfig and StickerState singletons, including the
 * ones the touch handler forces itself.
 */
package com.renvelor.etc;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import app.core.config.LayoutConfig;
import app.core.config.StickerState;

public class VerticalSeekBar extends SeekBar {

    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(final Context context) {
        super(context);
    }

    public VerticalSeekBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    // Kept so that lifting the finger can end the drag for the listener, as SeekBar does.
    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected void onDraw(Canvas c) {
        c.rotate(90);
        // After the 90-degree rotation, shifting by -getWidth() maps a point (x, y) to (getWidth()
        // - y, x), so the horizontal track runs top to bottom inside the view.
        c.translate(0, -getWidth());
        super.onDraw(c);
    }
    
    @Override
    protected synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Measures with the specs swapped and then swaps the result, so a bar measured as 300 wide
        // by 40 high reports 40 by 300.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
    	// The singletons get the view's own size, while the superclass gets the swapped size so
    	// that its horizontal layout matches the rotated drawing.
    	LayoutConfig.getInstance().setWidth(w);
    	LayoutConfig.getInstance().setHeight(h);
    	StickerState.getInstance().setWidth(w);
    	StickerState.getInstance().setHeight(h);
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            	// Progress is y as a fraction of the height. With max 100, y 150 on a 300-pixel
            	// bar gives 50, and SeekBar keeps values outside the bar within 0 to max.
            	setProgress((int) (getMax() * event.getY() / getHeight()));
            	onSizeChanged(getWidth(), getHeight(), 0, 0);
                if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
         }
        // True is returned for every action, so the whole gesture stays with this view while it is
        // enabled.
        return true;
    }    
}
