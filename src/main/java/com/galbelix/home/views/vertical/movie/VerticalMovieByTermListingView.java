/*
 * Extends the term listing so that a request without a set catalog is narrowed to the activated
 * catalogs, and it uses an MPOrderedMediaProviderListingDelegate for ordering. Filter, term and
 * order still come from the superclass.
 */
package com.galbelix.home.views.vertical.movie;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.galbelix.home.fragments.base.listings.delegate.MPOrderedMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

import de.obnetec.home.util.ActivatedCatalogFilterManager;

public class VerticalMovieByTermListingView extends MainVerticalMovieByTermListingView {

    public VerticalMovieByTermListingView(Context context) {
        super(context);
    }

    public VerticalMovieByTermListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalMovieByTermListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean first) {
        // Filter, term, order and, if a catalog was set, its code as seller are already filled in
        // by the superclass.
        GalbelixApiRequestParams requestParams = super.getGalbelixApiRequestParams(first);

        // Fall back to the activated catalogs when no catalog was set
        if (TextUtils.isEmpty(requestParams.seller)) {
            // Example: with a catalog set, seller holds its code and is kept; with none, seller is
            // null or empty, so TextUtils.isEmpty is true and the activated catalog codes are read
            // from the singleton at this call.
            requestParams.seller = ActivatedCatalogFilterManager.getInstance().getConcatenatedCatalogCodes();
        }

        return requestParams;
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        // Passes the current order; setMediaListOrders forwards later changes only if this
        // delegate is an OrderedMediaProviderListingDelegate.
        return new MPOrderedMediaProviderListingDelegate(this, MainMediaProviderListingDelegate.Orientation.VERTICAL, mMediaListOrders);
    }
}
