/*
 * Search feed extended with one mixed list of movies, series and people, which a deserializer
 * fills through setItems.
 */
package com.galbelix.homesdk.model.container;

import com.galbelix.homesdk.model.utils.MediaProvider;
import com.galbelix.homesdk.model.utils.search.SearchResult;

import java.util.List;

public class FeedMergedSearch extends FeedSearch {
    private List<MediaProvider> items;

    public List<MediaProvider> getItems() {
        return items;
    }

    public void setItems(List<MediaProvider> items) {
        this.items = items;
    }

    /**
     * The total sums the movie, series and person counts from the stats and leaves tags out; e.g.
     * 4 + 2 + 5 gives 11.
     */
    public SearchResult<MediaProvider> getSearchResultMergedItems() {
        return new SearchResult<>(
                getItems(),
                getTotalMovieCount() + getTotalSerieCount() + getTotalStarCount());
    }
}
