/*
 * Stores a Set of Strings under key and falls back to defaultValue, an empty set by default, when
 * it is unset. Writes use apply() and are committed asynchronously.
 */
package com.gardenor.kutil.application

import android.content.Context
import android.content.SharedPreferences

class StringSetPrefDelegate<CC>(
    contextContainerMethod: CC.() -> Context?,
    prefFileName: String? = null,
    key: String,
    defaultValue: Set<String> = emptySet()) : SharedPrefDelegate<CC, Set<String>>(contextContainerMethod, prefFileName, key, defaultValue) {

    /**
     * The !! relies on the non-null defaultValue being returned whenever the key is absent.
     */
    override fun SharedPreferences.getValue(): Set<String> =
        getStringSet(key, defaultValue)!!

    override fun SharedPreferences.setValue(value: Set<String>) {
        edit().putStringSet(key, value).apply()
    }
}
