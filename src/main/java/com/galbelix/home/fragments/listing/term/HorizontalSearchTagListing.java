/*
 * Shows a precomputed set of search-result terms as one horizontal row and never fetches anything
 * itself. A caller stores the result and the query with setData. When the base class later calls
 * request, the stored terms go to onPageLoaded as a single page. Each term is bound together with
 * the query, and the fixed header shows a pluralized count taken from the result's total. Paging
 * is off, so that one page is the whole list.
 */
package com.galbelix.home.fragments.listing.term;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.home.views.viewholer.search.SearchTagViewHolder;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.utils.search.SearchResultTerm;

public class HorizontalSearchTagListing extends SmartAutoReloadRecyclerView {

    private String mQuery;
    private SearchResultTerm mSearchResult;

    public HorizontalSearchTagListing(Context context) {
        super(context);
    }

    public HorizontalSearchTagListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalSearchTagListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void request(boolean justPersistedData) {
        // setData must have run before this, because mSearchResult is read without a null check.
        // An empty result loads nothing and leaves the row without items.
        if (mSearchResult.isEmpty()) return;
        this.onPageLoaded(mSearchResult.getResults());
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return Term.class;
    }

    @NonNull
    @Override
    protected View onAdapterCreateCellView(ViewGroup parent, int viewTypeEvent) {
        // Inflated with attachToRoot false, so RecyclerView attaches the cell itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.cell_term_tag, parent, false);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View cellView, ViewGroup parent, int viewType) {
        return new SearchTagViewHolder(cellView);
    }

    /**
     * The cast is unchecked: every item is assumed to be a Term, as declared in getInnerDataClass,
     * and the stored query is handed to the holder along with it.
     */
    @Override
    protected void onAdapterBindRealData(RecyclerView.ViewHolder viewHolder, Parcelable parcelableItem, int position) {
        ((SearchTagViewHolder) viewHolder).bind((Term) parcelableItem, mQuery);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new SpacesItemDecoration(getResources().getDimension(R.dimen.horizontal_listing_space_top), getResources().getDimension(R.dimen.horizontal_listing_home_space_side));
    }

    @Override
    protected View getFixedHeader() {
        HorizontalListingHeader horizontalListingHeader = new HorizontalListingHeader(getContext());
        // The total serves both as the quantity that picks the plural form and as the format
        // argument. For example, a total of 1 selects the singular string showing "1", and 12
        // selects the plural showing "12". It is the result's total, not the number of terms in
        // the row.
        horizontalListingHeader.setTitle(getResources().getQuantityString(R.plurals.keyword, mSearchResult.getTotalResults(), mSearchResult.getTotalResults()));
        return horizontalListingHeader;
    }

    @Override
    public int getNbColumns() {
        return 1;
    }

    @Override
    public int getRecyclerOrientation() {
        return RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean isPageable() {
        return false;
    }

    public SearchResultTerm getSearchResult() {
        return mSearchResult;
    }

    /**
     * Only stores the two values and triggers no reload. It must be called before the base class
     * invokes request or builds the header, since both read mSearchResult.
     */
    public void setData(SearchResultTerm data, String query) {
        mSearchResult = data;
        mQuery = query;
    }
}
