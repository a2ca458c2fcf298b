/*
 * Glide target that puts the splash drawable into the given ImageView and limits an animated GIF
 * to a single loop.
 */
package com.renvelor.litegoogle.catchsanta;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class SplashImageTarget extends com.bumptech.glide.request.target.DrawableImageViewTarget {

    final MainFragment fragment;
    SplashImageTarget(
            MainFragment fragment,
            ImageView view){
        super(view);
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Drawable drawable, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
        // Play the animated splash only once
        if (drawable instanceof com.bumptech.glide.load.resource.gif.GifDrawable){
            ((com.bumptech.glide.load.resource.gif.GifDrawable) drawable).setLoopCount(1);
        }

        // The super call sets the drawable on the view and starts it if it is animatable, so the
        // loop count has to be set before this call. Non-GIF drawables pass through unchanged.
        super.onResourceReady(drawable, transition);
    }
}
