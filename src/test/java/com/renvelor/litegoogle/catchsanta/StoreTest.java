/*
 * Tests the store and purchase popups against the app's purchase flags, driving them the way a
 * user and the billing screen would. Each test starts from a fresh install with all seven flags
 * set to NO. buy() clicks a button, runs BuyActivity on the request the popup started, and hands
 * that activity's result back to the popup. flags() reads the seven flags back as one string of Y
 * and N, which is compared with SETS. BillingService.setPaid decides whether a buy ends paid, so
 * it has to be called before buy(), and it is switched off after every test.
 */
package com.renvelor.litegoogle.catchsanta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvelor.popup.PurchasePopup;
import com.renvelor.popup.StorePopup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.common.config.AppConfig;
import store.billing.BillingService;
import store.billing.BuyActivity;

/** Store and purchase popups, the purchase listeners and the billing client's answers. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * The values that popup() puts under the "PUT_PROPS" extra; PACKS[i] and SETS[i] describe the
     * same pack, so the two arrays must stay the same length and order.
     */
    static final String[] PACKS = {"SANTA1", "SANTA2", "SANTA3", "ELVES", "REINDEER", "ALL"};
    // Flags Santa1, Santa2, Santa3, Elves, Reindeer, AllInOne, RemoveAds that each pack sets.
    static final String[] SETS = {"YNNNNNY", "NYNNNNY", "NNYNNNY", "NNNYNNY", "NNNNYNY", "YYYYYYY"};

    /**
     * Fetched again after each fresh install, so every test reads and writes flags through the
     * instance the popups see.
     */
    AppConfig config;

    /**
     * freshInstall has to run before the config is fetched and cleared, so each test starts at
     * "NNNNNNN".
     */
    @Before
    public void setUp() {
        AppFlow.freshInstall();
        config = AppConfig.getInstance(RuntimeEnvironment.getApplication());
        clearFlags();
    }

    /**
     * The paid switch is static and would otherwise carry into the next test, turning its unpaid
     * buys into paid ones.
     */
    @After
    public void unpaid() {
        BillingService.setPaid(false);
    }

    void clearFlags() {
        // Seven indices, 0 to 6; index 6 reaches setFlag's default branch and clears RemoveAds.
        for (int i = 0; i < 7; i++) {
            setFlag(i, "NO");
        }
    }

    /**
     * Indices follow the letter order of SETS and flags(); any index outside 0 to 5 sets
     * RemoveAds.
     */
    void setFlag(int i, String v) {
        switch (i) {
            case 0: config.setSanta1Purchased(v); break;
            case 1: config.setSanta2Purchased(v); break;
            case 2: config.setSanta3Purchased(v); break;
            case 3: config.setElvesPurchased(v); break;
            case 4: config.setReindeerPurchased(v); break;
            case 5: config.setAllInOnePurchased(v); break;
            default: config.setRemoveAdsPurchased(v);
        }
    }

    /**
     * Takes the first letter of each flag, so "YES" and "NO" become Y and N; an elves purchase
     * gives "NNNYNNY". A null flag or an empty one throws instead of giving a letter.
     */
    String flags() {
        String s = "";
        for (String f : new String[] {config.getSanta1Purchased(), config.getSanta2Purchased(),
                config.getSanta3Purchased(), config.getElvesPurchased(), config.getReindeerPurchased(),
                config.getAllInOnePurchased(), config.getRemoveAdsPurchased()}) {
            s += f.charAt(0);
        }
        return s;
    }

    static <T extends Activity> T popup(Class<T> type, String pack) {
        // setup() runs the popup through its start-up lifecycle, so its views are filled from the
        // pack before the test reads them.
        return Robolectric.buildActivity(type, new Intent().putExtra("PUT_PROPS", pack)).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a buy button and carries the store's answer back; returns the buy request (null: none started). */
    static Intent buy(Activity popup, int button) {
        // The click must come first: the popup's request only shows up as a started-for-result
        // activity after it.
        popup.findViewById(button).performClick();
        // Null when the click started no buy screen, for example while an earlier buy is still
        // open.
        ShadowActivity.IntentForResult started = shadowOf(popup).getNextStartedActivityForResult();
        if (started != null) {
            // BuyActivity is built on the popup's own request, so it sees the requested sku; the
            // result code and data it sets are passed back under the same request.
            Activity standIn = Robolectric.buildActivity(BuyActivity.class, started.intent).setup().get();
            shadowOf(popup).receiveResult(started.intent, shadowOf(standIn).getResultCode(),
                    shadowOf(standIn).getResultIntent());
        }
        return started == null ? null : started.intent;
    }

    @Test
    public void storePopupShowsPackAndBuysUnpaid() {
        MainActivity main = AppFlow.start();
        // Opens the store and taps the elves tile; the popup is built from the intent main
        // started, as the app would start it.
        AppFlow.click(main, R.id.btn_main_store);
        AppFlow.click(main, R.id.store_elves_touch);
        Intent intent = shadowOf(main).getNextStartedActivity();
        StorePopup popup = Robolectric.buildActivity(StorePopup.class, intent).setup().get();
        assertEquals(main.getString(R.string.InappElvesTitle), text(popup, R.id.store_popup_inapp_name_id));
        assertEquals(main.getString(R.string.InappItemPrice), text(popup, R.id.store_popup_price_id));
        assertEquals(main.getString(R.string.InappElvesText), text(popup, R.id.store_popup_text_id));
        assertEquals(main.getString(R.string.removal_note), text(popup, R.id.store_popup_removal_text));

        // Unpaid: the request still carries the elves sku, but no flag changes and the popup stays
        // open until close is clicked.
        Intent request = buy(popup, R.id.store_popup_inapp_btn_id);
        assertEquals(config.getElvesSku(), request.getStringExtra("sku"));
        assertEquals("NNNNNNN", flags());
        assertFalse(popup.isFinishing());
        AppFlow.click(popup, R.id.store_popup_close);
        assertTrue(popup.isFinishing());

        // With ads already removed, a new popup from the same intent shows an empty removal note.
        config.setRemoveAdsPurchased("YES");
        popup = Robolectric.buildActivity(StorePopup.class, intent).setup().get();
        assertEquals("", text(popup, R.id.store_popup_removal_text));
    }

    @Test
    public void purchasePopupFromLockedPropBuysUnpaid() {
        MainActivity main = AppFlow.start();
        BoothFragment booth = AppFlow.openBooth(main);
        AppFlow.click(main, R.id.booth_page_prop_btn);
        RecyclerView grid = booth.santa2Recycler;
        // Position 3 of the santa2 grid is a prop that is locked while no pack is bought.
        View locked = grid.getLayoutManager().findViewByPosition(3);
        // 5 px inside the item's top-left corner, in the grid's coordinates.
        float x = locked.getLeft() + 5, y = locked.getTop() + 5;
        // A down and an up at the same point, 50 ms apart, make a tap that the grid turns into
        // opening the purchase popup.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PurchasePopup.class.getName(), intent.getComponent().getClassName());
        PurchasePopup popup = Robolectric.buildActivity(PurchasePopup.class, intent).setup().get();
        assertEquals(main.getString(R.string.InappSanta2Title), text(popup, R.id.purchase_entering_id));
        assertEquals(main.getString(R.string.InappSanta2Text), text(popup, R.id.purchase_popup_inapp_text));

        // The entering button asks for the shown pack's sku and the all-scenarios button for the
        // all sku; unpaid, neither sets a flag.
        assertEquals(config.getSanta2Sku(), buy(popup, R.id.purchase_entering_btn_id).getStringExtra("sku"));
        assertEquals(config.getAllSku(), buy(popup, R.id.purchase_all_scenarios_btn_id).getStringExtra("sku"));
        assertEquals("NNNNNNN", flags());
        assertFalse(popup.isFinishing());
        AppFlow.click(popup, R.id.purchase_close_btn_id);
        assertTrue(popup.isFinishing());
    }

    @Test
    public void paidPurchaseSetsThePacksFlags() {
        BillingService.setPaid(true);
        // Each pack is bought once from the store popup and once from the purchase popup, and both
        // must set exactly SETS[i].
        for (int i = 0; i < PACKS.length; i++) {
            clearFlags();
            StorePopup store = popup(StorePopup.class, PACKS[i]);
            buy(store, R.id.store_popup_inapp_btn_id);
            assertEquals("store " + PACKS[i], SETS[i], flags());
            // A paid purchase closes the popup.
            assertTrue(store.isFinishing());

            clearFlags();
            // The purchase popup is not opened with "ALL": for the last pack it opens SANTA1 and
            // uses its all-scenarios button, which must give "YYYYYYY".
            PurchasePopup purchase = popup(PurchasePopup.class, i < 5 ? PACKS[i] : "SANTA1");
            buy(purchase, i < 5 ? R.id.purchase_entering_btn_id : R.id.purchase_all_scenarios_btn_id);
            assertEquals("purchase " + PACKS[i], SETS[i], flags());
            assertTrue(purchase.isFinishing());
        }
    }

    @Test
    public void billingRefusesSecondPassesForeignAndFailsBadAnswers() {
        StorePopup popup = popup(StorePopup.class, "ELVES");
        popup.findViewById(R.id.store_popup_inapp_btn_id).performClick();
        // Kept unanswered so the second click below finds a buy already open.
        ShadowActivity.IntentForResult open = shadowOf(popup).getNextStartedActivityForResult();
        // A second buy while the first is open starts no second buy screen.
        assertNull(buy(popup, R.id.store_popup_inapp_btn_id));
        // A paid answer under another request code is not taken as the purchase's.
        Intent paid = new Intent().putExtra(BillingService.RESPONSE_CODE, BillingService.RESULT_OK)
                .putExtra(BillingService.PURCHASE_DATA, "{\"productId\":\"" + config.getElvesSku() + "\"}");
        // Same answer, wrong request code: the flags must not change.
        popup.onActivityResult(open.requestCode + 1, Activity.RESULT_OK, paid);
        assertEquals("NNNNNNN", flags());
        // The matching request takes the paid answer and sets the elves and remove-ads flags.
        shadowOf(popup).receiveResult(open.intent, Activity.RESULT_OK, paid);
        assertEquals("NNNYNNY", flags());

        clearFlags();
        // Broken JSON, JSON without productId, no purchase data at all, and a user-cancelled code:
        // none of these may set a flag.
        Intent[] bad = {new Intent(paid).putExtra(BillingService.PURCHASE_DATA, "{productId"),
                new Intent(paid).putExtra(BillingService.PURCHASE_DATA, "{}"),
                new Intent().putExtra(BillingService.RESPONSE_CODE, BillingService.RESULT_OK),
                new Intent(paid).putExtra(BillingService.RESPONSE_CODE, BillingService.RESULT_USER_CANCELED)};
        popup = popup(StorePopup.class, "ELVES");
        for (Intent answer : bad) {
            popup.findViewById(R.id.store_popup_inapp_btn_id).performClick();
            // Each click must start a new buy screen, so a failed answer has to close the open
            // request as well.
            open = shadowOf(popup).getNextStartedActivityForResult();
            assertNotNull(open);
            shadowOf(popup).receiveResult(open.intent, Activity.RESULT_OK, answer);
            assertEquals("NNNNNNN", flags());
            // A failed answer leaves the popup open.
            assertFalse(popup.isFinishing());
        }
    }
}
