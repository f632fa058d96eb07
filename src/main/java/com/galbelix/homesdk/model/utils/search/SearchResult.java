/*
 * Holds a list of search results with a separate total count that is set by the caller and not
 * derived from the list.
 */
package com.galbelix.homesdk.model.utils.search;

import android.os.Parcelable;

import com.gardenor.util.collection.IterUtil;

import java.util.List;

public class SearchResult<T extends Parcelable> {
    protected int totalResults;
    protected List<T> results;

    public SearchResult(List<T> results, int totalResults) {
        this.results = results;
        this.totalResults = totalResults;
    }

    public SearchResult() {
    }

    public int getTotalResults() {
        return totalResults;
    }

    public List<T> getResults() {
        return results;
    }

    /**
     * Checks only the list held here, not totalResults.
     */
    public boolean isEmpty() {
        return IterUtil.isEmpty(results);
    }
}
