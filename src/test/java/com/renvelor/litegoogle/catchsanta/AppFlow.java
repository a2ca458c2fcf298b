package com.renvelor.litegoogle.catchsanta;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Map;

import ads.interstitial.AdManager;
import app.common.config.AppConfig;
import app.common.config.Backgrounds;
import app.common.config.SessionCounter;

/** Drives the app as a person would: starts MainActivity and walks it to a screen. */
final class AppFlow {

    private AppFlow() {
    }

    /**
     * The app's singletons and FileProvider's roots outlive a test, while each test has a new
     * application and files folder: start each test as a fresh install.
     */
    static void freshInstall() {
        ReflectionHelpers.setStaticField(AppConfig.class, "sAppConfig", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        MainFragment.splashShown = false;
        AdManager.interstitialAd = null;
        SessionCounter.getInstance().setCount(0);
        Backgrounds.getInstance().setBitmap(null);
    }

    /** The controller of the activity that start() started last. */
    private static ActivityController<MainActivity> controller;

    /** Starts MainActivity and lets the 6 s splash run out. */
    static MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(Duration.ofSeconds(8));
        return controller.get();
    }

    /** The user turns the device: the activity is made anew from its saved state. */
    static MainActivity turn() {
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    static void click(Activity activity, int id) {
        View view = activity.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            view = findInDialogs(activity, id);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Views of a dialog live in their own window; a DialogFragment's dialog is found through it. */
    static View findInDialogs(Activity activity, int id) {
        for (Fragment f : ((MainActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment) {
                View v = ((androidx.fragment.app.DialogFragment) f).getDialog().findViewById(id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Home, catch now, choose photo, a gallery picture handed back: the booth. */
    static BoothFragment openBooth(MainActivity activity) {
        Application app = activity.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, R.id.btn_catch_now);
        click(activity, R.id.main_popup_choose_photo);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        Uri photo = Uri.parse("content://media/external/images/media/7");
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        shadowOf(Looper.getMainLooper()).idle();
        return (BoothFragment) current(activity);
    }
}
