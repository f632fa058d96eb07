/*
 * Builds the target filter parameter string from a list of content types, using each enum value's
 * API string.
 */
package com.galbelix.homesdk.model.object.myallocine.constant;

import android.text.TextUtils;

import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class TargetFilters {
    public static String build(TargetFiltersValues... typeList) {
        // An empty argument list yields an empty string instead of an empty "target(type[])".
        if (IterUtil.isEmpty(typeList)) {
            return "";
        }

        List<String> typeStringList = new ArrayList<>(typeList.length);
        for (TargetFiltersValues value : typeList) {
            typeStringList.add(value.getApiValue());
        }
        // For example, build(MOVIE, SERIES) gives "target(type[movie,series])".
        return "target(type[" + TextUtils.join(",", typeStringList) + "])";
    }

    public enum TargetFiltersValues {
        MOVIE("movie"),
        SERIES("series");

        private String apiValue;

        TargetFiltersValues(String s) {
            apiValue = s;
        }

        public String getApiValue() {
            return apiValue;
        }
    }
}
