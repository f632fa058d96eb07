/*
 * Set whose members are the keys of a WeakHashMap, so an element disappears once no strong
 * reference to it remains. Each operation holds the instance's monitor and delegates to the map or
 * to its key-set view.
 */
package com.gardenor.util.collection.weak;

import androidx.annotation.NonNull;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class WeakSet<E> extends AbstractSet<E> {
	private final Object mMutex = this;

	private Map<E, Boolean> mBackingMap;
	/**
	 * Live key-set view of mBackingMap, so changes made through it, such as retainAll, also change
	 * the map.
	 */
	private Set<E> mBackingSet;

	public WeakSet(int initialCapacity) {
		mBackingMap = new WeakHashMap<>(initialCapacity);
		mBackingSet = mBackingMap.keySet();
	}

	public WeakSet() {
		mBackingMap = new WeakHashMap<>();
		mBackingSet = mBackingMap.keySet();
	}

	@Override
	public boolean equals(Object object) {
		synchronized (mMutex) {
			return mBackingSet.equals(object);
		}
	}

	@Override
	public int hashCode() {
		synchronized (mMutex) {
			return mBackingSet.hashCode();
		}
	}

	@Override
	public boolean add(E object) {
		synchronized (mMutex) {
			// The map's previous value is null only for a new key, so true means the set grew.
			return mBackingMap.put(object, Boolean.TRUE) == null;
		}
	}

	@Override
	public void clear() {
		synchronized (mMutex) {
			mBackingMap.clear();
		}
	}

	@Override
	public String toString() {
		synchronized (mMutex) {
			return mBackingSet.toString();
		}
	}

	@Override
	public boolean contains(Object object) {
		synchronized (mMutex) {
			return mBackingSet.contains(object);
		}
	}

	@Override
	public boolean containsAll(@NonNull Collection<?> collection) {
		synchronized (mMutex) {
			return mBackingSet.containsAll(collection);
		}
	}

	@Override
	public boolean isEmpty() {
		synchronized (mMutex) {
			return mBackingMap.isEmpty();
		}
	}

	@Override
	public boolean remove(Object object) {
		synchronized (mMutex) {
			// Stored values are always Boolean.TRUE, so a non-null result means the element was
			// present.
			return mBackingMap.remove(object) != null;
		}
	}

	@Override
	public boolean retainAll(@NonNull Collection<?> collection) {
		synchronized (mMutex) {
			return mBackingSet.retainAll(collection);
		}
	}

	@NonNull
	@Override
	public Object[] toArray() {
		synchronized (mMutex) {
			return mBackingSet.toArray();
		}
	}

	@SuppressWarnings("SuspiciousToArrayCall")
	@NonNull
	@Override
	public <T> T[] toArray(@NonNull T[] contents) {
		synchronized (mMutex) {
			return mBackingSet.toArray(contents);
		}
	}

	@NonNull
	@Override
	public Iterator<E> iterator() {
		// The lock is held separately for each hasNext, next and remove call, not across the whole
		// iteration. Changes made by other threads between those calls are therefore not excluded.
		final Iterator<E> iterator = mBackingSet.iterator();
		return new Iterator<E>() {
			@Override
			public boolean hasNext() {
				synchronized (mMutex) {
					return iterator.hasNext();
				}
			}

			@Override
			public E next() {
				synchronized (mMutex) {
					return iterator.next();
				}
			}

			@Override
			public void remove() {
				synchronized (mMutex) {
					iterator.remove();
				}
			}
		};
	}

	@Override
	public int size() {
		synchronized (mMutex) {
			return mBackingMap.size();
		}
	}
}
