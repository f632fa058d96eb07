/*
 * Shows at most COUNT tags from a search result the caller already holds, with a header that links
 * to the full tag search. setData must be called first, because request and getFixedHeader both
 * read searchResultTerm. request makes no network call: it trims the result list and passes it to
 * onPageLoaded. isPageable returns false.
 */
package com.galbelix.home.views.vertical.term;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.activities.search.SingleFilterSearchActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.fragments.listing.term.VerticalTagListing;
import com.galbelix.home.views.viewholer.search.SearchTagViewHolder;
import com.galbelix.homesdk.model.constant.SearchFilters;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.utils.search.SearchResultTerm;

import java.util.List;

public class VerticalTagLimitedListingView extends VerticalTagListing {

    /**
     * Upper limit on rows shown. With 12 results, subList(0, min(12, 5)) keeps the first 5; with 3
     * results, all 3 are kept.
     */
    public static final int COUNT = 5;

    protected SearchResultTerm searchResultTerm;

    /**
     * Opens the single-filter search screen for the same query with the tag filter, where the
     * entries trimmed here can be reached.
     */
    protected View.OnClickListener onMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SingleFilterSearchActivity.openMe(getContext(), mQuery, SearchFilters.TAG);
        }
    };

    public VerticalTagLimitedListingView(Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View v, ViewGroup parent, @ViewType int viewType) {
        return new SearchTagViewHolder(v);
    }

    @Override
    protected void onAdapterBindRealData(RecyclerView.ViewHolder viewHolder, Parcelable data, int dataPosition) {
        SearchTagViewHolder vh = (SearchTagViewHolder) viewHolder;
        // Items that are not a Term leave the holder unbound.
        if (data instanceof Term) {
            vh.bind((Term) data, mQuery);
        }
    }

    @Override
    public boolean isPageable() {
        return false;
    }

    @Override
    protected void request(boolean reload) {

        // An empty result returns before onPageLoaded, so nothing is delivered.
        if(searchResultTerm.isEmpty()){
            return;
        }

        List<Term> data = searchResultTerm.getResults();
        // subList returns a view backed by the original list, not a copy.
        List<Term> limitedData = data.subList(0, Math.min(data.size(), COUNT));

        onPageLoaded(limitedData);
    }

    @Override
    protected View getFixedHeader() {
        HorizontalListingHeader header = new HorizontalListingHeader(getContext());
        // The total result count picks the plural form and fills in the number. So a result of 12
        // shows 12 in the title even though only 5 rows appear.
        header.setTitle(getResources().getQuantityString(R.plurals.keyword, searchResultTerm.getTotalResults(), searchResultTerm.getTotalResults()));
        header.setTitleMore(getString(R.string.all));
        header.setOnHeaderClickListener(onMoreClickListener);
        return header;
    }

    public void setData(SearchResultTerm searchResultTerm, String query){
        this.searchResultTerm = searchResultTerm;
        this.mQuery = query;
    }

}
