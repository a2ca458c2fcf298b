/*
 * Routes taps on the photo booth screen to the BoothFragment it holds. The taps cover skipping the
 * tutorial, swapping the bottom menu for the props menu, opening the exit popup, sharing, and
 * leaving sticker edit mode when the decoration area is tapped. All state lives in the fragment;
 * this listener only reads its fields and calls its methods.
 */
package com.renvelor.litegoogle.catchsanta;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.renvelor.popup.ExitPopupFragment;

class BoothClickListener implements View.OnClickListener {
    final BoothFragment booth;

    BoothClickListener(BoothFragment booth) {
        this.booth = booth;
    }

    @Override
    public void onClick(View currentButton) {
        // Ids not listed here fall to default and do nothing.
        switch (currentButton.getId()) {
            case R.id.tutorial_skip:
                this.booth.stopTutorial();
                return;
            case R.id.booth_page_prop_btn:
                // 8 and 0 are View.GONE and View.VISIBLE, so the props menu takes the bottom
                // menu's place.
                this.booth.bottomMenu.setVisibility(8);
                this.booth.propsMenu.setVisibility(0);
                this.booth.showPropsMenu();
                return;
            case R.id.btn_boothtop_home:
                FragmentManager fm = this.booth.getActivity().getSupportFragmentManager();
                ExitPopupFragment exitPopup = new ExitPopupFragment();
                // The fragment's log tag also serves as the dialog's fragment tag.
                exitPopup.show(fm, BoothFragment.logTag);
                return;
            case R.id.booth_page_share_btn:
                this.booth.requestShare();
                return;
            case R.id.layout_booth_decoration:
                // With no stickers placed, a tap on the decoration area is ignored.
                if (this.booth.stickerView.getStickerCount() != 0) {
                    this.booth.checkShareTutorial();
                    this.booth.applyEditMode("null");
                    // While editing is set, only the sticker controls are switched off and hidden;
                    // otherwise finishEdit ends the edit.
                    if (this.booth.editing) {
                        this.booth.stickerView.setEditable(false);
                        this.booth.seekbarLayout.setVisibility(8);
                        this.booth.eraserMenu.setVisibility(8);
                        return;
                    }
                    this.booth.finishEdit();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
