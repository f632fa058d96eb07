/*
 * Tests the shake gesture on the home screen and the rate-this-app prompt under Robolectric, with
 * ContentApi started before each test. Accelerometer readings are pushed through the shadow sensor
 * manager, and the started ShakeMovieActivity is followed to the movie page it opens. For the rate
 * prompt, home is launched repeatedly until EasyRateActivity is started. The prompt dialog is then
 * answered through answer, which sets the stars and presses a button. lastGaEvent reads the
 * tracker's last hit to check the label each answer is tagged with.
 */
package com.galbelix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.galbelix.home.activities.home.HomeActivity;
import com.galbelix.home.activities.movie.MovieActivity;
import com.galbelix.home.activities.movie.ShakeMovieActivity;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.rate.activity.EasyRateActivity;
import com.gardenor.core.rate.manager.EasyRateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.List;
import java.util.Map;

/**
 * J08 shake for a random movie; J09 the rate-this-app prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class ShakeAndRateTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Built but never set up; it only serves as the context for HomeActivity.openMe.
     */
    private final Activity mFrom = Robolectric.buildActivity(Activity.class).get();

    @Before
    public void setUp() {
        ContentApi.start();
    }

    private HomeActivity openHome() {
        HomeActivity.openMe(mFrom);
        return ContentApi.launch(ContentApi.nextStarted());
    }

    /**
     * Reads the application shadow directly and consumes the most recent recorded start, or
     * returns null when there is none.
     */
    private Intent nextStarted() {
        return Shadows.shadowOf(mApp).getNextStartedActivity();
    }

    @Test
    public void shakeOnHomeOpensRandomMovieButGentleMoveDoesNot() {
        SensorManager sensors = (SensorManager) mApp.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = Shadows.shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer must be registered before home opens, so that home finds a sensor to
        // listen to.
        shadowSensors.addSensor(accelerometer);
        openHome();
        float g = SensorManager.GRAVITY_EARTH;
        // This reading has magnitude sqrt(0 + 4 + 9)·g, about 3.6g, and must start nothing.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, g * 2, g * 3}).build());
        assertNull(nextStarted());

        // Adding 4g on x raises the magnitude to sqrt(16 + 4 + 9)·g, about 5.4g, and this reading
        // opens the shake card.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{g * 4, g * 2, g * 3}).build());
        Intent shake = nextStarted();
        assertEquals(ShakeMovieActivity.class.getName(), shake.getComponent().getClassName());

        Activity card = ContentApi.launch(shake);
        List<String> texts = ContentApi.texts(card);
        // The card picks one of three films, so the test accepts whichever title appears; the
        // failure message lists every text shown.
        String title = List.of("The Lantern Keeper", "Harbor of Glass", "Nine Winters North").stream().filter(texts::contains).findFirst().orElse(null);
        assertNotNull(texts.toString(), title);
        card.findViewById(R.id.shake_movie).performClick();
        Intent movie = nextStarted();
        assertEquals(MovieActivity.class.getName(), movie.getComponent().getClassName());
        // The card opens the film it shows.
        ActivityController<MovieActivity> page = Robolectric.buildActivity(MovieActivity.class, movie).setup();
        ContentApi.awaitText(page.get(), title);
        // The movie page is driven through its full lifecycle, so its work stops before the next
        // test.
        page.pause().stop().destroy();
    }

    /**
     * Opens the home screen until it asks for a rating; the number of launches that took.
     */
    private int homeLaunchesUntilPrompt() {
        // Each pass opens home, which consumes home's own start. Any further start must be the
        // rate prompt, and the pass number is returned. Ten launches without a prompt give -1.
        for (int launches = 1; launches <= 10; launches++) {
            openHome();
            Intent next = nextStarted();
            if (next != null) {
                assertEquals(EasyRateActivity.class.getName(), next.getComponent().getClassName());
                return launches;
            }
        }
        return -1;
    }

    @Test
    public void fifthHomeLaunchAsksForRatingAndLaterTagsAndRearms() {
        // The prompt comes on the fifth launch. Answering with the neutral "Later" button tags
        // "Later" and restarts the count, so the prompt comes again five launches later.
        assertEquals(5, homeLaunchesUntilPrompt());
        answer(new Intent(mApp, EasyRateActivity.class), DialogInterface.BUTTON_NEUTRAL, 0).destroy();
        assertEquals("Later", lastGaEvent().get("&el"));
        assertEquals(5, homeLaunchesUntilPrompt());
    }

    @Test
    public void answersAreTaggedAndStopTheAsking() {
        Intent prompt = new Intent(mApp, EasyRateActivity.class);
        // Five stars with the positive button tags "Evaluate", opens a page whose data holds id=
        // plus the package name, and ends asking.
        answer(prompt, DialogInterface.BUTTON_POSITIVE, 5);
        assertEquals("Evaluate", lastGaEvent().get("&el"));
        assertTrue(nextStarted().getData().toString().contains("id=" + mApp.getPackageName()));
        assertFalse(EasyRateManager.get(mApp).canAsk());

        // stopAsking(false) re-enables the prompt. With only two stars the positive button opens a
        // chooser instead of the store page.
        EasyRateManager.get(mApp).stopAsking(false);
        answer(prompt, DialogInterface.BUTTON_POSITIVE, 2);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());

        EasyRateManager.get(mApp).stopAsking(false);
        // The negative button tags "No" and also ends asking.
        answer(prompt, DialogInterface.BUTTON_NEGATIVE, 0);
        assertEquals("No", lastGaEvent().get("&el"));
        assertFalse(EasyRateManager.get(mApp).canAsk());
    }

    private static ActivityController<EasyRateActivity> answer(Intent prompt, int button, int stars) {
        ActivityController<EasyRateActivity> controller = Robolectric.buildActivity(EasyRateActivity.class, prompt).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The stars must be set before the button click, since the click handler reads them. A
        // dialog without a RatingBar would fail here with a null result.
        ratingBar(dialog.getWindow().getDecorView()).setRating(stars);
        dialog.getButton(button).performClick();
        // Work that the click posts to the main looper runs only when it idles, so the finish
        // check comes after.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        return controller;
    }

    /**
     * A depth-first search that returns the first RatingBar in child order, or null. The
     * instanceof check in the loop condition means a plain view's children are never read.
     */
    private static RatingBar ratingBar(View view) {
        if (view instanceof RatingBar) {
            return (RatingBar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RatingBar found = ratingBar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Map<String, String> lastGaEvent() {
        List<Map<String, String>> hits = TagManager.get().getTracker().getSentHits();
        // The most recent hit sent by the tracker. This throws if none was sent.
        return hits.get(hits.size() - 1);
    }
}
