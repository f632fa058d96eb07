/*
 * Adds the activated catalog codes as the seller field on top of the parent's similar-movie
 * parameters, so results are limited to those catalogs.
 */
package com.galbelix.home.fragments.vertical.movie;

import android.content.Context;

import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

import de.obnetec.home.util.ActivatedCatalogFilterManager;

public class VerticalSimilarMovieListingView extends MainVerticalSimilarMovieListingView {

    public VerticalSimilarMovieListingView(Context context) {
        super(context);
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean refresh) {
        GalbelixApiRequestParams params =  super.getGalbelixApiRequestParams(refresh);
        // The codes arrive as one concatenated string from the filter manager instance.
        params.seller = ActivatedCatalogFilterManager.getInstance().getConcatenatedCatalogCodes();
        return params;
    }
}
