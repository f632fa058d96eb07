/*
 * Exposes a SparseIntArray as a lazy sequence of key-value pairs in index order, and each
 * iterator() call starts a new pass.
 */
package com.gardenor.kutil.collection

import android.util.SparseIntArray
import java.util.ConcurrentModificationException

internal class SparseIntArraySequence(private val array: SparseIntArray): Sequence<IntPair> {
    override fun iterator(): Iterator<IntPair> = SparseArrayIterator()

    private inner class SparseArrayIterator: Iterator<IntPair> {
        // Size is captured when iteration starts, and next() compares it with the live size to
        // detect insertions or removals.
        private val size = array.size()
        private var index = 0

        override fun hasNext() = size > index

        override fun next(): IntPair {
            if (array.size() != size)
                throw ConcurrentModificationException()
            return array.keyAt(index) to array.valueAt(index++)
        }
    }
}
