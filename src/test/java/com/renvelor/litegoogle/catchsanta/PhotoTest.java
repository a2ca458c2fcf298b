/*
 * Drives the home screen's photo paths under Robolectric with native graphics. The camera path
 * covers the permission answer, the JPEG written with an EXIF turn, and the booth that opens with
 * the turned, scaled-down background. Other tests cover the gallery path, refused, cancelled and
 * partly granted answers, and the fragment's EXIF and rotation helpers. Every test begins from
 * AppFlow.freshInstall. The permission tests replay each answer through answer(), which needs the
 * request to be the only activity started for a result.
 */
package com.renvelor.litegoogle.catchsanta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.common.config.Backgrounds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

    private static final String CAMERA = Manifest.permission.CAMERA;

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from what AppFlow.freshInstall sets up and
        // not from an earlier test's photo, files or answers.
        AppFlow.freshInstall();
    }

    /** A camera app that answers ACTION_IMAGE_CAPTURE. */
    private static void installCamera(Activity activity) throws Exception {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Shoot");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        // The activity is registered with the shadow package manager first, then given a filter
        // for ACTION_IMAGE_CAPTURE in the default category, which implicit intents passed to
        // startActivity carry, so an image-capture intent can resolve to it.
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, filter);
    }

    /** The app asked for permissions and started nothing else; the person answers, as Android hands it back. */
    private static String[] answer(Activity activity, int... results) {
        // The next activity started for a result must be the permission screen; the null check
        // after it proves nothing else was started alongside the request.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // The names are echoed back with the results in the same order, so results[i] answers
        // names[i]; for example, the two storage names with GRANTED, DENIED grant only the read
        // permission.
        String[] names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // Idles the main looper without moving the clock, so the app's result callback has run
        // before the caller asserts.
        AppFlow.idle(Duration.ZERO);
        return names;
    }

    @Test
    public void takePhotoAsksForTheCameraAndOpensTheTurnedPhoto() throws Exception {
        MainActivity activity = AppFlow.start();
        installCamera(activity);
        AppFlow.click(activity, R.id.btn_catch_now);
        AppFlow.click(activity, R.id.main_popup_take_photo);
        // Granting in the shadow as well as in the answer keeps any permission check the app makes
        // in line with the reply.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        assertArrayEquals(new String[] {CAMERA},
                answer(activity, PackageManager.PERMISSION_GRANTED));

        // After the grant the next activity must be the capture intent, and its EXTRA_OUTPUT is
        // where the camera is to write.
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.renvelor.litegoogle.catchsanta.fileprovider", output.getAuthority());

        // The camera writes an 80x40 picture taken turned by 90 degrees into the file it was given.
        File[] files = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file must exist in the app's external pictures folder, the one created for
        // this shot, and the output URI's last segment names it.
        assertEquals(1, files.length);
        assertEquals(files[0].getName(), output.getLastPathSegment());
        Bitmap picture = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(files[0])) {
            // The JPEG holds blank pixels; only its 80 by 40 size and the orientation tag written
            // next matter to the check.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(files[0].getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6"); // ORIENTATION_ROTATE_90
        exif.saveAttributes();
        // The result intent is empty, so the picture can only reach the app through the file it
        // handed out.
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        AppFlow.idle(Duration.ZERO);

        assertTrue(AppFlow.current(activity) instanceof BoothFragment);
        Bitmap background = Backgrounds.getInstance().getBitmap();
        // The 80 by 40 picture turned by 90 degrees is 40 by 80, and the expected 10 by 20 is that
        // at a quarter of each side, so both the turn and the scale-down are checked.
        assertEquals(10, background.getWidth());
        assertEquals(20, background.getHeight());
    }

    @Test
    public void choosePhotoOpensTheBoothWithThePicture() {
        AppFlow.openBooth(AppFlow.start());
        Bitmap background = Backgrounds.getInstance().getBitmap();
        // After AppFlow.openBooth the background is expected at 40 by 30, with blue at its middle
        // pixel (20, 15).
        assertEquals(40, background.getWidth());
        assertEquals(30, background.getHeight());
        assertEquals(Color.BLUE, background.getPixel(20, 15));
    }

    /** A refused permission starts nothing, a cancelled shot stays home, a granted answer starts the gallery. */
    @Test
    public void permissionAnswersAndACancelledShot() throws Exception {
        MainActivity activity = AppFlow.start();
        installCamera(activity);
        AppFlow.click(activity, R.id.btn_catch_now);
        AppFlow.click(activity, R.id.main_popup_take_photo);
        // A denied camera answer must leave no activity started.
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // With the camera granted in the shadow, the next click goes straight to the capture
        // intent, which is cancelled here with no data.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        AppFlow.click(activity, R.id.btn_catch_now);
        AppFlow.click(activity, R.id.main_popup_take_photo);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        AppFlow.idle(Duration.ZERO);
        // A cancelled shot leaves the home fragment in front and no background bitmap set.
        assertTrue(AppFlow.current(activity) instanceof MainFragment);
        assertNull(Backgrounds.getInstance().getBitmap());

        // The storage pair is asked for in this order; GRANTED for read with DENIED for write
        // starts nothing, so both are needed.
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        AppFlow.click(activity, R.id.btn_catch_now);
        AppFlow.click(activity, R.id.main_popup_choose_photo);
        assertArrayEquals(storage, answer(activity, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        AppFlow.click(activity, R.id.btn_catch_now);
        AppFlow.click(activity, R.id.main_popup_choose_photo);
        // The grant comes after the click has already made the request, so answer() still finds
        // it, and after the answer the gallery's ACTION_PICK starts.
        shadowOf(activity.getApplication()).grantPermissions(storage);
        answer(activity, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    /** EXIF orientation to degrees, and the turn of a bitmap by them. */
    @Test
    public void exifToDegreesAndRotateBitmap() {
        MainFragment home = (MainFragment) AppFlow.current(AppFlow.start());
        assertEquals(90, home.exifToDegrees(ExifInterface.ORIENTATION_ROTATE_90));
        assertEquals(180, home.exifToDegrees(ExifInterface.ORIENTATION_ROTATE_180));
        assertEquals(270, home.exifToDegrees(ExifInterface.ORIENTATION_ROTATE_270));
        // Each orientation other than the three plain turns maps to 0, the mirrored and transposed
        // ones included.
        for (int other : new int[] {ExifInterface.ORIENTATION_UNDEFINED, ExifInterface.ORIENTATION_NORMAL,
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL, ExifInterface.ORIENTATION_TRANSPOSE,
                ExifInterface.ORIENTATION_TRANSVERSE}) {
            assertEquals(0, home.exifToDegrees(other));
        }

        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A turn of 0 hands back the same instance, and a null bitmap gives null.
        assertSame(bitmap, home.rotateBitmap(bitmap, 0));
        assertNull(home.rotateBitmap(null, 90));
        // A 90-degree turn swaps the sides, 40 by 30 to 30 by 40, and recycles the input, so only
        // the returned bitmap is usable afterwards.
        Bitmap turned = home.rotateBitmap(bitmap, 90);
        assertEquals(30, turned.getWidth());
        assertEquals(40, turned.getHeight());
        assertTrue(bitmap.isRecycled());
    }
}
