/*
 * Shows a horizontal strip of series similar to one Serie. setSerie stores the series and calls
 * the base class's request(false). The two-argument override builds a SIMILAR_X filter from the
 * series code, advances the page counter and loads a series list through ObservableCache. It then
 * passes the series to onPageLoaded. Tapping the header opens SimilarSerieFicheActivity for the
 * same series.
 */
package com.galbelix.home.fragments.fiche.similar.listing;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.activities.serie.SimilarSerieFicheActivity;
import com.galbelix.home.fragments.listing.production.HorizontalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.container.ApiResultSerieList;
import com.galbelix.homesdk.model.container.FeedSerieList;
import com.galbelix.homesdk.model.object.Serie;

public class SimilarSerieHorizontalListing extends HorizontalMediaProviderListing {

    /**
     * Null until setSerie is called, and request and onHeaderClick both return early while it is
     * null.
     */
    protected Serie mSerie;

    public SimilarSerieHorizontalListing(Context pContext) {
        super(pContext);
    }

    public SimilarSerieHorizontalListing(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public SimilarSerieHorizontalListing(Context pContext, AttributeSet pAttrs, int pDefStyleAttr) {
        super(pContext, pAttrs, pDefStyleAttr);
    }


    @Override
    protected void request(boolean pForceNetwork, GalbelixApiRequestParams pParams) {
        // Checked before incrementCurrentPage, so a skipped call for a missing series or a
        // detached view does not use up a page.
        if (mSerie == null || !isAttachedToWindow())
            return;

        // The series code is put into the same SIMILAR_X filter template that the movie strips
        // use.
        pParams.filter = String.format(ProductionListFiltersType.SIMILAR_X.getApiFilter(), mSerie.getCode());
        pParams.page = incrementCurrentPage();

        // Unlike the movie strips, this one calls getSerieList and casts the feed to
        // FeedSerieList, so any other feed type would throw here.
        ObservableCache.get().getSerieList(pParams).subscribe(new SmartBaseSubscriber<ApiResultSerieList>(this) {
            @Override
            public void success(ApiResultSerieList pData) {
                onPageLoaded(((FeedSerieList)pData.getFeed()).getSeries());
            }
        });
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Top and bottom spacing come from the listing dimensions, and both sides use the fiche
        // side spacing.
        return new SpacesItemDecoration(getResources().getDimension(R.dimen.horizontal_listing_space_top), getResources().getDimension(R.dimen.horizontal_listing_space_bottom), getResources().getDimension(R.dimen.horizontal_listing_fiche_space_side), getResources().getDimension(R.dimen.horizontal_listing_fiche_space_side));
    }

    @Override
    public boolean hideViewUntilRequestResponse() {
        // Returns true, unlike the movie strips, so this strip stays hidden until a response
        // arrives.
        return true;
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.similar_series);
    }

    @Override
    public void onHeaderClick() {
        if (mSerie == null)
            return;

        // Opens the full similar-series screen for the series behind this strip.
        SimilarSerieFicheActivity.openMe(getContext(), mSerie);
    }

    public void setSerie(Serie pSerie) {
        mSerie = pSerie;
        request(false);
    }

}
