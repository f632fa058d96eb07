/*
 * Series row of similar titles whose API request also carries the catalog codes that
 * ActivatedCatalogFilterManager currently holds as active, sent in the seller field.
 */
package com.galbelix.home.fragments.listing.similar;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

import de.obnetec.home.util.ActivatedCatalogFilterManager;

public class HorizontalSimilarSerieHistoricListingView extends MainHorizontalSimilarSerieHistoricListingView
{
    public HorizontalSimilarSerieHistoricListingView(Context context)
    {
        super(context);
    }

    public HorizontalSimilarSerieHistoricListingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HorizontalSimilarSerieHistoricListingView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean onPaginate)
    {
        GalbelixApiRequestParams params = super.getGalbelixApiRequestParams(onPaginate);
        // Set on every call, both first page and pagination, after the parent has filled in the
        // remaining parameters.
        params.seller = ActivatedCatalogFilterManager.getInstance().getConcatenatedCatalogCodes();
        return params;
    }

}
