/*
 * Builds the API request for a vertical movie listing from a filter type and an order type held in
 * fields, and keeps an ordered delegate in step with that order. getGalbelixApiRequestParams reads
 * both fields on every call, so both must be set before a request is built. initDelegate hands the
 * order held at that moment to a new OrderedMediaProviderListingDelegate, and setMovieListOrders
 * pushes later changes into that delegate. Subclasses can start from the params returned here and
 * add to them.
 */
package com.galbelix.home.views.vertical.movie;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.OrderedMediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.movie.VerticalMovieListing;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;

public abstract class MainVerticalMovieByMediaFilterListingView extends VerticalMovieListing {

    /**
     * Its API value becomes requestParams.filter; no constructor sets it, so it must be assigned
     * through setProductionListFiltersType before any request.
     */
    protected ProductionListFiltersType mProductionListFiltersType;
    protected ProductionListOrderType mMovieListOrders;

    public MainVerticalMovieByMediaFilterListingView(Context context) {
        super(context);
    }

    public MainVerticalMovieByMediaFilterListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainVerticalMovieByMediaFilterListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates new params on each call and does not read first, so the first page and later pages
     * carry the same filter and order.
     */
    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean first) {
        GalbelixApiRequestParams requestParams = new GalbelixApiRequestParams();

        requestParams.filter = mProductionListFiltersType.getApiFilter();

        requestParams.order = mMovieListOrders.getApiFilter();

        return requestParams;
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        // Uses the order held when the delegate is created; if none is set yet, only a later
        // setMovieListOrders call gives the delegate an order.
        return new OrderedMediaProviderListingDelegate(this, MainMediaProviderListingDelegate.Orientation.VERTICAL, mMovieListOrders);
    }


    public ProductionListFiltersType getProductionListFiltersType() {
        return mProductionListFiltersType;
    }

    public void setProductionListFiltersType(ProductionListFiltersType productionListFiltersType) {
        mProductionListFiltersType = productionListFiltersType;
    }


    public ProductionListOrderType getMovieListOrders() {
        return mMovieListOrders;
    }


    /**
     * Updates both the field and the live delegate, so later requests and the delegate's ordering
     * agree; the instanceof check skips the forward when mDelegate is null or of another type.
     */
    public void setMovieListOrders(ProductionListOrderType mediaListOrders) {
        mMovieListOrders = mediaListOrders;
        if (mDelegate instanceof OrderedMediaProviderListingDelegate) {
            ((OrderedMediaProviderListingDelegate) mDelegate).setMediaListOrders(mediaListOrders);
        }
    }

    @Override
    public boolean isHandlingOneCardInPager() {
        return true;
    }
}
