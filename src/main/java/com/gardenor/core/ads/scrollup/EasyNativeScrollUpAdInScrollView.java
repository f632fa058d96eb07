/*
 * Shows the scroll-up native ad inside a FrameLayout and moves it by watching the scroll offset of
 * a separate scrolling view through its ViewTreeObserver. Scrolling down past a small threshold
 * hides the ad and, once per arming, loads it; scrolling up shows it again and counts the hit. A
 * four-state field tracks the slide animations so repeated scroll events do not restart a slide
 * already under way.
 */
package com.gardenor.core.ads.scrollup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory;
import com.gardenor.core.ads.google.dfp.nativead.EasyDfpNativeAdConfig;
import com.gardenor.core.ads.mediation.models.EasyNativeAdMediationArgs;
import com.gardenor.core.ads.smart.nativeadwrappers.EasyNativeOpenUriCallback;

public class EasyNativeScrollUpAdInScrollView extends EasyNativeScrollUpAd
        implements ViewTreeObserver.OnScrollChangedListener {
    /**
     * Pixels each scroll step must exceed. Because the last offset is saved on every enabled
     * callback, it applies to the change between two callbacks: from 100, a move to 115 hides, a
     * move to 95 does nothing.
     */
    private static final int SCROLLING_SAFETY_VALUE = 10;

    private FrameLayout mContainer;
    private View mScrollView;

    /**
     * Set on the first downward scroll that calls load(); loadWhenScrollStarted clears it to arm
     * another load.
     */
    private boolean mScrollStarted = false;
    private int mLastScrollValue;

    /**
     * HIDING and SHOWING last while a slide runs; the animator listener turns them into HIDDEN and
     * VISIBLE.
     */
    enum State {
        HIDDEN, HIDING, SHOWING, VISIBLE
    }

    private State mState = State.HIDDEN;

    /**
     * One animator serves both directions, so both slides end in the same listener, which reads
     * mState when the slide ends.
     */
    private ViewPropertyAnimator mAnimator;


    protected EasyNativeScrollUpAdInScrollView(EasyNativeAdMediationArgs args,
                                            EasyDfpNativeAdConfig adMobConfig,
                                            EasyNativeOpenUriCallback openUriCallback,
                                            EasyNativeAdViewProviderFactory viewProviderFactory,
                                            FrameLayout adInFrameLayout,
                                            ScrollView scrollingScrollView) {
        super(adInFrameLayout.getContext(),
                args,
                adMobConfig,
                openUriCallback,
                viewProviderFactory);
        init(adInFrameLayout, scrollingScrollView);
    }

    protected EasyNativeScrollUpAdInScrollView(EasyNativeAdMediationArgs args,
                                            EasyDfpNativeAdConfig adMobConfig,
                                            EasyNativeOpenUriCallback openUriCallback,
                                            EasyNativeAdViewProviderFactory viewProviderFactory,
                                            FrameLayout adInFrameLayout,
                                            NestedScrollView scrollingScrollView) {
        super(adInFrameLayout.getContext(),
                args,
                adMobConfig,
                openUriCallback,
                viewProviderFactory);
        init(adInFrameLayout, scrollingScrollView);
    }

    private void init(FrameLayout adInFrameLayout, View scrollingScrollView) {
        mContainer = adInFrameLayout;
        mScrollView = scrollingScrollView;

        // Each slide takes 400 ms.
        mAnimator = mAdView.animate().setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a finished hide makes the view invisible; a finished show leaves it
                // visible.
                if (mState == State.HIDING) {
                    mState = State.HIDDEN;
                    mAdView.setVisibility(View.INVISIBLE);
                } else if (mState == State.SHOWING) {
                    mState = State.VISIBLE;
                }
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        mContainer.addView(mAdView, params);

        mScrollView.getViewTreeObserver().addOnScrollChangedListener(this);

        // Starting from the current offset keeps the first scroll event from being measured
        // against zero.
        mLastScrollValue = mScrollView.getScrollY();
        // The ad starts invisible, matching the HIDDEN state.
        mAdView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onScrollChanged() {
        // While disabled the offset is not updated, so the first step after enabling is measured
        // from the last offset seen while enabled.
        if (!mEnabled) {
            return;
        }
        int newScrollValue = mScrollView.getScrollY();
        // Downward move: hide, and load only on the first such move since arming.
        if (newScrollValue > mLastScrollValue + SCROLLING_SAFETY_VALUE) {
            hideIfNeeded();
            if (!mScrollStarted) {
                mScrollStarted = true;
                load();
            }
        }
        if (newScrollValue < mLastScrollValue - SCROLLING_SAFETY_VALUE) {
            showIfNeeded();
        }
        mLastScrollValue = newScrollValue;
    }

    @Override
    public void loadWhenScrollStarted() {
        mScrollStarted = false;
    }

    @Override
    public void hide() {
        hideIfNeeded();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregisters from the scroll view's observer so scroll events stop reaching this object
        // once it is destroyed.
        mScrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
        mContainer.removeView(mAdView);
    }

    private void hideIfNeeded() {
        // Skips when already hidden or hiding, so continued scrolling does not restart the slide.
        if (!(mState == State.HIDDEN || mState == State.HIDING)) {
            mState = State.HIDING;
            // Translate the Ad view under the visible screen limit, on the y Axis
            mAnimator.translationY(mAdView.getHeight());
        }
    }

    private void showIfNeeded() {
        // Only show when enabled and not already shown or showing
        if (mEnabled && !(mState == State.SHOWING || mState == State.VISIBLE)) {
            // From HIDDEN the view is first placed one height below its rest position so it slides
            // up into place; from HIDING it reverses from where it is.
            if (mState == State.HIDDEN) {
                mAdView.setTranslationY(mAdView.getHeight());
            }
            // Counted before the slide starts; the base guard keeps it to one hit per loaded ad.
            hitOnce();
            mState = State.SHOWING;
            mAdView.setVisibility(View.VISIBLE);
            // Slide the ad back to its resting position on the y Axis
            mAnimator.translationY(0);
        }
    }
}
