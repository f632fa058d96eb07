/*
 * Float variant of SharedPrefDelegate. It reads with getFloat, falling back to defaultValue (0f
 * unless given), and writes through edit().apply(), which persists asynchronously.
 */
package com.gardenor.kutil.application

import android.content.Context
import android.content.SharedPreferences

class FloatPrefDelegate<in CC>(contextContainerMethod: CC.() -> Context?, prefFileName: String? = null, key: String, defaultValue: Float = 0f) : SharedPrefDelegate<CC, Float>(contextContainerMethod, prefFileName, key, defaultValue) {
    override fun SharedPreferences.getValue() = getFloat(key, defaultValue)

    override fun SharedPreferences.setValue(value: Float) {
        edit().putFloat(key, value).apply()
    }
}
