/*
 * Drives the settings, legal-page and onboarding screens under Robolectric, with ContentApi
 * started before each test. Each screen is opened through its own openMe call from a bare
 * activity; the intent that Robolectric records is taken back and built with ContentApi.launch.
 * nextScreen and tap share mApp: tap clicks a row by its visible text, and nextScreen consumes the
 * start that the click recorded. So every tap is checked before the next one. The tests assert
 * stored preferences, analytics output and which screen each action starts.
 */
package com.galbelix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.galbelix.home.activities.authentication.LoginActivity;
import com.galbelix.home.activities.home.HomeActivity;
import com.galbelix.home.activities.home.OnboardingActivity;
import com.galbelix.home.activities.settings.MentionActivity;
import com.galbelix.home.activities.settings.PrivacyStatementActivity;
import com.galbelix.home.activities.settings.SettingsActivity;
import com.galbelix.home.utils.ShareUtil;
import com.galbelix.home.views.onboarding.HorizontalOnboardingMenu;
import com.galbelix.homesdk.data.preferences.UserPreferences;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.logging.AnalyticsLogging;
import com.localytics.android.Localytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * J62 settings, J63 legal notice and privacy statement, J64 onboarding tour: the screens as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application mApp;
    private Activity mActivity;

    @Before
    public void setUp() {
        ContentApi.start();
        mApp = RuntimeEnvironment.getApplication();
        // A plain activity, set up but never shown, serves only as the context for the openMe
        // calls. The starts it makes are recorded on the application shadow rather than run.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Consumes the most recent recorded start and returns its target class name. For an intent
     * without a component it returns the action, and it returns null when nothing was started. A
     * second call returns the start before it, so callers check right after each action.
     */
    private String nextScreen() {
        Intent next = Shadows.shadowOf(mApp).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    /**
     * Taps the row that shows the text last.
     */
    private static void tap(View root, String text) {
        // findViewsWithText with FIND_VIEWS_WITH_TEXT collects every view whose text contains the
        // given string, in traversal order.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // With no match this index is -1 and get throws, so the text must be on screen.
        View row = found.get(found.size() - 1);
        // A label is usually not clickable itself, so the loop climbs parents until one has a
        // click listener and clicks that row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    @Test
    public void settingsStoreTheSwitchAndOpenTheirScreens() {
        SettingsActivity.openMe(mActivity);
        // openMe only records the start; nextStarted takes that intent back and launch builds the
        // settings screen from it.
        Activity settings = ContentApi.launch(ContentApi.nextStarted());
        View root = settings.getWindow().getDecorView();
        assertTrue(ContentApi.texts(settings).contains("Version : 1 - 1.0"));

        // One tap on the Notifications row switches it off from its starting state. The change is
        // both stored in UserPreferences and passed on to the notification analytics with the
        // "Push_activated" attribute.
        tap(root, "Notifications");
        assertFalse(UserPreferences.isNotificationEnabled(mApp));
        assertTrue(Localytics.areNotificationsDisabled());
        assertEquals(Collections.singletonMap("Push_activated", "Off"), Localytics.getLastEventAttributes());

        // The package manager resolves nothing by default, so a receiving activity is registered
        // for exactly the intent ShareUtil builds. Without it the share row would have no app to
        // hand the text to.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "org.example.mail";
        mail.activityInfo.name = "Compose";
        Shadows.shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(ShareUtil.buildShareAppIntent(mApp), mail);
        tap(root, "Share the app");
        // The raw intent is read here instead of nextScreen, because its extras are checked and
        // not just its target.
        Intent share = Shadows.shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Try Galbelix Home on Android", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().startsWith("I use Galbelix Home"));

        tap(root, "Legal notice");
        assertEquals(MentionActivity.class.getName(), nextScreen());
        tap(root, "Privacy statement");
        assertEquals(PrivacyStatementActivity.class.getName(), nextScreen());
        tap(root, "Log in");
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void legalPagesLoadTheirAddresses() throws Exception {
        // Both pages are started before the loop, and the loop takes them back most recent first.
        // That is why the URL list puts the privacy statement first, the reverse of the start
        // order.
        MentionActivity.openMe(mActivity);
        PrivacyStatementActivity.openMe(mActivity);
        for (int url : new int[]{R.string.privacy_statement_url, R.string.legal_mentions_url}) {
            Activity page = ContentApi.launch(ContentApi.nextStarted());
            WebView web = page.findViewById(R.id.webview);
            // The shadow web view keeps the last URL given to loadUrl, so the page's address is
            // checked without a real render.
            String loaded = Shadows.shadowOf(web).getLastLoadedUrl();
            assertEquals(mApp.getString(url), loaded);
            // The page that the web view shows is served.
            assertEquals(200, ((HttpURLConnection) new URL(loaded).openConnection()).getResponseCode());
        }
    }

    @Test
    public void tourShowsOnceAndTagsSkipOrDone() {
        // Collects every line the analytics layer logs, so the tutorial-completion events can be
        // searched afterwards.
        List<String> logs = new ArrayList<>();
        TagManager.setAnalyticsLogging(new AnalyticsLogging() {
            @Override
            public void log(String log) {
                logs.add(log);
            }
        });
        // TestApplication marks the tour as seen on every start, so it is reset here to make the
        // home screen route to the tour.
        UserPreferences.setOnboardingViewed(mActivity, false);
        HomeActivity.openMe(mActivity);
        ContentApi.launch(ContentApi.nextStarted());
        // Launching home records its own start of the tour, which is taken here.
        Intent tour = ContentApi.nextStarted();
        assertEquals(OnboardingActivity.class.getName(), tour.getComponent().getClassName());

        Activity onboarding = ContentApi.launch(tour);
        // The seen flag is already set once the tour screen is created, before any skip or finish.
        assertTrue(UserPreferences.isOnboardingSeen(mApp));
        ViewPager pager = onboarding.findViewById(R.id.onboarding_pager);
        ContentApi.awaitText(onboarding, mApp.getString(R.string.onboarding_welcome_discover_movie));
        ContentApi.tap(onboarding, "Discover the features");
        // The "Discover the features" button moves the pager from page 0 to page 1.
        assertEquals(1, pager.getCurrentItem());
        ((HorizontalOnboardingMenu) onboarding.findViewById(R.id.onboarding_main_header_item)).getItemMenu(4).performClick();
        // Header item 4 leads to pager page 5.
        assertEquals(5, pager.getCurrentItem());
        Shadows.shadowOf(onboarding).clickMenuItem(R.id.action_skip_onboarding);
        assertTrue(onboarding.isFinishing());
        // Skipping from the last page is logged as a completed tutorial with success=true.
        assertTrue(logs.contains("appsflyer event af_tutorial_completion {af_success=true}"));

        // The same tour intent is launched again. Skipping at once from its first page logs
        // success=false, and the last tracker hit carries the Close_Onboarding label.
        Activity again = ContentApi.launch(tour);
        Shadows.shadowOf(again).clickMenuItem(R.id.action_skip_onboarding);
        assertTrue(logs.contains("appsflyer event af_tutorial_completion {af_success=false}"));
        assertEquals("Close_Onboarding", TagManager.get().getTracker().getSentHits().get(TagManager.get().getTracker().getSentHits().size() - 1).get("&el"));

        HomeActivity.openMe(mActivity);
        ContentApi.launch(ContentApi.nextStarted());
        // Now that the tour counts as seen, opening home starts no further screen.
        assertNull(nextScreen());
    }
}
