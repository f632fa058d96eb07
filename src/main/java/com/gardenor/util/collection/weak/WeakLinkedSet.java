/*
 * Set view over WeakCollection whose reads build a LinkedHashSet of live referents, dropping
 * duplicates while keeping first-insertion order. Adding and containment are inherited, so equal
 * elements may occupy several slots while size counts them once.
 */
package com.gardenor.util.collection.weak;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class WeakLinkedSet<E> extends WeakCollection<E> implements Set<E> {

	private Set<E> toLinkedSet() {
		Set<E> result;
		synchronized (mMutex) {
			result = new LinkedHashSet<>();
			for (Entry<E> entry : mBackingList) {
				if (entry != null && entry.get() != null) {
					result.add(entry.get());
				}
			}
		}
		return result;
	}

	@NonNull
	@Override
	public Iterator<E> iterator() {
		return toLinkedSet().iterator();
	}

	@Override
	public int size() {
		return toLinkedSet().size();
	}

	@NonNull
	@Override
	public Object[] toArray() {
		return toLinkedSet().toArray();
	}

	@SuppressWarnings("SuspiciousToArrayCall")
	@NonNull
	@Override
	public <T> T[] toArray(@NonNull T[] contents) {
		return toLinkedSet().toArray(contents);
	}

	@Override
	public String toString() {
		return toLinkedSet().toString();
	}
}
