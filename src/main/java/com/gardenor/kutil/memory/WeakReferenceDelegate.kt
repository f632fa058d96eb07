/*
 * Property delegate that keeps its value only in a WeakReference, so it holds no strong reference
 * to that value.
 */
package com.gardenor.kutil.memory

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Class used to create a delegate reference which is weak
 */
class WeakReferenceDelegate<T>(initValue: T? = null) : ReadWriteProperty<Any?, T?> {
    private var ref: WeakReference<T>? = initValue?.let { WeakReference(it) }

    /**
     * Reads null once the referent has been garbage-collected, not only after null is assigned.
     */
    override operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = ref?.get()
    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) = run { ref = value?.let { WeakReference(it) } }
}
