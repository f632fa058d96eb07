/*
 * Lists productions from the activated catalogs with filter "offers-latest-top". The seller codes,
 * paging and the production-list request all come from MPVerticalMediaProviderSellerFilterListing.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

public class MPVerticalNewlyAvailableProviderListing extends MPVerticalMediaProviderSellerFilterListing {

    public MPVerticalNewlyAvailableProviderListing(Context context) {
        super(context);
    }

    public MPVerticalNewlyAvailableProviderListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPVerticalNewlyAvailableProviderListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void configParams(GalbelixApiRequestParams params) {
        // The fixed-seller new-free listing uses the same filter, but here seller holds the
        // activated catalog codes instead.
        params.filter = "offers-latest-top";
    }

}
