/*
 * Requests the latest movies of one catalog. The filter comes from
 * ProductionListFiltersType.getFilterLast for that catalog, and the seller is the catalog code.
 * setCatalog must be called before a request is built because mCatalog.getCode() dereferences the
 * catalog.
 */
package com.galbelix.home.views.vertical.movie;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.listing.movie.VerticalMovieListing;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;

public class VerticalLatestMovieByCatalogListingView extends VerticalMovieListing {

    private Catalog mCatalog;

    public VerticalLatestMovieByCatalogListingView(Context context) {
        super(context);
    }

    public VerticalLatestMovieByCatalogListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalLatestMovieByCatalogListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds new params on each call and does not read first, so every page sends the same filter
     * and seller.
     */
    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean first) {
        GalbelixApiRequestParams requestParams = new GalbelixApiRequestParams();

        requestParams.filter = ProductionListFiltersType.getFilterLast(mCatalog).getApiFilter();

        requestParams.seller = mCatalog.getCode();

        return requestParams;
    }


    public Catalog getCatalog() {
        return mCatalog;
    }

    public void setCatalog(Catalog catalog) {
        mCatalog = catalog;
    }
}
