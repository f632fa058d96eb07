package com.gardenor.core.ads.smart.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.smartadserver.android.library.SASInterstitialView;
import com.smartadserver.android.library.model.SASNativeVideoAdElement;
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler;
import com.gardenor.core.ads.smart.interfaces.EasySASAdOpenListener;
import com.gardenor.core.ads.smart.interfaces.IEasyCustomSASAdView;
import com.gardenor.util.network.NetworkUtil;

public class EasySASInterstitialView extends SASInterstitialView implements IEasyCustomSASAdView {

    private static final String TAG = "EasySASInterstitialView";
    /**
     * Close reason passed to onClose. AREA_CLOSED is the default and is restored by reset().
     */
    private interface EasySASInterstitialStatus {
        int OPENED = 0x1;
        int BUTTON_CLOSED = 0x2;
        int AREA_CLOSED = 0x3;
        int BACK_PRESSED = 0x5;
    }

    public interface EasySASInterstitialOpenListener extends EasySASAdOpenListener {
        void onClose(SASInterstitialView view, int status);
    }

    private EasySASInterstitialOpenListener mOnOpenListener;
    private EasySASAdClickHandler<EasySASInterstitialView> mAdClickHandler;
    //set by beforeOpen() so that open() can check an overriding handler called it
    private boolean mOverrideInitCalled;
    /**
     * Holds the reason of the most recent action; read once by closeImpl() when the close listener
     * fires.
     */
    private int mStatus = EasySASInterstitialStatus.AREA_CLOSED;
    /**
     * Ensures onClose fires at most once per display; cleared only by reset().
     */
    private boolean mClosed = false;

    public EasySASInterstitialView(Context context) {
        super(context);
    }

    public EasySASInterstitialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the listener for open event
     *
     * @param onOpenListener The listener to call for open event
     */
    public void setAdOpenListener(EasySASInterstitialOpenListener onOpenListener) {
        this.mOnOpenListener = onOpenListener;
    }

    /**
     * Sets the custom ad click handler for this custom view
     *
     * <p>You can use this callback to override ad click behaviour</p>
     *
     * @param adClickHandler The custom click handler to set for this custom ad
     */
    public void setAdClickHandler(EasySASAdClickHandler<EasySASInterstitialView> adClickHandler) {
        this.mAdClickHandler = adClickHandler;
    }

    /**
     * Must be called by an {@link EasySASAdClickHandler} that overrides link handling: fires the
     * click pixel, marks the ad as opened and collapses the ad if it closes on click
     */
    @Override
    public void beforeOpen() {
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

    /**
     * Opens the given URL (the ad click URL for "sas:click"), unless the click handler
     * overrides it.
     */
    @Override
    public final void open(String url) {
        // Set before any override check, so a close after a click reports OPENED unless a later
        // close path overwrites it.
        mStatus = EasySASInterstitialStatus.OPENED;
        if ("sas:click".equals(url)) {
            url = mAdElement.getClickUrl();
        }

        boolean shouldOverrideLink = false;
        if (mAdClickHandler != null) {
            shouldOverrideLink = mAdClickHandler.shouldOverrideLink(this, url, true);
        }

        // Unlike the banner view, mOverrideInitCalled is never cleared here, so after one call to
        // beforeOpen() later overrides are not reported.
        if (shouldOverrideLink) {
            if (!mOverrideInitCalled) {
                Log.e(TAG, "beforeOpen() should be called if url handling is overriden");
            }
        } else {
            super.open(url);
        }
        // As in the banner view, the listener is notified whether or not the link was overridden.
        if (mOnOpenListener != null) {
            mOnOpenListener.onOpened(url);
        }
    }

    public void setStatus(final int status) {
        this.mStatus = status;
    }

    @Override
    public void closeImpl() {
        super.closeImpl();
        if (!mClosed) {
            mClosed = true;

            if (mOnOpenListener != null) {
                mOnOpenListener.onClose(this, mStatus);
            }
        }
    }

    @Override
    public void addCloseButton(final View.OnClickListener listener) {
        // Status is recorded when the close control is added, so it marks the kind of close
        // control shown rather than a click on it.
        mStatus = EasySASInterstitialStatus.BUTTON_CLOSED;
        super.addCloseButton(getDispatchClickListener(listener));
    }

    @Override
    public void addCloseArea(final View.OnClickListener listener) {
        mStatus = EasySASInterstitialStatus.AREA_CLOSED;
        // The close area is installed with addCloseButton of the parent as well.
        super.addCloseButton(getDispatchClickListener(listener));
    }

    /**
     * Wraps the listener in a new instance; the given listener must not be null or a click throws.
     */
    public OnClickListener getDispatchClickListener(final OnClickListener onClickListener) {
        return new OnClickListener() {
            @Override
            public void onClick(final View v) {
                onClickListener.onClick(v);
            }
        };
    }

    @Override
    public boolean onKeyPreIme(final int keyCode, final KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is recorded only on key down and only while a listener is set; the event still
            // goes to the parent.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (mOnOpenListener != null) {
                    mStatus = EasySASInterstitialStatus.BACK_PRESSED;
                }
            }
        }

        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Resets the closed flag and the close status.
     */
    @Override
    public void reset() {
        // Parent state is reset first, then this view's flags so the next display can report a
        // close again.
        super.reset();

        mClosed = false;
        mStatus = EasySASInterstitialStatus.AREA_CLOSED;
    }
}
