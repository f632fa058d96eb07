/*
 * Small collection helpers: splitting arrays and lists into fixed-size chunks, joining several
 * lists with or without duplicates, and wrapping mutable collections in synchronized views from
 * java.util.Collections.
 */
package com.gardenor.kutil.collection

import java.util.Collections

/**
 * Empty lists become the shared emptyList() and one-item lists a new listOf copy; longer lists
 * come back unchanged.
 */
private inline fun <T> List<T>.optimizeReadOnlyList() = when (size) {
    0 -> emptyList()
    1 -> listOf(this[0])
    else -> this
}

/**
 * Copies the array into a list first, so the chunking rules are those of List.cut.
 */
fun <T> Array<T>.cut(length: Int): List<List<T>> = toList().cut(length)

// Splits the list into consecutive chunks of `length` items; the whole list is returned as a single chunk
// when length is 0 or bigger than the list size.
fun <T> List<T>.cut(length: Int): List<List<T>> {
    if (length == 0 || length > size) return listOf(this)
    // Items are grouped by index / length, e.g. five items with length 2 give keys 0,0,1,1,2 and
    // chunks [a,b],[c,d],[e]; groupBy keeps first-seen key order, so chunks stay in list order.
    return withIndex()
        .groupBy { it.index / length }
        .map { entry -> entry.value.map { it.value } }
}

fun <T> concat(vararg lists: List<T>): List<T> {
    return when (lists.size) {
        0 -> emptyList()
        // A single list is handed back itself, not copied; with two or more, every item goes into
        // a new ArrayList in order, duplicates kept.
        1 -> lists[0]
        else -> {
            val array = ArrayList<T>()
            for (i in lists.indices) {
                val local = lists[i]
                array.addAll(local)
            }
            array
        }
    }
}

fun <T> merge(vararg lists: List<T>): List<T> {
    return when (lists.size) {
        0 -> emptyList()
        1 -> lists[0]
        else -> {
            // A LinkedHashSet drops repeats but keeps first-seen order, e.g. [1,2] and [2,3] give
            // [1,2,3]; a lone list skips this and keeps its own duplicates.
            val array = LinkedHashSet<T>()
            for (i in lists.indices) {
                val local = lists[i]
                array.addAll(local)
            }
            array.toList()
        }
    }
}

/**
 * The wrapper locks on itself per call; iterating it still needs a manual synchronized block on
 * the returned view.
 */
fun <T> MutableCollection<T>.toConcurrent() = Collections.synchronizedCollection(this)

fun <T> MutableList<T>.toConcurrent() = Collections.synchronizedList(this)

fun <T> MutableSet<T>.toConcurrent() = Collections.synchronizedSet(this)

fun <K, V> MutableMap<K, V>.toConcurrent() = Collections.synchronizedMap(this)
