/*
 * Extends the similar-movies horizontal listing so that its API requests carry the activated
 * catalog filter. The base class builds the request parameters, and this subclass only rewrites
 * their seller field before they are used.
 */
package de.obnetec.home.fragments.fiche.similar.listing;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.fiche.similar.listing.SimilarMovieHorizontalListing;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

import de.obnetec.home.util.ActivatedCatalogFilterManager;

public class MPSimilarMovieHorizontalListing extends SimilarMovieHorizontalListing {

    public MPSimilarMovieHorizontalListing(Context context) {
        super(context);
    }

    public MPSimilarMovieHorizontalListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPSimilarMovieHorizontalListing(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean refresh) {
        // The parent builds the parameters first, so any seller value it set is replaced here
        // rather than merged with the catalog codes.
        GalbelixApiRequestParams params = super.getGalbelixApiRequestParams(refresh);
        params.seller = ActivatedCatalogFilterManager.getInstance().getConcatenatedCatalogCodes();
        return params;
    }
}
