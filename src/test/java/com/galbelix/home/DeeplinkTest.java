/*
 * Checks link routing under Robolectric: an outside link must resolve to the splash screen and,
 * once launched, open home plus the named screen, and links given to openFromUri must start the
 * screens and extras the expected strings spell out. Started intents are only recorded, never run;
 * started() drains that record into one comma-separated string, so each assertion compares the
 * whole launch sequence of one call. Each open() sees only its own launches because started()
 * empties the record every time.
 */
package com.galbelix.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.galbelix.home.application.DeeplinkManager;
import com.galbelix.home.application.MainDeeplinkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.LinkedList;

import de.obnetec.home.activities.home.MPSplashActivity;
import de.obnetec.homesdk.data.preferences.MPUserPreferences;

/**
 * J06: links from outside reach the splash screen through the manifest; the resolver opens the screens they name.
 */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkTest {

    private Application mApp;
    private Activity mActivity;

    @Before
    public void setUp() {
        // ContentApi.start() comes first in every setUp of these tests, before the application or
        // any activity is touched.
        ContentApi.start();
        mApp = RuntimeEnvironment.getApplication();
        // Set before any activity is built, so the splash and the routing run with the
        // first-launch flag already false.
        MPUserPreferences.setFirstLaunch(mApp, false);
        // A plain, fully set-up Activity serves only as the context the link manager opens screens
        // from.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The screens started since the last call, first started first, with the values they were given.
     */
    private String started() {
        LinkedList<String> screens = new LinkedList<>();
        // The loop ends when the shadow has no intent left, so the record is empty afterwards and
        // the next call starts fresh.
        for (Intent i; (i = Shadows.shadowOf(mApp).getNextStartedActivity()) != null; ) {
            // An intent with no component, such as an implicit view of a web page, is named by its
            // data string; otherwise the regex strips everything up to the last dot, so
            // "com.galbelix.home.activities.movie.MovieActivity" becomes "MovieActivity".
            String name = i.getComponent() == null ? i.getDataString() : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
            // Bundle.toString() gives "Bundle[{arg_movie_code=1001}]", and substring(6) drops
            // "Bundle" to leave "[{arg_movie_code=1001}]"; addFirst reverses the order the shadow
            // hands intents back in, so the string lists screens oldest first.
            screens.addFirst(i.getExtras() == null || i.getExtras().isEmpty() ? name : name + i.getExtras().toString().substring(6));
        }
        return String.join(", ", screens);
    }

    private String open(String link) throws Exception {
        DeeplinkManager.get().openFromUri(mActivity, Uri.parse(link), true);
        return started();
    }

    @Test
    public void linkFromOutsideOpensItsScreenThroughTheSplash() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("galbelixhome://open/movie?code_movie=1001"));
        // Checks only the manifest: a VIEW intent for this scheme must resolve to the splash
        // activity.
        assertEquals(MPSplashActivity.class.getName(), mApp.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // The launch names the splash class explicitly; the resolve check above already covered
        // how the system would pick it.
        ContentApi.launch(view.setClass(mApp, MPSplashActivity.class));
        // The splash may route after launch returns, so the test waits until some screen has been
        // started.
        ContentApi.await(() -> Shadows.shadowOf(mApp).peekNextStartedActivity() != null);
        assertEquals("HomeActivity, MovieActivity[{arg_movie_code=1001}]", started());
    }

    @Test
    public void linksOpenTheScreensTheyName() throws Exception {
        assertEquals("HomeActivity, SerieActivity[{arg_serie_code=2001}], MPCommentsActivity[{ARG_PRODUCTION_CODE=2001, arg_production_type=SERIES}]",
                open("galbelixhome://open/tvseries/reviews?code_tvserie=2001"));
        assertEquals("HomeActivity, StarActivity[{arg_production_type=MOVIE, arg_person_code=3001}]", open("galbelixhome://open/person/movies?code_person=3001"));
        assertEquals("HomeActivity, FavoriteListActivity", open("galbelixhome://open/saved_lists"));
        assertEquals("HomeActivity[{arg_home_tabs=COLLECTION, arg_production_type=SERIES, arg_collection_content_type=WISHLIST}]",
                open("galbelixhome://open/collection/mywishlist/tvseries"));
        assertEquals("HomeActivity[{arg_home_tabs=SELECTION}], MPUserChartsProviderListActivity", open("galbelixhome://open/selection/offers-trending"));
        assertEquals("HomeActivity, MainSearchActivity[{arg_query=lantern}]", open("galbelixhome://open/search/results?query=lantern"));
        assertEquals("HomeActivity, SettingsActivity", open("galbelixhome://open/settings"));
        assertEquals("HomeActivity, MentionActivity", open("galbelixhome://open/settings/cgu"));
    }

    @Test
    public void unknownOrIncompleteLinksOpenOnlyHome() throws Exception {
        // An unrecognised path, a person link with no code_person and a non-numeric code_edito all
        // fall back to home alone.
        assertEquals("HomeActivity", open("galbelixhome://open/nowhere"));
        assertEquals("HomeActivity", open("galbelixhome://open/person/movies"));
        assertEquals("HomeActivity", open("galbelixhome://open/edito/movies?code_edito=abc"));
        // An unrecognised selection sub-page still selects the SELECTION tab but opens no extra
        // screen.
        assertEquals("HomeActivity[{arg_home_tabs=SELECTION}]", open("galbelixhome://open/selection/offers-top-unrated"));
    }

    @Test
    public void webAndCompanionLinksGoToTheAppsThatShowThem() throws Exception {
        // Both the web page and the install link get a resolving viewer, so a VIEW intent for
        // either has somewhere to go.
        for (Uri uri : new Uri[]{Uri.parse("http://127.0.0.1:18080/page"), MainDeeplinkManager.GALBELIX_APP_INSTALL_LINK}) {
            ResolveInfo viewer = new ResolveInfo();
            viewer.activityInfo = new ActivityInfo();
            viewer.activityInfo.packageName = "org.example.viewer";
            viewer.activityInfo.name = "Viewer";
            Shadows.shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), viewer);
        }
        // Home starts first, then the component-less VIEW intent, printed by started() as its data
        // string.
        assertEquals("HomeActivity, http://127.0.0.1:18080/page", open("http://127.0.0.1:18080/page"));
        // The companion app is not installed: its store page.
        assertEquals(MainDeeplinkManager.GALBELIX_APP_INSTALL_LINK.toString(), open("galbelix://open/movie?code_movie=1001"));
    }
}
