/*
 * Shows a horizontal home row of the newest series for one catalog, with the latest season as each
 * item's extra info. setCatalog must run before loading; request then builds the query through the
 * static requestSerie, which other screens can also call without an instance, and hands each page
 * of series to onPageLoaded. The header's "all" action opens the full new-series list for the same
 * catalog. The row stays hidden until the first request answers. Unlike the other rows here, it
 * extends HorizontalMediaProviderListing directly rather than HorizontalSerieListing.
 */
package com.galbelix.home.fragments.listing.serie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.galbelix.home.R;
import com.galbelix.home.activities.serie.NewSerieByCatalogActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.production.HorizontalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.home.views.viewholer.base.SerieAdditionalInformation;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.container.ApiResultSerieList;
import com.galbelix.homesdk.model.container.FeedSerieList;

import rx.Observable;

/**
 * Home list of last serie by catalog
 */
public class HorizontalNewSerieByCatalogListing extends HorizontalMediaProviderListing {
    /**
     * Null until setCatalog runs; both request and the header click read it, so a click before it
     * is set passes null to openMe.
     */
    protected Catalog mCatalog;

    protected View.OnClickListener onMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NewSerieByCatalogActivity.openMe(view.getContext(), mCatalog);
        }
    };

    public HorizontalNewSerieByCatalogListing(Context context) {
        super(context);
    }

    public HorizontalNewSerieByCatalogListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalNewSerieByCatalogListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void request(boolean pForceRefresh, GalbelixApiRequestParams params) {
        // Returning before incrementCurrentPage is called keeps the page counter unchanged while
        // no catalog is set.
        if (mCatalog == null) return;
        requestSerie(mCatalog, incrementCurrentPage(), params, pForceRefresh).subscribe(new SmartBaseSubscriber<ApiResultSerieList>(this) {
            @Override
            public void success(ApiResultSerieList pObject) {
                // The generic feed is cast to FeedSerieList to reach the series of the page just
                // loaded.
                onPageLoaded(((FeedSerieList) pObject.getFeed()).getSeries());
            }
        });
    }

    /**
     * Short form for callers without an instance: it uses fresh params and passes false, so no
     * refresh is forced.
     */
    public static Observable<ApiResultSerieList> requestSerie(Catalog pCatalog, int pPage) {
        return requestSerie(pCatalog, pPage, new GalbelixApiRequestParams(), false);
    }

    /**
     * Overwrites filter, page and seller on the given params object, so any values the caller put
     * in those three fields are replaced. The filter is the catalog's "last" filter and the seller
     * is the catalog code. The refresh flag goes to the cache lookup unchanged.
     */
    public static Observable<ApiResultSerieList> requestSerie(Catalog pCatalog, int pPage, GalbelixApiRequestParams params, boolean pForceRefresh) {
        params.filter = ProductionListFiltersType.getFilterLast(pCatalog).getApiFilter();
        params.page = pPage;
        params.seller = pCatalog.getCode();
        return ObservableCache.get().getSerieList(params, pForceRefresh);
    }

    @Override
    protected View getFixedHeader() {
        HorizontalListingHeader header = new HorizontalListingHeader(getContext());
        header.setTitleMore(getString(R.string.all));
        header.setTitle(getString(R.string.new_series_and_seasons));

        header.setOnHeaderClickListener(onMoreClickListener);

        return header;
    }

    public Catalog getCatalog() {
        return mCatalog;
    }

    public void setCatalog(Catalog pCatalog) {
        this.mCatalog = pCatalog;
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        // Horizontal delegate that asks for the latest season as the extra line on each serie
        // item.
        return new HorizontalNewSerieByCatalogsDelegate(this);
    }

    @Override
    public boolean hideViewUntilRequestResponse() {
        return true;
    }

    private class HorizontalNewSerieByCatalogsDelegate extends MediaProviderListingDelegate {

        public HorizontalNewSerieByCatalogsDelegate(@NonNull SmartAutoReloadRecyclerView smartAutoReloadRecyclerView) {
            super(smartAutoReloadRecyclerView, MainMediaProviderListingDelegate.Orientation.HORIZONTAL);
        }

        @Override
        public SerieAdditionalInformation getSerieAdditionalInformation() {
            return SerieAdditionalInformation.LATEST_SEASON;
        }
    }

}
