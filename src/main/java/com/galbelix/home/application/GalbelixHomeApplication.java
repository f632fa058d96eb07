package com.galbelix.home.application;

import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.data.authentication.SocialNetworkProvider;

import de.obnetec.home.util.MPWishlistToLocalyticsProcess;

/**
 * Custom application used to customise and initialize the general behavior of the application
 */
public class GalbelixHomeApplication extends MainGalbelixHomeApplication {

    /**
     * Runs the shared start-up first so the wishlist migration below sees initialized services.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        MPWishlistToLocalyticsProcess.startOnlyOnce(this);
    }

    @Override
    protected void onLogin(SocialNetworkProvider socialNetworkProvider) {
        // Base tagging runs before the account cache is dropped.
        super.onLogin(socialNetworkProvider);

        // clear all cache for user because of login
        ObservableCache.get().clearCache("account");
    }

    @Override
    protected void onLogout() {
        super.onLogout();

        // clear all cache for user because of logout
        ObservableCache.get().clearCache("account");
    }
}
