/*
 * Media-filter series listing that narrows the parent's request to the catalogs currently
 * activated in ActivatedCatalogFilterManager. It uses an MPOrderedMediaProviderListingDelegate
 * built with the vertical orientation and the current order.
 */
package com.galbelix.home.views.vertical.serie;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galbelix.home.fragments.base.listings.delegate.MPOrderedMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

import de.obnetec.home.util.ActivatedCatalogFilterManager;

public class VerticalSerieByMediaFilterListingView extends MainVerticalSerieByMediaFilterListingView {

    public VerticalSerieByMediaFilterListingView(@NonNull Context context) {
        super(context);
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean forced) {
        GalbelixApiRequestParams galbelixApiRequestParams = super.getGalbelixApiRequestParams(forced);

        // The seller is overwritten with the concatenated codes of the activated catalogs, read
        // again on every call, so a change in activation applies to the next request.
        galbelixApiRequestParams.seller = ActivatedCatalogFilterManager.getInstance().getConcatenatedCatalogCodes();
        return galbelixApiRequestParams;
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        // Receives mMovieListOrders as it is when the delegate is created.
        return new MPOrderedMediaProviderListingDelegate(this, MainMediaProviderListingDelegate.Orientation.VERTICAL, mMovieListOrders);
    }
}
