/*
 * Shows up to four series taken from a search result that is already loaded, so no network request
 * is made. setData must supply the result and query before request or getFixedHeader run, since
 * both dereference the result. The header shows the total hit count and an "all" link that reopens
 * the search restricted to series with the same query. The list reports itself as not pageable,
 * matching the single fixed slice.
 */
package com.galbelix.home.fragments.listing.serie;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.activities.search.SingleFilterSearchActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.home.views.viewholer.base.SerieAdditionalInformation;
import com.galbelix.home.views.viewholer.search.SearchSerieViewHolder;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.model.constant.SearchFilters;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.model.utils.search.SearchResultSerie;

import java.util.List;

public class VerticalSerieLimitedListing extends VerticalSerieListing {

    /**
     * Cap on rows shown. The header still counts every result.
     */
    public static final int COUNT = 4;

    protected String mQuery;
    protected SearchResultSerie searchResultSerie;

    /**
     * Opens the single-filter search on series with the stored query, so the user can see all
     * results beyond the capped few.
     */
    protected View.OnClickListener onMoreClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            SingleFilterSearchActivity.openMe(getContext(), mQuery, SearchFilters.SERIE);
        }
    };

    public VerticalSerieLimitedListing(Context context) {
        super(context);
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        // Same delegate as the base vertical listing, except that each row's extra information is
        // the season count.
        return new VerticalMediaProviderListing.VerticalMediaProviderListingDelegate(this) {
            @Override
            protected SerieAdditionalInformation getSerieAdditionalInformation() {
                return SerieAdditionalInformation.COUNT_SEASON;
            }
        };
    }

    @Override
    protected void request(boolean isFirstRequest, GalbelixApiRequestParams params) {
        // With an empty result, onPageLoaded is never called, so the list gets no rows.
        if (searchResultSerie.isEmpty()) {
            return;
        }

        List<Serie> serieList = searchResultSerie.getResults();
        // Takes the first min(size, 4) items. For example, 10 results give items 0 to 3, and 2
        // results give both. subList is a view over the result's list, not a copy.
        onPageLoaded(serieList.subList(0, Math.min(serieList.size(), COUNT)));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View layout, ViewGroup parent, int viewType) {
        return new SearchSerieViewHolder(layout, true);
    }

    @Override
    protected View getFixedHeader() {
        final HorizontalListingHeader headerView = new HorizontalListingHeader(getContext());
        // The plural form and the number both come from the total result count, not from the rows
        // shown. For example, 12 total results shows the plural with 12 even though only 4 rows
        // appear.
        headerView.setTitle(getResources().getQuantityString(R.plurals.serie, searchResultSerie.getTotalResults(), searchResultSerie.getTotalResults()));
        headerView.setTitleMore(getString(R.string.all));
        headerView.setOnHeaderClickListener(onMoreClickListener);
        return headerView;
    }

    public SearchResultSerie getSearchResultSerie() {
        return searchResultSerie;
    }

    @Override
    public boolean isPageable() {
        return false;
    }

    /**
     * Stores the references as given. Call this before the list requests data or builds its
     * header.
     */
    public void setData(SearchResultSerie searchResultSerie, String query) {
        this.searchResultSerie = searchResultSerie;
        this.mQuery = query;
    }
}
