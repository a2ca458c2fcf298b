/*
 * Robolectric tests that start MainActivity through AppFlow and walk from home to each screen,
 * checking which fragment or popup is shown, which intents start, and how AppConfig flags change
 * store prices and ad display.
 */
package com.renvelor.litegoogle.catchsanta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.renvelor.popup.ExitPopupFragment;
import com.renvelor.popup.StartPopupFragment;
import com.renvelor.popup.StorePopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import ads.interstitial.AdManager;
import app.common.config.AppConfig;

/** Home and the screens it opens: back, catch now, leaving the booth, the ad, store, more apps, about. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs before each test so singletons from an earlier test, such as AppConfig bound to an old
     * application, do not leak in.
     */
    @Before
    public void setUp() {
        AppFlow.freshInstall();
    }

    @Test
    public void backFinishesOnlyAtHome() {
        // Two activities are started: back on the home one finishes it, back on the one moved to
        // the booth does not.
        MainActivity home = AppFlow.start();
        home.onBackPressed();
        assertTrue(home.isFinishing());

        MainActivity booth = AppFlow.start();
        AppFlow.openBooth(booth);
        booth.onBackPressed();
        assertFalse(booth.isFinishing());
    }

    @Test
    public void catchNowPopupOffersTakeChooseClose() {
        MainActivity a = AppFlow.start();
        AppFlow.click(a, R.id.btn_catch_now);
        Dialog popup = shownPopup(a, StartPopupFragment.class);
        assertNotNull(popup.findViewById(R.id.main_popup_take_photo));
        assertNotNull(popup.findViewById(R.id.main_popup_choose_photo));
        AppFlow.click(a, R.id.main_popup_close_btn);
        assertFalse(popup.isShowing());
        assertTrue(AppFlow.current(a) instanceof MainFragment);
    }

    @Test
    public void leavingBoothAsksFirst() {
        MainActivity a = AppFlow.start();
        AppFlow.openBooth(a);
        for (int stay : new int[] {R.id.exit_cancel, R.id.exit_close_btn_id}) {
            AppFlow.click(a, R.id.btn_boothtop_home);
            Dialog popup = shownPopup(a, ExitPopupFragment.class);
            AppFlow.click(a, stay);
            assertFalse(popup.isShowing());
            assertTrue(AppFlow.current(a) instanceof BoothFragment);
        }
        AppFlow.click(a, R.id.btn_boothtop_home);
        AppFlow.click(a, R.id.exit_ok);
        assertTrue(AppFlow.current(a) instanceof MainFragment);
        // Back finishing after returning home shows the app counts itself at home again, as in
        // backFinishesOnlyAtHome.
        a.onBackPressed();
        assertTrue("back leaves again once home", a.isFinishing());
    }

    @Test
    public void adShowsOnlyComingHomeFromBoothWhileAdsNotRemoved() throws Exception {
        MainActivity a = AppFlow.start();
        // The pending ad is private and static, so it is read by reflection; isLoaded staying true
        // means it was not shown.
        Field field = AdManager.class.getDeclaredField("pendingInterstitialAd");
        field.setAccessible(true);
        InterstitialAd ad = (InterstitialAd) field.get(null);
        ad.setAdListener(new AdListener()); // the app's listener reloads a shown ad; without it a shown ad stays unloaded

        AppFlow.click(a, R.id.btn_main_store);
        AppFlow.click(a, R.id.btn_store_top_home);
        // A store round trip passes no booth, so the ad stays loaded.
        assertTrue("no ad coming home from the store", ad.isLoaded());

        AppConfig.getInstance(a).setRemoveAdsPurchased("YES");
        // With ads removed the booth exit shows nothing; with the flag back to "NO" the same exit
        // shows the ad, so isLoaded turns false.
        leaveBooth(a);
        assertTrue("no ad once ads are removed", ad.isLoaded());

        AppConfig.getInstance(a).setRemoveAdsPurchased("NO");
        leaveBooth(a);
        assertFalse("ad shown", ad.isLoaded());
    }

    @Test
    public void storeListsPacksAndOpensPopupForUnboughtOnes() {
        MainActivity a = AppFlow.start();
        // Only elves is marked bought, so exactly its price must read the purchased text and the
        // other five a non-empty price.
        AppConfig.getInstance(a).setElvesPurchased("YES");
        AppFlow.click(a, R.id.btn_main_store);
        String purchased = a.getString(R.string.text_purchased);
        int[] prices = {R.id.all_in_one_price, R.id.santa1_pack_price, R.id.santa2_pack_price,
                R.id.santa3_pack_price, R.id.elves_pack_price, R.id.reindeer_pack_price};
        for (int id : prices) {
            String price = ((TextView) a.findViewById(id)).getText().toString();
            assertEquals(id == R.id.elves_pack_price, price.equals(purchased));
            assertFalse(price.isEmpty());
        }

        AppFlow.click(a, R.id.store_santa2_touch);
        Intent popup = shadowOf(a).getNextStartedActivity();
        assertEquals(StorePopup.class.getName(), popup.getComponent().getClassName());
        // PUT_PROPS names the pack the popup is opened for.
        assertEquals("SANTA2", popup.getStringExtra("PUT_PROPS"));
        AppFlow.click(a, R.id.store_elves_touch);
        // getNextStartedActivity consumed the santa2 intent, so null here means the elves tap
        // started nothing new.
        assertNull("a bought pack opens no popup", shadowOf(a).getNextStartedActivity());

        AppFlow.click(a, R.id.btn_store_top_home);
        assertTrue(AppFlow.current(a) instanceof MainFragment);
    }

    @Test
    public void moreAppsListsEightAndOpensTappedLink() {
        MainActivity a = AppFlow.start();
        AppFlow.click(a, R.id.btn_main_more);
        RecyclerView list = a.findViewById(R.id.more_apps_item_view);
        String[] titles = a.getResources().getStringArray(R.array.more_apps_title_array);
        String[] texts = a.getResources().getStringArray(R.array.more_apps_text_array);
        // Eight items in the adapter, but only the laid-out children are checked, since
        // getChildCount may be below eight.
        assertEquals(8, list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            int position = list.getChildAdapterPosition(item);
            assertNotNull(((ImageView) item.findViewById(R.id.more_apps_icon)).getDrawable());
            assertEquals(titles[position], ((TextView) item.findViewById(R.id.more_apps_title)).getText().toString());
            assertEquals(texts[position], ((TextView) item.findViewById(R.id.more_apps_text)).getText().toString());
        }

        View second = list.getLayoutManager().findViewByPosition(1);
        float x = second.getLeft() + second.getWidth() / 2f, y = second.getTop() + second.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the centre of item 1 make a tap, which must open link 1
        // of more_apps_link.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertView(shadowOf(a).getNextStartedActivity(), a.getResources().getStringArray(R.array.more_apps_link)[1]);

        AppFlow.click(a, R.id.btn_more_apps_top_home);
        assertTrue(AppFlow.current(a) instanceof MainFragment);
    }

    @Test
    public void aboutOpensWebsiteAndPrivacyLinks() {
        MainActivity a = AppFlow.start();
        AppFlow.click(a, R.id.btn_main_about);
        // Each link click must start an ACTION_VIEW intent carrying the matching string resource
        // as its data.
        AppFlow.click(a, R.id.about_us_dualverse_link);
        assertView(shadowOf(a).getNextStartedActivity(), a.getString(R.string.website_link));
        AppFlow.click(a, R.id.about_us_dualverse_privacy_link);
        assertView(shadowOf(a).getNextStartedActivity(), a.getString(R.string.privacy_link));
        AppFlow.click(a, R.id.btn_about_us_top_home);
        assertTrue(AppFlow.current(a) instanceof MainFragment);
    }

    @Test
    public void laterLaunchKeepsBoughtFlag() {
        MainActivity a = AppFlow.start();
        AppConfig.getInstance(a).setSanta2Purchased("YES");
        // The second start skips freshInstall, so stored flags carry over: the bought flag stays
        // "YES" and an unbought one still reads "NO".
        AppFlow.start();
        assertEquals("YES", AppConfig.getInstance(a).getSanta2Purchased());
        assertEquals("NO", AppConfig.getInstance(a).getSanta3Purchased());
    }

    /**
     * Home, catch now, a chosen photo, then the booth's home button and exit_ok: one full trip
     * that returns home from the booth.
     */
    private static void leaveBooth(MainActivity a) {
        AppFlow.openBooth(a);
        AppFlow.click(a, R.id.btn_boothtop_home);
        AppFlow.click(a, R.id.exit_ok);
    }

    private static void assertView(Intent intent, String address) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(address, intent.getDataString());
    }

    /** The dialog of the shown popup of the given class. */
    private static Dialog shownPopup(MainActivity a, Class<? extends DialogFragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only a dialog still showing counts, so an earlier dismissed popup of the same class
            // is not returned.
            if (type.isInstance(f) && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog();
            }
        }
        // Fails the test with the popup's class name when none of that class is showing.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
