/*
 * Shows at most COUNT stars from a search result set beforehand, as a vertical, non-paged block.
 * Its header gives the total match count and links to the full star search. setData has to run
 * before request and getFixedHeader, since both read the stored result. Rows use
 * SearchStarViewHolder, created with its second argument set to true.
 */
package com.galbelix.home.fragments.listing.star;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.activities.search.SingleFilterSearchActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.views.viewholer.search.SearchStarViewHolder;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.model.constant.SearchFilters;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.utils.search.SearchResultStar;

import java.util.List;

public class VerticalStarLimitedListing extends VerticalStarListing {

    /**
     * Caps the number of rows shown from the search result; the header still reports the full
     * total.
     */
    public static final int COUNT = 4;
    protected String mQuery;
    protected SearchResultStar searchResultStar;

    public VerticalStarLimitedListing(Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(final View view, final ViewGroup parent, final int viewType) {
        return new SearchStarViewHolder(view, true);
    }

    @Override
    public boolean isPageable() {
        return false;
    }

    @Override
    protected void request(final boolean pullToRefresh, final GalbelixApiRequestParams galbelixApiRequestParams) {
        // An empty result stops here, and no page is loaded.
        if (searchResultStar.isEmpty()) {
            return;
        }
        final List<Person> result = searchResultStar.getResults();
        // With 10 results min is 4 and the first four are shown; with 2 results min is 2 and both
        // are shown, so subList never reads past the end.
        int min = Math.min(result.size(), COUNT);
        onPageLoaded(result.subList(0, min));
    }

    @Override
    protected View getFixedHeader() {
        HorizontalListingHeader header = new HorizontalListingHeader(getContext());
        header.setTitle(getResources().getQuantityString(R.plurals.star, searchResultStar.getTotalResults(), searchResultStar.getTotalResults()));
        header.setTitleMore(getString(R.string.all));
        header.setOnHeaderClickListener(onMoreClickListener);
        return header;
    }

    protected OnClickListener onMoreClickListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            SingleFilterSearchActivity.openMe(getContext(), mQuery, SearchFilters.STAR);
        }
    };

    public void setData(final SearchResultStar searchResultStar, final String query) {
        this.searchResultStar = searchResultStar;
        mQuery = query;
    }

}
