/*
 * Immutable entry of the more-apps list, holding an icon bitmap, a title and a text, set once in
 * the constructor and only read afterwards.
 */
package common.core.ui;

import android.graphics.Bitmap;

/**
 * One entry of the more-apps list: icon, title and text.
 */
public class MoreAppItem {
    private final Bitmap icon;
    private final String title;
    private final String text;

    public MoreAppItem(Bitmap icon, String title, String text) {
        this.icon = icon;
        this.title = title;
        this.text = text;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
