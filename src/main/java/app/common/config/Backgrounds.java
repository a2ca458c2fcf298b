/*
 * Holds one bitmap for the whole process, made on first getInstance call; the bitmap stays null
 * until some caller sets it, and a later set replaces it.
 */
package app.common.config;

import android.graphics.Bitmap;

/**
 * Singleton handing the chosen photo from MainFragment to BoothFragment.
 */
public class Backgrounds {
    private static Backgrounds sBackgrounds;
    private Bitmap bitmap;

    public static Backgrounds getInstance() {
        if (sBackgrounds == null) {
            sBackgrounds = new Backgrounds();
        }
        return sBackgrounds;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
