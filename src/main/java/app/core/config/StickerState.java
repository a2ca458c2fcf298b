/*
 * Process-wide holder made on first getInstance call; of its fields only width and height have
 * setters here, while the getters read the saved layout, margins, scale and rotation.
 */
package app.core.config;

import android.widget.RelativeLayout;

/**
 * Singleton keeping a text layout's saved place, scale and rotation, and the last measured seek
 * bar size.
 */
public class StickerState {
    private static StickerState sStickerState;
    private int width;
    private int height;
    /**
     * Null until a layout is stored; callers of getLayout and getLayoutParams must allow for that.
     */
    private RelativeLayout layout;
    private RelativeLayout.LayoutParams layoutParams;
    private int leftMargin;
    private int topMargin;
    /**
     * Starts at 1.0 so a layout with nothing saved reads as unscaled; rotation starts at 0.
     */
    private float scale = 1.0F;
    private float rotation;

    public static StickerState getInstance() {
        if (sStickerState == null) {
            sStickerState = new StickerState();
        }
        return sStickerState;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public RelativeLayout getLayout() {
        return layout;
    }

    public RelativeLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public float getScale() {
        return scale;
    }

    public float getRotation() {
        return rotation;
    }
}
