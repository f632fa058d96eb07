package com.gardenor.kutil.collection

import android.os.Build
import android.util.LongSparseArray
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import android.util.SparseLongArray

import androidx.annotation.RequiresApi

/**
 * Performs the given [action] on each key and value of this [SparseArray].
 */
inline fun <T> SparseArray<T>.forEach(action: (key: Int, value: T) -> Unit) {
    // The size is read once, so the loop covers exactly the entries present at the start. Indices
    // run from 0, so keys are visited in ascending order, which is how these arrays store them.
    val len = size()
    for (i in 0 until len) {
        action(keyAt(i), valueAt(i))
    }
}

/**
 * Performs the given [action] sequentially on each value of this [SparseArray].
 * @param action function that takes the index of an element, its key and the element with this index in the collection.
 */
inline fun <T> SparseArray<T>.forEachIndexed(action: (index: Int, key: Int, value: T) -> Unit) {
    // The index passed to the action is the storage position, not the key. For keys 5 and 9 the
    // action gets (0, 5, …) and then (1, 9, …).
    val len = size()
    for (i in 0 until len) {
        action(i, keyAt(i), valueAt(i))
    }
}

/**
 * Performs the given [action] on each key and value of this [SparseBooleanArray].
 */
inline fun SparseBooleanArray.forEach(action: (key: Int, value: Boolean) -> Unit) {
    // Same walk as the other forEach functions: size is read once, and keys are visited in
    // ascending order.
    val len = size()
    for (i in 0 until len) {
        action(keyAt(i), valueAt(i))
    }
}
/**
 * Performs the given [action] sequentially on each value of this [SparseBooleanArray].
 * @param action function that takes the index of an element, its key and the element with this index in the collection.
 */
inline fun SparseBooleanArray.forEachIndexed(action: (index: Int, key: Int, value: Boolean) -> Unit) {
    // The index is the storage position, so with keys 2 and 7 the indices are 0 and 1.
    val len = size()
    for (i in 0 until len) {
        action(i, keyAt(i), valueAt(i))
    }
}

/**
 * Performs the given [action] on each key and value of this [SparseIntArray].
 */
inline fun SparseIntArray.forEach(action: (key: Int, value: Int) -> Unit) {
    // Same walk as the other forEach functions: size is read once, and keys are visited in
    // ascending order.
    val len = size()
    for (i in 0 until len) {
        action(keyAt(i), valueAt(i))
    }
}

/**
 * Performs the given [action] sequentially on each value of this [SparseIntArray].
 * @param action function that takes the index of an element, its key and the element with this index in the collection.
 */
inline fun SparseIntArray.forEachIndexed(action: (index: Int, key: Int, value: Int) -> Unit) {
    // The index is the storage position, not the key.
    val len = size()
    for (i in 0 until len) {
        action(i, keyAt(i), valueAt(i))
    }
}

/**
 * Performs the given [action] on each key and value of this [SparseLongArray].
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
inline fun SparseLongArray.forEach(action: (key: Int, value: Long) -> Unit) {
    // Same walk as the other forEach functions: size is read once, and keys are visited in
    // ascending order.
    val len = size()
    for (i in 0 until len) {
        action(keyAt(i), valueAt(i))
    }
}

/**
 * Performs the given [action] sequentially on each value of this [SparseLongArray].
 * @param action function that takes the index of an element, its key and the element with this index in the collection.
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
inline fun SparseLongArray.forEachIndexed(action: (index: Int, key: Int, value: Long) -> Unit) {
    // The index is the storage position, not the key.
    val len = size()
    for (i in 0 until len) {
        action(i, keyAt(i), valueAt(i))
    }
}

/**
 * Performs the given [action] on each key and value of this [LongSparseArray].
 */
inline fun <T> LongSparseArray<T>.forEach(action: (key: Long, value: T) -> Unit) {
    // Keys are longs here, but indices are still Int positions from 0 up to size() - 1.
    val len = size()
    for (i in 0 until len) {
        action(keyAt(i), valueAt(i))
    }
}

/**
 * Performs the given [action] sequentially on each value of this [LongSparseArray].
 * @param action function that takes the index of an element, its key and the element with this index in the collection.
 */
inline fun <T> LongSparseArray<T>.forEachIndexed(action: (index: Int, key: Long, value: T) -> Unit) {
    // The index is an Int position, while the key is a Long.
    val len = size()
    for (i in 0 until len) {
        action(i, keyAt(i), valueAt(i))
    }
}

/**
 * Put all key/value pairs from the specified [array] in this array.
 */
inline fun SparseIntArray.addAll(array: SparseIntArray) = array.forEach(this::put)

/**
 * Put all key/value pairs from the specified [array] in this array.
 */
inline fun SparseBooleanArray.addAll(array: SparseBooleanArray) = array.forEach(this::put)

/**
 * Put all key/value pairs from the specified [array] in this array.
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
inline fun SparseLongArray.addAll(array: SparseLongArray) = array.forEach(this::put)

/**
 * The cast only changes how the source's type parameter is seen. Its values are read and handed to
 * put, which takes T, and nothing is written back into the source. If a key exists in both arrays,
 * the source's value replaces the receiver's.
 */
@Suppress("UNCHECKED_CAST")
/**
 * Put all key/value pairs from the specified [array] in this array.
 */
inline fun <T> SparseArray<T>.addAll(array: SparseArray<out T>) =
        (array as SparseArray<T>).forEach(this::put)

/**
 * The same reasoning as the SparseArray addAll applies: values are only read from the source.
 * Where keys clash, the source's value wins.
 */
@Suppress("UNCHECKED_CAST")
/**
 * Put all key/value pairs from the specified [array] in this array.
 */
inline fun <T> LongSparseArray<T>.addAll(array: LongSparseArray<out T>) =
        (array as LongSparseArray<T>).forEach(this::put)

/**
 * Returns `true` if at least one entry matches the given [predicate].
 */
inline fun SparseIntArray.any(predicate: (key: Int, value: Int) -> Boolean): Boolean {
    // Because forEach is inline, this return leaves any itself, so the walk stops at the first
    // match.
    forEach { key: Int, value: Int ->
        if (predicate(key, value)) return true
    }
    // This is also the result for an empty array.
    return false
}

/**
 * Returns `true` if at least one entry matches the given [predicate].
 */
inline fun SparseBooleanArray.any(predicate: (key: Int, value: Boolean) -> Boolean): Boolean {
    // The return is non-local and stops at the first match.
    forEach { key: Int, value: Boolean ->
        if (predicate(key, value)) return true
    }
    // This is also the result for an empty array.
    return false
}

/**
 * Returns `true` if at least one entry matches the given [predicate].
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
inline fun SparseLongArray.any(predicate: (key: Int, value: Long) -> Boolean): Boolean {
    // The return is non-local and stops at the first match.
    forEach { key: Int, value: Long ->
        if (predicate(key, value)) return true
    }
    // This is also the result for an empty array.
    return false
}

/**
 * Returns `true` if at least one entry matches the given [predicate].
 */
inline fun <T> SparseArray<T>.any(predicate: (key: Int, value: T) -> Boolean): Boolean {
    // The return is non-local and stops at the first match.
    forEach { key: Int, value: T ->
        if (predicate(key, value)) return true
    }
    // This is also the result for an empty array.
    return false
}

/**
 * Returns `true` if at least one entry matches the given [predicate].
 */
inline fun <T> LongSparseArray<T>.any(predicate: (key: Long, value: T) -> Boolean): Boolean {
    // The return is non-local and stops at the first match.
    forEach { key: Long, value: T ->
        if (predicate(key, value)) return true
    }
    // This is also the result for an empty array.
    return false
}

/**
 * Returns `true` if all entries match the given [predicate].
 */
inline fun SparseIntArray.all(predicate: (key: Int, value: Int) -> Boolean): Boolean {
    // The return is non-local and stops at the first entry that fails.
    forEach { key: Int, value: Int ->
        if (!predicate(key, value)) return false
    }
    // An empty array gives true, because no entry fails.
    return true
}

/**
 * Returns `true` if all entries match the given [predicate].
 */
inline fun SparseBooleanArray.all(predicate: (key: Int, value: Boolean) -> Boolean): Boolean {
    // The return is non-local and stops at the first entry that fails.
    forEach { key: Int, value: Boolean ->
        if (!predicate(key, value)) return false
    }
    // An empty array gives true.
    return true
}

/**
 * Returns `true` if all entries match the given [predicate].
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
inline fun SparseLongArray.all(predicate: (key: Int, value: Long) -> Boolean): Boolean {
    // The return is non-local and stops at the first entry that fails.
    forEach { key: Int, value: Long ->
        if (!predicate(key, value)) return false
    }
    // An empty array gives true.
    return true
}

/**
 * Returns `true` if all entries match the given [predicate].
 */
inline fun <T> SparseArray<T>.all(predicate: (key: Int, value: T) -> Boolean): Boolean {
    // The return is non-local and stops at the first entry that fails.
    forEach { key: Int, value: T ->
        if (!predicate(key, value)) return false
    }
    // An empty array gives true.
    return true
}

/**
 * Returns `true` if all entries match the given [predicate].
 */
inline fun <T> LongSparseArray<T>.all(predicate: (key: Long, value: T) -> Boolean): Boolean {
    // The return is non-local and stops at the first entry that fails.
    forEach { key: Long, value: T ->
        if (!predicate(key, value)) return false
    }
    // An empty array gives true.
    return true
}

/**
 * Returns a [SparseArray] containing the elements of the given array indexed by the key returned from [keySelector] applied to each element.
 *
 * If any of two elements would have the same key returned by [keySelector] the last one gets added to the map.
 */
inline fun <T> Array<T>.sparseAssociateBy(keySelector: (T) -> Int):
        SparseArray<T> {
    // The capacity is sized to one slot per element. If keys repeat, the final size is smaller.
    // For example, 4 elements that map to keys 1, 1, 2 and 3 give 3 entries.
    val capacity = size
    val result = SparseArray<T>(capacity)
    // Elements are put in array order, so a later element with the same key replaces the earlier
    // one.
    forEach { element -> result.put(keySelector(element), element) }
    return result
}

/**
 * Returns a [SparseArray] containing key-value pairs provided by [transform] function applied to elements of the given array.
 * If any of two pairs would have the same key the last one gets added to the map.
 */
inline fun <T, V> Array<T>.sparseAssociate(transform: (T) -> IntObjectPair<V>):
        SparseArray<V> {
    // The capacity is sized to the element count. Duplicate keys leave some of it unused.
    val capacity = size
    val result = SparseArray<V>(capacity)
    forEach { element ->
        val (key: Int, value: V) = transform(element)
        // A later pair with the same key overwrites the earlier one.
        result.put(key, value)
    }
    return result
}

/**
 * Returns a [SparseIntArray] containing key-value pairs provided by [transform] function applied to elements of the given array.
 * If any of two pairs would have the same key the last one gets added to the map.
 */
inline fun <T> Array<T>.sparseAssociate(transform: (T) -> IntPair):
        SparseIntArray {
    // The capacity is sized to the element count. Duplicate keys leave some of it unused.
    val capacity = size
    val result = SparseIntArray(capacity)
    forEach { element ->
        val (key: Int, value: Int) = transform(element)
        // A later pair with the same key overwrites the earlier one.
        result.put(key, value)
    }
    return result
}

/**
 * Returns a [SparseBooleanArray] containing key-value pairs provided by [transform] function applied to elements of the given array.
 * If any of two pairs would have the same key the last one gets added to the map.
 */
inline fun <T> Array<T>.sparseAssociate(transform: (T) -> IntBooleanPair):
        SparseBooleanArray {
    // The capacity is sized to the element count. Duplicate keys leave some of it unused.
    val capacity = size
    val result = SparseBooleanArray(capacity)
    forEach { element ->
        val (key: Int, value: Boolean) = transform(element)
        result.put(key, value)
    }
    return result
}

/**
 * Returns a [SparseLongArray] containing key-value pairs provided by [transform] function applied to elements of the given array.
 * If any of two pairs would have the same key the last one gets added to the map.
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
inline fun <T> Array<T>.sparseAssociate(transform: (T) -> IntLongPair):
        SparseLongArray {
    // The capacity is sized to the element count. Duplicate keys leave some of it unused.
    val capacity = size
    val result = SparseLongArray(capacity)
    forEach { element ->
        val (key: Int, value: Long) = transform(element)
        result.put(key, value)
    }
    return result
}

/**
 * Returns a [SparseArray] containing the elements of the given collection indexed by the key returned from [keySelector] applied to each element.
 *
 * If any of two elements would have the same key returned by [keySelector] the last one gets added to the map.
 */
inline fun <T> Iterable<T>.sparseAssociateBy(keySelector: (T) -> Int):
        SparseArray<T> {
    // An Iterable exposes no size, so the array starts at its default capacity and grows as
    // entries are put.
    val mutableMap = SparseArray<T>()
    for (value in this) {
        // Iteration order decides which element wins when keys repeat: the last one stays.
        mutableMap.put(keySelector(value), value)
    }
    return mutableMap
}

/**
 * Returns a [SparseIntArray] containing key-value pairs provided by [transform] function applied to elements of the given collection.
 * If any of two pairs would have the same key the last one gets added to the map.
 */
inline fun <T> Iterable<T>.sparseAssociate(transform: (T) -> IntPair):
        SparseIntArray {
    // There is no known size, so the array starts at its default capacity.
    val mutableMap = SparseIntArray()
    for (value in this) {
        val (key: Int, valueTransformed: Int) = transform(value)
        mutableMap.put(key, valueTransformed)
    }
    return mutableMap
}

/**
 * Returns a [SparseBooleanArray] containing key-value pairs provided by [transform] function applied to elements of the given collection.
 * If any of two pairs would have the same key the last one gets added to the map.
 */
inline fun <T> Iterable<T>.sparseAssociate(transform: (T) -> IntBooleanPair):
        SparseBooleanArray {
    // There is no known size, so the array starts at its default capacity.
    val mutableMap = SparseBooleanArray()
    for (value in this) {
        val (key: Int, valueTransformed: Boolean) = transform(value)
        mutableMap.put(key, valueTransformed)
    }
    return mutableMap
}

/**
 * Returns a [SparseLongArray] containing key-value pairs provided by [transform] function applied to elements of the given collection.
 * If any of two pairs would have the same key the last one gets added to the map.
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
inline fun <T> Iterable<T>.sparseAssociate(transform: (T) -> IntLongPair):
        SparseLongArray {
    // There is no known size, so the array starts at its default capacity.
    val mutableMap = SparseLongArray()
    for (value in this) {
        val (key: Int, valueTransformed: Long) = transform(value)
        mutableMap.put(key, valueTransformed)
    }
    return mutableMap
}

/**
 * Returns a [SparseArray] containing the elements of the given sequence indexed by the key returned from [keySelector] applied to each element.
 *
 * If any of two elements would have the same key returned by [keySelector] the last one gets added to the map.
 */
inline fun <T> Sequence<T>.sparseAssociateBy(keySelector: (T) -> Int):
        SparseArray<T> {
    // A Sequence is consumed once here and has no known size, so the array starts at its default
    // capacity.
    val mutableMap = SparseArray<T>()
    for (value in this) {
        mutableMap.put(keySelector(value), value)
    }
    return mutableMap
}

/**
 * Returns a [SparseIntArray] containing key-value pairs provided by [transform] function applied to elements of the given sequence.
 * If any of two pairs would have the same key the last one gets added to the map.
 */
inline fun <T> Sequence<T>.sparseAssociate(transform: (T) -> IntPair): SparseIntArray {
    // The sequence is consumed once, and the last pair wins for a repeated key.
    val mutableMap = SparseIntArray()
    for (value in this) {
        val (key: Int, valueTransformed: Int) = transform(value)
        mutableMap.put(key, valueTransformed)
    }
    return mutableMap
}

/**
 * Returns a [SparseBooleanArray] containing key-value pairs provided by [transform] function applied to elements of the given sequence.
 * If any of two pairs would have the same key the last one gets added to the map.
 */
inline fun <T> Sequence<T>.sparseAssociate(transform: (T) -> IntBooleanPair): SparseBooleanArray {
    // The sequence is consumed once, and the last pair wins for a repeated key.
    val mutableMap = SparseBooleanArray()
    for (value in this) {
        val (key: Int, valueTransformed: Boolean) = transform(value)
        mutableMap.put(key, valueTransformed)
    }
    return mutableMap
}

/**
 * Returns a [SparseLongArray] containing key-value pairs provided by [transform] function applied to elements of the given sequence.
 * If any of two pairs would have the same key the last one gets added to the map.
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
inline fun <T> Sequence<T>.sparseAssociate(transform: (T) -> IntLongPair): SparseLongArray {
    // The sequence is consumed once, and the last pair wins for a repeated key.
    val mutableMap = SparseLongArray()
    for (value in this) {
        val (key: Int, valueTransformed: Long) = transform(value)
        mutableMap.put(key, valueTransformed)
    }
    return mutableMap
}

/**
 * Returns a [LongSparseArray] containing the elements of the given array indexed by the key returned from [keySelector] applied to each element.
 *
 * If any of two elements would have the same key returned by [keySelector] the last one gets added to the map.
 */
inline fun <T> Array<T>.longSparseAssociateBy(keySelector: (T) -> Long): LongSparseArray<T> {
    // The capacity is sized to the element count. Repeated Long keys shrink the final size.
    val capacity = size
    val result = LongSparseArray<T>(capacity)
    forEach { element -> result.put(keySelector(element), element) }
    return result
}

/**
 * Returns a [LongSparseArray] containing key-value pairs provided by [transform] function applied to elements of the given array.
 * If any of two pairs would have the same key the last one gets added to the map.
 */
inline fun <T, V> Array<T>.longSparseAssociate(transform: (T) -> LongObjectPair<V>):
        LongSparseArray<V> {
    // The capacity is sized to the element count. A later pair with the same key overwrites the
    // earlier one.
    val capacity = size
    val result = LongSparseArray<V>(capacity)
    forEach { element ->
        val (key: Long, value: V) = transform(element)
        result.put(key, value)
    }
    return result
}

/**
 * Returns a [LongSparseArray] containing the elements of the given collection indexed by the key returned from [keySelector] applied to each element.
 *
 * If any of two elements would have the same key returned by [keySelector] the last one gets added to the map.
 */
inline fun <T> Iterable<T>.longSparseAssociateBy(keySelector: (T) -> Long):
        LongSparseArray<T> {
    // An Iterable has no known size, so the array starts at its default capacity.
    val mutableMap = LongSparseArray<T>()
    for (value in this) {
        mutableMap.put(keySelector(value), value)
    }
    return mutableMap
}


/**
 * Returns a [LongSparseArray] containing key-value pairs provided by [transform] function applied to elements of the given collection.
 * If any of two pairs would have the same key the last one gets added to the map.
 */
inline fun <T, V> Iterable<T>.longSparseAssociate(transform: (T) -> LongObjectPair<V>):
        LongSparseArray<V> {
    // An Iterable has no known size, so the array starts at its default capacity.
    val mutableMap = LongSparseArray<V>()
    for (value in this) {
        val (key: Long, valueTransformed: V) = transform(value)
        mutableMap.put(key, valueTransformed)
    }
    return mutableMap
}

/**
 * Returns a [LongSparseArray] containing the elements of the given sequence indexed by the key returned from [keySelector] applied to each element.
 *
 * If any of two elements would have the same key returned by [keySelector] the last one gets added to the map.
 */
inline fun <T> Sequence<T>.longSparseAssociateBy(keySelector: (T) -> Long):
        LongSparseArray<T> {
    // The sequence is consumed once, and the array starts at its default capacity.
    val mutableMap = LongSparseArray<T>()
    for (value in this) {
        mutableMap.put(keySelector(value), value)
    }
    return mutableMap
}

/**
 * Returns a [LongSparseArray] containing key-value pairs provided by [transform] function applied to elements of the given sequence.
 * If any of two pairs would have the same key the last one gets added to the map.
 */
inline fun <T, V> Sequence<T>.longSparseAssociate(transform: (T) -> LongObjectPair<V>):
        LongSparseArray<V> {
    // The sequence is consumed once, and the array starts at its default capacity.
    val mutableMap = LongSparseArray<V>()
    for (value in this) {
        val (key: Long, valueTransformed: V) = transform(value)
        mutableMap.put(key, valueTransformed)
    }
    return mutableMap
}

/**
 * Where these overloads are in scope, an Int on the left makes `to` build these pair types instead
 * of a Pair. The most specific overload is picked: `3 to 4` gives an IntPair, `3 to true` gives an
 * IntBooleanPair, and `3 to "a"` gives an IntObjectPair.
 */
infix fun <T> Int.to(second: T) = IntObjectPair(this, second)

/**
 * The sequence class works on Any? values. Generics are erased, so both casts only adjust the
 * static type, and the pairs produced hold the array's own values.
 */
@Suppress("UNCHECKED_CAST")
fun <T> SparseArray<T>.asSequence(): Sequence<IntObjectPair<T>> =
        SparseArraySequence(this as SparseArray<Any?>) as Sequence<IntObjectPair<T>>

/**
 * Creates an [IntPair] from this and [second].
 */
infix fun Int.to(second: Int) = IntPair(this, second)

/**
 * The sequence is built over the receiver itself.
 */
fun SparseIntArray.asSequence(): Sequence<IntPair> = SparseIntArraySequence(this)

/**
 * Creates an [IntBooleanPair] from this and [second].
 */
infix fun Int.to(second: Boolean) = IntBooleanPair(this, second)

/**
 * The sequence is built over the receiver itself.
 */
fun SparseBooleanArray.asSequence(): Sequence<IntBooleanPair> = SparseBooleanArraySequence(this)

/**
 * Creates an [IntLongPair] from this and [second].
 */
infix fun Int.to(second: Long) = IntLongPair(this, second)

/**
 * This shares the API level requirement of the SparseLongArray class.
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
fun SparseLongArray.asSequence(): Sequence<IntLongPair> = SparseLongArraySequence(this)

/**
 * Creates a [LongObjectPair] from this and [second].
 */
infix fun <T> Long.to(second: T) = LongObjectPair(this, second)

/**
 * As with the SparseArray version, the casts to and from Any? only change the static type under
 * erasure.
 */
@Suppress("UNCHECKED_CAST")
fun <T> LongSparseArray<T>.asSequence(): Sequence<LongObjectPair<T>> =
        LongSparseArraySequence(this as LongSparseArray<Any?>) as Sequence<LongObjectPair<T>>
