/*
 * Each loop round drains the main looper, then takes the next activity intent the app fired, shows
 * the screen being left and builds the new activity from that intent. The loop ends at the time
 * limit, or once MainActivity has stayed current with no new intent for 41 rounds.
 */
package com.fendenia.guide.lviv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendenia.guide.lviv.activities.LaunchActivity;
import com.fendenia.guide.lviv.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start in its host: Robolectric plays the device. Starts LaunchActivity, follows every
 * activity the app starts, lets queued work run against the Firebase stand-in's folder, and for
 * each screen reached writes a screenshot (target/start/NN-Screen.png) and prints its visible
 * texts; it ends on the main screen. Not part of the default test run (see README, "Start").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartLauncher {
    /**
     * The output folder comes from the start.dir system property, falling back to target/start.
     */
    private final File out = new File(System.getProperty("start.dir", "target/start"));
    private int screens;

    @Test
    public void start() throws Exception {
        out.mkdirs();
        // Network and store are connected before LaunchActivity starts, so the start sees a
        // validated network and a billing service.
        TestStatics.connectNetwork();
        TestStatics.connectStore();
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The whole walk has a hard limit of 180 seconds, in case a quiet MainActivity is never
        // reached.
        long deadline = System.currentTimeMillis() + 180_000;
        int quiet = 0;
        while (System.currentTimeMillis() < deadline) {
            settle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // The screen being left is shown before the next one replaces it.
                show(activity);
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The activity is built with the fired intent so that its extras reach the new
                // activity.
                activity = Robolectric.buildActivity(screen, next).setup().get();
                quiet = 0;
            } else if (activity instanceof MainActivity && ++quiet > 40) {
                break;
            }
        }
        // The loop never shows the last screen it reached, so it is shown here.
        show(activity);
    }

    /** Runs what the main thread has queued and gives the app's background threads time. */
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // The sleep gives background threads time to post results, and the second idle runs them.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        // The counter numbers screens in order; for example, a third screen that is MainActivity
        // gives 03-MainActivity.
        String name = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
        System.out.println("== screen " + name);
        printTexts(root);
        // A view that has not been measured has zero size and cannot back a bitmap, so only its
        // texts are printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(out, name + ".png");
            try (OutputStream stream = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("   screenshot " + png.getPath());
        }
    }

    private static void printTexts(View view) {
        // Skipping a view that is not shown also skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
