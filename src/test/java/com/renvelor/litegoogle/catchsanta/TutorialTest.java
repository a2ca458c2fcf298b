/*
 * Tests the booth's timed tutorial overlays and the interstitial shown on opening it, by moving
 * the clock forward with AppFlow.idle. start() swaps AdManager's static interstitial for one that
 * counts calls to show(), and sets the remove-ads flag before the booth opens. assertTutorial
 * checks the overlay's background, box, skip button and text together. Each tutorial records that
 * it was shown, so after a skip or after running to its end it does not come back, even on a new
 * visit to the booth.
 */
package com.renvelor.litegoogle.catchsanta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import ads.interstitial.AdManager;
import app.common.config.AppConfig;
import app.common.config.Backgrounds;
import common.core.data.PrefsStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialTest {

    /**
     * An instance field, so JUnit's new instance for each test starts it at 0.
     */
    private int adsShown;

    @Before
    public void setUp() {
        AppFlow.freshInstall();
    }

    /** Starts the app with the ads flag set and an interstitial that counts its showings. */
    private MainActivity start(String adsRemoved) {
        MainActivity activity = AppFlow.start();
        // Set after start but before the booth opens, because opening the booth decides whether to
        // show the ad.
        AppConfig.getInstance(activity).setRemoveAdsPurchased(adsRemoved);
        // Replaces the static interstitial that the app shows. The count goes up before
        // super.show(), so it counts calls even when the ad is not loaded.
        AdManager.interstitialAd = new InterstitialAd(activity) {
            @Override
            public void show() {
                adsShown++;
                super.show();
            }
        };
        // Loaded here so the first show() has something to show.
        AdManager.interstitialAd.loadAd(AdManager.adRequest);
        return activity;
    }

    private static void idle(int seconds) {
        AppFlow.idle(Duration.ofSeconds(seconds));
    }

    /** Shown: the overlay with this text, its text view shown; null: no overlay, no text. */
    private static void assertTutorial(BoothFragment booth, Integer text) {
        // Hidden means GONE, not INVISIBLE, for all three overlay views.
        int shown = text == null ? View.GONE : View.VISIBLE;
        assertEquals(shown, booth.whiteBackground.getVisibility());
        assertEquals(shown, booth.tutorialBox.getVisibility());
        assertEquals(shown, booth.tutorialSkip.getVisibility());
        // A hidden tutorial must also leave its text empty, not just hide it.
        assertEquals(text == null ? "" : booth.getString(text), booth.tutorialText.getText().toString());
        if (text != null) {
            assertEquals(View.VISIBLE, booth.tutorialText.getVisibility());
        }
    }

    /** A finger taps the first item of a grid. */
    private static void tapFirst(RecyclerView grid) {
        // The first child on screen; the tap goes to its centre, in the grid's coordinates.
        View item = grid.getChildAt(0);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        // Stamped with the current clock, so the events fit in with the time already moved on by
        // idle.
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the tap posted for now, without moving the clock.
        idle(0);
    }

    @Test
    public void boothShowsThePhotoThenTheAdThenThePictureTutorialOnce() {
        MainActivity activity = start("NO");
        BoothFragment booth = AppFlow.openBooth(activity);
        ImageView background = activity.findViewById(R.id.photoBackgroundView);
        // The same Bitmap object as the Backgrounds singleton's, not a copy.
        assertSame(Backgrounds.getInstance().getBitmap(), ((BitmapDrawable) background.getDrawable()).getBitmap());
        // Ads not removed: opening the booth calls show() once.
        assertEquals(1, adsShown);
        // The picture tutorial appears 2 s after the booth opens.
        idle(2);
        assertTutorial(booth, R.string.v7_tutorial_01);
        assertEquals("SKIP", booth.tutorialSkip.getText().toString());
        // The preference is written when the tutorial appears, not when it ends.
        assertEquals("YES", PrefsStore.getString(activity, "TUTORIAL_1_GET_PICTURE"));

        AppFlow.click(activity, R.id.tutorial_skip);
        // Skipping hides the overlay and drops both handlers, so no step is left pending; 60 s
        // later nothing has come back.
        assertTutorial(booth, null);
        assertNull(booth.tutorialHandler);
        assertNull(booth.boxHandler);
        idle(60);
        assertTutorial(booth, null);

        // Going home and opening the booth again shows a second ad but no tutorial.
        AppFlow.click(activity, R.id.btn_boothtop_home);
        AppFlow.click(activity, R.id.exit_ok);
        booth = AppFlow.openBooth(activity);
        idle(10);
        assertEquals(2, adsShown);
        assertTutorial(booth, null);
    }

    /** Turning the device mid-tutorial keeps the booth; the old screen's pending steps never run. */
    @Test
    public void turningTheDeviceDuringATutorialKeepsTheBooth() {
        MainActivity activity = start("YES");
        AppFlow.openBooth(activity);
        idle(2);
        // Recreates the activity. Turning 2 s in, with a tutorial step pending, must leave the new
        // booth with no overlay 20 s later.
        activity = AppFlow.turn();
        idle(20);
        assertTutorial((BoothFragment) AppFlow.current(activity), null);
    }

    /** With ads removed: the picture tutorial to its end, then the santa, sticker and share tutorials, each once. */
    @Test
    public void eachTutorialRunsOnce() {
        MainActivity activity = start("YES");
        BoothFragment booth = AppFlow.openBooth(activity);
        assertEquals(0, adsShown);
        // Timeline: tutorial 01 at 2 s, tutorial 03 12 s later, and 6 s after that the overlay is
        // gone and its handler cleared.
        idle(2);
        assertTutorial(booth, R.string.v7_tutorial_01);
        idle(12);
        assertTutorial(booth, R.string.v7_tutorial_03);
        idle(6);
        assertTutorial(booth, null);
        assertNull(booth.tutorialHandler);

        AppFlow.click(activity, R.id.booth_page_prop_btn);
        // The santa tutorial comes 2 s after the prop page opens and is gone 18 s later.
        idle(2);
        assertTutorial(booth, R.string.v7_tutorial_add_santa_01);
        idle(18);
        assertTutorial(booth, null);

        tapFirst(booth.santa1Recycler);
        // While the tutorial is pending, the new sticker is kept hidden; skipping shows it.
        assertEquals(View.INVISIBLE, booth.stickerView.getVisibility());
        idle(2);
        assertTutorial(booth, R.string.v7_tutorial_move_resize);
        AppFlow.click(activity, R.id.tutorial_skip);
        assertTutorial(booth, null);
        assertEquals(View.VISIBLE, booth.stickerView.getVisibility());

        AppFlow.click(activity, R.id.layout_booth_decoration);
        // The share tutorial comes 3 s after opening the decoration page.
        idle(3);
        assertTutorial(booth, R.string.v7_tutorial_share_01);
        AppFlow.click(activity, R.id.tutorial_skip);

        // Second time round: no tutorial comes back.
        AppFlow.click(activity, R.id.booth_page_prop_btn);
        idle(3);
        assertTutorial(booth, null);
        tapFirst(booth.santa1Recycler);
        assertEquals(View.VISIBLE, booth.stickerView.getVisibility());
        AppFlow.click(activity, R.id.layout_booth_decoration);
        idle(3);
        assertTutorial(booth, null);
        // Each tap on the first item added one sticker, so there are two.
        assertEquals(2, booth.stickerView.getStickerCount());
    }
}
