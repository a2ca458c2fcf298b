/*
 * Handles the share dialog's buttons for a PhotoBoothFragment. Take photo starts the fragment's
 * SaveBoothTask and shows a long toast asking the user to wait. Choose photo calls shareBooth, and
 * close dismisses the fragment's dialog.
 */
package com.renvelor.popup;

import android.view.View;
import android.widget.Toast;

import com.renvelor.litegoogle.catchsanta.R;

class SharePopupClickListener implements View.OnClickListener {
    final PhotoBoothFragment popup;

    SharePopupClickListener(PhotoBoothFragment popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View currentButton) {
        switch (currentButton.getId()) {
            case R.id.share_popup_take_photo:
                // A new task instance is built on each tap; the array of three nulls supplies its
                // Void arguments.
                popup.new SaveBoothTask().execute(new Void[]{null, null, null});
                Toast.makeText(popup.getActivity(), "Capturing Image \n Please wait...", Toast.LENGTH_LONG).show();
                return;
            case R.id.share_popup_choose_photo:
                popup.shareBooth();
                return;
            case R.id.share_popup_close_btn:
                popup.dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
