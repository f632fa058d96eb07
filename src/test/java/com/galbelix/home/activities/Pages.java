/*
 * Helpers shared by the page tests: start brings the content API up and enables every catalog,
 * open and follow start a page from an app openMe call or from a tap, and tap and assertShows work
 * on the texts a page shows. open and follow return a page only after it shows a given text, so
 * callers act on loaded data. start must run before any page is opened, and installApp before any
 * tap whose Intent needs an outside app.
 */
package com.galbelix.home.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.galbelix.home.ContentApi;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.function.Consumer;

/**
 * Page-test helpers: the stand-in with every provider turned on (as the first launch's provider choice leaves it),
 * pages opened from the Intents of the app's own openMe helpers, and taps on what a page shows.
 */
final class Pages {

    /**
     * Only static helpers; no instances.
     */
    private Pages() {
    }

    /** Starts the stand-in and turns every provider on. */
    static void start() {
        ContentApi.start();
        // Catalogs are refreshed first so the list looped below holds every catalog; with an empty
        // list nothing would be enabled and offers would be narrowed.
        ContentApi.refreshCatalogs();
        for (Catalog catalog : CatalogsFile.get().getCatalogContainer().getCatalogList()) {
            CatalogsFile.get().enable(catalog);
        }
    }

    /** Calls an openMe from a plain activity and shows the page it starts once it shows the text. */
    static Activity open(Consumer<Context> openMe, String text) {
        // openMe needs a Context that can start activities; a plain Activity set up by Robolectric
        // serves, its started Intent is captured rather than run, and launch builds the target
        // page from it.
        openMe.accept(Robolectric.buildActivity(Activity.class).setup().get());
        Activity page = ContentApi.launch(ContentApi.nextStarted());
        ContentApi.awaitText(page, text);
        return page;
    }

    /** Waits until the page shows all the texts, failing with what it shows. */
    static void assertShows(Activity page, String... texts) {
        try {
            // A timeout's AssertionError is replaced by one listing every text the page shows,
            // which tells what appeared instead.
            ContentApi.await(() -> ContentApi.texts(page).containsAll(Arrays.asList(texts)));
        } catch (AssertionError e) {
            throw new AssertionError(ContentApi.texts(page).toString());
        }
    }

    /** Taps the view showing the text (its nearest clickable parent) and shows the page it starts. */
    static Activity follow(Activity page, String tap, String text) {
        // The next started Intent is taken to be the one the tap started, so nothing else may
        // start an activity in between.
        tap(page, tap);
        Activity next = ContentApi.launch(ContentApi.nextStarted());
        ContentApi.awaitText(next, text);
        return next;
    }

    static void tap(Activity page, String text) {
        // The found view is often a TextView that is not clickable itself; the loop climbs parents
        // until one is, and that one gets the click.
        View view = ContentApi.find(page.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
    /** Installs an app with one activity that answers the filter (a browser, a share target). */
    static void installApp(String name, IntentFilter filter) {
        // Package and class are both built from name, so each name gives a separate app, and
        // addActivityIfNotPresent keeps a repeated name from adding it twice.
        ComponentName component = new ComponentName("org.example." + name, "org.example." + name + ".Main");
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(component);
        // startActivity resolves implicit Intents only against filters with CATEGORY_DEFAULT; the
        // caller's filter is changed in place to carry it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(component, filter);
    }
}
