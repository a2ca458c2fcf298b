/*
 * Starts MainActivity after a fresh install, waits for Glide to set the splash animation, and
 * advances the clock past the splash. It then prints the view tree to standard output and saves
 * the drawn home screen as a PNG. Finally it checks that the four home buttons are shown, every
 * purchase flag reads NO and the interstitial ad has loaded.
 */
package com.renvelor.litegoogle.catchsanta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import ads.interstitial.AdManager;
import app.common.config.AppConfig;

/** The start command: launches the app, prints the home screen and saves it as target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void setUp() {
        AppFlow.freshInstall();
    }

    @Test
    public void startShowsHomeAfterSplash() throws Exception {
        // setup() takes the activity through create, start, resume and visible before the splash
        // is checked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        View splash = root.findViewById(R.id.loading_background);
        ImageView gif = root.findViewById(R.id.gif_loadingview);
        // Polls at most 250 times with 20 ms sleeps, about five seconds of real time, idling the
        // main looper each time so Glide's posted result is applied; the loop ends once a drawable
        // is set.
        for (int i = 0; i < 250 && gif.getDrawable() == null; i++) {
            Thread.sleep(20); // Glide decodes on its own threads and hands the result to the main looper
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("splash loaded through Glide", gif.getDrawable());
        // After five seconds of app time the splash still shows, and three more hide it, which
        // bounds when the splash ends.
        AppFlow.idle(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(View.VISIBLE, gif.getVisibility());
        AppFlow.idle(Duration.ofSeconds(3));
        assertEquals(View.GONE, splash.getVisibility());
        assertEquals(View.GONE, gif.getVisibility());

        print(root, "");
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The relative path resolves against the test run's working directory, and the target
        // folder must already exist for the stream to open.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        for (int id : new int[] {R.id.btn_catch_now, R.id.btn_main_about, R.id.btn_main_more, R.id.btn_main_store}) {
            assertTrue(root.findViewById(id).isShown());
        }
        AppConfig config = AppConfig.getInstance(activity);
        for (String flag : new String[] {config.getSanta1Purchased(), config.getSanta2Purchased(),
                config.getSanta3Purchased(), config.getElvesPurchased(), config.getReindeerPurchased(),
                config.getAllInOnePurchased(), config.getRemoveAdsPurchased()}) {
            // After a fresh install each of the seven purchase flags reads NO.
            assertEquals("NO", flag);
        }
        assertTrue("ads started", AdManager.interstitialAd.isLoaded());
    }

    static void print(View view, String indent) {
        // Views without an id print as "-", others by their resource entry name.
        String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // INVISIBLE is the only other visibility, so whatever is neither VISIBLE nor GONE prints
        // as invisible.
        String shown = view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.GONE ? "gone" : "invisible";
        System.out.println(indent + id + " " + view.getClass().getSimpleName() + " " + shown + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each child level indents by two more spaces, so the output follows the tree's
                // depth.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
