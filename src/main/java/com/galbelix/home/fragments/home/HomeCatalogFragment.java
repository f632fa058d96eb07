package com.galbelix.home.fragments.home;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.fragments.catalog.CatalogOffersFragment;
import com.galbelix.home.utils.BundleManager;

public class HomeCatalogFragment extends MainHomeCatalogFragment {

    public static HomeCatalogFragment getInstance() {
        return getInstance(null);
    }

    /**
     * A null catalog code is passed on to the bundle as is; getInstance() with no argument relies
     * on that.
     */
    public static HomeCatalogFragment getInstance(@Nullable final String firstSelectedCatalog) {
        final HomeCatalogFragment fragment = new HomeCatalogFragment();
        new BundleManager()
                .attachCatalogCode(firstSelectedCatalog)
                .into(fragment);
        return fragment;
    }

    @Override
    public Fragment getCatalogFragment() {
        // Overrides the parent choice, so this variant always shows the offers screen, even when
        // no catalog is enabled.
        return CatalogOffersFragment.getInstance(mFirstSelectedCatalog);
    }
}
