package com.gardenor.kutil.application

import android.content.Context
import android.content.SharedPreferences

/**
 * Shared preference [Long] delegate
 */
class LongPrefDelegate<in CC>(
        contextContainerMethod: CC.() -> Context?,
        prefFileName: String? = null,
        key: String,
        defaultValue: Long = 0
) : SharedPrefDelegate<CC, Long>(contextContainerMethod, prefFileName, key, defaultValue) {

    /**
     * Writes through apply(), so the in-memory preferences change at once while the disk write
     * happens in the background and reports no success or failure.
     */
    override fun SharedPreferences.setValue(value: Long) {
        edit().putLong(key, value).apply()
    }

    /**
     * Returns defaultValue when the key has no stored entry.
     */
    override fun SharedPreferences.getValue() = getLong(key, defaultValue)
}
