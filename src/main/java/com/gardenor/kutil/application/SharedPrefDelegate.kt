package com.gardenor.kutil.application

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.gardenor.kutil.collection.ContextualSimpleCache
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that reads and writes one preferences key; when the context method returns
 * null, reads yield defaultValue and writes are dropped.
 */
abstract class SharedPrefDelegate<CC, T>(
    private val contextContainerMethod: CC.() -> Context?,
    private val prefFileName: String? = null,
    protected val key: String,
    protected val defaultValue: T
) : ReadWriteProperty<CC, T> {

    companion object {
        /**
         * Keyed by file name, null meaning the default preferences file, and built from the
         * application context.
         */
        private val PREFS_CACHE = ContextualSimpleCache<String, SharedPreferences>(useApplicationContext = true) { context, prefFileName ->
            if (prefFileName == null) PreferenceManager.getDefaultSharedPreferences(context)
            else context.getSharedPreferences(prefFileName, 0)
        }
    }

    private var cachedPrefs: SharedPreferences? = null

    /**
     * Synchronized so concurrent first accesses resolve and store cachedPrefs consistently; a null
     * context is not cached, so later calls retry.
     */
    @Synchronized
    private fun CC.getSharedPrefs() = cachedPrefs ?: contextContainerMethod()?.let { PREFS_CACHE[it, prefFileName] }
        ?.also { cachedPrefs = it }

    abstract fun SharedPreferences.getValue(): T

    override fun getValue(thisRef: CC, property: KProperty<*>) =
        thisRef.getSharedPrefs()?.getValue() ?: defaultValue

    abstract fun SharedPreferences.setValue(value: T)

    override fun setValue(thisRef: CC, property: KProperty<*>, value: T) {
        thisRef.getSharedPrefs()?.setValue(value)
    }
}
