/*
 * Holds a splash screen until three things are true: the interstitial phase has ended (the ad was
 * dismissed or there was nothing to load), every splash step has been reported, and MIN_DURATION
 * has passed. It then calls the activity's goToNext with the interrupted and fatal-error flags.
 * The activity must forward onCreate, which resets state and starts the timer, then onPostCreate,
 * which registers the receiver and starts the interstitial, and finally onDestroy. On creation it
 * broadcasts its hash code so any other live splash delegate finishes its activity. Step,
 * interruption, fatal and interstitial-finished flags are written under mStateLock.
 */
package com.gardenor.core.splash.delegates;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gardenor.core.ads.interstitial.delegates.EasyInterstitialDelegate;
import com.gardenor.core.ads.interstitial.interfaces.IEasyInterstitialActivity;
import com.gardenor.core.ads.interstitial.managers.EasyInterstitialManager;
import com.gardenor.core.application.timing.EasyTimingManager;
import com.gardenor.core.splash.interfaces.IEasySplashActivity;

public class EasySplashActivityDelegate extends EasyInterstitialDelegate{

    private static final String EASY_SPLASH_BROADCAST_KEY = "EASY_SPLASH_BROADCAST_KEY";
    private static final String EASY_HASH_CODE_ACTIVITY = "EASY_HASH_CODE_ACTIVITY";

    /**
     * Step outcome codes; only FATAL_ERROR affects the result, by setting the sticky fatal flag.
     */
    private static final int NO_ERROR = 0;
    private static final int RECOVERABLE_ERROR = 1;
    private static final int FATAL_ERROR = 2;

    private boolean mInterstitialEnabled = true;

    private final Object mStateLock = new Object();

    private int mNbSplashSteps;
    /**
     * Counts down from mNbSplashSteps as steps are reported; navigation waits until it reaches
     * zero or below.
     */
    private int mRemainingSteps;

    private boolean mInterstitialDismissed;
    private boolean mInterstitialLoaded;

    private boolean mInterrupted;
    private boolean mInterFinished;
    private boolean mFatalError;

    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private static final long MIN_DURATION = 1000;
    private long mStartTimestamp;

    public EasySplashActivityDelegate(@NonNull IEasySplashActivity activity) {
        super(activity);
        mNbSplashSteps = activity.getNbSplashSteps();
    }

    public void setInterstitialEnabled(boolean interstitialEnabled) {
        mInterstitialEnabled = interstitialEnabled;
    }

    @CallSuper
    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        EasyTimingManager.onSplashCreate();
        super.onCreate(context, savedInstanceState);
        synchronized (mStateLock) {
            // With no interstitial adapter there is nothing to wait for, so the interstitial phase
            // counts as already finished.
            mInterFinished = mInterstitialAdapter == null;
            mInterrupted = false;
            mRemainingSteps = mNbSplashSteps;
            mFatalError = false;
        }
        // When there is nothing to wait for at all, navigation proceeds after a fixed MIN_DURATION
        // delay without the timestamp check, because mStartTimestamp is set only in the other
        // branch.
        if (mInterstitialAdapter == null && mNbSplashSteps == 0) {
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tryToGoToNext(false);
                }
            }, MIN_DURATION);
        } else {
            // Start of the minimum splash duration
            synchronized (mStateLock) {
                mStartTimestamp = System.currentTimeMillis();
            }
        }
        // The receiver compares hash codes, so this broadcast finishes only the other splash
        // activities and never this delegate's own activity.
        notifyOtherSplash();
    }

    public void onResume() {
        // Continues a splash that an interstitial click interrupted, once the ad was loaded and
        // dismissed and the activity resumes; the minimum duration is not checked again here.
        if(mInterstitialAdapter != null && mInterrupted && mInterstitialDismissed && mInterstitialLoaded){
            synchronized (mStateLock) {
                mInterrupted = false;
            }
            tryToGoToNext(false);
        }
    }

    public void onPostCreate(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver,
                new IntentFilter(EASY_SPLASH_BROADCAST_KEY));
        launchInterstitial(context);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any delayed tryToGoToNext still queued, so goToNext is not invoked after
        // destruction.
        mMainHandler.removeCallbacksAndMessages(null);
        if(mActivity != null && mActivity.get() != null)
            LocalBroadcastManager.getInstance(mActivity.get().getApplicationContext()).unregisterReceiver(mMessageReceiver);
        EasyTimingManager.onSplashDestroy();
    }

    public void launchInterstitial(Context context) {
        long currentTimeStamp = System.currentTimeMillis();
        long lastInter = EasyInterstitialManager.getInstance(context).getLastInterTimestamp();
        // Example: with an ignore timeout of 60000 and the last interstitial shown 20000 ms ago,
        // shouldLoad is false and the no-load path ends the interstitial phase.
        boolean shouldLoad = mInterstitialEnabled
                && mInterstitialAdapter != null
                && currentTimeStamp - lastInter > mInterstitialAdapter.getIgnoreTimeout()
                && mActivity != null && mActivity.get() != null && mActivity.get().canLaunchInterstitial();
        if (shouldLoad) {
            mInterstitialAdapter.loadInterstitial(context, this);
        } else {
            // Will finish the process and go to the next activity if required.
            onNoInterstitialToLoad();
        }
    }

    @Override
    public void onInterstitialClicked() {
        synchronized (mStateLock) {
            // Marks the run as interrupted so goToNext receives true; onResume clears the flag
            // later.
            mInterrupted = true;
        }
        super.onInterstitialClicked();
    }

    @Override
    public void onInterstitialDismissed(int dismissType) {
        super.onInterstitialDismissed(dismissType);
        mInterstitialDismissed = true;
        // Only the first dismissal or no-load notice ends the interstitial phase; later ones are
        // ignored.
        if(!mInterFinished){
            synchronized (mStateLock) {
                // Dismiss types 6 and 1 interrupt the splash process
                mInterrupted = mInterrupted || dismissType == 6 || dismissType == 1;
                mInterFinished = true;
            }
            // Only dismiss type 4 enforces the remaining minimum duration; other types navigate as
            // soon as the steps are done.
            tryToGoToNext(dismissType == 4);
        }
    }

    @Override
    public void onInterstitialLoaded() {
        super.onInterstitialLoaded();
        mInterstitialLoaded = true;
    }

    @Override
    public void onNoInterstitialToLoad() {
        super.onNoInterstitialToLoad();
        if(!mInterFinished){
            synchronized (mStateLock) {
                mInterFinished =true;
            }
            tryToGoToNext(true);
        }
    }

    public void onStepSuccess(){
        onStepFinished(NO_ERROR);
    }

    public void onStepError(boolean recoverableError){
        onStepFinished(recoverableError ? RECOVERABLE_ERROR : FATAL_ERROR);
    }

    private void onStepFinished(int type ) {
        synchronized (mStateLock) {
            --mRemainingSteps;
            // The fatal flag is sticky: with two steps, a fatal error followed by a success leaves
            // mRemainingSteps at 0 and mFatalError true.
            mFatalError = mFatalError || type == FATAL_ERROR;
        }
        tryToGoToNext(true);
    }

    @UiThread
    protected void tryToGoToNext(boolean checkTime) {
        synchronized (mStateLock) {
            // Nothing happens until the interstitial phase and every step are done, so whichever
            // callback comes last triggers navigation; using <= 0 keeps surplus step reports from
            // blocking.
            if(mInterFinished && mRemainingSteps <= 0){
                long currentTimeStamp = System.currentTimeMillis();
                // Waits out the rest of the minimum duration. For example, started at 0 and now at
                // 300 ms, it retries after 1000 - 300 = 700 ms, with checkTime false so the retry
                // does not wait again.
                if(checkTime && currentTimeStamp - mStartTimestamp < MIN_DURATION) {
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tryToGoToNext(false);
                        }
                    }, MIN_DURATION - currentTimeStamp + mStartTimestamp);
                } else if(mActivity != null && mActivity.get() != null) {
                    ((IEasySplashActivity) mActivity.get()).goToNext(mInterrupted, mFatalError);
                }
            }
        }
    }

    @Override
    public void onBecameForeground(Activity visibleActivity, long sessionDuration) {
    }

    public void notifyOtherSplash() {
        if(mActivity != null && mActivity.get() != null) {
            Intent intent = new Intent(EASY_SPLASH_BROADCAST_KEY);
            intent.putExtra(EASY_HASH_CODE_ACTIVITY, hashCode());
            LocalBroadcastManager.getInstance(mActivity.get().getApplicationContext()).sendBroadcast(intent);
        }
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The default -1 applies when the extra is absent; any hash code other than this
            // delegate's finishes the current activity.
            int hashCodeReceive = intent.getIntExtra(EASY_HASH_CODE_ACTIVITY, -1);
            if(hashCodeReceive != EasySplashActivityDelegate.this.hashCode() && mActivity != null && mActivity.get() != null) {
                // Only need to finish the splash if the other is not this one
                ((IEasyInterstitialActivity) mActivity.get()).finish();
            }
        }
    };
}
