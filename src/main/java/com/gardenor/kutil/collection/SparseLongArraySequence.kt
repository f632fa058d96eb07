/*
 * Exposes a SparseLongArray as a lazy sequence of int-key, long-value pairs in index order, and
 * each iterator() call starts a new pass.
 */
package com.gardenor.kutil.collection

import android.util.SparseLongArray
import androidx.annotation.RequiresApi
import java.util.ConcurrentModificationException

@RequiresApi(18)
internal class SparseLongArraySequence(private val array: SparseLongArray): Sequence<IntLongPair> {
    override fun iterator(): Iterator<IntLongPair> = SparseArrayIterator()

    private inner class SparseArrayIterator: Iterator<IntLongPair> {
        // Size is captured when the iterator is created, and next() throws if the array's size has
        // changed since then.
        private val size = array.size()
        private var index = 0

        override fun hasNext() = size > index

        override fun next(): IntLongPair {
            if (array.size() != size)
                throw ConcurrentModificationException()
            return array.keyAt(index) to array.valueAt(index++)
        }
    }
}
