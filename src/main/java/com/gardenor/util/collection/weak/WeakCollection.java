/*
 * Holds elements through weak references so the garbage collector can reclaim them, and keeps each
 * element in a list slot that records its own index. Reclaimed references arrive on a
 * ReferenceQueue. The poll method, run before add and remove operations, nulls their slots and
 * compacts the list once at least half of it is empty. Reads skip null slots and cleared
 * references, and access to the list synchronizes on the instance itself.
 */
package com.gardenor.util.collection.weak;

import androidx.annotation.NonNull;

import com.gardenor.util.collection.AbstractIterator;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * WeakCollection is thread safe
 */
public class WeakCollection<E> implements Collection<E>, Cloneable {

	/**
	 * Lock shared with subclasses, which synchronize on it when they read mBackingList.
	 */
	protected final Object mMutex = this;
	protected List<Entry<E>> mBackingList;

	/**
	 * Count of null slots since the last compaction, whether they came from reclaimed references
	 * or from the remove methods.
	 */
	private int mClearedValues;

	// The ReferenceQueue is used to be notified when a value is reclaimed by the
	// garbage collector.
	private ReferenceQueue<E> mReferenceQueue;

	public WeakCollection(int initialCapacity) {
		mBackingList = new ArrayList<>(initialCapacity);
		mReferenceQueue = new ReferenceQueue<>();
	}

	public WeakCollection() {
		mBackingList = new ArrayList<>();
		mReferenceQueue = new ReferenceQueue<>();
	}

	public WeakCollection(Collection<E> collection) {
		if (collection == null) {
			throw new NullPointerException("collection cannot be null");
		}
		mBackingList = new ArrayList<>(collection.size());
		mReferenceQueue = new ReferenceQueue<>();
		addAllImpl(collection);
	}

	protected void poll() {
		synchronized (mMutex) {
			Entry<?> toRemove = null;
			while ((toRemove = (Entry<?>) mReferenceQueue.poll()) != null) {
				// The identity check stops a stale queued entry from nulling a slot it no longer
				// owns. Such a slot may already have been nulled by remove or taken by another
				// entry after compaction shifted the indexes.
				if (toRemove.mIndex < mBackingList.size() && mBackingList.get(toRemove.mIndex) == toRemove) {
					mBackingList.set(toRemove.mIndex, null);
					mClearedValues++;
				}
			}

			// With an empty or one-slot list, size / 2 is 0, so compaction runs on every call.
			if (mClearedValues >= mBackingList.size() / 2) {
				int idx = 0;
				Iterator<Entry<E>> iter = mBackingList.iterator();
				while (iter.hasNext()) {
					Entry<E> weak = iter.next();
					if (weak == null) {
						iter.remove();
						idx++;
						continue;
					}

					// Each surviving entry moves down by the number of null slots before it. For
					// [A, null, B] the compacted list is [A, B] and B's index goes from 2 to 1,
					// which keeps the identity check in poll valid.
					if (idx > 0) {
						// Update index
						weak.mIndex -= idx;
					}
				}
				mClearedValues = 0;
			}
		}
	}

	@Override
	public boolean add(E object) {
		poll();
		return addImpl(object);
	}

	private boolean addImpl(E object) {
		synchronized (mMutex) {
			if (object != null) {
				// Each new entry records its list position so poll can find its slot once the
				// element is reclaimed. Null elements are not stored, and the method then returns
				// false.
				int index = mBackingList.size();
				Entry<E> entry = new Entry<>(object, mReferenceQueue, index);
				mBackingList.add(entry);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean addAll(@NonNull Collection<? extends E> collection) {
		poll();
		return addAllImpl(collection);
	}

	private boolean addAllImpl(Collection<? extends E> collection) {
		if (collection != null) {
			for (E obj : collection) {
				addImpl(obj);
			}
		}
		return false;
	}

	@Override
	public void clear() {
		synchronized (mMutex) {
			mBackingList.clear();
			// Drains queued references so that entries from before the clear cannot later null
			// slots in the new contents.
			while (mReferenceQueue.poll() != null) {
			}
		}
	}

	@Override
	public boolean contains(Object object) {
		synchronized (mMutex) {
			for (final Entry<E> weakRefKey : mBackingList) {
				if (weakRefKey != null && weakRefKey.get() != null && weakRefKey.get().equals(object)) {
					return true;
				}
			}
			return false;
		}
	}

	@Override
	public boolean containsAll(@NonNull Collection<?> collection) {
		for (Object obj : collection) {
			if (!contains(obj)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isEmpty() {
		synchronized (mMutex) {
			for (final Entry<E> weakRefKey : mBackingList) {
				if (weakRefKey != null && weakRefKey.get() != null) {
					return false;
				}
			}
			return true;
		}
	}

	@NonNull
	@Override
	public Iterator<E> iterator() {
		// Walks the live list without calling poll or taking a copy. Each computeNext step holds
		// the lock, but the lock is not held between steps.
		final Iterator<Entry<E>> backingIterator = mBackingList.iterator();
		return new AbstractIterator<E>() {
			@Override
			protected E computeNext() {
				synchronized (mMutex) {
					while (backingIterator.hasNext()) {
						Entry<E> entry = backingIterator.next();
						if (entry != null && entry.get() != null) {
							return entry.get();
						}
					}
					return endOfData();
				}
			}
		};
	}

	@Override
	public boolean remove(Object object) {
		poll();
		synchronized (mMutex) {
			for (int i = 0; i < mBackingList.size(); i++) {
				Entry<E> entry = mBackingList.get(i);
				if (entry != null && entry.get() != null && entry.get().equals(object)) {
					// The slot is nulled rather than removed, so the recorded indexes of other
					// entries stay valid until compaction.
					mBackingList.set(i, null);
					mClearedValues++;
					return true;
				}
			}
			return false;
		}
	}

	@Override
	public boolean removeAll(@NonNull Collection<?> collection) {
		poll();
		synchronized (mMutex) {
			boolean changed = false;
			for (int i = 0; i < mBackingList.size(); i++) {
				Entry<E> entry = mBackingList.get(i);
				if (entry != null && entry.get() != null && collection.contains(entry.get())) {
					mBackingList.set(i, null);
					mClearedValues++;
					changed = true;
				}
			}
			return changed;
		}
	}

	@Override
	public boolean retainAll(@NonNull Collection<?> collection) {
		poll();
		synchronized (mMutex) {
			boolean changed = false;
			for (int i = 0; i < mBackingList.size(); i++) {
				Entry<E> entry = mBackingList.get(i);
				if (entry != null && entry.get() != null && !collection.contains(entry.get())) {
					mBackingList.set(i, null);
					mClearedValues++;
					changed = true;
				}
			}
			return changed;
		}
	}

	/**
	 * Takes a snapshot of the live referents under the lock, so size, toArray and toString each
	 * see one consistent state. Because of this, size is linear in the number of slots.
	 */
	private List<E> toRealList() {
		List<E> result;
		synchronized (mMutex) {
			result = new ArrayList<>();
			for (Entry<E> entry : mBackingList) {
				if (entry != null && entry.get() != null) {
					result.add(entry.get());
				}
			}
		}
		return result;
	}

	@Override
	public int size() {
		return toRealList().size();
	}

	@NonNull
	@Override
	public Object[] toArray() {
		return toRealList().toArray();
	}

	@SuppressWarnings("SuspiciousToArrayCall")
	@NonNull
	@Override
	public <T> T[] toArray(@NonNull T[] contents) {
		return toRealList().toArray(contents);
	}

	@Override
	public String toString() {
		return toRealList().toString();
	}

	/**
	 * Weak reference that also remembers its slot in mBackingList. The single-argument constructor
	 * registers no queue and sets no index.
	 */
	protected static class Entry<E> extends WeakReference<E> {

		private int mIndex;

		public Entry(E referent) {
			super(referent);
		}

		public Entry(E object, ReferenceQueue<? super E> queue, int index) {
			super(object, queue);
			mIndex = index;
		}
	}
}
