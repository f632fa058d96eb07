/*
 * Robolectric creates this Application again for every test but keeps one class loader. Static
 * state from the previous test would therefore survive into the next. Before the app's start-up
 * runs, onCreate sets each static field listed in PER_PROCESS to the value given beside it, using
 * reflection. Then it runs the normal start-up and marks the onboarding tour as seen.
 */
package com.galbelix.home;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.request.target.ViewTarget;
import com.galbelix.home.application.GalbelixHomeApplication;
import com.galbelix.home.model.FavoriteLists;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.api.elastic.ObservableElasticCache;
import com.galbelix.homesdk.api.secure.user.ObservableSecure;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.galbelix.homesdk.data.preferences.UserPreferences;
import com.galbelix.homesdk.data.wishlist.MyWishlist;
import com.galbelix.homesdk.model.wrapper.MainSearchHistoric;
import com.galbelix.homesdk.model.wrapper.SimilarSearchHistoric;
import com.gardenor.core.rate.manager.EasyRateManager;

import java.lang.reflect.Field;

import de.obnetec.home.util.ActivatedCatalogFilterManager;

/**
 * The app's own Application for Robolectric, which starts it anew for every test in one class loader: what a
 * process holds once (the image loader's view tag, set once a process, and the singletons that would keep the
 * Application, receivers and providers of earlier tests) is cleared before the app's start-up runs again.
 */
public class TestApplication extends GalbelixHomeApplication {

    /**
     * Each row holds a class, the name of one of its static fields, and the value that field is
     * given before start-up.
     */
    private static final Object[][] PER_PROCESS = {
            {ViewTarget.class, "tagId", null},
            {ViewTarget.class, "isTagUsedAtLeastOnce", false},
            {LocalBroadcastManager.class, "mInstance", null},
            {EasyRateManager.class, "INSTANCE", null},
            {CatalogsFile.class, "instance", null},
            {ActivatedCatalogFilterManager.class, "sInstance", null},
            {ObservableCache.class, "instance", null},
            {ObservableElasticCache.class, "instance", null},
            {ObservableSecure.class, "instance", null},
            {MyWishlist.class, "instance", null},
            {FavoriteLists.class, "instance", null},
            {MainSearchHistoric.class, "instance", null},
            {SimilarSearchHistoric.class, "instance", null},
    };

    @Override
    public void onCreate() {
        try {
            for (Object[] state : PER_PROCESS) {
                // A field that cannot be found or set stops the application with
                // IllegalStateException, instead of letting state leak between tests.
                Field field = ((Class<?>) state[0]).getDeclaredField((String) state[1]);
                field.setAccessible(true);
                field.set(null, state[2]);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The reset must come before super.onCreate, so the start-up builds its singletons again
        // for the new Application.
        super.onCreate();
        // As on a device where the tour was seen: the tour's own test shows it again.
        UserPreferences.setOnboardingViewed(this, true);
    }
}
