/*
 * Boolean variant of SharedPrefDelegate. It reads with getBoolean, falling back to defaultValue,
 * and writes through edit().apply(), which persists asynchronously.
 */
package com.gardenor.kutil.application

import android.content.Context
import android.content.SharedPreferences

class BooleanPrefDelegate<in CC>(contextContainerMethod: CC.() -> Context?, prefFileName: String? = null, key: String, defaultValue: Boolean = false) : SharedPrefDelegate<CC, Boolean>(contextContainerMethod, prefFileName, key, defaultValue) {
    override fun SharedPreferences.getValue() = getBoolean(key, defaultValue)

    override fun SharedPreferences.setValue(value: Boolean) {
        edit().putBoolean(key, value).apply()
    }
}
