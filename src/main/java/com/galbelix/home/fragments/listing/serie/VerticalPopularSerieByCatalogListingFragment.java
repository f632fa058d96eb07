/*
 * Full-screen vertical list of popular series for one catalog. The catalog goes through the
 * fragment arguments from getInstance to onCreate, and from there to the view. Each onCreate also
 * records a screen view and user-action events, so these fire again whenever the fragment is
 * created anew.
 */
package com.galbelix.home.fragments.listing.serie;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.serie.MainVerticalPopularSerieByCatalogListingView;
import com.galbelix.home.views.vertical.serie.VerticalPopularSerieByCatalogListingView;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.gardenor.analytics.TagManager;

public class VerticalPopularSerieByCatalogListingFragment extends VerticalListingFragment {

    protected Catalog mCatalog;

    public static VerticalPopularSerieByCatalogListingFragment getInstance(Catalog pCatalog) {
        VerticalPopularSerieByCatalogListingFragment fragment = new VerticalPopularSerieByCatalogListingFragment();

        new BundleManager()
                .attachCatalog(pCatalog)
                .into(fragment);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Restored before super.onCreate, so mCatalog is set for anything the base onCreate
        // triggers.
        mCatalog = new BundleManager().from(this).extractCatalog();

        super.onCreate(savedInstanceState);

        TagManager.ga().screen("Catalogues_Popular_Series").tag();
        TagManager.loca().event("Catalog_User_Actions").attribute("See_More", "popular_tvseries").tag();
        HelperLoca.tagSimpleList("catalog_popular_tvseries");

    }

    @Override
    protected View createContent() {
        // The variable is typed as the Main base class, which is enough to call setCatalog, while
        // the concrete popular-by-catalog view is what gets built.
        MainVerticalPopularSerieByCatalogListingView view = new VerticalPopularSerieByCatalogListingView(getContext());
        view.setCatalog(mCatalog);
        return view;
    }

    @Override
    public void requestAds() {
        super.requestAds();
        getMediaProviderListingContent().requestAds("catalog_best_tvshow");
    }
}
