/*
 * Shows a horizontal row of the best series for one catalog, with a season range as each item's
 * extra info. It follows the same path as the new-series catalog row: setCatalog must run first,
 * and request passes the query to the static requestSerie. That method applies the catalog's
 * "best" filter and uses its code as seller. Only the single-context constructor exists, so the
 * view is built in code and cannot be inflated from layout XML. The header's "all" action opens
 * the full popular list for the same catalog.
 */
package com.galbelix.home.fragments.listing.serie;

import android.content.Context;
import android.view.View;

import com.galbelix.home.R;
import com.galbelix.home.activities.serie.PopularSerieByCatalogActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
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
 * Home list of popular serie by catalog
 */
public class HorizontalPopularSerieByCatalogListing extends HorizontalSerieListing {
    /**
     * Set through setCatalog; the request and the header click both read it.
     */
    protected Catalog mCatalog;

    protected View.OnClickListener onMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PopularSerieByCatalogActivity.openMe(view.getContext(), mCatalog);
        }
    };

    public HorizontalPopularSerieByCatalogListing(Context context) {
        super(context);
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        return new MediaProviderListingDelegate(this, MainMediaProviderListingDelegate.Orientation.HORIZONTAL) {
            @Override
            protected SerieAdditionalInformation getSerieAdditionalInformation() {
                return SerieAdditionalInformation.RANGE_SEASON;
            }
        };
    }

    /**
     * A null catalog skips the request and leaves the page counter as it is.
     */
    @Override
    protected void request(boolean pForceRefresh, GalbelixApiRequestParams params) {
        if (mCatalog == null) return;
        // The page number is taken only after the null check, so each call that gets past it moves
        // the counter forward by one.
        requestSerie(mCatalog, incrementCurrentPage(), params, pForceRefresh).subscribe(new SmartBaseSubscriber<ApiResultSerieList>(this) {
            @Override
            public void success(ApiResultSerieList pObject) {
                onPageLoaded(((FeedSerieList) pObject.getFeed()).getSeries());
            }
        });
    }

    /**
     * Short form for callers without an instance: it uses new params and does not force a refresh.
     */
    public static Observable<ApiResultSerieList> requestSerie(Catalog pCatalog, int pPage) {
        return requestSerie(pCatalog, pPage, new GalbelixApiRequestParams(), false);
    }

    /**
     * Replaces filter, page and seller on params in place. For example, a request for page 3 of a
     * catalog sends that catalog's best filter, page 3, and the catalog code as seller.
     */
    public static Observable<ApiResultSerieList> requestSerie(Catalog pCatalog, int pPage, GalbelixApiRequestParams params, boolean pForceRefresh) {
        params.filter = ProductionListFiltersType.getFilterBest(pCatalog).getApiFilter();
        params.page = pPage;
        params.seller = pCatalog.getCode();
        return ObservableCache.get().getSerieList(params, pForceRefresh);
    }

    @Override
    protected View getFixedHeader() {
        HorizontalListingHeader header = new HorizontalListingHeader(getContext());

        header.setTitleMore(getString(R.string.all));
        header.setTitle(getString(R.string.best_series));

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
    public boolean hideViewUntilRequestResponse() {
        return true;
    }
}
