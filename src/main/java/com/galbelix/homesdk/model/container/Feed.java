package com.galbelix.homesdk.model.container;

import com.galbelix.homesdk.model.utils.Pageable;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Paging fields shared by all feeds.
 */
public class Feed extends ApiError implements Pageable {

    /**
     * number of results for this response
     */
    @SerializedName("count")
    private int count;

    /**
     * the current page
     */
    @SerializedName("page")
    private int page;

    /**
     * the total number of results (including all pages)
     */
    @SerializedName("totalResults")
    private int totalResults;

    @SerializedName("updated")
    private Date updated;

    public Feed() {
    }

    /**
     * @return number of results for this response
     */
    public int getCount() {
        return count;
    }

    public int getPage() {
        return page;
    }

    /**
     * @return the total number of results (including all pages)
     */
    public int getTotalResults() {
        return totalResults;
    }

    public Date getUpdated() {
        return updated;
    }

    /**
     * Tests the total across all pages, not the count on this page.
     */
    public boolean isEmpty() {
        return totalResults == 0;
    }

    @Override
    public boolean hasNextPage() {
        // Assumes ten results per page: page 3 of 25 gives 30 < 25, false, so paging stops.
        return getPage() * 10 < getTotalResults();
    }

}
