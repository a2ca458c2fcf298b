/*
 * Builds the exit confirmation as a DialogFragment around a plain Dialog with no title bar and a
 * transparent window background, inflated from the exit_popup layout. The close, OK and cancel
 * views share one ExitPopupClickListener. That listener reads this fragment's dialog field to
 * dismiss it, so the field is set here before any click can arrive.
 */
package com.renvelor.popup;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.renvelor.litegoogle.catchsanta.R;

public class ExitPopupFragment extends DialogFragment {

    /**
     * Created with the fragment and shared by all three buttons.
     */
    View.OnClickListener clickListener = new ExitPopupClickListener(this);
    Dialog dialog;
    ImageView closeButton;
    AppCompatTextView okButton;
    AppCompatTextView cancelButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_popup);
        // Clearing the window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        closeButton = (ImageView) dialog.findViewById(R.id.exit_close_btn_id);
        closeButton.setOnClickListener(this.clickListener);
        okButton = (AppCompatTextView) dialog.findViewById(R.id.exit_ok);
        okButton.setOnClickListener(this.clickListener);
        cancelButton = (AppCompatTextView) dialog.findViewById(R.id.exit_cancel);
        cancelButton.setOnClickListener(this.clickListener);
        return dialog;
    }

}
