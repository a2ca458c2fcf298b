// Stand-in for the sticker library's view: a small replacement of that library, written from the
// booth's calls.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps stickers and a current one, draws them (brightness as a colour filter, opacity as alpha,
 * flips in the matrix) and lets a finger pick, drag, tap and two fingers scale them.
 */
public class StickerView extends View {

    /**
     * Told of sticker events, each when it happens.
     */
    public interface OnStickerOperationListener {
        void onStickerDragFinished(Sticker sticker);

        void onDoubleTapped(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerAdded(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);
    }

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint layerPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix startMatrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final RectF rect = new RectF();
    private final int touchSlop;
    private OnStickerOperationListener listener;
    private Sticker current;
    private Sticker lastTapped;
    private long lastTapTime;
    private boolean editable = true;
    private boolean keepInside;
    private boolean roundEraser;
    private boolean eraserOn;
    private int mode = NONE;
    private boolean moved;
    private float downX;
    private float downY;
    private float startSpacing;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    // Adds the sticker centred, as the current one.
    public void setSticker(Sticker sticker) {
        stickers.add(sticker);
        current = sticker;
        place(sticker);
        invalidate();
        if (listener != null) listener.onStickerAdded(sticker);
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public int getCurrentStickerHashcode() {
        return current == null ? 0 : current.hashCode();
    }

    // Removes the current sticker. The listener is told first, while it is still current.
    public void removeCurrentSticker() {
        if (current == null) return;
        if (listener != null) listener.onStickerDeleted(current);
        stickers.remove(current);
        current = null;
        invalidate();
    }

    // Puts the current sticker back as it was added: centred, unflipped, normal brightness, opaque.
    public void resetCurrentSticker() {
        if (current == null) return;
        current.brightness = Sticker.NORMAL_BRIGHTNESS;
        current.alpha = 255;
        place(current);
        invalidate();
    }

    // Flips the current sticker: 1 left-right, any other value upside down.
    public void flipCurrentSticker(int direction) {
        if (current == null) return;
        boolean leftRight = direction == 1;
        current.matrix.preScale(leftRight ? -1 : 1, leftRight ? 1 : -1, current.getWidth() / 2f, current.getHeight() / 2f);
        invalidate();
        if (listener != null) listener.onStickerFlipped(current);
    }

    // Brightness of the current sticker, 0..255; Sticker.NORMAL_BRIGHTNESS changes nothing.
    public void setBrightness(int brightness) {
        if (current == null) return;
        current.brightness = brightness;
        invalidate();
    }

    // Opacity of the current sticker, 0 (clear) to 255 (opaque).
    public void setOpacity(int alpha) {
        if (current == null) return;
        current.alpha = alpha;
        invalidate();
    }

    // Redraws after the look of a sticker changed.
    public void updateSticker(Sticker sticker) {
        invalidate();
    }

    // Whether stickers take touches. The sticker a finger holds shows a frame, so a saved picture
    // has none.
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    // Keeps a dragged sticker's centre inside the view.
    public void setKeepInside(boolean keepInside) {
        this.keepInside = keepInside;
    }

    // The booth's eraser shape: true round, false square.
    public void setRoundEraser(boolean roundEraser) {
        this.roundEraser = roundEraser;
    }

    public boolean isRoundEraser() {
        return roundEraser;
    }

    // Whether the booth's eraser is on.
    public void setEraserOn(boolean eraserOn) {
        this.eraserOn = eraserOn;
    }

    public boolean isEraserOn() {
        return eraserOn;
    }

    // The booth calls these on touch down, on pause and after loading a sticker; it needs
    // nothing from them.
    public void onTouchDown() {
    }

    public void onPause(Context context) {
    }

    public void onStickerLoaded(Context context, String assetName) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (Sticker sticker : stickers) {
            if (!sticker.placed) place(sticker);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            float offset = sticker.brightness - Sticker.NORMAL_BRIGHTNESS;
            layerPaint.setAlpha(sticker.alpha);
            layerPaint.setColorFilter(new ColorMatrixColorFilter(new float[] {
                    1, 0, 0, 0, offset, 0, 1, 0, 0, offset, 0, 0, 1, 0, offset, 0, 0, 0, 1, 0}));
            int count = canvas.save();
            canvas.concat(sticker.matrix);
            canvas.saveLayer(0, 0, sticker.getWidth(), sticker.getHeight(), layerPaint);
            sticker.draw(canvas);
            canvas.restoreToCount(count);
            if (editable && sticker == current && mode != NONE) {
                rect.set(0, 0, sticker.getWidth(), sticker.getHeight());
                sticker.matrix.mapRect(rect);
                canvas.drawRect(rect, framePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Sticker touched = editable ? stickerAt(event.getX(), event.getY()) : null;
                if (touched == null) return false;
                current = touched;
                mode = DRAG;
                moved = false;
                downX = event.getX();
                downY = event.getY();
                startMatrix.set(current.matrix);
                if (listener != null) listener.onStickerTouchedDown(current);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mode == DRAG && event.getPointerCount() == 2) {
                    mode = ZOOM;
                    startSpacing = spacing(event);
                    startMatrix.set(current.matrix);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == ZOOM) {
                    float scale = spacing(event) / startSpacing;
                    current.matrix.set(startMatrix);
                    current.matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                } else if (mode == DRAG && (moved || Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop)) {
                    moved = true;
                    current.matrix.set(startMatrix);
                    current.matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    if (keepInside) keepInside(current);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends the zoom; the rest of the gesture does nothing.
                if (mode == ZOOM) {
                    mode = NONE;
                    if (listener != null) listener.onStickerZoomFinished(current);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mode == DRAG && moved) {
                    if (listener != null) listener.onStickerDragFinished(current);
                } else if (mode == DRAG) {
                    tap(event);
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        invalidate();
        return true;
    }

    // A tap is a click, or a double tap when it follows a tap on the same sticker quickly enough.
    private void tap(MotionEvent event) {
        boolean second = current == lastTapped
                && event.getDownTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout();
        lastTapped = second ? null : current;
        lastTapTime = event.getEventTime();
        if (listener == null) return;
        if (second) listener.onDoubleTapped(current);
        else listener.onStickerClicked(current);
    }

    // Centres the sticker at half the size that fits the view. Before layout it is left where it
    // is, at its own size, and onSizeChanged places it.
    private void place(Sticker sticker) {
        sticker.placed = getWidth() > 0 && getHeight() > 0;
        sticker.matrix.reset();
        if (!sticker.placed) return;
        float scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()) / 2;
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
    }

    private void keepInside(Sticker sticker) {
        rect.set(0, 0, sticker.getWidth(), sticker.getHeight());
        sticker.matrix.mapRect(rect);
        sticker.matrix.postTranslate(Math.max(0, Math.min(getWidth(), rect.centerX())) - rect.centerX(),
                Math.max(0, Math.min(getHeight(), rect.centerY())) - rect.centerY());
    }

    // The topmost sticker under the point, or null.
    private Sticker stickerAt(float x, float y) {
        float[] point = new float[2];
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            point[0] = x;
            point[1] = y;
            sticker.matrix.invert(inverse);
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[1] >= 0 && point[0] <= sticker.getWidth() && point[1] <= sticker.getHeight()) return sticker;
        }
        return null;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
