/*
 * Concrete star participation view whose requests are filtered by the active catalog selection;
 * all other behaviour comes from MainStarParticipationListingView.
 */
package com.galbelix.home.fragments.fiche.star;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

import de.obnetec.home.util.ActivatedCatalogFilterManager;

public class StarParticipationListingView extends MainStarParticipationListingView {

    public StarParticipationListingView(Context context) {
        super(context);
    }

    public StarParticipationListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarParticipationListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean isRefresh) {
        GalbelixApiRequestParams requestParams = super.getGalbelixApiRequestParams(isRefresh);
        // Every request built through this method carries the active catalog codes, joined into
        // one string, as its seller filter.
        requestParams.seller = ActivatedCatalogFilterManager.getInstance().getConcatenatedCatalogCodes();

        return requestParams;
    }

}
