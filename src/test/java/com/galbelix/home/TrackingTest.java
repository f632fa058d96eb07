/*
 * Checks what opening a movie page and signing in and out with an email account send to the
 * analytics tracker, Localytics, the Crashlytics log and Firebase app indexing. Each test opens
 * the page through movie(), which calls the app's open helper from a bare activity and then builds
 * the page from the intent that helper started. Results arrive asynchronously, so checks poll
 * through ContentApi.await or awaitHit rather than reading once. The second test also drives the
 * page's lifecycle to show that the indexed view action lasts only while the page is alive.
 */
package com.galbelix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galbelix.home.activities.movie.MovieActivity;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.gardenor.analytics.TagManager;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.localytics.android.Localytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * J68, J69: what a movie page and a login send to the analytics, crash-reporting and app-indexing stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    @Before
    public void setUp() {
        ContentApi.start();
    }

    @Test
    public void moviePageAndLoginAreTracked() {
        movie();
        // awaitHit matches on one key only, so the three custom dimensions below are read from
        // that same screen hit, not from any other hit.
        Map<String, String> screen = awaitHit("&cd", "Movie_Page");
        assertEquals("The Lantern Keeper", screen.get("&cd1"));
        assertEquals("1001", screen.get("&cd2"));
        assertEquals("movie", screen.get("&cd3"));
        assertEquals("Movie_Summary", Localytics.getLastScreen());
        assertEquals("Item_User_Actions", Localytics.getLastEvent());

        AccountManager.get().connectWithEmail("sam@example.org", "sam12345");
        // The connect hit is found by its label and then checked for its action value.
        assertEquals("Connect", awaitHit("&el", "My_Mail_Connection").get("&ea"));
        assertEquals(Map.of("AC_LOG", "Email"), Localytics.getLastEventAttributes());
        AccountManager.get().logout(null);
        awaitHit("&el", "My_Disconnect");
        assertEquals("Logout", Localytics.getLastEvent());
    }

    @Test
    public void moviePageKeepsItsCrashKeyAndIndexesItsViewWhileShown() {
        ActivityController<MovieActivity> page = movie();
        // Polls the Crashlytics log tag until the movie's code and title line appears, since the
        // key is set after the page has loaded.
        ContentApi.await(() -> ShadowLog.getLogsForTag("Crashlytics").stream().anyMatch(l -> l.msg.equals("Movie = 1001 : The Lantern Keeper")));
        String view = "ViewAction The Lantern Keeper android-app://com.galbelix.home/galbelixhome/open/movie?code_movie=1001 "
                + "http://www.films.example/movies/1001";
        // started() lists the actions currently started, so the view action must be present while
        // the page is shown and gone after destroy.
        assertTrue(started().contains(view));
        page.pause().stop().destroy();
        assertFalse(started().contains(view));
    }

    private static List<String> started() {
        return FirebaseUserActions.getInstance().getStarted().stream().map(Objects::toString).collect(Collectors.toList());
    }

    private static ActivityController<MovieActivity> movie() {
        // The open helper only needs a running activity as context; Robolectric records the intent
        // it starts instead of launching it, and nextStarted hands that intent to the real page's
        // controller.
        MovieActivity.openMe(Robolectric.buildActivity(Activity.class).setup().get(), "1001");
        ActivityController<MovieActivity> page = Robolectric.buildActivity(MovieActivity.class, ContentApi.nextStarted()).setup();
        // Waiting for the trailer title ensures the content has loaded before any tracking is
        // checked.
        ContentApi.awaitText(page.get(), "The Lantern Keeper - Trailer");
        return page;
    }

    private static Map<String, String> awaitHit(String key, String value) {
        Object[] hit = new Object[1];
        // A lambda cannot assign a local, so the first sent hit whose key holds the value is
        // stored in a one-element array; the condition turns true once such a hit exists, and the
        // array then holds it.
        ContentApi.await(() -> (hit[0] = TagManager.get().getTracker().getSentHits().stream().filter(h -> value.equals(h.get(key))).findFirst().orElse(null)) != null);
        @SuppressWarnings("unchecked")
        Map<String, String> found = (Map<String, String>) hit[0];
        return found;
    }
}
