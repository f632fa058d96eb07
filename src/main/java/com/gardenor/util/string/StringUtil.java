/*
 * Two null-tolerant string transforms: one upper-cases the first character, the other strips
 * accents through Unicode decomposition.
 */
package com.gardenor.util.string;

import java.text.Normalizer;

/**
 * String helpers.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * @return the string with its first letter in upper case.
     */
    public static String capitalize(String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        // Uses the default locale's upper-casing and changes only the first character, so "garden"
        // becomes "Garden".
        return value.substring(0, 1).toUpperCase() + value.substring(1);
    }

    /**
     * @return the string with its accents removed.
     */
    public static String deemphasize(String value) {
        if (value == null) {
            return null;
        }
        // NFD splits a letter such as é into e plus a combining accent, and the regex then removes
        // the combining marks, leaving "e".
        return Normalizer.normalize(value, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }
}
