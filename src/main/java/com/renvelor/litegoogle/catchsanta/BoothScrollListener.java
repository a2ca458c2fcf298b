/*
 * Keeps the props menu's category tabs in step with the vertical scroll of the props list. On each
 * scroll change it adds section heights read from the fragment's views into running end points. It
 * then selects the category whose range holds the current offset. Two layouts are handled: one
 * that starts with a recently used section, and one without it, used when the session count is 2
 * and the recent list is empty.
 */
package com.renvelor.litegoogle.catchsanta;

import android.view.ViewTreeObserver;

import app.common.config.SessionCounter;

class BoothScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final BoothFragment booth;

    BoothScrollListener(BoothFragment booth) {
        this.booth = booth;
    }

    @Override
    public void onScrollChanged() {
        // Scroll offset of the props list, in pixels from its top.
        int top = this.booth.propsScroll.getScrollY();
        // Until the recent names array is set, no category is selected.
        if (this.booth.recentNames == null) {
        } else if (SessionCounter.getInstance().getCount() != 2 || this.booth.recentNames.length != 0) {
            // Each end point is the previous one plus a title height plus that section's list
            // height less 20 pixels, and every title is measured by the recent title. Example: a
            // recent list of 300 and a title of 40 give 320; a santa1 list of 500 then gives 320 +
            // 40 + 480 = 840.
            int recentEndPoint = this.booth.recentRecycler.getHeight() + (this.booth.recentTitle.getHeight() - 20);
            int santa1EndPoint = recentEndPoint + this.booth.recentTitle.getHeight() + (this.booth.santa1Recycler.getHeight() - 20);
            int santa2EndPoint = santa1EndPoint + this.booth.recentTitle.getHeight() + (this.booth.santa2Recycler.getHeight() - 20);
            int santa3EndPoint = santa2EndPoint + this.booth.recentTitle.getHeight() + (this.booth.santa3Recycler.getHeight() - 20);
            int elvesEndPoint = santa3EndPoint + this.booth.recentTitle.getHeight() + (this.booth.elvesRecycler.getHeight() - 20);
            // The last section adds only the reindeer list height, with no title and no 20 pixel
            // trim.
            int reindeerEndPoint = elvesEndPoint + this.booth.reindeerRecycler.getHeight();
            // Offsets from 0 up to but not including recentEndPoint select "recently".
            if (top < 0 || top >= recentEndPoint) {
                // These bounds are strict, so an offset exactly on an end point makes no
                // selectPropsCategory call.
                if (top > recentEndPoint && top < santa1EndPoint) {
                    this.booth.selectPropsCategory("santa1");
                } else if (top > santa1EndPoint && top < santa2EndPoint) {
                    this.booth.selectPropsCategory("santa2");
                } else if (top > santa2EndPoint && top < santa3EndPoint) {
                    this.booth.selectPropsCategory("santa3");
                } else if (top > santa3EndPoint && top < elvesEndPoint) {
                    this.booth.selectPropsCategory("elves");
                } else if (top > elvesEndPoint && top <= reindeerEndPoint) {
                    this.booth.selectPropsCategory("reindeer");
                }
            } else {
                this.booth.selectPropsCategory("recently");
            }
        } else {
            // No recent props: the list starts with the santa1 section
            int santa1EndPoint = this.booth.santa1Title.getHeight() + (this.booth.santa1Recycler.getHeight() - 20);
            int santa2EndPoint = santa1EndPoint + this.booth.santa1Title.getHeight() + (this.booth.santa2Recycler.getHeight() - 20);
            int santa3EndPoint = santa2EndPoint + this.booth.santa1Title.getHeight() + (this.booth.santa3Recycler.getHeight() - 20);
            int elvesEndPoint = santa3EndPoint + this.booth.santa1Title.getHeight() + (this.booth.elvesRecycler.getHeight() - 20);
            int reindeerEndPoint = elvesEndPoint + this.booth.reindeerRecycler.getHeight();
            // These ranges include both ends, so an offset on a shared end point matches the
            // earlier section first; offsets beyond reindeerEndPoint select nothing.
            if (top >= 0 && top <= santa1EndPoint) {
                this.booth.selectPropsCategory("santa1");
            } else if (top >= santa1EndPoint && top <= santa2EndPoint) {
                this.booth.selectPropsCategory("santa2");
            } else if (top >= santa2EndPoint && top <= santa3EndPoint) {
                this.booth.selectPropsCategory("santa3");
            } else if (top >= santa3EndPoint && top <= elvesEndPoint) {
                this.booth.selectPropsCategory("elves");
            } else if (top >= elvesEndPoint && top <= reindeerEndPoint) {
                this.booth.selectPropsCategory("reindeer");
            }
        }
    }
}
