/*
 * Runs the app from its launcher activity under Robolectric with native graphics, against the
 * server that ContentApi starts. It follows up to four screens. Each launch waits for the screen
 * it starts, and that recorded start becomes the next screen launched. When a screen starts
 * nothing, the launcher intent is used again. For every screen it prints the activity name and
 * visible texts and draws the window into a PNG.
 */
package com.galbelix.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import de.obnetec.home.activities.home.MPSplashActivity;

/**
 * The start command (README): launches the app as Android does, through its launcher activity, with the content-API
 * stand-in as server, twice, follows the screens it opens, prints their visible texts and saves a screenshot of each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentApi.start();
        // The same action, category and class Android uses to start the app from the launcher.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MPSplashActivity.class);
        // The first launch stops on the provider choice; the second goes on to the home screen.
        Intent intent = launcher;
        for (int screen = 1; screen <= 4; screen++) {
            if (intent == null) {
                intent = launcher;
            }
            Activity activity = ContentApi.launch(intent);
            // Polls up to 200 times for a recorded start. Each pass advances the main looper by 20
            // ms and sleeps 10 ms of real time so background threads can answer. That gives up to
            // about 4 seconds of looper time per screen. A found intent is kept as the next
            // screen.
            for (int i = 0; i < 200 && (intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen " + screen + ": " + activity.getClass().getSimpleName() + "\n  " + String.join("\n  ", ContentApi.texts(activity)));
            // Bitmap.createBitmap rejects a zero width or height, so a window that was never laid
            // out is skipped.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // Each run overwrites target/screen-N.png, and the target directory must already
                // exist.
                try (FileOutputStream out = new FileOutputStream("target/screen-" + screen + ".png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        }
    }
}
