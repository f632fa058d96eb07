/*
 * Defines an abstract horizontal strip of movies similar to a Production. setProduction stores the
 * production and calls the base class's request(false). The two-argument request override puts the
 * production's code into the SIMILAR_X filter, advances the page counter and fetches a movie list
 * through ObservableCache. The movies then go to onPageLoaded.
 */
package com.galbelix.home.fragments.fiche.similar.listing;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.listing.production.HorizontalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.container.ApiResultMovieList;
import com.galbelix.homesdk.model.container.FeedMovieList;
import com.galbelix.homesdk.model.object.Production;

public abstract class SimilarFicheHorizontalListing extends HorizontalMediaProviderListing {

    /**
     * Null until setProduction is called, and while it is null both request and onHeaderClick
     * return early.
     */
    protected Production mProduction;

    public SimilarFicheHorizontalListing(Context pContext) {
        super(pContext);
    }

    public SimilarFicheHorizontalListing(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public SimilarFicheHorizontalListing(Context pContext, AttributeSet pAttrs, int pDefStyleAttr) {
        super(pContext, pAttrs, pDefStyleAttr);
    }

    @Override
    protected void request(boolean pForceNetwork, GalbelixApiRequestParams pParams) {
        // Returning here, before incrementCurrentPage, means a request that is skipped for lack of
        // a production or a window does not use up a page.
        if (mProduction == null || !isAttachedToWindow())
            return;

        // The production's code is put into the SIMILAR_X filter template through String.format.
        pParams.filter = String.format(ProductionListFiltersType.SIMILAR_X.getApiFilter(), mProduction.getCode());
        // Each request that gets past the guard advances the page counter, so repeated calls ask
        // for later pages.
        pParams.page = incrementCurrentPage();

        // The success callback casts the feed to FeedMovieList, so any other feed type would throw
        // a ClassCastException here.
        ObservableCache.get().getMovieList(pParams).subscribe(new SmartBaseSubscriber<ApiResultMovieList>(this) {
            @Override
            public void success(ApiResultMovieList pData) {
                onPageLoaded(((FeedMovieList) pData.getFeed()).getMovies());
            }
        });
    }

    @Override
    public boolean hideViewUntilRequestResponse() {
        // Returning false keeps the strip visible while the first response is still pending.
        return false;
    }

    @Override
    public String getHeaderTitle() {
        return getContext().getString(R.string.similar_movies);
    }

    @Override
    public void onHeaderClick() {
        if (mProduction == null)
            return;
    }

    public void setProduction(Production pProduction) {
        mProduction = pProduction;
        request(false);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Top and bottom spacing come from the listing dimensions, and both sides use the same
        // fiche side spacing.
        return new SpacesItemDecoration(getResources().getDimension(R.dimen.horizontal_listing_space_top), getResources().getDimension(R.dimen.horizontal_listing_space_bottom), getResources().getDimension(R.dimen.horizontal_listing_fiche_space_side), getResources().getDimension(R.dimen.horizontal_listing_fiche_space_side));
    }
}
