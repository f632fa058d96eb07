/*
 * Static helpers for null-tolerant collection and array work: emptiness checks, empty iterator and
 * collection instances, lookup by equality, null removal, last-element access, typed array
 * conversion, fixed-size partitioning, and list concatenation or set union. Null inputs are mostly
 * treated as empty rather than rejected. The empty collection gets its iterator from the API-level
 * switch in emptyIterator.
 */
package com.gardenor.util.collection;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.NonNull;

import com.gardenor.util.primitives.ObjectUtil;

import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.RandomAccess;
import java.util.Set;

public final class IterUtil {

    /**
     * Sentinel that indexOf returns when no element matches; contains compares against it.
     */
    public static final int OBJECT_NOT_FOUND = -1;

    /**
     * Shared fallback for releases below KitKat. Its remove throws IllegalStateException because
     * next can never have returned an element.
     */
    private static final Iterator<?> EMPTY_ITERATOR = new Iterator<Object>() {

        @Override
        public Object next() {
            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            throw new IllegalStateException();
        }

        @Override
        public boolean hasNext() {
            return false;
        }
    };

    /**
     * Size is fixed at zero and iteration yields nothing. AbstractCollection's add throws
     * UnsupportedOperationException, so this shared instance cannot be filled.
     */
    private static final Collection<?> EMPTY_COLLECTION = new AbstractCollection<Object>() {

        @Override
        @NonNull
        public Iterator<Object> iterator() {
            return emptyIterator();
        }

        @Override
        public int size() {
            return 0;
        }
    };

    private IterUtil() {
    }

    /**
     * Creates a fresh iterator, so checking a non-null Iterable costs one iterator allocation.
     */
    public static boolean isEmpty(Iterable<?> iterable) {
        return iterable == null || !iterable.iterator().hasNext();
    }

    public static <T> boolean isEmpty(T[] list) {
        return list == null || list.length == 0;
    }

    public static boolean isEmpty(int[] list) {
        return list == null || list.length == 0;
    }

    /**
     * Gets a iterator that does not iterate over any elements.
     *
     * @param <T> the type of object the {@link Iterator Iterator} iterates over
     * @return an empty Iterator.
     */
    @SuppressWarnings("unchecked")
    private static <T> Iterator<T> emptyIterator() {
        // Collections.emptyIterator is used from API 19 (KitKat); older releases get the shared
        // EMPTY_ITERATOR instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return emptyIteratorKK();
        } else {
            return emptyIteratorBase();
        }
    }

    @SuppressWarnings("unchecked")
    @TargetApi(19)
    private static <T> Iterator<T> emptyIteratorKK() {
        return (Iterator<T>) java.util.Collections.emptyIterator();
    }

    @SuppressWarnings("unchecked")
    private static <T> Iterator<T> emptyIteratorBase() {
        return (Iterator<T>) EMPTY_ITERATOR;
    }

    /**
     * Gets a collection that does not iterate over any elements.
     *
     * @param <T> the type of object the {@link Collection Collection} iterates over
     * @return an empty Collection.
     */
    @SuppressWarnings("unchecked")
    public static <T> Collection<T> emptyCollection() {
        return (Collection<T>) EMPTY_COLLECTION;
    }

    /**
     * Scans linearly with ObjectUtil.equals and returns the first match. For {"a","b","a"} and "a"
     * the result is 0. A null array gives OBJECT_NOT_FOUND.
     */
    public static <T> int indexOf(T[] array, T obj) {
        int result = OBJECT_NOT_FOUND;
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (ObjectUtil.equals(array[i], obj)) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    public static <T> boolean contains(T[] array, T obj) {
        return indexOf(array, obj) != OBJECT_NOT_FOUND;
    }

    /**
     * Removal goes through the iterator, so the Iterable's iterator must support remove.
     */
    public static <T> void removeNulls(Iterable<T> iterable) {
        if (iterable != null) {
            Iterator<T> iter = iterable.iterator();
            while (iter.hasNext()) {
                T obj = iter.next();
                if (obj == null) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Returns null for null or empty input and also when the last element is itself null, so
     * callers cannot tell these cases apart.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getLast(Iterable<T> iterable) {
        T result = null;
        if (iterable != null) {
            // Lists that implement RandomAccess read the last slot directly; every other Iterable
            // is walked to its end.
            if (iterable instanceof List && iterable instanceof RandomAccess) {
                // Optimized case for lists
                List<T> list = (List<T>) iterable;
                if (list.isEmpty()) {
                    result = null;
                } else {
                    result = list.get(list.size() - 1);
                }
            } else {
                Iterator<T> i = iterable.iterator();

                while (i.hasNext()) {
                    T next = i.next();
                    // The element just read is the last one when nothing follows it. For [a, b, c]
                    // the loop stops once c has been read.
                    if (!i.hasNext()) {
                        result = next;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Copies into an array whose runtime component type is resultClass, so the result really is an
     * S[]. Null input returns null rather than an empty array.
     */
    public static <S, T extends S> S[] toArray(Collection<T> collection, Class<S> resultClass) {
        if (collection == null) {
            return null;
        }

        T[] src = (T[]) collection.toArray();
        S[] dest = (S[]) Array.newInstance(resultClass, src.length);
        for (int i = 0; i < src.length; i++) {
            dest[i] = src[i];
        }
        return dest;
    }

    /**
     * Splits the list into consecutive chunks of partitionSize, with the remainder in the final
     * chunk. For five items and size 2 the result is [[1,2],[3,4],[5]].
     */
    public static <T> List<List<T>> partition(List<T> list, int partitionSize) {
        // If the list is null, the size is zero or negative, or the list fits in one chunk, the
        // result is an immutable single-element list holding the input itself, which may be null.
        if (list != null && partitionSize > 0 && partitionSize < list.size()) {
            List<List<T>> partition = new ArrayList<List<T>>();
            List<T> current = new ArrayList<T>();
            for (T item : list) {
                current.add(item);
                if (current.size() == partitionSize) {
                    partition.add(current);
                    current = new ArrayList<T>();
                }
            }
            if (!current.isEmpty()) {
                partition.add(current);
            }
            return partition;
        }
        return Collections.singletonList(list);
    }

    /**
     * Returns a copy of two lists concatenated into one list
     */
    @NonNull
    @SafeVarargs
    public static <T> List<T> concat(List<? extends T> listA, List<? extends T> listB, List<? extends T>... otherLists) {
        // Order is preserved: listA, then listB, then each of otherLists in turn. A null listA or
        // listB is skipped.
        List<T> result = new ArrayList<>();

        if (listA != null) {
            result.addAll(listA);
        }

        if (listB != null) {
            result.addAll(listB);
        }

        if (otherLists != null) {
            for (List<? extends T> list : otherLists) {
                result.addAll(list);
            }
        }

        return result;
    }

    /**
     * Returns the set union of two lists.
     * <p>
     * unlike concat all elements of the result are unique;
     */
    @NonNull
    @SafeVarargs
    public static <T> List<T> merge(List<? extends T> listA, List<? extends T> listB, List<? extends T>... otherLists) {
        // A HashSet drops duplicates by equals and hashCode. For example, merge([1, 2], [2, 3])
        // holds 1, 2 and 3 once each, in hash order rather than input order.
        Set<T> result = new HashSet<>();

        if (listA != null) {
            result.addAll(listA);
        }

        if (listB != null) {
            result.addAll(listB);
        }

        if (otherLists != null) {
            for (List<? extends T> list : otherLists) {
                result.addAll(list);
            }
        }

        return new ArrayList<>(result);
    }
}
