/*
 * Process-wide singleton that tracks whether the app is in the background and which activity was
 * most recently started, created or resumed. The delegate drives it. setApplicationInBackground
 * stamps the moment and persists wall-clock time in shared preferences, and
 * setApplicationInForeground then tells registered listeners how long the app was away. Each flag
 * flips only on a real transition, so repeated calls send no duplicate notifications.
 */
package com.gardenor.core.application.managers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.gardenor.util.collection.weak.WeakLinkedSet;

import java.lang.ref.WeakReference;
import java.util.Set;

public class EasyApplicationStateManager {
    private static final String STATE_PREFS = "easy_state_prefs";
    private static final String LAST_BACKGROUND_TIMESTAMP = "lastBackgroundTimestamp";

    private static EasyApplicationStateManager sInstance;

    private Context mContext;
    /**
     * This uses elapsedRealtime, so the away time is not skewed by wall-clock changes.
     */
    private long mBackgroundTimestamp;
    private boolean mInBackground;
    private WeakReference<Activity> mLastActivity;
    private Set<EasyApplicationStateListener> mListeners = new WeakLinkedSet<EasyApplicationStateListener>();

    private EasyApplicationStateManager(Context context) {
        // Keeping the application context stops the singleton from holding the first caller's
        // activity.
        mContext = context.getApplicationContext();
    }

    public static EasyApplicationStateManager get(Context context) {
        if (sInstance == null) {
            sInstance = new EasyApplicationStateManager(context);
        }
        return sInstance;
    }

    public void addStateListener(EasyApplicationStateListener listener) {
        mListeners.add(listener);
    }

    public void removeStateListener(EasyApplicationStateListener listener) {
        mListeners.remove(listener);
    }

    private void notifyOnBecameForeground(Activity activity) {
        for (EasyApplicationStateListener listener : mListeners) {
            // Example: if the app was backgrounded at 10,000 ms elapsed and resumed at 25,000 ms,
            // listeners receive 15,000.
            listener.onBecameForeground(activity, (SystemClock.elapsedRealtime() - mBackgroundTimestamp));
        }
    }

    private void notifyOnBecameBackground() {
        for (EasyApplicationStateListener listener : mListeners) {
            listener.onBecameBackground();
        }
    }

    protected void setApplicationInForeground(Activity activity) {
        if (mInBackground) {
            mInBackground = false;
            notifyOnBecameForeground(activity);
        }
    }

    public boolean isAppInBackground() {
        return mInBackground;
    }

    protected void setApplicationInBackground() {
        if (!mInBackground) {
            mInBackground = true;
            mBackgroundTimestamp = SystemClock.elapsedRealtime();

            SharedPreferences statePrefs = mContext.getSharedPreferences(STATE_PREFS, Context.MODE_PRIVATE);
            // Wall-clock time is stored here, unlike the in-memory elapsed stamp, so it stays
            // meaningful after the process restarts. apply writes the value asynchronously.
            statePrefs.edit().putLong(LAST_BACKGROUND_TIMESTAMP, System.currentTimeMillis()).apply();

            notifyOnBecameBackground();
        }
    }

    public long getLastBackgroundTimestamp() {
        SharedPreferences statePrefs = mContext.getSharedPreferences(STATE_PREFS, Context.MODE_PRIVATE);
        // Returns 0 if the app has never been backgrounded.
        return statePrefs.getLong(LAST_BACKGROUND_TIMESTAMP, 0);
    }

    @Nullable
    public Activity getLastActivity() {
        return mLastActivity == null ? null : mLastActivity.get();
    }

    public boolean hasActiveActivity() {
        return (getLastActivity() != null && !getLastActivity().isFinishing());
    }

    void setActivityChange(Activity activity, boolean started) {
        if (started) {
            // Starting the same activity again keeps the existing reference, and a different
            // activity replaces it.
            if (mLastActivity == null || mLastActivity.get() != activity) {
                mLastActivity = new WeakReference<Activity>(activity);
            }
        } else {
            // The slot is cleared only when the stopping activity is the tracked one. For example,
            // if A is paused after B has started, B stays in place.
            if (mLastActivity != null && mLastActivity.get() == activity) {
                mLastActivity = null;
            }
        }
    }

    public interface EasyApplicationStateListener {
        void onBecameForeground(Activity activity, long timeSinceBackgroundInMs);

        void onBecameBackground();
    }


}
