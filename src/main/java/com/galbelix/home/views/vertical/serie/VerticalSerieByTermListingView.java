/*
 * Term series listing that falls back to the catalogs activated in ActivatedCatalogFilterManager
 * when no catalog is set. It uses an MPOrderedMediaProviderListingDelegate with the vertical
 * orientation and the current order.
 */
package com.galbelix.home.views.vertical.serie;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galbelix.home.fragments.base.listings.delegate.MPOrderedMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

import de.obnetec.home.util.ActivatedCatalogFilterManager;

public class VerticalSerieByTermListingView extends MainVerticalSerieByTermListingView {

    public VerticalSerieByTermListingView(Context context) {
        super(context);
    }

    public VerticalSerieByTermListingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSerieByTermListingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean forced) {
        GalbelixApiRequestParams galbelixApiRequestParams = super.getGalbelixApiRequestParams(forced);

        // TextUtils.isEmpty treats null and "" alike. Example: after setCatalog with a catalog,
        // the parent has already set that catalog's code and it is kept. With no catalog the
        // seller is null and is replaced by the concatenated codes of the activated catalogs.
        if (TextUtils.isEmpty(galbelixApiRequestParams.seller)) {
            galbelixApiRequestParams.seller = ActivatedCatalogFilterManager.getInstance().getConcatenatedCatalogCodes();
        }
        return galbelixApiRequestParams;
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        // Receives mMediaListOrders as it is when the delegate is created.
        return new MPOrderedMediaProviderListingDelegate(this, MainMediaProviderListingDelegate.Orientation.VERTICAL, mMediaListOrders);
    }
}
