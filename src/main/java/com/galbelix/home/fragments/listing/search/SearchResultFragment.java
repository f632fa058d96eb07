/*
 * Search results variant that swaps the per-category endpoint for a merged search, showing tags
 * plus one combined media listing. It also wires a button that opens a dedicated search screen for
 * the same query. Parameters still come from the base getRequestParams, so the page and filter
 * values are unchanged.
 */
package com.galbelix.home.fragments.listing.search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.fragments.listing.production.MPVerticalSearchMediaProviderLimitedListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.model.container.ApiResultMergedSearch;
import com.galbelix.homesdk.model.container.FeedMergedSearch;

import de.obnetec.home.activities.search.MPSearchActivity;
import de.obnetec.home.fragments.search.MPHorizontalSearchMediaProviderListing;

public class SearchResultFragment extends MainSearchResultFragment{
    public static MainSearchResultFragment getInstance(String query) {
        SearchResultFragment fragment = new SearchResultFragment();
        configureInstance(fragment,query);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // btn_more must exist in the layout inflated by the base class; a tap opens
        // MPSearchActivity with the current query.
        final View btnMore = view.findViewById(R.id.btn_more);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MPSearchActivity.openMe(getContext(), mQuery);
            }
        });
    }

    @Override
    protected void executeRequest(GalbelixApiRequestParams params) {
        // Replaces the base endpoint, so the base onResultsLoaded is never reached from this
        // fragment.
        ObservableCache.get().getMergedSearch(params)
                .subscribe(new SmartBaseSubscriber<ApiResultMergedSearch>(this) {
                    @Override
                    public void success(ApiResultMergedSearch resultSearch) {
                        onResultsLoaded(resultSearch);
                    }
                });
    }

    private void onResultsLoaded(ApiResultMergedSearch resultList) {
        // Tags are placed first through the shared base method. The merged items then go to
        // search_container, horizontally on tablets and as a limited vertical list elsewhere, and
        // nothing is added when the item list is empty. The feed is cast to FeedMergedSearch to
        // read those items.
        tagsLoaded(resultList.getFeed().getSearchResultTag());
        // Dispatch data to sub listing fragment
        // Merged search
        if (!((FeedMergedSearch) resultList.getFeed()).getItems().isEmpty()) {
            if (DeviceConfig.isTablet()) {
                MPHorizontalSearchMediaProviderListing mediaListing = new MPHorizontalSearchMediaProviderListing(getContext());
                mediaListing.setResultsData(((FeedMergedSearch) resultList.getFeed()).getSearchResultMergedItems());
                replaceView(R.id.search_container, mediaListing);
            } else {
                MPVerticalSearchMediaProviderLimitedListing mediaListing = new MPVerticalSearchMediaProviderLimitedListing(getContext());
                mediaListing.setData(((FeedMergedSearch) resultList.getFeed()).getSearchResultMergedItems(), mQuery);
                replaceView(R.id.search_container, mediaListing);
            }
        }

    }
}
