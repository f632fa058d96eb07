/*
 * Lists productions from the activated catalogs with filter "offers-recommended" and order
 * "forecast". It sends "account" as the request category through the parent's production-list
 * request.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

/*
 * MP (Obnetec) DIFFERENCES:
 * Recommended offers ordered by "forecast", requested in the "account" category.
 */
public class MPVerticalTopForecastListing extends MPVerticalMediaProviderSellerFilterListing {

    public MPVerticalTopForecastListing(Context context) {
        super(context);
    }

    public MPVerticalTopForecastListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPVerticalTopForecastListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void configParams(GalbelixApiRequestParams params) {
        // Unlike the by-catalog forecast listing, seller here keeps the activated catalog codes
        // the parent set before this call.
        params.order = "forecast";
        params.filter = "offers-recommended";
    }

    @Override
    protected String getRequestCategory() {
        return "account";
    }
}
