/*
 * Stores a nullable String preference under key and returns defaultValue when it is unset. Writes
 * go through apply(), so they are committed asynchronously, and writing null removes the entry.
 */
package com.gardenor.kutil.application

import android.content.Context
import android.content.SharedPreferences

class StringPrefDelegate<CC>(
    contextContainerMethod: CC.() -> Context?,
    prefFileName: String? = null,
    key: String,
    defaultValue: String? = null) : SharedPrefDelegate<CC, String?>(contextContainerMethod, prefFileName, key, defaultValue) {

    override fun SharedPreferences.getValue() =
        getString(key, defaultValue)

    override fun SharedPreferences.setValue(value: String?) {
        edit().putString(key, value).apply()
    }
}
