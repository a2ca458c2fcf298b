// Stand-in for the sticker library's text sticker: a small replacement of that library, written
// from the booth's calls.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text sticker: the text, laid out in the background's width, drawn over the background and
 * centred vertically.
 */
public class TextSticker extends Sticker {

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    private Drawable background;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

    public TextSticker(Context context) {
        maxTextSize = 32 * context.getResources().getDisplayMetrics().density;
        paint.setTextSize(maxTextSize);
    }

    public void setDrawable(Drawable background) {
        this.background = background;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    // Shrinks the text size, from the largest, until the laid-out text fits the height too.
    public void resizeText() {
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > 1 && layout().getHeight() > getHeight()) {
            size--;
            paint.setTextSize(size);
        }
    }

    @Override
    public Drawable getDrawable() {
        return background;
    }

    @Override
    void draw(Canvas canvas) {
        super.draw(canvas);
        StaticLayout layout = layout();
        canvas.save();
        canvas.translate(0, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    private StaticLayout layout() {
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, getWidth())
                .setAlignment(alignment).build();
    }
}
