/*
 * Lists productions from the activated catalogs with filter "offers-most-followed". The seller
 * codes, paging and the production-list request all come from
 * MPVerticalMediaProviderSellerFilterListing.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

public class MPVerticalMostFollowedProviderListing extends MPVerticalMediaProviderSellerFilterListing {

    public MPVerticalMostFollowedProviderListing(Context context) {
        super(context);
    }

    public MPVerticalMostFollowedProviderListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPVerticalMostFollowedProviderListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void configParams(GalbelixApiRequestParams params) {
        // Only the filter is set, so order keeps whatever value the parent parameters carry.
        params.filter = "offers-most-followed";
    }

}
