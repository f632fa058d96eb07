/*
 * Runs one search query and lays out the results in per-category containers of a shared layout.
 * The query comes from the fragment arguments set by configureInstance. request builds first-page
 * parameters with getRequestParams and passes them to executeRequest, which subclasses may replace
 * with another endpoint. The base executeRequest fetches movies, series, stars and tags in one
 * call, and onResultsLoaded fills each non-empty category's container with a horizontal listing on
 * tablets or a limited vertical one elsewhere. The empty view appears only when all four
 * categories come back empty.
 */
package com.galbelix.home.fragments.listing.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.SmartLoaderFragment;
import com.galbelix.home.fragments.listing.movie.HorizontalSearchMovieListing;
import com.galbelix.home.fragments.listing.movie.VerticalMovieLimitedListing;
import com.galbelix.home.fragments.listing.serie.HorizontalSearchSerieListing;
import com.galbelix.home.fragments.listing.serie.VerticalSerieLimitedListing;
import com.galbelix.home.fragments.listing.star.HorizontalSearchStarListing;
import com.galbelix.home.fragments.listing.star.VerticalStarLimitedListing;
import com.galbelix.home.fragments.listing.term.HorizontalSearchTagListing;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.home.views.vertical.term.VerticalTagLimitedListingView;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.model.constant.SearchFilters;
import com.galbelix.homesdk.model.container.ApiResultSearch;
import com.galbelix.homesdk.model.utils.search.SearchResultTerm;

public abstract class MainSearchResultFragment extends SmartLoaderFragment {
    // Member variables
    protected String mQuery;

    /**
     * Subclasses call this from their factory methods so that onCreate can find the query in the
     * arguments.
     */
    protected static void configureInstance(MainSearchResultFragment fragment, String query) {
        new BundleManager().attachQuery(query).into(fragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The query is read before super.onCreate, so mQuery is already set during any work done
        // inside that call.
        mQuery = new BundleManager().from(this).extractQuery();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must hold the movie, serie, star and keyword containers; subclasses keep this
        // layout and also look up btn_more and search_container in it.
        return inflater.inflate(R.layout.fragment_main_search_results, container, false);
    }

    @Override
    public void request() {
        // Subclasses can keep these parameters and change only the endpoint by overriding
        // executeRequest.
        GalbelixApiRequestParams params = getRequestParams();
        executeRequest(params);
    }

    protected GalbelixApiRequestParams getRequestParams(){
        // Prepare query
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        // Always asks for the first page; the four category filters are joined into one value, so
        // a single call returns every category.
        params.query = mQuery;
        params.page = 1;
        params.filter = SearchFilters.concat(
                SearchFilters.MOVIE,
                SearchFilters.SERIE,
                SearchFilters.STAR,
                SearchFilters.TAG
        );
        return params;
    }

    protected void executeRequest(GalbelixApiRequestParams params){
        ObservableCache.get().getSearch(params)
                .subscribe(new SmartBaseSubscriber<ApiResultSearch>(this) {
                    @Override
                    public void success(ApiResultSearch resultSearch) {
                        onResultsLoaded(resultSearch);
                    }
                });
    }

    /**
     * Private, so a subclass's own onResultsLoaded does not replace it; this one runs only from
     * the base executeRequest.
     */
    private void onResultsLoaded(ApiResultSearch resultList) {
        // Dispatch data to sub listing fragment
        // Movie
        if (!resultList.getFeed().getSearchResultMovie().isEmpty()) {
            // Tablets get a horizontal listing and other devices a limited vertical one; both
            // receive the query alongside the results. An empty category leaves its container as
            // inflated.
            if (DeviceConfig.isTablet()) {
                HorizontalSearchMovieListing movieListing = new HorizontalSearchMovieListing(getContext());
                movieListing.setData(resultList.getFeed().getSearchResultMovie(), mQuery);
                replaceView(R.id.search_movie_container, movieListing);
            } else {
                VerticalMovieLimitedListing movieListing = new VerticalMovieLimitedListing(getContext());
                movieListing.setData(resultList.getFeed().getSearchResultMovie(), mQuery);
                replaceView(R.id.search_movie_container, movieListing);
            }
        }
        // Serie
        if (!resultList.getFeed().getSearchResultSerie().isEmpty()) {
            if (DeviceConfig.isTablet()) {
                HorizontalSearchSerieListing serieListing = new HorizontalSearchSerieListing(getContext());
                serieListing.setData(resultList.getFeed().getSearchResultSerie(), mQuery);
                replaceView(R.id.search_serie_container, serieListing);
            } else {
                VerticalSerieLimitedListing serieListing = new VerticalSerieLimitedListing(getContext());
                serieListing.setData(resultList.getFeed().getSearchResultSerie(), mQuery);
                replaceView(R.id.search_serie_container, serieListing);
            }
        }
        // Star
        if (!resultList.getFeed().getSearchResultStar().isEmpty()) {
            if (DeviceConfig.isTablet()) {
                HorizontalSearchStarListing starListing = new HorizontalSearchStarListing(getContext());
                starListing.setData(resultList.getFeed().getSearchResultStar(), mQuery);
                replaceView(R.id.search_star_container, starListing);
            } else {
                VerticalStarLimitedListing starListing = new VerticalStarLimitedListing(getContext());
                starListing.setData(resultList.getFeed().getSearchResultStar(), mQuery);
                replaceView(R.id.search_star_container, starListing);
            }
        }
        // Tag
        tagsLoaded(resultList.getFeed().getSearchResultTag());
        // Show empty view if no items received
        if (resultList.getFeed().getSearchResultMovie().isEmpty() 
                && resultList.getFeed().getSearchResultSerie().isEmpty()
                && resultList.getFeed().getSearchResultStar().isEmpty()
                && resultList.getFeed().getSearchResultTag().isEmpty()) {
            // Shown only when all four categories are empty; one hit anywhere, e.g. a single tag,
            // keeps the empty view hidden.
            showEmptyView();
        }
    }

    /**
     * Shared with subclasses, so tags are placed the same way whichever endpoint was used; an
     * empty tag result changes nothing.
     */
    protected void tagsLoaded(SearchResultTerm searchResultTags) {
        // Tag
        if (!searchResultTags.isEmpty()) {
            if (DeviceConfig.isTablet()) {
                HorizontalSearchTagListing tagListing = new HorizontalSearchTagListing(getContext());
                tagListing.setData(searchResultTags, mQuery);
                replaceView(R.id.search_keyword_container, tagListing);
            } else {
                VerticalTagLimitedListingView tagListing = new VerticalTagLimitedListingView(getContext());
                tagListing.setData(searchResultTags, mQuery);
                replaceView(R.id.search_keyword_container, tagListing);
            }
        }
    }
}
