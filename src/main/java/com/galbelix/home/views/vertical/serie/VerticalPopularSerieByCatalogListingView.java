/*
 * Popular-by-catalog series listing that keeps its parent's catalog-based parameters but uses a
 * plain vertical MediaProviderListingDelegate, so the parent's LATEST_SEASON override does not
 * apply.
 */
package com.galbelix.home.views.vertical.serie;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;

public class VerticalPopularSerieByCatalogListingView extends MainVerticalPopularSerieByCatalogListingView {

    public VerticalPopularSerieByCatalogListingView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        return new MediaProviderListingDelegate(this, MainMediaProviderListingDelegate.Orientation.VERTICAL);
    }
}
