/*
 * Converts between int arrays and boxed Integer collections and searches an int array, all with
 * simple linear loops and no shared state.
 */
package com.gardenor.util.primitives;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Helpers for arrays of primitives.
 */
public final class PrimitiveUtil {

    private PrimitiveUtil() {
    }

    /**
     * A null array contains nothing, so this returns false instead of throwing.
     */
    public static boolean contains(int[] array, int value) {
        if (array != null) {
            for (int item : array) {
                if (item == value) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns a new mutable ArrayList sized to the input; passing a null array throws on
     * values.length.
     */
    public static List<Integer> asList(int... values) {
        List<Integer> list = new ArrayList<>(values.length);
        for (int value : values) {
            list.add(value);
        }
        return list;
    }

    /**
     * Elements come in the collection's iteration order, and a null element throws
     * NullPointerException when it is unboxed.
     */
    public static int[] toIntArray(Collection<Integer> values) {
        int[] array = new int[values.size()];
        int i = 0;
        for (Integer value : values) {
            array[i++] = value;
        }
        return array;
    }
}
