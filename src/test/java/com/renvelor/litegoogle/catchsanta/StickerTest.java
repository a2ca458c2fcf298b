/*
 * Tests editing a placed sticker and sharing the booth picture, reusing PropsTest's booth, menu,
 * pick, touch and drawn helpers. The editing tests move the vertical brightness and opacity bars
 * by touch and compare drawn pixels. They also flip, reset and close, and check that each sticker
 * keeps its own bar values and that the share tutorial shows only once. The share tests cover the
 * hint with no sticker, saving to storage, sending through a chooser and closing the dialog. They
 * also cover the storage request, which must be granted in full before the dialog opens.
 */
package com.renvelor.litegoogle.catchsanta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

/** Editing a sticker and sharing the photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {

    /**
     * The two storage names, in the order the share request asks for them.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** A finger put on the vertical bar at this share of its length and lifted. */
    static void slide(MainActivity a, SeekBar bar, float share) {
        // The share is taken along the bar's height because the bar is vertical. The point is sent
        // twice so touch() produces a down and an up; the tests read 0.8 back as progress 80 and
        // 0.3 as 30.
        float y = share * bar.getHeight();
        PropsTest.touch(a, bar, bar.getWidth() / 2f, y, bar.getWidth() / 2f, y);
    }

    /** A tap at this offset from the middle of the photo. */
    static void tapPhoto(MainActivity a, float dx, float dy) {
        View v = PropsTest.of(a).stickerView;
        // Offsets are from the sticker view's middle, where a newly placed sticker sits.
        PropsTest.touch(a, v, v.getWidth() / 2f + dx, v.getHeight() / 2f + dy, v.getWidth() / 2f + dx, v.getHeight() / 2f + dy);
    }

    /** The share dialog, while it shows. */
    static Dialog shareDialog(MainActivity a) {
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(BoothFragment.logTag);
        // Gives null when no fragment has the tag, the fragment has no dialog yet, or the dialog
        // is not showing, so a dismissed dialog counts as closed.
        return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : f.getDialog();
    }

    @Test
    public void editingAStickerLightensFadesFlipsResetsDeletesAndEnds() {
        // Keeping TUTORIAL_3_SHARE unseen lets the share tutorial appear after the first done.
        MainActivity a = PropsTest.booth("TUTORIAL_3_SHARE");
        BoothFragment b = PropsTest.of(a);
        PropsTest.menu(a);
        PropsTest.pick(a, b.santa1Recycler, 0);
        // The same sticker point as in PropsTest. placed keeps the first drawing for the reset
        // comparison.
        int x = b.decorationLayout.getWidth() / 2 - 50;
        int y = b.decorationLayout.getHeight() / 2;
        Bitmap placed = PropsTest.drawn(b);

        AppFlow.click(a, R.id.bottom_light);
        assertEquals(View.VISIBLE, b.brightnessSeekBar.getVisibility());
        // The brightness bar starts at 50, its middle, and the alpha bar at 100.
        assertEquals(50, b.brightnessSeekBar.getProgress());
        slide(a, b.brightnessSeekBar, 0.8f);
        // At 80 the sticker pixel gains more than 50 in green, so the bar lightens it.
        assertTrue(Color.green(PropsTest.drawn(b).getPixel(x, y)) > Color.green(placed.getPixel(x, y)) + 50);

        AppFlow.click(a, R.id.bottom_opacity);
        assertEquals(View.GONE, b.brightnessSeekBar.getVisibility());
        assertEquals(100, b.alphaSeekBar.getProgress());
        slide(a, b.alphaSeekBar, 0.3f);
        // At opacity 30 the blue photo shows through the sticker and lifts blue above 150.
        assertTrue(Color.blue(PropsTest.drawn(b).getPixel(x, y)) > 150);

        // Each bar shows the value it was left at.
        AppFlow.click(a, R.id.bottom_light);
        assertEquals(80, b.brightnessSeekBar.getProgress());
        AppFlow.click(a, R.id.bottom_opacity);
        assertEquals(30, b.alphaSeekBar.getProgress());

        Bitmap before = PropsTest.drawn(b);
        AppFlow.click(a, R.id.bottom_flip);
        Bitmap flipped = PropsTest.drawn(b);
        assertFalse(flipped.sameAs(before));
        int w = before.getWidth();
        // Flip mirrors row y of the whole layout: pixel i of the flipped drawing equals pixel
        // w-1-i of the one before.
        for (int i = 0; i < w; i++) {
            assertEquals(before.getPixel(w - 1 - i, y), flipped.getPixel(i, y));
        }

        // Reset: both bars back to their start, and with the light bar at its middle the sticker
        // is drawn as it was placed.
        AppFlow.click(a, R.id.bottom_reset);
        AppFlow.click(a, R.id.bottom_opacity);
        assertEquals(100, b.alphaSeekBar.getProgress());
        AppFlow.click(a, R.id.bottom_light);
        assertEquals(50, b.brightnessSeekBar.getProgress());
        slide(a, b.brightnessSeekBar, 0.5f);
        assertTrue(PropsTest.drawn(b).sameAs(placed));

        // Done: the bottom menu again, and the share tutorial, only the first time.
        AppFlow.click(a, R.id.bottom_done);
        assertEquals(View.VISIBLE, b.bottomMenu.getVisibility());
        assertEquals(View.GONE, b.editMenu.getVisibility());
        AppFlow.idle(Duration.ofSeconds(3));
        // Three seconds after the first done the share tutorial text shows. After skipping it and
        // editing again, a second done leaves the tutorial hidden.
        assertEquals(a.getString(R.string.v7_tutorial_share_01), b.tutorialText.getText().toString());
        AppFlow.click(a, R.id.tutorial_skip);
        tapPhoto(a, 0, 0);
        assertEquals(View.VISIBLE, b.editMenu.getVisibility());
        AppFlow.click(a, R.id.bottom_done);
        AppFlow.idle(Duration.ofSeconds(3));
        assertEquals(View.GONE, b.tutorialText.getVisibility());

        // A tap on the photo beside the sticker ends editing.
        tapPhoto(a, 0, 0);
        assertEquals(View.VISIBLE, b.editMenu.getVisibility());
        // (-140, -150) from the middle is on the photo but off the sticker, so editing ends.
        tapPhoto(a, -140, -150);
        assertEquals(View.VISIBLE, b.bottomMenu.getVisibility());
        assertEquals(View.GONE, b.editMenu.getVisibility());

        tapPhoto(a, 0, 0);
        // Close deletes the sticker being edited, bringing back the bottom menu and the plain blue
        // pixel.
        AppFlow.click(a, R.id.bottom_close);
        assertEquals(0, b.stickerView.getStickerCount());
        assertEquals(View.VISIBLE, b.bottomMenu.getVisibility());
        assertEquals(Color.BLUE, PropsTest.drawn(b).getPixel(x, y));
    }

    @Test
    public void barsKeepAValuePerSticker() {
        MainActivity a = PropsTest.booth();
        BoothFragment b = PropsTest.of(a);
        PropsTest.menu(a);
        PropsTest.pick(a, b.santa1Recycler, 0);
        AppFlow.click(a, R.id.bottom_light);
        slide(a, b.brightnessSeekBar, 0.8f);
        int first = b.brightnessSeekBar.getProgress();

        PropsTest.menu(a);
        PropsTest.pick(a, b.santa1Recycler, 1);
        AppFlow.click(a, R.id.bottom_light);
        // A new sticker starts its bar at 50 and does not take the previous sticker's value.
        assertEquals(50, b.brightnessSeekBar.getProgress());
        slide(a, b.brightnessSeekBar, 0.2f);
        int second = b.brightnessSeekBar.getProgress();
        AppFlow.click(a, R.id.bottom_done);

        // Drag the second sticker down off the first, then touch the first.
        View v = b.stickerView;
        float cx = v.getWidth() / 2f;
        float cy = v.getHeight() / 2f;
        // The finger goes down 40 px below the middle on the second, newest sticker, moves to 140
        // below and lifts there. That drags it 100 px down, so the first sticker can be touched 60
        // above the middle.
        PropsTest.touch(a, v, cx, cy + 40, cx, cy + 90, cx, cy + 140, cx, cy + 140);
        tapPhoto(a, 0, -60);
        AppFlow.click(a, R.id.bottom_light);
        assertEquals(first, b.brightnessSeekBar.getProgress());

        // A tap off both stickers ends editing. The next tap, 150 below the middle, hits the moved
        // second sticker, whose own value shows again.
        tapPhoto(a, -140, -150);
        tapPhoto(a, 0, 150);
        AppFlow.click(a, R.id.bottom_light);
        assertEquals(second, b.brightnessSeekBar.getProgress());
    }

    @Test
    public void shareShowsTheHintWithoutStickerElseSavesSharesOrCloses() throws Exception {
        // Runs AsyncTasks on the calling thread, so the save finishes inside the click and the
        // file and toast can be checked at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity a = PropsTest.booth();
        BoothFragment b = PropsTest.of(a);
        AppFlow.click(a, R.id.booth_page_share_btn);
        // Without a sticker the share button shows the hold-on hint and opens no dialog; five
        // seconds pass before the test goes on.
        assertEquals(a.getString(R.string.v7_tutorial_hold_on), b.tutorialText.getText().toString());
        assertNull(shareDialog(a));
        AppFlow.idle(Duration.ofSeconds(5));

        PropsTest.menu(a);
        PropsTest.pick(a, b.santa1Recycler, 0);
        AppFlow.click(a, R.id.bottom_done);
        AppFlow.click(a, R.id.booth_page_share_btn);
        assertTrue(shareDialog(a) != null);
        AppFlow.click(a, R.id.share_popup_take_photo);
        // The saved JPEG goes to a folder named by the booth_top string under external storage and
        // must be the only file there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.booth_top)).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        // Decoded at the sticker point it reads red, so the sticker is part of the saved image.
        int pixel = BitmapFactory.decodeStream(new FileInputStream(saved[0])).getPixel(b.decorationLayout.getWidth() / 2 - 50, b.decorationLayout.getHeight() / 2);
        assertTrue(PropsTest.red(pixel));
        assertEquals("Save To Photo Success", ShadowToast.getTextOfLatestToast());
        assertNull(shareDialog(a));

        AppFlow.click(a, R.id.booth_page_share_btn);
        AppFlow.click(a, R.id.share_popup_choose_photo);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The chooser wraps an ACTION_SEND whose stream is a content URI under the file provider's
        // pictures path. Removing the last segment leaves that fixed prefix, and the segment names
        // a non-empty file in the app's external pictures folder.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.renvelor.litegoogle.catchsanta.fileprovider/pictures/", stream.toString().replace(stream.getLastPathSegment(), ""));
        assertTrue(new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), stream.getLastPathSegment()).length() > 0);

        AppFlow.click(a, R.id.share_popup_close_btn);
        assertNull(shareDialog(a));
    }

    @Test
    public void shareAsksForStorageFirstAndOpensOnlyWhenBothAreGranted() {
        MainActivity a = PropsTest.booth();
        BoothFragment b = PropsTest.of(a);
        PropsTest.menu(a);
        PropsTest.pick(a, b.santa1Recycler, 0);
        AppFlow.click(a, R.id.bottom_done);
        // Storage starts denied, so every share click asks again.
        shadowOf(a.getApplication()).denyPermissions(STORAGE);
        int no = PackageManager.PERMISSION_DENIED;
        int yes = PackageManager.PERMISSION_GRANTED;
        // Answers {yes, no} and {no, yes} each keep the dialog closed. Only {yes, yes}, also
        // granted in the shadow, opens it, and since it comes last the open dialog affects no
        // later pass.
        for (int[] answer : new int[][] {{yes, no}, {no, yes}, {yes, yes}}) {
            AppFlow.click(a, R.id.booth_page_share_btn);
            assertNull(shareDialog(a));
            // The request goes to the permission screen; its answer comes back as an activity result.
            ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
            // The request must name both storage permissions in STORAGE's order, which the answer
            // arrays follow.
            assertArrayEquals(STORAGE, request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
            boolean both = answer[0] == yes && answer[1] == yes;
            if (both) {
                shadowOf(a.getApplication()).grantPermissions(STORAGE);
            }
            shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, answer));
            AppFlow.idle(Duration.ZERO);
            assertEquals(both, shareDialog(a) != null);
        }
    }
}
