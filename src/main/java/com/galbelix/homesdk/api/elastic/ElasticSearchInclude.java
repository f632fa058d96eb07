/*
 * Maps each searchable type to the value the autocomplete API expects, and joins several of them
 * into one include string.
 */
package com.galbelix.homesdk.api.elastic;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public enum ElasticSearchInclude {

    TAG("tag"),
    MOVIE("movie"),
    SERIE("series");

    private String apiValue;

    ElasticSearchInclude(String apiValue) {
        this.apiValue = apiValue;
    }

    public String getApiValue() {
        return apiValue;
    }

    public static String concat(ElasticSearchInclude... params) {
        List<String> listApiValue = new ArrayList(params.length);
        for (ElasticSearchInclude value : params) {
            listApiValue.add(value.getApiValue());
        }
        // For example, concat(MOVIE, SERIE) gives "movie,series", and a call with no arguments
        // gives an empty string.
        return TextUtils.join(",", listApiValue);
    }

}
