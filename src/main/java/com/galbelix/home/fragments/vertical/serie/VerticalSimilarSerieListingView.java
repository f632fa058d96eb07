/*
 * Extends the similar-series parameters with the activated catalog codes as seller, so results are
 * narrowed to the activated catalogs.
 */
package com.galbelix.home.fragments.vertical.serie;

import android.content.Context;

import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

import de.obnetec.home.util.ActivatedCatalogFilterManager;

public class VerticalSimilarSerieListingView extends MainVerticalSimilarSerieListingView
{
    public VerticalSimilarSerieListingView(Context context)
    {
        super(context);
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean refresh)
    {
        GalbelixApiRequestParams params = super.getGalbelixApiRequestParams(refresh);
        // Runs after the parent has set the filter, adding the seller to the same object.
        params.seller = ActivatedCatalogFilterManager.getInstance().getConcatenatedCatalogCodes();
        return params;
    }
}
