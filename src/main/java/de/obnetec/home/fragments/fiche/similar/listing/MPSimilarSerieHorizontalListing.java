/*
 * Extends the similar-series horizontal listing so that its requests are limited by the activated
 * catalogs. It takes the parameters the parent builds and overwrites only the seller field with
 * the concatenated catalog codes.
 */
package de.obnetec.home.fragments.fiche.similar.listing;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.fiche.similar.listing.SimilarSerieHorizontalListing;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

import de.obnetec.home.util.ActivatedCatalogFilterManager;

public class MPSimilarSerieHorizontalListing extends SimilarSerieHorizontalListing {

    public MPSimilarSerieHorizontalListing(Context context) {
        super(context);
    }

    public MPSimilarSerieHorizontalListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPSimilarSerieHorizontalListing(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean refresh) {
        // Calling super first keeps every other parameter the parent sets, such as the refresh
        // handling, and only seller is replaced afterwards.
        GalbelixApiRequestParams params = super.getGalbelixApiRequestParams(refresh);
        params.seller = ActivatedCatalogFilterManager.getInstance().getConcatenatedCatalogCodes();
        return params;
    }
}
