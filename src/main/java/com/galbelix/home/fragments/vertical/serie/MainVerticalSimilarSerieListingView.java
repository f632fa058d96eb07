/*
 * Base for vertical listings of series similar to one series: it fixes only the similarity filter
 * built from the series code and leaves other request fields to subclasses.
 */
package com.galbelix.home.fragments.vertical.serie;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.listing.serie.VerticalSerieListing;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.object.Serie;

public abstract class MainVerticalSimilarSerieListingView extends VerticalSerieListing
{

    /**
     * Set through setSerie and read when request parameters are built.
     */
    protected Serie mSerie;

    public MainVerticalSimilarSerieListingView(Context context)
    {
        super(context);
    }

    public MainVerticalSimilarSerieListingView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MainVerticalSimilarSerieListingView(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void setSerie(Serie serie)
    {
        this.mSerie = serie;
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean refresh)
    {
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        // Fills the SIMILAR_X format pattern with the series code; a fresh parameter object is
        // made on each call, so no earlier values carry over.
        params.filter = String.format(ProductionListFiltersType.SIMILAR_X.getApiFilter(), mSerie.getCode());
        return params;
    }
}
