package com.gardenor.core.rate.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.gardenor.core.rate.activity.EasyRateActivity;
import com.gardenor.util.application.AppsUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This manager handles all the logic needed to decide when to launch rating popup.
 */
public final class EasyRateManager {

    private static final String TAG = "EasyRateManager";
    private static final String RATE_PREFS = "easy_rating";
    private static final String REMAINING = "REMAINING";

    private static final String RECURRENCE = "RECURRENCE";
    private static final String LAST_CHECKED_VERSION = "lastCheckedVersion";
    private static final String DO_NOT_ASK_AGAIN = "doNotAsk";

    private static final Object INIT_LOCK = new Object();

    private static EasyRateManager INSTANCE;

    private Context mContext;
    private EasyRateHelper mRateHelper;

    /**
     * Set before starting the rating activity so canAsk blocks a second launch until
     * onRateActivityFinished clears it.
     */
    private AtomicBoolean mRateActivityShown = new AtomicBoolean(false);

    /**
     * Returns the unique instance of this class.
     *
     * @param context a context to get the application and preferences.
     * @return the unique instance.
     */
    public synchronized static EasyRateManager get(Context context) {
        // Lazily created once per process; later calls ignore their context argument.
        if (INSTANCE == null) {
            INSTANCE = new EasyRateManager(context);
        }
        return INSTANCE;
    }

    private EasyRateManager(Context context) {
        // Keeps the application context so the singleton does not hold an activity alive.
        this.mContext = context.getApplicationContext();
    }

    /**
     * This method should be called as soon as possible.
     *
     * @param rateHelper the helper with all rating logic.
     */
    public void init(EasyRateHelper rateHelper) {
        synchronized (INIT_LOCK) {
            mRateHelper = rateHelper;
        }
    }

    private boolean checkInitialized() {
        synchronized (INIT_LOCK) {
            if (mRateHelper == null) {
                String message = "EasyRateManager must be initialized before any use.";
                Log.e(TAG, message);
            }
            return mRateHelper != null;
        }
    }

    private SharedPreferences getPrefs() {
        return mContext.getSharedPreferences(RATE_PREFS, Context.MODE_PRIVATE);
    }

    public void onRateActivityFinished() {
        mRateActivityShown.set(false);
    }

    /**
     * Checks if rating activity can be launched and launches depending on {@link EasyRateHelper#getRecurrence()}.
     *
     * @return <code>true</code> if launched, <code>false</code> otherwise.
     */
    public synchronized boolean launchIfNeeded() {
        // checkInitialized logs an error on its own when the helper is missing, so no separate
        // message is needed here.
        if (!(checkInitialized() && canAsk())) {
            return false;
        }

        // The version is recorded before deciding, so every successful check stores the newest
        // version code.
        checkCurrentVersion();
        launchRating(mRateHelper.shouldUseCountBasedLogic());
        return true;
    }

    public void launchRating(boolean countBasedLogic) {
        if (countBasedLogic) {
            SharedPreferences prefs = getPrefs();
            // The stored count starts at the recurrence when absent; with recurrence 5, calls
            // store 4, 3, 2, 1 and the fifth call reaches 0 and shows the popup.
            int remaining = prefs.getInt(REMAINING, getRecurrence()) - 1;
            if (remaining <= 0) {
                // The flag is raised before starting the activity and lowered again if no activity
                // is in the foreground to host it.
                mRateActivityShown.set(true);

                if (mRateHelper.hasActiveActivity(mContext)) {
                    EasyRateActivity.startActivity(mContext);
                    // The countdown is reset only when the popup actually started; otherwise the
                    // next call tries again since remaining stays at or below zero.
                    prefs.edit().putInt(REMAINING, getRecurrence()).apply();
                } else {
                    mRateActivityShown.set(false);
                }
            } else {
                prefs.edit().putInt(REMAINING, remaining).apply();
            }
        } else {
            mRateActivityShown.set(true);
            if (mRateHelper.hasActiveActivity(mContext)) {
                EasyRateActivity.startActivity(mContext);
            } else {
                mRateActivityShown.set(false);
            }
        }
    }

    /**
     * Returns recurrence of launching popup in this session.
     *
     * @return Returns {@link EasyRateHelper#getRecurrence()} value if {@link EasyRateManager} is initialized,
     * returns {@link Integer#MAX_VALUE} otherwise .
     */
    private int getRecurrence() {
        if (!checkInitialized()) {
            // Returning the maximum value keeps the countdown from ever reaching zero while
            // uninitialized.
            return Integer.MAX_VALUE;
        }
        int currentRecurrence = mRateHelper.getRecurrence();
        // A changed recurrence, including the first run, restarts the countdown from the new value
        // so an old count cannot linger.
        if (currentRecurrence != getPrefs().getInt(RECURRENCE, Integer.MAX_VALUE)) {
            getPrefs().edit()
                      .putInt(RECURRENCE, currentRecurrence)
                      .putInt(REMAINING, currentRecurrence)
                      .apply();
        }
        return currentRecurrence;
    }

    /**
     * Stores the current app version code if it is newer than the last checked one.
     */
    public synchronized void checkCurrentVersion() {
        if (!checkInitialized()) {
            return;
        }

        SharedPreferences prefs = getPrefs();
        int currentVersion = AppsUtil.getPackageInfo(mContext).versionCode;
        int lastCheckedVersion = prefs.getInt(LAST_CHECKED_VERSION, Integer.MIN_VALUE);
        // Only a higher version code is stored, so a downgrade never lowers the recorded value.
        if (currentVersion > lastCheckedVersion) {
            prefs.edit().putInt(LAST_CHECKED_VERSION, currentVersion).apply();
        }
    }

    private void resetRecurrenceCount() {
    }

    /**
     * Sets a flag to dynamically stop or activate the rating popup.
     *
     * @param doNotAskAgain if <code>true</code> the popup won't be shown anymore, if <code>false</code> it may be
     *                      shown again.
     */
    public synchronized void stopAsking(boolean doNotAskAgain) {
        if (checkInitialized()) {
            getPrefs().edit().putBoolean(DO_NOT_ASK_AGAIN, doNotAskAgain).apply();
        }
    }

    /**
     * Returns <code>true</code> if {@link EasyRateHelper} is initialized, if asking hasn't been stopped and if
     * {@link EasyRateActivity} isn't shown globally.
     *
     * @return <code>true</code> if {@link EasyRateManager} can show the rating popup.
     */
    public synchronized boolean canAsk() {
        return checkInitialized()
                && !getPrefs().getBoolean(DO_NOT_ASK_AGAIN, false)
                && !mRateActivityShown.get();
    }

    public EasyRateHelper getRateHelper() {
        return mRateHelper;
    }

}
