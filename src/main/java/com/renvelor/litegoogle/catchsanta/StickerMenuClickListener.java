package com.renvelor.litegoogle.catchsanta;

import android.view.View;

class StickerMenuClickListener implements View.OnClickListener {

    final BoothFragment fragment;

    StickerMenuClickListener(BoothFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_santa1_bottom:
                // Categories are numbered 1 to 5 in menu order, with 0 for the recent items; the
                // name passed on must match the same category.
                fragment.selectPropsCategory(1);
                fragment.updateMenuSelection("santa1");
                break;
            case R.id.icon_santa2_bottom:
                fragment.selectPropsCategory(2);
                fragment.updateMenuSelection("santa2");
                break;
            case R.id.icon_santa3_bottom:
                fragment.selectPropsCategory(3);
                fragment.updateMenuSelection("santa3");
                break;
            case R.id.icon_elves_bottom:
                fragment.selectPropsCategory(4);
                fragment.updateMenuSelection("elves");
                break;
            case R.id.icon_reindeer_bottom:
                fragment.selectPropsCategory(5);
                fragment.updateMenuSelection("reindeer");
                break;
            case R.id.icon_recently_bottom:
                fragment.selectPropsCategory(0);
                fragment.updateMenuSelection("recently");
                break;
            case R.id.icon_close_bottom:
                // Closing swaps the menus back: the bottom menu shows again and the props menu and
                // its scroll area are hidden.
                fragment.hidePropsControls(fragment.propsClose);
                fragment.bottomMenu.setVisibility(View.VISIBLE);
                fragment.propsMenu.setVisibility(View.GONE);
                fragment.propsScroll.setVisibility(View.GONE);
                break;
        }
    }
}
