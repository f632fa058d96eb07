/*
 * Copies the user's wishlist into the ProfileHelperLoca profile on a background thread and records
 * success in MPUserPreferences. startOnlyOnce checks that flag and skips the run once it is set,
 * while start runs unconditionally. For a logged-in user, movie and series ids come from the
 * server through ObservableSecure. A guest's wishlist comes from the local MyWishlist store. The
 * flag is set only after every item has been sent, so an error leaves it unset and a later
 * startOnlyOnce tries again.
 */
package de.obnetec.home.util;

import android.content.Context;
import android.util.Log;

import com.galbelix.home.analytics.loca.ProfileHelperLoca;
import com.galbelix.homesdk.api.secure.user.ObservableSecure;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.data.wishlist.MPWishlistIds;
import com.galbelix.homesdk.data.wishlist.MyWishlist;
import com.galbelix.homesdk.data.wishlist.model.CollectionProduction;
import com.galbelix.homesdk.rx.BaseSubscriber;
import com.crashlytics.android.Crashlytics;

import java.util.List;

import de.obnetec.homesdk.data.preferences.MPUserPreferences;

public class MPWishlistToLocalyticsProcess {
    public static void startOnlyOnce(Context context) {
        if (!MPUserPreferences.hasSentLocalWishlistToLocalytics(context)) {
            Crashlytics.log(Log.DEBUG, "WishlistToLocalytics", "Start - after app start");
            start(context);
        }
    }

    public static void start(Context context) {
        // Each call starts a new thread, so two overlapping calls can both send the wishlist.
        new Thread(new WishlistToLocalyticsWorker(context)).start();
    }

    private static class WishlistToLocalyticsWorker implements Runnable {
        private Context mAppContext;

        public WishlistToLocalyticsWorker(Context context) {
            // Keeps the application context, not the caller's, so the worker does not hold an
            // activity alive.
            mAppContext = context.getApplicationContext();
        }

        @Override
        public void run() {
            if (AccountManager.get().isLogin()) {
                // Logged in user: send the wishlist ids fetched from the server
                Crashlytics.setUserName(AccountManager.get().getUser().getLabel());
                ObservableSecure.get().getWishlistIds().subscribe(new BaseSubscriber<MPWishlistIds>() {
                    @Override
                    public void error(Throwable exception) {
                        // Wraps the cause so the report names this process; the done flag stays
                        // unset, which allows a retry.
                        Exception e = new Exception("Migration process failed", exception);
                        Crashlytics.logException(e);
                    }

                    @Override
                    public void next(MPWishlistIds wishlistIds) {
                        for (String movieId : wishlistIds.getMovieIds()) {
                            ProfileHelperLoca.addMovieToWishlist(movieId);
                        }
                        for (String serieId : wishlistIds.getSeriesIds()) {
                            ProfileHelperLoca.addSeriesToWishlist(serieId);
                        }
                        // The qualified call reaches the worker's method from inside the anonymous
                        // subscriber.
                        WishlistToLocalyticsWorker.this.completed();
                    }
                });
            } else {
                // User not logged in: send the locally stored wishlist
                List<CollectionProduction> wishlist = MyWishlist.get().getCompleteOrderedWishlist();
                for (CollectionProduction production : wishlist) {
                    ProfileHelperLoca.addToWishlist(production);
                }
                // The guest path is synchronous, so the flag is set as soon as the loop ends.
                completed();
            }
        }

        private void completed() {
            MPUserPreferences.setHasSentLocalWishlistToLocalytics(mAppContext, true);
        }
    }
}
