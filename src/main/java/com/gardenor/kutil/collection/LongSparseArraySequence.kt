/*
 * Exposes a LongSparseArray as a Sequence of key and value entries, read by index from 0 up to the
 * size seen when iteration began. Each iterator fixes that size at creation and stops at it.
 */
package com.gardenor.kutil.collection

import android.util.LongSparseArray
import java.util.ConcurrentModificationException

internal class LongSparseArraySequence<T>(private val array: LongSparseArray<T>) : Sequence<LongObjectPair<out T>> {

    override fun iterator(): Iterator<LongObjectPair<out T>> = SparseArrayIterator()

    private inner class SparseArrayIterator internal constructor() : Iterator<LongObjectPair<out T>> {
        private var index = 0
        private val size = array.size()

        override fun hasNext(): Boolean = size > index

        override fun next(): LongObjectPair<out T> {
            // Only a change in size is caught; replacing a value or swapping keys while the size
            // stays the same goes unnoticed.
            if (array.size() != size) throw ConcurrentModificationException()
            val result = array.keyAt(index) to array.valueAt(index)
            index++
            return result
        }
    }
}
