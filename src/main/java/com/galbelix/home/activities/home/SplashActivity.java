/*
 * Drives the start screen. It starts a catalogue refresh, reports the result as its only splash
 * step, and then opens either the launch link or HomeActivity. A failed refresh loads fallback
 * catalogues and reports an error for the step instead of stopping. No interstitial adapter is
 * supplied, so all interstitial callbacks are empty.
 */
package com.galbelix.home.activities.home;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.crashlytics.android.Crashlytics;
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter;
import com.gardenor.core.deeplink.exceptions.DeepLinkingException;
import com.gardenor.core.deeplink.manager.DeepLinkingManager;
import com.gardenor.core.splash.activities.EasySplashActivity;

/**
 * Start screen: refreshes the providers' catalogues (its one splash step), then opens the link it
 * was started with (a push notification's) or the home screen.
 */
public class SplashActivity extends EasySplashActivity implements CatalogsFile.OnCatalogLoading {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The refresh starts after the base setup. This activity listens for the result and
        // receives the refreshed or failed callback.
        CatalogsFile.get().refreshCatalogs(this);
    }

    @Override
    public int getNbSplashSteps() {
        // Must match the number of step reports: exactly one onStepSuccess or onStepError, coming
        // from the catalogue callbacks.
        return 1;
    }

    @Override
    public void onCatalogsRefreshed() {
        // Reports the single step as successful once the catalogues are fresh.
        getEasyDelegate().onStepSuccess();
    }

    /**
     * The refresh left the catalogues empty: the stored ones, else the bundled ones, are used.
     */
    @Override
    public void onCatalogsRefreshmentFailed(Throwable e) {
        CatalogsFile.get().loadPanicFile(this);
        // The fallback is loaded before the step error is reported.
        getEasyDelegate().onStepError(true);
    }

    @Override
    protected void launchMainActivity(boolean fatalError) {
        // The link is the intent's data URI. It is used only when it is present and a resolver is
        // registered.
        Uri link = getIntent().getData();
        if (link != null && DeepLinkingManager.get().hasDeepLinkingResolver()) {
            try {
                DeepLinkingManager.get().getDeepLinkingResolver().openFromUri(this, link, true);
                // After a successful open it returns early, so HomeActivity is not opened as well.
                return;
            } catch (DeepLinkingException e) {
                // A link that cannot be opened is logged, and control falls through to the home
                // screen.
                Crashlytics.logException(e);
            }
        }
        // fatalError is not read, so the home screen opens whether or not a step failed.
        HomeActivity.openMe(this);
    }

    /**
     * No interstitial is shown on start.
     */
    @Nullable
    @Override
    public EasyInterstitialBaseAdapter getInterstitialAdapter() {
        return null;
    }

    @Override
    public void onInterstitialLoaded() {
    }

    @Override
    public void onInterstitialFailed(Exception e) {
    }

    @Override
    public void onNoInterstitialToLoad() {
    }

    @Override
    public void onInterstitialClicked() {
    }

    @Override
    public void onInterstitialDismissed(int code) {
    }
}
