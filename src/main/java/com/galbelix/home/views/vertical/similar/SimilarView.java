/*
 * Shared base for the movie and series similar views. It takes the parent's request params and
 * adds the activated catalog codes as the seller, so similar results respect the active catalog
 * filters.
 */
package com.galbelix.home.views.vertical.similar;

import android.content.Context;

import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.model.object.Production;

import de.obnetec.home.util.ActivatedCatalogFilterManager;

public abstract class SimilarView<T extends Production> extends MainSimilarView<T> {

    public SimilarView(Context context) {
        super(context);
    }


    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean more) {
        GalbelixApiRequestParams params = super.getGalbelixApiRequestParams(more);
        // The catalog codes are read on every call, so a filter change shows up on the next
        // request.
        params.seller = ActivatedCatalogFilterManager.getInstance().getConcatenatedCatalogCodes();
        return params;
    }
}
