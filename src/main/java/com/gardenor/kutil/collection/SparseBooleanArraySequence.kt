/*
 * Exposes a SparseBooleanArray as a Sequence of int key and boolean entries, walked by index up to
 * the size captured when each iterator is created.
 */
package com.gardenor.kutil.collection

import android.util.SparseBooleanArray
import java.util.ConcurrentModificationException

internal class SparseBooleanArraySequence(private val array: SparseBooleanArray) : Sequence<IntBooleanPair> {

    override fun iterator(): Iterator<IntBooleanPair> = SparseArrayIterator()

    private inner class SparseArrayIterator internal constructor() : Iterator<IntBooleanPair> {
        private var index = 0
        private val size = array.size()

        override fun hasNext(): Boolean = size > index

        override fun next(): IntBooleanPair {
            // Only a size change triggers this; flipping a stored boolean during iteration does
            // not.
            if (array.size() != size) throw ConcurrentModificationException()
            val result = array.keyAt(index) to array.valueAt(index)
            index++
            return result
        }
    }
}
