/*
 * Implements Iterator by pulling one element ahead. hasNext calls computeNext at most once per
 * element and caches the result. next hands over the cached element and clears it. Returning
 * endOfData() ends iteration for good.
 */
package com.gardenor.util.collection;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator whose subclasses only compute the next element, calling {@link #endOfData()} when there is none left.
 */
public abstract class AbstractIterator<E> implements Iterator<E> {

	private boolean mComputed;
	private boolean mDone;
	private E mNext;

	protected abstract E computeNext();

	protected final E endOfData() {
		mDone = true;
		return null;
	}

	@Override
	public boolean hasNext() {
		if (!mComputed && !mDone) {
			mNext = computeNext();
			mComputed = true;
		}
		return !mDone;
	}

	@Override
	public E next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		mComputed = false;
		E next = mNext;
		// Cleared so that the iterator keeps no reference to an element it has already handed out.
		mNext = null;
		return next;
	}
}
