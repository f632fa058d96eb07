/*
 * Shows a SmartAdServer interstitial full screen in a PopupWindow anchored on an attach view, with
 * an optional auto-dismiss timer driven by the ad's duration. loadInterstitial builds the ad view,
 * its FrameLayout container and the window once under AD_VIEW_LOCK. It then checks the args and
 * the anchor, resets the previous state, registers open and close listeners and requests the ad
 * through the queries manager. Every outcome is posted to the main thread, where close() cancels
 * the timer, dismisses the window and detaches listeners before the listener is notified. mTimeout
 * and mTimeoutTimer are shared between the Timer thread and main-thread callbacks, and reset()
 * clears them before each load.
 */
package com.gardenor.core.ads.smart.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.smartadserver.android.library.SASInterstitialView;
import com.smartadserver.android.library.exception.SASNoAdToDeliverException;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASAdView;
import com.gardenor.core.ads.exceptions.EasyNoArgsException;
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter;
import com.gardenor.core.ads.interstitial.interfaces.EasyInterstitialListener;
import com.gardenor.core.ads.smart.exceptions.EasyNoAttachViewException;
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler;
import com.gardenor.core.ads.smart.managers.EasySmartQueriesManager;
import com.gardenor.core.ads.smart.models.EasySmartArgs;
import com.gardenor.core.ads.smart.views.EasySASInterstitialView;
import com.gardenor.util.thread.ThreadUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class EasySmartInterstitialAdapter extends EasyInterstitialBaseAdapter {

    private static final String TAG = "SmartInterAdapter";

    /**
     * Static, so all instances of this adapter share one lock; it guards creating and using the ad
     * view and the window.
     */
    private static final Object AD_VIEW_LOCK = new Object();

    private EasySASInterstitialView mInterstitialView;
    private PopupWindow mWindow;
    /**
     * Held weakly so the adapter does not keep the anchor view alive; every use checks get() for
     * null.
     */
    private WeakReference<View> mAttachView;
    /**
     * Null means the PopupWindow default is kept. Stored so a value set before the window exists
     * is applied when loadInterstitial creates it.
     */
    private Integer mAnimationStyle;
    private Integer mBackgroundColor;
    /**
     * Set on the Timer thread when the ad duration elapses; the onClose path reads it so it does
     * not report a second dismissal after the timeout path already did.
     */
    private boolean mTimeout;
    private Timer mTimeoutTimer;
    private AtomicBoolean mDismissed = new AtomicBoolean(false);
    private EasySmartArgs mEasySmartArgs;
    private EasySASAdClickHandler<EasySASInterstitialView> mAdClickHandler;

    public EasySmartInterstitialAdapter(@NonNull Context context, @NonNull EasySmartArgs args) {
        super(context);
        mEasySmartArgs = args;
    }

    public void setAttachView(View attachView) {
        // Passing null clears the anchor, so the next load falls back to an Activity's content
        // view or fails.
        mAttachView = attachView == null ? null : new WeakReference<>(attachView);
    }

    public void setAdClickHandler(EasySASAdClickHandler<EasySASInterstitialView> adClickHandler) {
        this.mAdClickHandler = adClickHandler;
    }

    @Override
    public void loadInterstitial(final Context context, final EasyInterstitialListener listener) {
        synchronized (AD_VIEW_LOCK) {
            // Built only on the first load. Later loads reuse the same view and window, which
            // therefore keep the context from that first call.
            if (mInterstitialView == null) {
                mInterstitialView = createInterstitialView(context);
                final FrameLayout layout = new FrameLayout(context);
                // The container and the window both fill the screen, so the ad covers the anchor's
                // whole window.
                layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                layout.addView(mInterstitialView);
                layout.setBackgroundResource(android.R.color.transparent);
                mInterstitialView.setExpandParentContainer(layout);
                mWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mWindow.setContentView(layout);

                // apply animation style
                if (mAnimationStyle != null) {
                    mWindow.setAnimationStyle(mAnimationStyle);
                }
                // apply background color
                if (mBackgroundColor != null) {
                    mWindow.setBackgroundDrawable(new ColorDrawable(mBackgroundColor));
                }
                // If no live anchor is set, the content root of an Activity context is used. With
                // any other context the anchor check below fails with EasyNoAttachViewException.
                if ((mAttachView == null || mAttachView.get() == null) && context instanceof Activity) {
                    setAttachView(((Activity) context).findViewById(android.R.id.content));
                }
            }
        }

        // check args
        if (mEasySmartArgs == null || !mEasySmartArgs.isRequiredDataSet()) {
            // Even this early failure is posted, so the listener is always called on the main
            // thread and after loadInterstitial has returned.
            ThreadUtil.postInMainThread(new Runnable() {
                @Override
                public void run() {
                    close();
                    if (listener != null) {
                        listener.onInterstitialFailed(new EasyNoArgsException());
                    }

                }
            });
            return;
        }

        // manage attach view
        if (mAttachView == null || mAttachView.get() == null) {
            ThreadUtil.postInMainThread(new Runnable() {
                @Override
                public void run() {
                    close();
                    if (listener != null) {
                        listener.onInterstitialFailed(new EasyNoAttachViewException());
                    }
                }
            });
            return;
        }

        // Reached only when args and anchor are valid. It clears the last ad, any window still
        // showing, the timer, and the mTimeout and mDismissed flags.
        reset();

        // load ad
        try {
            mInterstitialView.setAdClickHandler(mAdClickHandler);
            // Ad interactions
            mInterstitialView.setAdOpenListener(new EasySASInterstitialView.EasySASInterstitialOpenListener() {
                @Override
                public void onOpened(String pageId) {
                    ThreadUtil.postInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            close();
                            if (listener != null) {
                                listener.onInterstitialClicked();
                            }
                        }
                    });
                }

                @Override
                public void onClose(final SASInterstitialView interstitialView, final int closeSource) {
                    ThreadUtil.postInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissPopupWindow();
                            // If the timer already fired, it has already closed the ad and sent
                            // onInterstitialDismissed(4), so this path only dismisses the window.
                            if (!mTimeout) {
                                close();
                                if (listener != null) {
                                    listener.onInterstitialDismissed(closeSource);
                                }
                            }
                        }
                    });
                }
            });
            EasySmartQueriesManager.get().loadAd(mInterstitialView, mEasySmartArgs, new SASAdView.AdResponseHandler() {
                @Override
                public void adLoadingCompleted(SASAdElement sasAdElement) {
                    ThreadUtil.postInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // showAtLocation needs the anchor to still exist and be attached to a
                            // window (a non-null token); otherwise the load is reported as failed.
                            if (mAttachView == null || mAttachView.get() == null || mAttachView.get().getWindowToken() == null) {
                                EasyNoAttachViewException exception = new EasyNoAttachViewException();
                                adLoadingFailed(exception);
                                return;
                            }
                            try {
                                mWindow.showAtLocation(mAttachView.get(), Gravity.TOP, 0, 0);
                                // The base class is notified before the external listener.
                                onInterstitialLoaded();
                                if (listener != null) {
                                    listener.onInterstitialLoaded();
                                }
                                // Set an timer with duration timeout provided for the current ad.
                                long duration = sasAdElement.getAdDuration();
                                // The duration is passed to Timer.schedule, which reads it as
                                // milliseconds. A value of 0 fires at once, and any negative value
                                // leaves the ad up until it is closed.
                                if (duration >= 0) {
                                    mTimeoutTimer = new Timer();
                                    mTimeoutTimer.schedule(new TimerTask() {
                                                               @Override
                                                               public void run() {
                                                                   // Runs on the Timer's own thread. The flag is set
                                                                   // before close is posted so that a later onClose
                                                                   // skips its own dismissal callback.
                                                                   mTimeout = true;
                                                                   ThreadUtil.postInMainThread(new Runnable() {
                                                                       @Override
                                                                       public void run() {
                                                                           close();
                                                                           if (listener != null) {
                                                                               // close source: dismissed after timeout
                                                                               listener.onInterstitialDismissed(4);
                                                                           }
                                                                       }
                                                                   });
                                                               }
                                                           }
                                            , duration);
                                }
                            } catch (Exception e) {
                                // A failure to show the window is handled like a load failure: the
                                // window is closed and the listener is told.
                                adLoadingFailed(e);
                            }
                        }
                    });
                }

                @Override
                public void adLoadingFailed(final Exception e) {
                    ThreadUtil.postInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            close();
                            if (listener != null) {
                                // A no-ad response skips onInterstitialFailed, but
                                // onNoInterstitialToLoad follows every load failure.
                                if (!SASNoAdToDeliverException.class.isInstance(e)) {
                                    listener.onInterstitialFailed(e);
                                }
                                listener.onNoInterstitialToLoad();
                            }
                        }
                    });
                }
            });
        } catch (final Exception e) {
            // Covers exceptions thrown synchronously while setting listeners or starting the
            // request.
            ThreadUtil.postInMainThread(new Runnable() {
                @Override
                public void run() {
                    close();
                    if (listener != null) {
                        listener.onInterstitialFailed(e);
                    }
                }
            });
        }
    }

    /**
     * Factory that subclasses can override to supply their own view; it is called once per
     * adapter, on the first load.
     */
    @NonNull
    protected EasySASInterstitialView createInterstitialView(Context context) {
        return new EasySASInterstitialView(context);
    }

    private void reset() {
        synchronized (AD_VIEW_LOCK) {
            if (mInterstitialView != null) {
                mInterstitialView.reset();
            }
            if (mWindow != null) {
                mWindow.dismiss();
            }
            // Any running timer is cancelled before its reference is cleared.
            cancelTimeOutTimer();
            mTimeoutTimer = null;
            mTimeout = false;
            mDismissed.set(false);
        }
    }

    /**
     * Releases the ad view after detaching its listeners, so no callback reaches the caller's
     * listener afterwards; the window and view references are kept.
     */
    @Override
    public void onDestroy() {
        synchronized (AD_VIEW_LOCK) {
            if (mInterstitialView != null) {
                mInterstitialView.setAdOpenListener(null);
                mInterstitialView.setAdClickHandler(null);
                mInterstitialView.onDestroy();
            }
        }
    }

    /**
     * Stored for a window not yet created, and applied at once to an existing one.
     */
    public void setAnimationStyle(@StyleRes int animationStyle) {
        mAnimationStyle = animationStyle;
        synchronized (AD_VIEW_LOCK) {
            if (mWindow != null) {
                mWindow.setAnimationStyle(animationStyle);
            }
        }
    }

    /**
     * Same pattern as setAnimationStyle: kept for later, or applied now if the window exists.
     */
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        mBackgroundColor = backgroundColor;
        synchronized (AD_VIEW_LOCK) {
            if (mWindow != null) {
                mWindow.setBackgroundDrawable(new ColorDrawable(backgroundColor));
            }
        }
    }

    private void dismissPopupWindow() {
        synchronized (AD_VIEW_LOCK) {
            if (mWindow != null) {
                try {
                    // An IllegalArgumentException from dismiss is logged so the close and reset
                    // paths continue.
                    mWindow.dismiss();
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "Unable to properly dismiss popup", e);
                }
            }
        }
    }

    /**
     * cancel stops the timer thread and purge drops cancelled tasks. It runs under the lock when
     * called from reset, and without it when called from close.
     */
    private void cancelTimeOutTimer() {
        if (mTimeoutTimer != null) {
            mTimeoutTimer.cancel();
            mTimeoutTimer.purge();
        }
    }

    /**
     * Called from every outcome path: click, close, timeout, load failure and argument errors.
     * Listeners are detached under the lock, after the timer is cancelled and the window is
     * dismissed.
     */
    protected void close() {
        cancelTimeOutTimer();
        dismissPopupWindow();
        synchronized (AD_VIEW_LOCK) {
            if (mInterstitialView != null) {
                mInterstitialView.setAdOpenListener(null);
                mInterstitialView.setAdClickHandler(null);
            }
        }

    }
}
