/*
 * Base delegate that tracks whether an interstitial is loaded and still showing, and relays the
 * adapter's callbacks to the owning activity. mInterInProgress is set on load and cleared on
 * failure, on no-ad, and on dismissal. Activity state save and restore carry it across recreation.
 * Going to the background, through the state listener or TRIM_MEMORY_UI_HIDDEN, or being destroyed
 * while it is set forces a dismissal with code 6. mDismissed makes sure the activity hears about
 * each dismissal once.
 */
package com.gardenor.core.ads.interstitial.delegates;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter;
import com.gardenor.core.ads.interstitial.interfaces.EasyInterstitialListener;
import com.gardenor.core.ads.interstitial.interfaces.IEasyInterstitialActivity;
import com.gardenor.core.application.managers.EasyApplicationStateManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Definition of a base delegate for interstitial
 */
public abstract class EasyInterstitialDelegate implements EasyApplicationStateManager.EasyApplicationStateListener, EasyInterstitialListener {

    /**
     * Bundle key under which the in-progress flag survives activity recreation.
     */
    private static final String INTER_IN_PROGRESS = "interInProgress";

    /**
     * Set once a dismissal has been relayed; onInterstitialLoaded resets it for the next
     * interstitial.
     */
    protected AtomicBoolean mDismissed = new AtomicBoolean(false);
    /**
     * Held weakly so the delegate does not keep a finished activity alive; every relay checks
     * get() for null and otherwise drops the callback.
     */
    protected WeakReference<? extends IEasyInterstitialActivity> mActivity;
    protected EasyInterstitialBaseAdapter mInterstitialAdapter;

    protected boolean mInterInProgress;

    /**
     * The adapter is read once here; if it is null, this class only skips destroying it, and any
     * null check before loading is left to subclasses.
     */
    public EasyInterstitialDelegate(@NonNull IEasyInterstitialActivity activity) {
        mActivity = new WeakReference<>(activity);
        mInterstitialAdapter = activity.getInterstitialAdapter();
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mInterInProgress = savedInstanceState.getBoolean(INTER_IN_PROGRESS);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(INTER_IN_PROGRESS, mInterInProgress);
    }

    public void onStart(Context context) {
        // Registration here is undone in onStop, so background and foreground events arrive only
        // while the activity is started.
        EasyApplicationStateManager.get(context).addStateListener(this);
    }

    public void onStop(Context context) {
        EasyApplicationStateManager.get(context).removeStateListener(this);
    }

    public void onTrimMemory(int level) {
        // UI_HIDDEN means all of the app's UI has gone out of view, which is treated the same as
        // the app going to the background.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            onBecameBackground();
        }
    }

    public void onDestroy() {
        if (mInterInProgress) {
            // Uses the same code, 6, as onBecameBackground, so the activity sees the same reason
            // whether the interstitial ended by destruction or by going to the background.
            onInterstitialDismissed(6);
        }

        if (mInterstitialAdapter != null)
            mInterstitialAdapter.onDestroy();
    }

    @Override
    public void onBecameBackground() {
        if (mInterInProgress) {
            onInterstitialDismissed(6);
        }
    }

    @Override
    public void onInterstitialLoaded() {
        // Marks the interstitial as showing and re-arms the once-only dismissal notice.
        mInterInProgress = true;
        mDismissed.set(false);

        if (mActivity.get() != null)
            mActivity.get().onInterstitialLoaded();
    }

    @Override
    public void onInterstitialFailed(Exception error) {
        mInterInProgress = false;

        if (mActivity.get() != null)
            mActivity.get().onInterstitialFailed(error);
    }

    @Override
    public void onNoInterstitialToLoad() {
        mInterInProgress = false;

        if (mActivity.get() != null)
            mActivity.get().onNoInterstitialToLoad();
    }

    @Override
    public void onInterstitialDismissed(int reason) {
        // Cleared even when the dismissal is a repeat, so the in-progress state always ends here.
        mInterInProgress = false;

        // mDismissed is reset on each load, so the activity is told about a dismissal at most once
        // per interstitial.
        if (!mDismissed.getAndSet(true) && mActivity.get() != null) {
            mActivity.get().onInterstitialDismissed(reason);
        }
    }

    @Override
    public void onInterstitialClicked() {
        if (mActivity.get() != null)
            mActivity.get().onInterstitialClicked();
    }
}
