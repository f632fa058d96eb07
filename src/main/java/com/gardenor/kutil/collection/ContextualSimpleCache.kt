/*
 * Lazily builds values from a Context and key, storing each non-null result in a map so later
 * lookups reuse it. A null result is not stored, so the creator runs again on the next request for
 * that key.
 */
package com.gardenor.kutil.collection

import android.content.Context
import androidx.collection.ArrayMap

class ContextualSimpleCache<K, V>(
        initialValues: Map<K, V> = emptyMap(),
        private val synchronized: Boolean = false,
        private val useApplicationContext: Boolean = false,
        private val creator: (Context, K) -> V?) {

    /**
     * When synchronized is set, get also locks on this same wrapper, making the miss-check and the
     * creator call one atomic step.
     */
    private val map = if (synchronized) ArrayMap<K, V>(initialValues.size).toConcurrent() else ArrayMap<K, V>(initialValues.size)

    init {
        map.putAll(initialValues)
    }

    operator fun get(context: Context, key: K): V? = if (synchronized) synchronized(map) { internalGet(context, key) } else internalGet(context, key)

    private fun internalGet(context: Context, key: K): V? {
        var value = map[key]
        if (value == null) {
            // With useApplicationContext the creator only ever sees the application context.
            value = creator.invoke(if (useApplicationContext) context.applicationContext else context, key)
            if (value != null) {
                map.put(key, value)
            }
        }
        return value
    }
}
