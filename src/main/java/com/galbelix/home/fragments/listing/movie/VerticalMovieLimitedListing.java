/*
 * Shows at most four movies from a search result that was already fetched, instead of requesting
 * movies from the network. The caller hands over the result and the query with setData before the
 * listing loads. request trims the result list and passes it to onPageLoaded. getFixedHeader
 * builds a header showing the total match count and a link that opens the full movie search for
 * the same query. Paging is switched off, so only this one trimmed page is ever shown.
 */
package com.galbelix.home.fragments.listing.movie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.activities.search.SingleFilterSearchActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.utils.NumberFormatter;
import com.galbelix.home.views.viewholer.search.SearchMovieViewHolder;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.model.constant.SearchFilters;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.utils.search.SearchResultMovie;

import java.util.List;

public class VerticalMovieLimitedListing extends VerticalMovieListing {

    /**
     * Upper bound on how many movies are shown, applied with subList in request: 10 results show
     * the first 4, and 2 results show both.
     */
    public static final int COUNT = 4;

    /**
     * Query that produced the result; the "all" link reuses it to open the full search.
     */
    protected String mQuery;

    /**
     * Result set by setData; both request and getFixedHeader read it.
     */
    protected SearchResultMovie searchResultMovie;

    public VerticalMovieLimitedListing(Context context) {
        super(context);
    }

    public VerticalMovieLimitedListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalMovieLimitedListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Opens the single-filter search with the stored query, limited to the movie filter.
     */
    protected View.OnClickListener onMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SingleFilterSearchActivity.openMe(getContext(), mQuery, SearchFilters.MOVIE);
        }
    };

    /**
     * Overrides the parent's paged network call and serves the held result instead.
     */
    @Override
    protected void request(boolean refresh, GalbelixApiRequestParams params) {
        // An empty result returns without calling onPageLoaded, so no page is delivered.
        if (searchResultMovie.isEmpty()) {
            return;
        }
        List<Movie> results = searchResultMovie.getResults();
        // Math.min keeps subList within bounds when there are fewer than COUNT results.
        onPageLoaded(results.subList(0, Math.min(results.size(), COUNT)));
    }

    @Override
    protected View getFixedHeader() {
        HorizontalListingHeader header = new HorizontalListingHeader(getContext());
        // The plural form and the displayed number both come from the total result count, not the
        // four shown: a total of 1234 picks the plural for 1234 and shows it through
        // NumberFormatter.intToSpacedString.
        header.setTitle(getResources().getQuantityString(R.plurals.movie, searchResultMovie.getTotalResults(), NumberFormatter.intToSpacedString(searchResultMovie.getTotalResults())));
        header.setTitleMore(getString(R.string.all));
        header.setOnHeaderClickListener(onMoreClickListener);
        return header;
    }

    public String getSentQuery() {
        return mQuery;
    }

    public void setSentQuery(String query) {
        mQuery = query;
    }

    public SearchResultMovie getSearchResultMovie() {
        return searchResultMovie;
    }

    /**
     * Sets the result and the query together; call this before the listing requests data or builds
     * its header.
     */
    public void setData(SearchResultMovie searchResultMovie, String query) {
        this.searchResultMovie = searchResultMovie;
        this.mQuery = query;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(@NonNull View v, @NonNull ViewGroup parent, int viewType) {
        return new SearchMovieViewHolder(v, true);
    }

    @Override
    public boolean isPageable() {
        return false;
    }
}
