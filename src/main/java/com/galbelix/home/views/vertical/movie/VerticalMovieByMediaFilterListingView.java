/*
 * Narrows the filter-and-order movie listing to the activated catalogs and uses an
 * MPOrderedMediaProviderListingDelegate instead of the ordered one. It keeps the superclass filter
 * and order unchanged and only adds the seller field.
 */
package com.galbelix.home.views.vertical.movie;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.base.listings.delegate.MPOrderedMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

import de.obnetec.home.util.ActivatedCatalogFilterManager;

public class VerticalMovieByMediaFilterListingView extends MainVerticalMovieByMediaFilterListingView {

    public VerticalMovieByMediaFilterListingView(Context context) {
        super(context);
    }

    public VerticalMovieByMediaFilterListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalMovieByMediaFilterListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Starts from the superclass params, which carry the filter and order, then overwrites seller
     * with the concatenated codes from the ActivatedCatalogFilterManager singleton. The codes are
     * read on every call, so a change to the activated catalogs applies to the next request.
     */
    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean first) {
        GalbelixApiRequestParams requestParams = super.getGalbelixApiRequestParams(first);

        requestParams.seller = ActivatedCatalogFilterManager.getInstance().getConcatenatedCatalogCodes();

        return requestParams;
    }

    /**
     * Passes the same order as the superclass; setMovieListOrders still forwards later changes
     * only if this delegate is an OrderedMediaProviderListingDelegate.
     */
    @Override
    protected MediaProviderListingDelegate initDelegate() {
        return new MPOrderedMediaProviderListingDelegate(this, MainMediaProviderListingDelegate.Orientation.VERTICAL, mMovieListOrders);
    }
}
