/*
 * Turns taps in the fragment's elves list into prop selections and keeps every item after the
 * first behind a purchase flag. The tap is detected during interception, and false is always
 * returned so the RecyclerView still receives the event and can scroll.
 */
package com.renvelor.litegoogle.catchsanta;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvelor.popup.PurchasePopup;

import app.common.config.AppConfig;

class ElvesTouchListener implements RecyclerView.OnItemTouchListener {

    final BoothFragment fragment;

    ElvesTouchListener(BoothFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView =
                fragment.elvesRecycler.findChildViewUnder(e.getX(), e.getY());
        // A child view must lie under the touch and the fragment's gestureDetector must report the
        // event. Because of the &&, the detector is not fed events that land between items.
        if (childView != null && fragment.gestureDetector.onTouchEvent(e)) {

            int position = fragment.elvesRecycler.getChildAdapterPosition(childView);

            // Only the exact string "NO" locks items: position 0 is still selectable, and position
            // 1 or higher opens PurchasePopup with PUT_PROPS set to ELVES. Any other value unlocks
            // every position.
            if (AppConfig.getInstance(fragment.app).getElvesPurchased().equals("NO"))
            {

                if (position<1){
                    fragment.selectProp("Elves", position);
                }
                else{
                    Intent intent = new Intent(fragment.getContext(), PurchasePopup.class);
                    intent.putExtra("PUT_PROPS","ELVES");
                    fragment.startActivity(intent);
                }
            }
            else{
                fragment.selectProp("Elves", position);
            }
        }

        return false;
    }
}
