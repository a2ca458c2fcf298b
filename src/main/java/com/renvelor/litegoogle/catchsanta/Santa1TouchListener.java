/*
 * Turns taps in the fragment's first Santa list into prop selections, with positions from 3 onward
 * behind a purchase flag. The work happens during interception, and false is always returned so
 * the RecyclerView still gets the event and scrolls normally.
 */
package com.renvelor.litegoogle.catchsanta;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvelor.popup.PurchasePopup;

import app.common.config.AppConfig;

class Santa1TouchListener implements RecyclerView.OnItemTouchListener {

    final BoothFragment fragment;

    Santa1TouchListener(BoothFragment fragment){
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
                fragment.santa1Recycler.findChildViewUnder(e.getX(), e.getY());
        // Requires a child under the touch and a positive report from the fragment's
        // gestureDetector. Because of the &&, the detector is skipped for touches between items.
        if (childView != null && fragment.gestureDetector.onTouchEvent(e)) {

            int position = fragment.santa1Recycler.getChildAdapterPosition(childView);

            // Without the purchase only the first items are free
            if (AppConfig.getInstance(fragment.app).getSanta1Purchased().equals("NO"))
            {
                // With the flag equal to "NO", positions 0, 1 and 2 select a prop, and position 3
                // or higher opens PurchasePopup with PUT_PROPS set to SANTA1. Any other flag value
                // unlocks all positions.
                if (position<3){
                    fragment.selectProp("Santa1", position);
                }else{
                    Intent intent = new Intent(fragment.getContext(), PurchasePopup.class);
                    intent.putExtra("PUT_PROPS","SANTA1");

                    fragment.startActivity(intent);
                }
            }
            else{
                fragment.selectProp("Santa1", position);
            }
        }

        return false;
    }
}
