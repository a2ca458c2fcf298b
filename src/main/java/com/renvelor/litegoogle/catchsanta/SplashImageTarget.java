package com.renvelor.litegoogle.catchsanta;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Loads the splash drawable into the given view; only the loop count is changed before the parent
 * target takes over.
 */
class SplashImageTarget extends c.a.a.f.a.b_2 {

    final MainFragment fragment;
    SplashImageTarget(
            MainFragment fragment,
            ImageView view){
        super(view);
        this.fragment = fragment;
    }

    @Override
    public void a(Drawable drawable, c.a.a.f.b.b_2<? super Drawable> transition) {
        // Play the animated splash only once
        if (drawable instanceof com.bumptech.glide.load.d.e.c_2){
            ((com.bumptech.glide.load.d.e.c_2) drawable).a(1);
        }

        // The loop count is set first so the view receives the already adjusted drawable.
        super.a(drawable, transition);
    }
}
