/*
 * A lazily created singleton wraps a private preferences file that holds one long, the time in
 * milliseconds of the last interstitial. Adapters write it when an interstitial shows, and reading
 * it before the first write gives 0.
 */
package com.gardenor.core.ads.interstitial.managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers when the last interstitial was shown, so that interstitials are spaced out across
 * screens and launches.
 */
public class EasyInterstitialManager {

    private static final String PREFS = "easy_interstitial_prefs";
    private static final String LAST_INTER_TIMESTAMP_KEY = "LAST_INTER_TIMESTAMP_KEY";

    private static EasyInterstitialManager sInstance;

    private final SharedPreferences mPreferences;

    private EasyInterstitialManager(Context context) {
        mPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized EasyInterstitialManager getInstance(Context context) {
        if (sInstance == null) {
            // Only the application context is kept, since the singleton lives as long as the
            // process, and the method is synchronized so two threads cannot create two instances.
            sInstance = new EasyInterstitialManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * @return time in milliseconds when the last interstitial was shown, 0 if none was
     */
    public long getLastInterTimestamp() {
        return mPreferences.getLong(LAST_INTER_TIMESTAMP_KEY, 0L);
    }

    public void setLastInterTimestamp(long timestamp) {
        mPreferences.edit().putLong(LAST_INTER_TIMESTAMP_KEY, timestamp).apply();
    }
}
