/*
 * Turns taps in the fragment's reindeer list into prop selections and keeps every item after the
 * first behind a purchase flag. Detection happens during interception, and false is always
 * returned so the list keeps receiving the event and scrolling.
 */
package com.renvelor.litegoogle.catchsanta;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvelor.popup.PurchasePopup;

import app.common.config.AppConfig;

class ReindeerTouchListener implements RecyclerView.OnItemTouchListener {

    final BoothFragment fragment;

    ReindeerTouchListener(BoothFragment fragment){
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
                fragment.reindeerRecycler.findChildViewUnder(e.getX(), e.getY());
        // Acts only when a child is under the touch and the fragment's gestureDetector reports the
        // event. Because of the &&, the detector never sees touches that fall between items.
        if (childView != null && fragment.gestureDetector.onTouchEvent(e)) {

            int position = fragment.reindeerRecycler.getChildAdapterPosition(childView);

            // With the flag equal to "NO", position 0 selects a prop and position 1 or higher
            // opens PurchasePopup with PUT_PROPS set to REINDEER. Any other flag value selects at
            // every position.
            if (AppConfig.getInstance(fragment.app).getReindeerPurchased().equals("NO"))
            {

                if (position<1){
                    fragment.selectProp("Reindeer", position);
                }
                else{
                    Intent intent = new Intent(fragment.getContext(), PurchasePopup.class);
                    intent.putExtra("PUT_PROPS","REINDEER");
                    fragment.startActivity(intent);
                }
            }
            else{
                fragment.selectProp("Reindeer", position);
            }
        }

        return false;
    }
}
