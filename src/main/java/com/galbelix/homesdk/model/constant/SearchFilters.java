/*
 * Maps search result kinds to API values and can join several into one comma-separated filter.
 */
package com.galbelix.homesdk.model.constant;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public enum SearchFilters {
    TAG("tag"),
    MOVIE("movie"),
    STAR("person"),
    SERIE("tvseries");

    private String apiValue;

    public String getApiValue() {
        return apiValue;
    }

    SearchFilters(String value) {
        this.apiValue = value;
    }

    /**
     * Keeps argument order and duplicates: concat(MOVIE, STAR) gives movie,person, and no
     * arguments give an empty string.
     */
    public static String concat(SearchFilters... filters) {
        List<String> filterStrings = new ArrayList<>(filters.length);
        for (SearchFilters f : filters)
            filterStrings.add(f.getApiValue());
        return TextUtils.join(",", filterStrings);
    }
}
