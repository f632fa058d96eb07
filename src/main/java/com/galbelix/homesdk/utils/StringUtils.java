/*
 * Checks whether one string contains another after both pass through StringUtil.deemphasize and
 * lowercasing; a null or empty substring always matches.
 */
package com.galbelix.homesdk.utils;

import android.text.TextUtils;

import com.gardenor.util.string.StringUtil;

public class StringUtils {

    /**
     * Case and accents insensitive contains
     */
    public static boolean isComparisonEquals(String string, String substring) {
        return TextUtils.isEmpty(substring) || StringUtil.deemphasize(string).toLowerCase()
                .contains(StringUtil.deemphasize(substring).toLowerCase());
    }

}
