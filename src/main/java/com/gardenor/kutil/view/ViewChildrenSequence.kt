/*
 * Iterates the direct children of a view group by index. The child count is recorded when the
 * iterator is created, and hasNext and next throw ConcurrentModificationException if the group's
 * count has changed since then.
 */
package com.gardenor.kutil.view

import android.view.View
import android.view.ViewGroup
import java.util.ConcurrentModificationException

internal class ViewChildrenSequence(private val viewGroup: ViewGroup) : Sequence<View> {
    override fun iterator(): Iterator<View> = ViewIterator(viewGroup)

    private class ViewIterator(private val viewGroup: ViewGroup) : Iterator<View> {
        private val count = viewGroup.childCount
        private var index = 0

        override fun hasNext(): Boolean {
            checkCount()
            return index < count
        }

        override fun next(): View {
            if (!hasNext())
                throw NoSuchElementException()
            // next goes through hasNext, so every indexed read is preceded by the count check.
            return viewGroup[index++]
        }

        private fun checkCount() {
            if (count != viewGroup.childCount)
                throw ConcurrentModificationException()
        }
    }
}
