/*
 * Base for a native ad shown at the bottom of a scrolling screen, built on one EasyNativeAd view
 * configured with mediation args, a DFP config and the square-inside format. Static factories pick
 * the scroll-view or coordinator subclass from the container type passed in. Subclasses decide
 * when to call load() and hitOnce(); this class resets the one-hit guard on each loaded ad and
 * reports failure and no-fill to the queue's fail listener. As a queued ad, activate() enables it
 * and arms a load for the next scroll.
 */
package com.gardenor.core.ads.scrollup;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.gardenor.core.ads.easy.nativead.EasyNativeAd;
import com.gardenor.core.ads.easy.nativead.EasyNativeAdFormat;
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener;
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory;
import com.gardenor.core.ads.google.dfp.nativead.EasyDfpNativeAdConfig;
import com.gardenor.core.ads.mediation.models.EasyNativeAdMediationArgs;
import com.gardenor.core.ads.mediation.nativead.EasyMediationNativeAdConfig;
import com.gardenor.core.ads.queue.EasyAdInQueue;
import com.gardenor.core.ads.queue.EasyAdInQueueFailListener;
import com.gardenor.core.ads.smart.nativeadwrappers.EasyNativeOpenUriCallback;

import org.jetbrains.annotations.Nullable;

public abstract class EasyNativeScrollUpAd implements EasyNativeAdListener<Object>, EasyAdInQueue {
    public static final int SMART_AD_FORMAT_ID = 60364;
    private EasyAdInQueueFailListener mEasyAdInQueueFailListener;

    protected EasyNativeScrollUpAd(Context context, EasyNativeAdMediationArgs args, EasyDfpNativeAdConfig adMobConfig,
                                   EasyNativeOpenUriCallback openUriCallback,
                                   EasyNativeAdViewProviderFactory viewProviderFactory) {
        // A null view provider factory falls back to a default instance.
        if (viewProviderFactory == null) {
            viewProviderFactory = new EasyNativeAdViewProviderFactory();
        }
        mAdView = new EasyNativeAd(context);
        // Passes this object, an EasyNativeAdListener, into the mediation config so the onNativeAd
        // callbacks below receive its results.
        mAdView.setConfigs(new EasyNativeAd.Configs(
                new EasyMediationNativeAdConfig(args, this, openUriCallback), adMobConfig,
                EasyNativeAdFormat.SQUARE_INSIDE, viewProviderFactory));
    }

    protected EasyNativeAd mAdView;
    /**
     * Starts false, so the subclasses neither load nor show until setEnabled(true) or activate()
     * is called.
     */
    protected boolean mEnabled;

    // Ensures the loaded ad is hit only once; reset whenever a new ad is loaded.
    private boolean mHitDone = false;

    public void setAdTarget(String target) {
        mAdView.setTarget(target);
    }

    public void setEnabled(boolean enabled) {
        // Only a real change acts; turning off hides the ad, while turning on does not show it by
        // itself.
        if (mEnabled != enabled) {
            mEnabled = enabled;
            if (!mEnabled) {
                hide();
            }
        }
    }

    public void load() {
        mAdView.load();
    }

    /**
     * Subclasses call this each time the ad comes into view; only the first call after a load
     * reaches the ad view.
     */
    protected void hitOnce() {
        if (!mHitDone) {
            mHitDone = true;
            mAdView.hit();
        }
    }

    /**
     * The ScrollView and NestedScrollView overloads both build the scroll-view subclass, and the
     * shorter forms pass a null factory so the default one is used.
     */
    public static EasyNativeScrollUpAd createWith(EasyNativeAdMediationArgs args,
                                                  EasyDfpNativeAdConfig adMobConfig,
                                                  EasyNativeOpenUriCallback openUriCallback,
                                                  FrameLayout adInFrameLayout,
                                                  ScrollView scrollingScrollView) {
        return createWith(args, adMobConfig, openUriCallback, null, adInFrameLayout, scrollingScrollView);
    }

    public static EasyNativeScrollUpAd createWith(EasyNativeAdMediationArgs args,
                                                  EasyDfpNativeAdConfig adMobConfig,
                                                  EasyNativeOpenUriCallback openUriCallback,
                                                  EasyNativeAdViewProviderFactory viewProviderFactory,
                                                  FrameLayout adInFrameLayout,
                                                  ScrollView scrollingScrollView) {
        return new EasyNativeScrollUpAdInScrollView(args, adMobConfig, openUriCallback, viewProviderFactory, adInFrameLayout, scrollingScrollView);
    }

    public static EasyNativeScrollUpAd createWith(EasyNativeAdMediationArgs args,
                                                  EasyDfpNativeAdConfig adMobConfig,
                                                  EasyNativeOpenUriCallback openUriCallback,
                                                  FrameLayout adInFrameLayout,
                                                  NestedScrollView scrollingScrollView) {
        return createWith(args, adMobConfig, openUriCallback, null, adInFrameLayout, scrollingScrollView);
    }

    public static EasyNativeScrollUpAd createWith(EasyNativeAdMediationArgs args,
                                                  EasyDfpNativeAdConfig adMobConfig,
                                                  EasyNativeOpenUriCallback openUriCallback,
                                                  EasyNativeAdViewProviderFactory viewProviderFactory,
                                                  FrameLayout adInFrameLayout,
                                                  NestedScrollView scrollingScrollView) {
        return new EasyNativeScrollUpAdInScrollView(args, adMobConfig, openUriCallback, viewProviderFactory, adInFrameLayout, scrollingScrollView);
    }

    public static EasyNativeScrollUpAd createWith(EasyNativeAdMediationArgs args,
                                                  EasyDfpNativeAdConfig adMobConfig,
                                                  EasyNativeOpenUriCallback openUriCallback,
                                                  CoordinatorLayout coordinatorLayout) {
        return createWith(args, adMobConfig, openUriCallback, null, coordinatorLayout);
    }

    public static EasyNativeScrollUpAd createWith(EasyNativeAdMediationArgs args,
                                                  EasyDfpNativeAdConfig adMobConfig,
                                                  EasyNativeOpenUriCallback openUriCallback,
                                                  EasyNativeAdViewProviderFactory viewProviderFactory,
                                                  CoordinatorLayout coordinatorLayout) {
        return new EasyNativeScrollUpAdInCoordinator(args, adMobConfig, openUriCallback, viewProviderFactory, coordinatorLayout);
    }

    /**
     * Subclasses reset their once-per-arming flag here so the next qualifying scroll calls load().
     */
    public abstract void loadWhenScrollStarted();

    /**
     * Hides the ad without disabling it; setEnabled(false) calls this.
     */
    public abstract void hide();

    @Override
    public void pause() {
        // Not implemented
    }

    @Override
    public void resume() {
        // Not implemented
    }

    @Nullable
    @Override
    public EasyAdInQueueFailListener getAdInQueueFailListener() {
        return mEasyAdInQueueFailListener;
    }

    @Override
    public void setAdInQueueFailListener(@Nullable EasyAdInQueueFailListener adInQueueFailListener) {
        this.mEasyAdInQueueFailListener = adInQueueFailListener;
    }

    /**
     * Enabling alone never loads; the load waits for the user's next scroll.
     */
    @Override
    public void activate() {
        setEnabled(true);
        loadWhenScrollStarted();
    }

    /**
     * Overrides must call super so the ad view itself is destroyed before they detach it.
     */
    @CallSuper
    @Override
    public void destroy() {
        mAdView.destroy();
    }

    @Override
    public void onNativeAdLoaded(Object originalAd) {
        // Clears the hit guard so the new ad gets its own hit when shown.
        mHitDone = false;
    }

    @Override
    public void onNativeAdFailed(String msg, Exception e) {
        // Failure and no-fill are treated alike: both call onFail when a listener is set and are
        // ignored otherwise.
        if (mEasyAdInQueueFailListener != null) {
            mEasyAdInQueueFailListener.onFail();
        }
    }

    @Override
    public void onNoNativeToLoad() {
        if (mEasyAdInQueueFailListener != null) {
            mEasyAdInQueueFailListener.onFail();
        }
    }
}
