/*
 * Restricts the ambiance listing to the activated catalogs. It adds their concatenated codes as
 * the seller on the base params. It also replaces the merged movie and series requests with one
 * request that sets no type.
 */
package com.galbelix.home.fragments.listing.categorie;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;

import de.obnetec.home.util.ActivatedCatalogFilterManager;

import rx.Observable;

public class VerticalAmbianceListing  extends MainVerticalAmbianceListing{

    public VerticalAmbianceListing(Context context) {
        super(context);
    }

    public VerticalAmbianceListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalAmbianceListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected GalbelixApiRequestParams getBaseRequestParams() {
        // Keeps the parent's tag filter and adds the seller on top.
        GalbelixApiRequestParams requestParams = super.getBaseRequestParams();
        requestParams.seller = ActivatedCatalogFilterManager.getInstance().getConcatenatedCatalogCodes();
        return requestParams;
    }

    @Override
    protected Observable getRequestObservable() {
        // Uses a single request, so the subscriber in `request` completes after this one source.
        return ObservableCache.get().getTermList(getBaseRequestParams());
    }
}
