/*
 * Tests push handling: receive() builds a message bundle, hands it straight to the listener
 * service's onMessageReceived and returns every notification posted so far. One test opens the
 * notification's saved intent, sends it through the splash routing and checks the screens started;
 * the other checks that a message without a title posts nothing and that one without a link opens
 * the tracking activity.
 */
package com.galbelix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galbelix.home.activities.home.HomeActivity;
import com.galbelix.home.activities.movie.MovieActivity;
import com.galbelix.home.localytics.LocaGCMIntentListenerService;
import com.localytics.android.PushTrackingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import de.obnetec.homesdk.data.preferences.MPUserPreferences;

/**
 * J07: a push message, handed to the app's listener service, becomes a notification; opening it starts the splash
 * screen with the link, which then routes it as a link from outside.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application mApp;
    private NotificationManager mManager;

    @Before
    public void setUp() {
        ContentApi.start();
        mApp = RuntimeEnvironment.getApplication();
        mManager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // Set before any activity starts, so the splash run by the first test sees first launch as
        // false.
        MPUserPreferences.setFirstLaunch(mApp, false);
    }

    private List<Notification> receive(String... keysAndValues) {
        Bundle message = new Bundle();
        // Arguments are read as key, value pairs; an odd count would index past the end on the
        // last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The service is only created, not started, and its handler is called directly with a
        // made-up sender.
        Robolectric.buildService(LocaGCMIntentListenerService.class).create().get().onMessageReceived("sender", message);
        // The list holds every notification posted in this test, not only the one from this call.
        return Shadows.shadowOf(mManager).getAllNotifications();
    }

    @Test
    public void pushWithLinkOpensItsScreen() {
        Notification notification = receive("app_title", "Tonight", "app_message", "A film to see",
                "app_link", "galbelixhome://open/movie?code_movie=1001").get(0);
        assertEquals("Tonight", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A film to see", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification must name a channel that has actually been created.
        assertNotNull(mManager.getNotificationChannel(notification.getChannelId()));

        ContentApi.launch(Shadows.shadowOf(notification.contentIntent).getSavedIntent());
        // The first intent taken back is the movie screen, the second home, matching the order the
        // routing leaves them in.
        Intent movie = ContentApi.nextStarted();
        assertEquals(MovieActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("1001", movie.getStringExtra("arg_movie_code"));
        assertEquals(HomeActivity.class.getName(), ContentApi.nextStarted().getComponent().getClassName());
    }

    @Test
    public void pushWithoutLinkOpensTheTrackingScreenAndWithoutTitleShowsNothing() {
        // A message with no title posts nothing, so the next call's notification is the first in
        // the list.
        assertTrue(receive("app_message", "No title").isEmpty());
        Notification notification = receive("app_title", "News").get(0);
        Intent open = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushTrackingActivity.class.getName(), open.getComponent().getClassName());
        // With no link, the tracking activity receives the message values as extras.
        assertEquals("News", open.getStringExtra("app_title"));
    }
}
