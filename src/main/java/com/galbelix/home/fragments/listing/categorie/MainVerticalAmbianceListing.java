/*
 * Loads tag-filtered terms and shows them as one unpaged vertical list of cells. By default it
 * merges a movie request and a series request for the same tag. `request` subscribes to the
 * observable from `getRequestObservable`. Its subscriber merges every emitted batch of terms into
 * its own list and passes that list to `onPageLoaded` once the stream completes. Subclasses change
 * what is fetched by overriding `getBaseRequestParams` or `getRequestObservable`.
 * `getInnerDataClass`, `onAdapterCreateViewHolder` and `onAdapterBindRealData` all agree that
 * items are `Term` objects shown by `AmbianceViewHolder`.
 */
package com.galbelix.home.fragments.listing.categorie;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.listings.AutoZoningVerticalListing;
import com.galbelix.home.views.viewholer.ambiance.AmbianceViewHolder;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultTerm;
import com.galbelix.homesdk.model.container.FeedTerm;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.rx.BaseSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public abstract class MainVerticalAmbianceListing extends AutoZoningVerticalListing {

    public MainVerticalAmbianceListing(Context context) {
        super(context);
    }

    public MainVerticalAmbianceListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainVerticalAmbianceListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void request(boolean isRefreshed) {
        // Each call creates a fresh subscriber, so every request starts from an empty list.
        // `isRefreshed` is not read here.
        getRequestObservable().subscribe(
                new BaseSubscriber<ApiResultTerm>() {

                    // The accumulator belongs to this subscriber instance, so batches from both
                    // merged sources collect in one list.
                    protected List<Term> mAmbianceList = new ArrayList<>();

                    @Override
                    public void onCompleted() {
                        // Runs only after every merged source has completed, so the list handed
                        // over already combines movie and series terms.
                        onPageLoaded(mAmbianceList);
                    }

                    // An error from any merged source ends the stream without `onCompleted`, so
                    // `onPageLoaded` is not called in that case.
                    @Override
                    public void error(Throwable e) {
                    }

                    /**
                     * Merges the received terms into the list, summing the counts
                     * of terms already present.
                     */
                    @Override
                    public void next(ApiResultTerm apiResultTerm) {
                        // The cast assumes every result carries a `FeedTerm`; any other feed type
                        // would throw a `ClassCastException` here.
                        FeedTerm feedTerm = (FeedTerm) apiResultTerm.getFeed();
                        for (Term term : feedTerm.getTerm()) {
                            // Matching relies on `Term.equals`. For example, a term with count 3
                            // from movies and an equal term with count 5 from series end up as one
                            // entry with count 8, kept at its first-seen position.
                            if (mAmbianceList.contains(term)) {
                                int index = mAmbianceList.indexOf(term);
                                Term existingTerm = mAmbianceList.get(index);
                                // The first received `Term` object is updated in place; the later
                                // duplicate is dropped.
                                existingTerm.setCount(existingTerm.getCount() + term.getCount());
                            } else {
                                mAmbianceList.add(term);
                            }
                        }
                    }
                });
    }

    @Override
    protected SpacesItemDecoration createItemSpace() {
        return new SpacesItemDecoration(getResources().getDimension(R.dimen.vertical_listing_space_side));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View cellView, ViewGroup parent, int viewType) {
        // Every cell is an `AmbianceViewHolder`, which is what the cast in `onAdapterBindRealData`
        // depends on.
        return new AmbianceViewHolder(cellView);
    }

    @Override
    protected void onAdapterBindRealData(RecyclerView.ViewHolder holder, Parcelable data, int position) {
        ((AmbianceViewHolder) holder).bind((Term) data);
    }

    @Override
    protected Class<?> getInnerDataClass() {
        // Declares `Term` as the item type, matching the cast to `Term` when a cell is bound.
        return Term.class;
    }

    @Override
    protected int getCellLayoutId() {
        return R.layout.cell_research_ambiance;
    }

    @Override
    public int getRecyclerOrientation() {
        return RecyclerView.VERTICAL;
    }

    @Override
    public boolean isPageable() {
        // Not paged: a single request cycle delivers the whole list.
        return false;
    }

    private GalbelixApiRequestParams getMovieRequestParams() {
        // `getBaseRequestParams` returns a new object on each call, so setting the type here does
        // not affect the series params.
        GalbelixApiRequestParams requestParams = getBaseRequestParams();
        requestParams.type = "movie";
        return requestParams;
    }

    private GalbelixApiRequestParams getSerieRequestParams() {
        GalbelixApiRequestParams requestParams = getBaseRequestParams();
        requestParams.type = "tvseries";

        return requestParams;
    }

    protected GalbelixApiRequestParams getBaseRequestParams() {
        GalbelixApiRequestParams requestParams = new GalbelixApiRequestParams();
        // The tag filter is shared by every request built from these base params, including those
        // of subclasses that call super.
        requestParams.filter = "tag:130016";
        return requestParams;
    }

    protected Observable getRequestObservable(){
        // `mergeWith` interleaves both results and completes only when both term lists have
        // completed.
        return ObservableCache.get().getTermList(getMovieRequestParams())
                .mergeWith(ObservableCache.get().getTermList(getSerieRequestParams()));
    }
}
