/*
 * Movie row of similar titles whose API request also carries the catalog codes that
 * ActivatedCatalogFilterManager currently holds as active, sent in the seller field.
 */
package com.galbelix.home.fragments.listing.similar;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

import de.obnetec.home.util.ActivatedCatalogFilterManager;

public class HorizontalSimilarMovieHistoricListingView extends MainHorizontalSimilarMovieHistoricListingView
{
    public HorizontalSimilarMovieHistoricListingView(Context context)
    {
        super(context);
    }

    public HorizontalSimilarMovieHistoricListingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HorizontalSimilarMovieHistoricListingView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean newRequest)
    {
        GalbelixApiRequestParams params = super.getGalbelixApiRequestParams(newRequest);
        // Overwrites seller after the parent has set the filter and other parameters, so each
        // request uses the codes active at that moment.
        params.seller = ActivatedCatalogFilterManager.getInstance().getConcatenatedCatalogCodes();
        return params;
    }

}
