package com.gardenor.kutil.application

import android.content.Context
import android.content.SharedPreferences

/**
 * Shared preference [Long] delegate
 */
class LongPrefDelegate<in CC : Any>(
        contextContainerMethod: CC.() -> Context,
        prefFileName: String? = null,
        key: String,
        defaultValue: Long = 0
) : SharedPrefDelegate<Long, CC>(contextContainerMethod, prefFileName, key, defaultValue) {

    /**
     * Uses apply(), so the write is committed to memory at once and saved to disk asynchronously;
     * a failed disk write is not reported.
     */
    override fun setValue(prefs: SharedPreferences, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    override fun getValue(prefs: SharedPreferences) = prefs.getLong(key, defaultValue)
}
