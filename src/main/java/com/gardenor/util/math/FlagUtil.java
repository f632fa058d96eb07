/*
 * True only when every bit of flag is set in flags, so a flag of 0 always matches.
 */
package com.gardenor.util.math;

/**
 * Bit flag helpers.
 */
public final class FlagUtil {

    private FlagUtil() {
    }

    public static boolean containsFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
