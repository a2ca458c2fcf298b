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
                BoothFragment.access$4600(fragment, 1);
                BoothFragment.access$600(fragment, "santa1");
                break;
            case R.id.icon_santa2_bottom:
                BoothFragment.access$4600(fragment, 2);
                BoothFragment.access$600(fragment, "santa2");
                break;
            case R.id.icon_santa3_bottom:
                BoothFragment.access$4600(fragment, 3);
                BoothFragment.access$600(fragment, "santa3");
                break;
            case R.id.icon_elves_bottom:
                BoothFragment.access$4600(fragment, 4);
                BoothFragment.access$600(fragment, "elves");
                break;
            case R.id.icon_reindeer_bottom:
                BoothFragment.access$4600(fragment, 5);
                BoothFragment.access$600(fragment, "reindeer");
                break;
            case R.id.icon_recently_bottom:
                BoothFragment.access$4600(fragment, 0);
                BoothFragment.access$600(fragment, "recently");
                break;
            case R.id.icon_close_bottom:
                // Closing swaps the menus back: the bottom menu shows again and the props menu and
                // its scroll area are hidden.
                BoothFragment.access$4200(fragment, fragment.iconClose);
                fragment.bottomMenu.setVisibility(View.VISIBLE);
                fragment.propsMenu.setVisibility(View.GONE);
                fragment.propsScroll.setVisibility(View.GONE);
                break;
        }
    }
}
