/*
 * Shows a horizontal strip of movies similar to one Movie. setMovie stores the movie and calls the
 * base class's request(false). The two-argument override builds a SIMILAR_X filter from the
 * movie's code, advances the page counter and loads a movie list through ObservableCache. It then
 * passes the movies to onPageLoaded. Tapping the header opens SimilarMovieFicheActivity for the
 * same movie.
 */
package com.galbelix.home.fragments.fiche.similar.listing;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.activities.movie.SimilarMovieFicheActivity;
import com.galbelix.home.fragments.listing.production.HorizontalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.container.ApiResultMovieList;
import com.galbelix.homesdk.model.container.FeedMovieList;
import com.galbelix.homesdk.model.object.Movie;

public class SimilarMovieHorizontalListing extends HorizontalMediaProviderListing {

    /**
     * Null until setMovie runs, and request and onHeaderClick both do nothing while it is null.
     */
    protected Movie mMovie;


    public SimilarMovieHorizontalListing(Context pContext) {
        super(pContext);
    }

    public SimilarMovieHorizontalListing(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public SimilarMovieHorizontalListing(Context pContext, AttributeSet pAttrs, int pDefStyleAttr) {
        super(pContext, pAttrs, pDefStyleAttr);
    }


    @Override
    protected void request(boolean pForceNetwork, GalbelixApiRequestParams pParams) {
        // The guard comes before incrementCurrentPage, so calls made without a movie or while
        // detached from the window leave the page counter unchanged.
        if (mMovie == null || !isAttachedToWindow())
            return;


        // The movie's code is put into the SIMILAR_X filter template.
        pParams.filter = String.format(ProductionListFiltersType.SIMILAR_X.getApiFilter(), mMovie.getCode());
        // Every request that passes the guard moves the page counter forward, so successive calls
        // load further pages.
        pParams.page = incrementCurrentPage();

        ObservableCache.get().getMovieList(pParams).subscribe(new SmartBaseSubscriber<ApiResultMovieList>(this) {
            @Override
            public void success(ApiResultMovieList pData) {
                // Assumes the feed is a FeedMovieList; any other feed type would make this cast
                // throw.
                onPageLoaded(((FeedMovieList)pData.getFeed()).getMovies());
            }
        });
    }

    @Override
    public boolean hideViewUntilRequestResponse() {
        // The strip stays on screen while waiting for the first response.
        return false;
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.similar_movies);
    }

    @Override
    public void onHeaderClick() {
        if (mMovie == null)
            return;

        // Opens the full similar-movies screen for the movie that fills this strip.
        SimilarMovieFicheActivity.openMe(getContext(), mMovie);
    }

    public void setMovie(Movie pMovie) {
        mMovie = pMovie;
        request(false);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Uses the listing's top and bottom spacing and the fiche side spacing on both edges.
        return new SpacesItemDecoration(getResources().getDimension(R.dimen.horizontal_listing_space_top), getResources().getDimension(R.dimen.horizontal_listing_space_bottom), getResources().getDimension(R.dimen.horizontal_listing_fiche_space_side), getResources().getDimension(R.dimen.horizontal_listing_fiche_space_side));
    }
}
