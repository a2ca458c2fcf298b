/*
 * Tests the booth's props menu: five pack grids with thumbnails and lock marks, a locked pick
 * opening the purchase popup, and a free pick placing a sticker and adding a row to the Recently
 * table. It also covers the six-item recent list, purchases clearing the locks, and tabs that
 * scroll to their section and follow the scroll. booth() builds the start state and menu() opens
 * the props menu. pick() and touch() send real touch events through the activity window, so every
 * pick goes through the grids' touch handling. StickerTest reuses these static helpers.
 */
package com.renvelor.litegoogle.catchsanta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvelor.popup.PurchasePopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.config.AppConfig;
import common.core.data.PrefsStore;
import common.core.data.RecentDatabase;

/** The props menu and picking a prop; the recent list, lock and tab rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PropsTest {

    /**
     * PACKS and FREE run in parallel with grids(). FREE[g] is how many items at the start of pack
     * g are free before purchase, so item FREE[g] is the first locked one.
     */
    static final String[] PACKS = {"SANTA1", "SANTA2", "SANTA3", "ELVES", "REINDEER"};
    static final int[] FREE = {3, 3, 3, 1, 1};

    /** The booth from MainActivity, tutorials seen (those not in keep) and ads removed. */
    static MainActivity booth(String... keep) {
        AppFlow.freshInstall();
        Application app = RuntimeEnvironment.getApplication();
        // Each tutorial flag set to YES counts as seen. A key passed in keep stays unset so its
        // tutorial can still appear, as StickerTest does with the share tutorial.
        for (String key : new String[] {"TUTORIAL_1_GET_PICTURE", "TUTORIAL_2_ADD_SANTA", "TUTORIAL_3_SHARE", "TUTORIAL_4_STICKER"}) {
            if (!Arrays.asList(keep).contains(key)) {
                PrefsStore.putString(app, key, "YES");
            }
        }
        AppConfig.getInstance(app).setRemoveAdsPurchased("YES");
        MainActivity a = AppFlow.start();
        AppFlow.openBooth(a);
        // Clears the activities started on the way to the booth, so a later getNextStartedActivity
        // returns only what the test itself caused, or null.
        shadowOf(a).clearNextStartedActivities();
        return a;
    }

    static BoothFragment of(MainActivity a) {
        return (BoothFragment) AppFlow.current(a);
    }

    /** Back to the bottom menu (done, while editing) and open the props menu from the prop button. */
    static void menu(MainActivity a) {
        // A free pick leaves the edit menu up, so done is clicked first to bring back the bottom
        // menu with the prop button.
        if (of(a).editMenu.getVisibility() == View.VISIBLE) {
            AppFlow.click(a, R.id.bottom_done);
        }
        AppFlow.click(a, R.id.booth_page_prop_btn);
    }

    static RecyclerView[] grids(BoothFragment b) {
        // The order matches PACKS and FREE, Santa1 at 0 through Reindeer at 4. assertTab puts the
        // Recent tab in front, so its indexes are one higher.
        return new RecyclerView[] {b.santa1Recycler, b.santa2Recycler, b.santa3Recycler, b.elvesRecycler, b.reindeerRecycler};
    }

    static View cell(RecyclerView grid, int position) {
        // findViewByPosition gives null for a position with no laid-out view, so this works only
        // for cells the grid has laid out.
        return grid.getLayoutManager().findViewByPosition(position);
    }

    /** A lock mark shows; a cleared mark is an empty bitmap drawable. */
    static boolean locked(RecyclerView grid, int position) {
        ImageView lock = cell(grid, position).findViewById(R.id.cardview_item_image_lock);
        // A real lock image has a positive intrinsic width; the cleared mark reports 0.
        return lock.getDrawable().getIntrinsicWidth() > 0;
    }

    /** Scrolls the cell into the props view and taps it. */
    static void pick(MainActivity a, RecyclerView grid, int position) {
        View cell = cell(grid, position);
        // grid.getTop() is the grid's offset in the scrolled content and cell.getTop() the cell's
        // offset in the grid. Their sum scrolls the cell's top edge to the top of the props view,
        // so the tap at 20, 20 lands inside the cell.
        of(a).propsScroll.scrollTo(0, grid.getTop() + cell.getTop());
        // The point is passed twice so the gesture has a down and an up at the same spot, a tap 40
        // ms long.
        touch(a, cell, 20, 20, 20, 20);
    }

    /** A finger on the window: down at the first point of the view, moves, up at the last. */
    static void touch(Activity a, View v, float... points) {
        // Lets a second of app time pass first, so a gesture never starts within a second of the
        // previous one.
        AppFlow.idle(Duration.ofSeconds(1));
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i += 2) {
            // Points are x, y pairs: the first pair is a down, the last an up, and those between
            // are moves. A single pair sends only a down, so a tap needs the point twice. With
            // four pairs the event times are down+0, +40, +80 and +120 ms, because i steps by 2.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Coordinates are the view's location in the window plus the offsets, since the
            // activity dispatches in window coordinates.
            a.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, action, at[0] + points[i], at[1] + points[i + 1], 0));
        }
        // Runs what the events posted to the main looper, so click and touch handlers have
        // finished before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The decoration layout (photo and stickers) as drawn. */
    static Bitmap drawn(BoothFragment b) {
        Bitmap bitmap = Bitmap.createBitmap(b.decorationLayout.getWidth(), b.decorationLayout.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws only the decoration layout into a bitmap of its own size, so pixel coordinates are
        // the layout's own.
        b.decorationLayout.draw(new Canvas(bitmap));
        return bitmap;
    }

    static boolean red(int pixel) {
        // The booth photo reads Color.BLUE, whose red is 0, so it fails this test; strong red with
        // little blue marks a sticker pixel.
        return Color.red(pixel) > 150 && Color.blue(pixel) < 100;
    }

    static List<String> recents(Activity a) {
        List<String> items = new ArrayList<>();
        // Descending ROWID puts the rows inserted last first, and the cursor is closed once read.
        Cursor c = new RecentDatabase(a).getReadableDatabase().rawQuery("SELECT Item FROM Recently ORDER BY ROWID DESC", null);
        while (c.moveToNext()) {
            items.add(c.getString(0));
        }
        c.close();
        return items;
    }

    static void assertTab(BoothFragment b, int tab) {
        ImageView[] icons = {b.iconRecent, b.iconSanta1, b.iconSanta2, b.iconSanta3, b.iconElves, b.iconReindeer};
        int[] on = {R.drawable.btn_prop_recently_on, R.drawable.btn_prop_santa1_on, R.drawable.btn_prop_santa2_on,
                R.drawable.btn_prop_santa3_on, R.drawable.btn_prop_elves_on, R.drawable.btn_prop_reindeer_on};
        for (int i = 0; i < icons.length; i++) {
            // Icon i must show its on drawable exactly when i is the expected tab, with 0 for
            // Recent and 1 to 5 for the packs; the message names the failing index.
            assertEquals("tab " + i, i == tab, shadowOf(icons[i].getBackground()).getCreatedFromResId() == on[i]);
        }
    }

    /** The user scrolls the props; the next frame tells the scroll listeners (Robolectric draws no frame). */
    static void scroll(BoothFragment b, int y) {
        b.propsScroll.scrollTo(0, y);
        // dispatchOnScrollChanged is not public, hence the reflective call that fires the
        // OnScrollChangedListeners the way a frame would.
        ReflectionHelpers.callInstanceMethod(b.propsScroll.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    @Test
    public void propsMenuShowsPackGridsWithThumbnailsLocksAndTabs() {
        MainActivity a = booth();
        BoothFragment b = of(a);
        menu(a);
        assertEquals(View.VISIBLE, b.propsScroll.getVisibility());
        // With an empty recent list the Recent title is hidden, and tab 1, Santa1, is marked.
        assertEquals(View.GONE, b.recentTitle.getVisibility());
        int[] sizes = {21, 44, 36, 12, 7};
        RecyclerView[] grids = grids(b);
        for (int g = 0; g < grids.length; g++) {
            // The packs hold 21, 44, 36, 12 and 7 items. The last cell of each must have a decoded
            // thumbnail and a lock, and cell 0 no lock.
            assertEquals(sizes[g], grids[g].getAdapter().getItemCount());
            int last = sizes[g] - 1;
            ImageView image = cell(grids[g], last).findViewById(R.id.cardview_item_image);
            assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
            assertTrue(!locked(grids[g], 0) && locked(grids[g], last));
        }
        assertTab(b, 1);
        // A positive top shows the sections are laid out one under another, which the scroll
        // checks below need.
        assertTrue(b.santa2Recycler.getTop() > 0);

        AppFlow.click(a, R.id.icon_santa2_bottom);
        // The Santa2 tab scrolls so its title sits at the top: the grid's top minus one title
        // height, with the Santa1 title's height taken for every title.
        assertEquals(b.santa2Recycler.getTop() - b.santa1Title.getHeight(), b.propsScroll.getScrollY());
        assertTab(b, 2);

        // Scrolling 10 px into the Elves grid marks tab 4.
        scroll(b, b.elvesRecycler.getTop() + 10);
        assertTab(b, 4);
    }

    @Test
    public void pickingALockedPropOpensItsPackAndAFreeOneBecomesASticker() {
        MainActivity a = booth();
        BoothFragment b = of(a);
        // A point 50 px left of the photo's middle lies on a placed sticker; before any pick it
        // must not read red.
        int x = b.decorationLayout.getWidth() / 2 - 50;
        int y = b.decorationLayout.getHeight() / 2;
        assertTrue(!red(drawn(b).getPixel(x, y)));
        menu(a);
        // Position 3 is Santa1's first locked item, since FREE is 3 for that pack.
        pick(a, b.santa1Recycler, 3);
        Intent popup = shadowOf(a).getNextStartedActivity();
        assertEquals(PurchasePopup.class.getName(), popup.getComponent().getClassName());
        assertEquals("SANTA1", popup.getStringExtra("PUT_PROPS"));
        assertEquals(0, b.stickerView.getStickerCount());

        pick(a, b.santa1Recycler, 0);
        assertEquals(1, b.stickerView.getStickerCount());
        assertEquals(View.GONE, b.propsScroll.getVisibility());
        assertEquals(View.VISIBLE, b.editMenu.getVisibility());
        assertTrue(red(drawn(b).getPixel(x, y)));
        // Only the free pick is recorded; the locked one adds no row.
        assertEquals(Arrays.asList("Santa1/Santa1_001.png"), recents(a));
    }

    @Test
    public void recentListKeepsSixNewestFirstAndMovesAPickedOneToTheFront() {
        MainActivity a = booth();
        BoothFragment b = of(a);
        RecyclerView[] grids = grids(b);
        // The last free item of each pack (so the touch listeners' free positions), then two more.
        int[][] picks = {{0, 2}, {1, 2}, {2, 2}, {3, 0}, {4, 0}, {0, 1}, {0, 0}};
        for (int[] p : picks) {
            menu(a);
            pick(a, grids[p[0]], p[1]);
        }
        assertEquals(Arrays.asList("Santa1/Santa1_001.png", "Santa1/Santa1_002.png", "Reindeer/Reindeer_001.png",
                "Elves/Elves_001.png", "Santa3/Santa3_003.png", "Santa2/Santa2_003.png"), recents(a));

        // Picked again: from the middle, then the oldest; then a new one drops the oldest.
        menu(a);
        pick(a, b.elvesRecycler, 0);
        assertEquals(Arrays.asList("Elves/Elves_001.png", "Santa1/Santa1_001.png", "Santa1/Santa1_002.png",
                "Reindeer/Reindeer_001.png", "Santa3/Santa3_003.png", "Santa2/Santa2_003.png"), recents(a));
        menu(a);
        pick(a, b.santa2Recycler, 2);
        menu(a);
        pick(a, b.santa2Recycler, 0);
        List<String> expected = Arrays.asList("Santa2/Santa2_001.png", "Santa2/Santa2_003.png", "Elves/Elves_001.png",
                "Santa1/Santa1_001.png", "Santa1/Santa1_002.png", "Reindeer/Reindeer_001.png");
        assertEquals(expected, recents(a));

        // The Recent grid shows them; a tap on one puts it on the photo and leaves the list as it is.
        menu(a);
        assertEquals(View.VISIBLE, b.recentTitle.getVisibility());
        assertEquals(6, b.recentRecycler.getAdapter().getItemCount());
        assertTab(b, 0);
        // Position 5 is the oldest entry, Reindeer_001. After ten earlier picks, tapping it adds
        // the eleventh sticker and leaves the order unchanged.
        pick(a, b.recentRecycler, 5);
        assertEquals(11, b.stickerView.getStickerCount());
        assertEquals(expected, recents(a));
    }

    @Test
    public void locksMarkAndGuardAllButTheFirstItemsOfEachPackUntilItIsPurchased() {
        MainActivity a = booth();
        BoothFragment b = of(a);
        RecyclerView[] grids = grids(b);
        menu(a);
        for (int g = 0; g < grids.length; g++) {
            for (int i = 0; i < grids[g].getAdapter().getItemCount(); i++) {
                // Before purchase an item is locked exactly when its index is at least FREE[g].
                // Picking item FREE[g] opens the popup for that pack and leaves the menu open, so
                // the first loop opens it only once.
                assertEquals(PACKS[g] + " " + i, i >= FREE[g], locked(grids[g], i));
            }
            pick(a, grids[g], FREE[g]);
            assertEquals(PACKS[g], shadowOf(a).getNextStartedActivity().getStringExtra("PUT_PROPS"));
        }
        assertEquals(0, b.stickerView.getStickerCount());

        AppConfig config = AppConfig.getInstance(a);
        config.setSanta1Purchased("YES");
        config.setSanta2Purchased("YES");
        config.setSanta3Purchased("YES");
        config.setElvesPurchased("YES");
        // With every pack purchased the same item is unlocked; picking it adds a sticker and
        // starts no popup. menu() is called per pack because a sticker pick closes the props menu.
        config.setReindeerPurchased("YES");
        for (int g = 0; g < grids.length; g++) {
            menu(a);
            for (int i = 0; i < grids[g].getAdapter().getItemCount(); i++) {
                assertTrue(PACKS[g] + " " + i, !locked(grids[g], i));
            }
            pick(a, grids[g], FREE[g]);
            assertEquals(g + 1, b.stickerView.getStickerCount());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    /** On a short screen the props list scrolls deep into the reindeer section. */
    @Test
    @Config(qualifiers = "h400dp")
    public void tabsScrollToTheirPackAndScrollingMarksItsTab() {
        MainActivity a = booth();
        BoothFragment b = of(a);
        int[] tabs = {R.id.icon_recently_bottom, R.id.icon_santa1_bottom, R.id.icon_santa2_bottom,
                R.id.icon_santa3_bottom, R.id.icon_elves_bottom, R.id.icon_reindeer_bottom};
        for (int round = 0; round < 2; round++) {
            // Round 0 without recent items (the list starts with Santa1), round 1 with one.
            if (round == 1) {
                menu(a);
                pick(a, b.santa1Recycler, 0);
            }
            menu(a);
            // In round 0 there are no recent items, so Santa1's tab is marked and the loops start
            // at 1. After one pick in round 1 the Recent section shows, tab 0 is marked and the
            // loops start at 0.
            assertTab(b, 1 - round);
            RecyclerView[] sections = {b.recentRecycler, b.santa1Recycler, b.santa2Recycler, b.santa3Recycler,
                    b.elvesRecycler, b.reindeerRecycler};
            // list is the column inside the scroll view holding titles and grids in turn, so the
            // child before each grid is its title.
            ViewGroup list = (ViewGroup) b.santa1Recycler.getParent();
            // bottom is the largest scroll offset; a title lying further down cannot reach the
            // top, and the tab scroll stops at bottom instead.
            int bottom = list.getHeight() - b.propsScroll.getHeight();
            for (int s = 1 - round; s < tabs.length; s++) {
                AppFlow.click(a, tabs[s]);
                View title = list.getChildAt(list.indexOfChild(sections[s]) - 1);
                assertEquals("section " + s, Math.min(title.getTop(), bottom), b.propsScroll.getScrollY());
                assertTab(b, s);
            }
            for (int s = 1 - round; s < tabs.length; s++) {
                // Scrolling to the middle of each section must mark that section's tab.
                scroll(b, sections[s].getTop() + sections[s].getHeight() / 2);
                assertTab(b, s);
            }
        }
    }
}
