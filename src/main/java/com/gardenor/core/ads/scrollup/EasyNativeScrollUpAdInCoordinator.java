/*
 * Places the scroll-up native ad at the bottom of a CoordinatorLayout and lets a
 * ShyOnVerticalScrollingBehavior drive it. The behavior's scroll callback triggers one load per
 * arming, its visibility callback counts the hit, and the behavior stays disabled until the ad is
 * both enabled and loaded.
 */
package com.gardenor.core.ads.scrollup;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.gardenor.core.R;
import com.gardenor.core.ads.easy.nativead.EasyNativeAd;
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory;
import com.gardenor.core.ads.google.dfp.nativead.EasyDfpNativeAdConfig;
import com.gardenor.core.ads.mediation.models.EasyNativeAdMediationArgs;
import com.gardenor.core.ads.smart.nativeadwrappers.EasyNativeOpenUriCallback;

public class EasyNativeScrollUpAdInCoordinator extends EasyNativeScrollUpAd {

    private ShyOnVerticalScrollingBehavior<EasyNativeAd> mBehavior;
    private CoordinatorLayout mCoordinatorLayout;

    /**
     * Armed from construction; cleared on the scroll that calls load() and set again by
     * loadWhenScrollStarted.
     */
    private boolean mAdToLoad = true;

    /**
     * True once a native ad has loaded into the view.
     */
    private boolean mNativeAdLoaded;

    public EasyNativeScrollUpAdInCoordinator(
            EasyNativeAdMediationArgs args,
            EasyDfpNativeAdConfig adMobConfig,
            EasyNativeOpenUriCallback openUriCallback,
            EasyNativeAdViewProviderFactory viewProviderFactory,
            CoordinatorLayout coordinatorLayout) {
        super(coordinatorLayout.getContext(),
                args,
                adMobConfig,
                openUriCallback,
                viewProviderFactory);
        Context context = coordinatorLayout.getContext();
        mCoordinatorLayout = coordinatorLayout;

        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.WRAP_CONTENT);

        final Resources res = context.getResources();

        // The settings for the Shy ad behavior in the Coordinator Layout
        mBehavior = new ShyOnVerticalScrollingBehavior<>(
                res.getDimensionPixelSize(R.dimen.easy_native_ad_scroll_up_height) +
                res.getDimensionPixelSize(R.dimen.easy_native_ad_margin_top) +
                res.getDimensionPixelSize(R.dimen.easy_native_ad_padding),
                0,
                false,
                context.getResources().getBoolean(R.bool.easy_is_tablet));
        // Off at first because no ad is loaded yet; setEnabled and onNativeAdLoaded turn it on
        // once both conditions hold.
        mBehavior.setEnabled(false);
        mBehavior.setOnScrollListener(new ShyOnVerticalScrollingBehavior.OnScrollListener() {
            @Override
            public void onScroll() {
                // Needs both the armed flag and the enabled flag, so scrolling while disabled
                // leaves the load armed.
                if (mAdToLoad && mEnabled) {
                    mAdToLoad = false; // Only load once when scrolling
                    load();
                }
            }
        });
        mBehavior.setOnVisibilityChangeListener(new ShyOnVerticalScrollingBehavior.OnVisibilityChangeListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // Only becoming visible counts; the base hit guard keeps repeated reveals of the
                // same ad from hitting again.
                if (visible) {
                    hitOnce();
                }
            }
        });
        params.setBehavior(mBehavior);
        // align the ad at the bottom of the screen
        params.gravity = Gravity.BOTTOM;

        // Add the Ad view at the bottom of the screen
        mCoordinatorLayout.addView(mAdView, params);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // On only when enabled and an ad has loaded; enabling before any load leaves it off until
        // onNativeAdLoaded.
        mBehavior.setEnabled(enabled && mNativeAdLoaded);
    }

    @Override
    public void loadWhenScrollStarted() {
        mAdToLoad = true;
    }

    @Override
    public void onNativeAdLoaded(Object originalAd) {
        super.onNativeAdLoaded(originalAd);
        mNativeAdLoaded = true;
        // Turns the behavior on late when setEnabled(true) came before the ad loaded; while
        // disabled it stays off.
        if (!mBehavior.isEnabled() && mEnabled) {
            mBehavior.setEnabled(true);
        }
    }

    @Override
    public void hide() {
        mBehavior.setHidden(mAdView, true);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Runs after the base destroy, so the ad view is torn down before it leaves the layout.
        mCoordinatorLayout.removeView(mAdView);
    }
}
