/*
 * A vertical seller-filter listing that changes only the request filter, setting it to
 * "offers-trending". There is no request override here, so loading and paging are whatever the
 * parent class does with these params.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

public class MPVerticalUserChartsProviderListing extends MPVerticalMediaProviderSellerFilterListing {

    public MPVerticalUserChartsProviderListing(Context context) {
        super(context);
    }

    public MPVerticalUserChartsProviderListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPVerticalUserChartsProviderListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void configParams(GalbelixApiRequestParams params) {
        // This assignment replaces any filter already present on the params object.
        params.filter = "offers-trending";
    }

}
