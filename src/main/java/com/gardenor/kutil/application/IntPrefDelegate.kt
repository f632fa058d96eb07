/*
 * Int variant of SharedPrefDelegate. It reads with getInt, falling back to defaultValue (0 unless
 * given), and writes through edit().apply(), which persists asynchronously.
 */
package com.gardenor.kutil.application

import android.content.Context
import android.content.SharedPreferences

class IntPrefDelegate<in CC>(contextContainerMethod: CC.() -> Context?, prefFileName: String? = null, key: String, defaultValue: Int = 0) : SharedPrefDelegate<CC, Int>(contextContainerMethod, prefFileName, key, defaultValue) {
    override fun SharedPreferences.getValue() = getInt(key, defaultValue)

    override fun SharedPreferences.setValue(value: Int) {
        edit().putInt(key, value).apply()
    }
}
