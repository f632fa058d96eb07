/*
 * Activity base that hands its lifecycle to a background interstitial delegate, so an interstitial
 * can be shown when the app returns to the foreground. Each callback calls super first and
 * forwards only when hasBackgroundInterstitial is true. The delegate restores its in-progress flag
 * in onCreate and saves it in onSaveInstanceState. It listens for app state only between onStart
 * and onStop and releases the adapter in onDestroy.
 */
package com.gardenor.core.ads.interstitial.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.gardenor.core.ads.interstitial.delegates.EasyBackgroundInterstitialDelegate;
import com.gardenor.core.ads.interstitial.interfaces.IEasyInterstitialActivity;
import com.gardenor.core.base.activities.EasyBaseActivity;

/**
 * Definition of an activity showing background interstitial
 */
public abstract class EasyBaseInterstitialActivity extends EasyBaseActivity implements IEasyInterstitialActivity {
    private EasyBackgroundInterstitialDelegate mBackgroundInterstitialDelegate;

    /**
     * Created on first use; synchronized so concurrent callers share one instance. The delegate
     * reads getInterstitialAdapter() once when built, so the adapter must be available by the
     * first call, which happens in onCreate after super.onCreate.
     */
    @NonNull
    public synchronized EasyBackgroundInterstitialDelegate getBackgroundInterstitialDelegate() {
        if (mBackgroundInterstitialDelegate == null)
            mBackgroundInterstitialDelegate = new EasyBackgroundInterstitialDelegate(this);

        return mBackgroundInterstitialDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (hasBackgroundInterstitial()) {
            // Restores whether an interstitial was loaded and not yet dismissed before the
            // activity was recreated.
            getBackgroundInterstitialDelegate().onCreate(this, savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (hasBackgroundInterstitial()) {
            getBackgroundInterstitialDelegate().onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (hasBackgroundInterstitial()) {
            getBackgroundInterstitialDelegate().onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (hasBackgroundInterstitial()) {
            getBackgroundInterstitialDelegate().onStop(this);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        if (hasBackgroundInterstitial()) {
            // The delegate treats TRIM_MEMORY_UI_HIDDEN as the app going to the background and
            // ignores other levels.
            getBackgroundInterstitialDelegate().onTrimMemory(level);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (hasBackgroundInterstitial()) {
            getBackgroundInterstitialDelegate().onDestroy();
        }
    }

    /**
     * Subclasses return false to turn off all forwarding; the delegate is then never created by
     * these callbacks.
     */
    public boolean hasBackgroundInterstitial() {
        return true;
    }

    /**
     * Checked by the background delegate on each return to the foreground before it loads
     * anything.
     */
    @Override
    public boolean canLaunchInterstitial() {
        return true;
    }
}
