/*
 * Shows a horizontal home row of the best series across VOD, with the season count as each item's
 * extra info. Each request writes the VOD "best" filter and the next page into the given params,
 * loads them through the shared cache and passes the series to onPageLoaded. Its header uses the
 * same best-series title as the catalog row, but "all" opens the general popular-series screen
 * with no catalog.
 */
package com.galbelix.home.fragments.listing.serie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galbelix.home.R;
import com.galbelix.home.activities.serie.PopularSerieActivity;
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
 * Home list of popular serie filters by VOD
 */
public class HorizontalPopularSerieListing extends HorizontalSerieListing {
    protected View.OnClickListener onMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PopularSerieActivity.openMe(view.getContext());
        }
    };

    public HorizontalPopularSerieListing(Context context) {
        super(context);
    }

    public HorizontalPopularSerieListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalPopularSerieListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        // Horizontal delegate that shows the season count on each item.
        return new MediaProviderListingDelegate(this, MainMediaProviderListingDelegate.Orientation.HORIZONTAL) {
            @Override
            protected SerieAdditionalInformation getSerieAdditionalInformation() {
                return SerieAdditionalInformation.COUNT_SEASON;
            }
        };
    }

    @Override
    protected void request(boolean pForceRefresh, GalbelixApiRequestParams params) {
        // No seller is set, so results are not limited to one catalog.
        params.filter = ProductionListFiltersType.VOD_BEST.getApiFilter();
        // Advancing the counter on every call makes repeated requests walk through the pages.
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
        header.setTitle(getString(R.string.best_series));

        header.setOnHeaderClickListener(onMoreClickListener);

        return header;
    }
}
