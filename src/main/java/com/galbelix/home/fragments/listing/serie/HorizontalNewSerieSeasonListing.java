/*
 * Shows a horizontal home row of the newest series and seasons across VOD, not tied to one
 * catalog. Each request writes the VOD "last" filter and the next page number into the given
 * params and sends them through the shared cache. The series from each result go to onPageLoaded.
 * Items show the latest season, and the header's "all" action opens the full new-series screen.
 */
package com.galbelix.home.fragments.listing.serie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galbelix.home.R;
import com.galbelix.home.activities.serie.NewSerieActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.home.views.viewholer.base.SerieAdditionalInformation;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.container.ApiResultSerieList;
import com.galbelix.homesdk.model.container.FeedSerieList;

/**
 * Home list of last serie / season filters by VOD
 */
public class HorizontalNewSerieSeasonListing extends HorizontalSerieListing {
    protected OnClickListener onMoreClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            NewSerieActivity.openMe(getContext());
        }
    };

    public HorizontalNewSerieSeasonListing(Context context) {
        super(context);
    }

    public HorizontalNewSerieSeasonListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalNewSerieSeasonListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        // Anonymous delegate with a horizontal layout and the latest season as each item's extra
        // info.
        return new MediaProviderListingDelegate(this, MainMediaProviderListingDelegate.Orientation.HORIZONTAL) {
            @Override
            protected SerieAdditionalInformation getSerieAdditionalInformation() {
                return SerieAdditionalInformation.LATEST_SEASON;
            }
        };
    }

    @Override
    protected void request(boolean pForceRefresh, GalbelixApiRequestParams params) {
        // No seller is set here, unlike the catalog rows, so the list is not limited to one
        // catalog. Filter and page replace whatever the caller put in params.
        params.filter = ProductionListFiltersType.VOD_LAST.getApiFilter();
        // Each call advances the page counter, so successive requests fetch successive pages.
        params.page = incrementCurrentPage();
        ObservableCache.get().getSerieList(params, pForceRefresh).subscribe(new SmartBaseSubscriber<ApiResultSerieList>(this) {
            @Override
            public void success(ApiResultSerieList pObject) {
                onPageLoaded(((FeedSerieList) pObject.getFeed()).getSeries());
            }
        });
    }

    @Override
    protected View getFixedHeader() {
        HorizontalListingHeader header = new HorizontalListingHeader(getContext());

        header.setTitleMore(getString(R.string.all));
        header.setTitle(getString(R.string.new_series_and_seasons));

        header.setOnHeaderClickListener(onMoreClickListener);

        return header;
    }
}
