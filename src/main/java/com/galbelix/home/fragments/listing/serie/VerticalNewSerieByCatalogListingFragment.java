/*
 * Full-screen vertical list of new series for one catalog. getInstance stores the catalog in the
 * fragment's arguments, onCreate reads it back into mCatalog, and createContent hands it to the
 * listing view. Its ads use a catalog-specific placement key.
 */
package com.galbelix.home.fragments.listing.serie;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.serie.VerticalNewSerieByCatalogListingView;
import com.galbelix.homesdk.data.catalog.update.Catalog;

public class VerticalNewSerieByCatalogListingFragment extends VerticalListingFragment {

    protected Catalog mCatalog;

    public static VerticalNewSerieByCatalogListingFragment getInstance(Catalog pCatalog) {
        VerticalNewSerieByCatalogListingFragment fragment = new VerticalNewSerieByCatalogListingFragment();

        new BundleManager()
                .attachCatalog(pCatalog)
                .into(fragment);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the field is already set while the base onCreate runs.
        mCatalog = new BundleManager().from(this).extractCatalog();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContent() {
        VerticalNewSerieByCatalogListingView view = new VerticalNewSerieByCatalogListingView(getContext());
        view.setCatalog(mCatalog);
        return view;
    }

    @Override
    public void requestAds() {
        super.requestAds();
        // After the base ad request, the content asks for ads under this fragment's own placement
        // key.
        getMediaProviderListingContent().requestAds("catalog_last_tvshow");
    }
}
