/*
 * Stores one advertising id info string in the app-private SharedPreferences file
 * "easy_smart_prefs"; storing, checking and reading all go through getSharedPreferences with the
 * same key.
 */
package com.gardenor.core.ads.smart.models;

import android.content.Context;
import android.content.SharedPreferences;

public class EasySmartSharedPreferences {

    private static final String EASY_SMART_PREFS = "easy_smart_prefs";

    private static final String SMART_ADVERTISING_ID_INFO_KEY = "SMART_ADVERTISING_ID_INFO_KEY";

    /**
     * apply() saves to disk in the background but updates the in-memory preferences at once, so a
     * read right after sees the new value.
     */
    public static void storeAdvertisingIdInfo(final Context context, final String advertisingIdInfo) {
        getSharedPreferences(context).edit()
                                     .putString(SMART_ADVERTISING_ID_INFO_KEY, advertisingIdInfo)
                                     .apply();
    }
    public static boolean isAdvertisingIdInfoStored(final Context context) {
        return getSharedPreferences(context).contains(SMART_ADVERTISING_ID_INFO_KEY);
    }
    /**
     * Returns null when nothing has been stored.
     */
    public static String getAdvertisingIdInfo(final Context context) {
        return getSharedPreferences(context).getString(SMART_ADVERTISING_ID_INFO_KEY, null);
    }

    private static SharedPreferences getSharedPreferences(final Context context) {
        return context.getSharedPreferences(EASY_SMART_PREFS, Context.MODE_PRIVATE);
    }
}
