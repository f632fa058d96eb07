@file:JvmName("WeakReferenceDelegateKt")

package com.gardenor.kutil.memory

/**
 * Allows to create a weak reference delegate
 * Use like this :
 * ```
 * // Surface view (mutableHolder) which will change regularly but must never cause memory leaks
 * private var mutableHolder: Surface? by weakRef()
 * ```
 */
fun <T> weakRef(initValue: T? = null) = WeakReferenceDelegate(initValue)
