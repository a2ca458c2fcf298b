/*
 * Turns taps in the fragment's third Santa list into prop selections, with positions from 3 onward
 * behind a purchase flag. The work is done while intercepting, and false is always returned so the
 * RecyclerView keeps handling and scrolling.
 */
package com.renvelor.litegoogle.catchsanta;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvelor.popup.PurchasePopup;

import app.common.config.AppConfig;

class Santa3TouchListener implements RecyclerView.OnItemTouchListener {

    final BoothFragment fragment;

    Santa3TouchListener(BoothFragment fragment){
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
                fragment.santa3Recycler.findChildViewUnder(e.getX(), e.getY());
        // Proceeds only with a child under the touch and a positive result from the fragment's
        // gestureDetector. Because of the &&, the detector is not called for touches between
        // items.
        if (childView != null && fragment.gestureDetector.onTouchEvent(e)) {

            int position = fragment.santa3Recycler.getChildAdapterPosition(childView);

            // When the flag is exactly "NO", positions 0 to 2 select a prop, and position 3 or
            // higher opens PurchasePopup with PUT_PROPS set to SANTA3. Any other value unlocks
            // every position.
            if (AppConfig.getInstance(fragment.app).getSanta3Purchased().equals("NO"))
            {
                if (position<3){
                    fragment.selectProp("Santa3", position);
                }
                else{
                    Intent intent = new Intent(fragment.getContext(), PurchasePopup.class);
                    intent.putExtra("PUT_PROPS","SANTA3");
                    fragment.startActivity(intent);
                }
            }
            else{
                fragment.selectProp("Santa3", position);
            }
        }

        return false;
    }
}
