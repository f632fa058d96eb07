/*
 * Walks all descendants of a view group using a stack of pending child sequences. It yields a
 * whole run of siblings before descending, and then goes into the most recently seen group first.
 */
package com.gardenor.kutil.view

import android.view.View
import android.view.ViewGroup

internal class ViewChildrenRecursiveSequence(private val viewGroup: ViewGroup) : Sequence<View> {
    override fun iterator(): Iterator<View> = RecursiveViewIterator(viewGroup)

    private class RecursiveViewIterator(viewGroup: ViewGroup) : Iterator<View> {
        private val sequences = arrayListOf(viewGroup.children)
        // The root's children become the current sequence, so the stack starts out empty.
        private var current = sequences.removeLast().iterator()

        override fun next(): View {
            if (!hasNext())
                throw NoSuchElementException()
            val view = current.next()
            (view as? ViewGroup)?.takeIf { it.childCount > 0 }?.let { sequences.add(it.children) }
            return view
        }

        override fun hasNext(): Boolean {
            // Once the current sequence runs out, the most recently pushed one is taken up next.
            if (!current.hasNext() && sequences.isNotEmpty())
                current = sequences.removeLast().iterator()
            return current.hasNext()
        }

        private inline fun <T> MutableList<T>.removeLast(): T {
            if (isEmpty())
                throw NoSuchElementException()
            return removeAt(size - 1)
        }
    }
}
