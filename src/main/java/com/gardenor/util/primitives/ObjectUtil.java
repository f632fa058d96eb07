/*
 * Static equality check that treats two nulls as equal and a single null as unequal.
 */
package com.gardenor.util.primitives;

import java.util.Objects;

/**
 * Null-safe object helpers.
 */
public final class ObjectUtil {

    private ObjectUtil() {
    }

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
