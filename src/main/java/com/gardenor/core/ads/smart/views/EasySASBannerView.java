package com.gardenor.core.ads.smart.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.smartadserver.android.library.SASBannerView;
import com.smartadserver.android.library.model.SASNativeVideoAdElement;
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler;
import com.gardenor.core.ads.smart.interfaces.EasySASAdOpenListener;
import com.gardenor.core.ads.smart.interfaces.IEasyCustomSASAdView;
import com.gardenor.util.network.NetworkUtil;

/**
 * Easy implementation of banner view
 *
 * <p>
 * Ad click handling can be overridden with an {@link EasySASAdClickHandler}. A handler that
 * overrides a link should call {@link #beforeOpen()}.
 */
public class EasySASBannerView extends SASBannerView implements IEasyCustomSASAdView {

    private static final String TAG = "EasySASBannerView";

    private EasySASAdOpenListener mOnOpenListener;
    private EasySASAdClickHandler<EasySASBannerView> mAdClickHandler;
    //set by beforeOpen() so that open() can check an overriding handler called it
    private boolean mOverrideInitCalled;


    public EasySASBannerView(Context context) {
        super(context);
    }


    public EasySASBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set a listener for open event
     *
     * @param onOpenListener The listener to set for open event
     */
    public void setOnOpenListener(EasySASAdOpenListener onOpenListener) {
        this.mOnOpenListener = onOpenListener;
    }

    /**
     * Sets the custom click handler
     *
     * @param adClickHandler The click handler to set for this custom ad
     */
    public void setAdClickHandler(EasySASAdClickHandler<EasySASBannerView> adClickHandler) {
        this.mAdClickHandler = adClickHandler;
    }

    /**
     * Must be called by an {@link EasySASAdClickHandler} that overrides link handling: fires the
     * click pixel, marks the ad as opened and collapses the ad if it closes on click
     */
    @Override
    public void beforeOpen() {
        // The click pixel is hit here because an overriding handler bypasses super.open(), which
        // would otherwise fire it.
        NetworkUtil.hit(mAdElement.getClickPixelUrl());

        //flag as opened
        if (EasySASAdClickHandler.AD_WAS_OPENED != null) {
            try {
                EasySASAdClickHandler.AD_WAS_OPENED.set(this, true);
            } catch (final IllegalAccessException e) {
                Log.w(TAG, "Unable to mark as opened");
            }
        }

        forceFireViewabilityPixels();
        //dismiss
        if (mAdElement.isCloseOnClick()) {
            collapse();

            if (mAdElement instanceof SASNativeVideoAdElement) {
                dismissStickyMode(false);
            }
        } else {
            // Without a click-to-close, the close button is shown at once instead of waiting for
            // its countdown.
            setCloseButtonAppearanceDelay(0);

            getMRAIDController().setExpandUseCustomCloseProperty(getMRAIDController().isUseCustomClose());

            closeButton.updateCountDownValue(true);

            // if we have a video controller, release its player
            if (mAdViewController.mMRAIDVideoController != null) {
                mAdViewController.mMRAIDVideoController.releasePlayer();
            }
        }

        mOverrideInitCalled = true;
    }

    @Override
    public final void open(String url) {
        // "sas:click" stands for the ad element's own click URL, so the handler and the listener
        // get the real URL.
        if ("sas:click".equals(url)) {
            url = mAdElement.getClickUrl();
        }

        boolean shouldOverrideLink = false;
        if (mAdClickHandler != null) {
            shouldOverrideLink = mAdClickHandler.shouldOverrideLink(this, url, true);
        }

        // When the handler overrides, super.open() is skipped and the handler is expected to have
        // called beforeOpen() first; otherwise only an error is logged.
        if (shouldOverrideLink) {
            if (!mOverrideInitCalled) {
                Log.e(TAG, "beforeOpen() should be called if url handling is overriden");
            }
            //reset for the next link
            mOverrideInitCalled = false;
        } else {
            super.open(url);
        }
        // The listener is notified whether or not the link was overridden.
        if (mOnOpenListener != null) {
            mOnOpenListener.onOpened(url);
        }
    }

    @Override
    public void onDestroy() {
        // Listeners are dropped before the parent is destroyed so no callback reaches them
        // afterwards.
        mOnOpenListener = null;
        mAdClickHandler = null;
        super.onDestroy();
    }
}
