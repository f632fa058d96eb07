/*
 * Maps each offer type to its API filter code, reusing the SVOD catalog filter for subscriptions.
 */
package com.galbelix.homesdk.model.constant;

import android.text.TextUtils;

public enum OfferTypes {
    RENT("43005"),
    PURCHASE("43011"),
    SUBSCRIBE(CatalogFilters.SVOD);

    private String apiFilter;

    public String getApiFilter() {
        return apiFilter;
    }

    OfferTypes(String apiFilter) {
        this.apiFilter = apiFilter;
    }

    /**
     * Finds a match by TextUtils.equals over the constants; unknown or combined codes, such as the
     * comma-joined VOD pair, give null.
     */
    public static OfferTypes fromApiFilter(String apiFilter) {
        for (OfferTypes offer : OfferTypes.values()) {
            if (TextUtils.equals(offer.apiFilter, apiFilter))
                return offer;
        }
        return null;
    }
}
