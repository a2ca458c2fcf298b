/*
 * Hides a faded image, and the MainFragment's loading background with it, once a fade animation
 * finishes.
 */
package com.renvelor.litegoogle.catchsanta;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class HideAfterFadeListener implements Animation.AnimationListener {

    final ImageView view;
    final MainFragment fragment;

    HideAfterFadeListener(
            MainFragment fragment,
            ImageView view){
        this.fragment = fragment;
        this.view = view;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // An AlphaAnimation only changes how the view is drawn, so without GONE here the view
        // would reappear at full opacity when the animation ends.
        view.setVisibility(View.GONE);
        fragment.loadingBackground.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
