/*
 * Exposes a SparseArray as a Sequence of int key and value entries, walked by index from 0 up to
 * the size captured when the iterator is made.
 */
package com.gardenor.kutil.collection

import android.util.SparseArray
import java.util.ConcurrentModificationException

internal class SparseArraySequence<T>(private val array: SparseArray<T>) : Sequence<IntObjectPair<out T>> {

    override fun iterator(): Iterator<IntObjectPair<out T>> = SparseArrayIterator()

    private inner class SparseArrayIterator internal constructor() : Iterator<IntObjectPair<out T>> {
        private var index = 0
        private val size = array.size()

        override fun hasNext() = size > index

        override fun next(): IntObjectPair<out T> {
            // Only a size change is detected; a value replaced in place while the size stays the
            // same is not.
            if (array.size() != size) throw ConcurrentModificationException()
            val result = array.keyAt(index) to array.valueAt(index)
            index++
            return result
        }
    }
}
