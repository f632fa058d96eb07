/*
 * Lazily computes a value per key with the creator and keeps every non-null result in a map for
 * reuse. Null results are never stored, so a key whose creator returns null is recomputed on every
 * get.
 */
package com.gardenor.kutil.collection

import androidx.collection.ArrayMap

class SimpleCache<K, V>(
    initialValues: Map<K, V> = emptyMap(),
    private val synchronized: Boolean = false,
    private val creator: (K) -> V?,
) {
    private val map = if (synchronized) ArrayMap<K, V>(initialValues.size).toConcurrent() else ArrayMap<K, V>(initialValues.size)

    init {
        // Initial entries whose value is null are skipped, since the map only ever holds non-null
        // values.
        for ((k, v) in initialValues) if (v != null) map[k] = v
    }

    /**
     * Locks on the synchronized wrapper itself, so lookup, creation and insertion happen as one
     * step.
     */
    operator fun get(key: K): V? = if (synchronized) synchronized(map) { internalGet(key) } else internalGet(key)

    private fun internalGet(key: K): V? {
        var value = map[key]
        if (value == null) {
            value = creator.invoke(key)
            if (value != null) {
                map[key] = value
            }
        }
        return value
    }
}
