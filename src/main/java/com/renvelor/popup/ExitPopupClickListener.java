/*
 * Handles the three buttons of the exit confirmation dialog. Close and cancel only dismiss the
 * dialog. OK replaces whatever is in the activity's fragment container with a new MainFragment,
 * then dismisses the dialog.
 */
package com.renvelor.popup;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvelor.litegoogle.catchsanta.MainFragment;
import com.renvelor.litegoogle.catchsanta.R;

class ExitPopupClickListener implements View.OnClickListener {
    final ExitPopupFragment fragment;

    ExitPopupClickListener(ExitPopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View currentButton) {
        // Any other id matches no case and does nothing.
        switch (currentButton.getId()) {
            case R.id.exit_close_btn_id:
                this.fragment.dialog.dismiss();
                break;
            case R.id.exit_cancel:
                this.fragment.dialog.dismiss();
                break;
            case R.id.exit_ok:
                FragmentTransaction ft;
                MainFragment mFragment = new MainFragment();
                FragmentManager fm = this.fragment.getActivity().getSupportFragmentManager();
                ft = fm.beginTransaction();
                // The replace is not added to the back stack, so Back does not reverse it.
                ft.replace(R.id.fragmentContainer, mFragment);
                ft.commit();
                // Dismissal comes after the commit; getActivity() above needs the fragment still
                // attached.
                this.fragment.dialog.dismiss();
                break;
        }
    }
}
