/*
 * Handles the props category bar of a BoothFragment. Each category icon scrolls to its section
 * index and selects that category by name, and the close icon leaves the props menu and returns to
 * the bottom editing bar.
 */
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
            // Section indices follow the category order: recently is 0, santa1 to santa3 are 1 to
            // 3, elves is 4 and reindeer is 5. Scrolling always happens before the category is
            // selected.
            case R.id.icon_santa1_bottom:
                fragment.scrollToSection(1);
                fragment.selectPropsCategory("santa1");
                break;
            case R.id.icon_santa2_bottom:
                fragment.scrollToSection(2);
                fragment.selectPropsCategory("santa2");
                break;
            case R.id.icon_santa3_bottom:
                fragment.scrollToSection(3);
                fragment.selectPropsCategory("santa3");
                break;
            case R.id.icon_elves_bottom:
                fragment.scrollToSection(4);
                fragment.selectPropsCategory("elves");
                break;
            case R.id.icon_reindeer_bottom:
                fragment.scrollToSection(5);
                fragment.selectPropsCategory("reindeer");
                break;
            case R.id.icon_recently_bottom:
                fragment.scrollToSection(0);
                fragment.selectPropsCategory("recently");
                break;
            case R.id.icon_close_bottom:
                // onEditClick runs first, so the three visibility changes after it are the ones in
                // force when this handler returns: the bottom bar is shown, and the props menu and
                // its scroll view are gone.
                fragment.onEditClick(fragment.iconClose);
                fragment.bottomMenu.setVisibility(View.VISIBLE);
                fragment.propsMenu.setVisibility(View.GONE);
                fragment.propsScroll.setVisibility(View.GONE);
                break;
        }
    }
}
