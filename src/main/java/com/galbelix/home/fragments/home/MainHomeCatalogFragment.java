/*
 * Base for the catalog tab: it reads an optional first catalog code from its arguments and shows,
 * in home_catalog_container, an EmptyCatalogFragment when no catalog is enabled or a
 * CatalogOffersFragment otherwise. On each update it checks CatalogsFile again and replaces the
 * child only when the kind shown no longer matches the catalog state. The child carries a fixed
 * tag, so getCurrentFragment, isNeedingUpdate and scrollToTop can look it up.
 */
package com.galbelix.home.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.fragments.catalog.CatalogOffersFragment;
import com.galbelix.home.fragments.catalog.EmptyCatalogFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.behavior.Scrollable;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.gardenor.analytics.TagManager;

public abstract class MainHomeCatalogFragment extends BaseFragment implements Scrollable {


    public static final String CONTENT_FRAGMENT_TAG = "HomeCatalogFragment_TAG";
    @Nullable
    protected String mFirstSelectedCatalog;

    protected static void configureInstance(final MainHomeCatalogFragment fragment, @Nullable final String firstSelectedCatalog) {
        if (firstSelectedCatalog != null) {
            new BundleManager()
                    .attachCatalogCode(firstSelectedCatalog)
                    .into(fragment);
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        mFirstSelectedCatalog = new BundleManager().from(this).extractCatalogCode();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home_catalog, container, false);
        updateContentFragment();
        return view;
    }

    protected boolean isNeedingUpdate() {
        // && binds tighter than ||, so this reads (no enabled catalog and offers shown) or (some
        // catalog enabled and empty screen shown). For example, disabling the last catalog while
        // offers are shown returns true, while a matching state and screen return false and the
        // child is kept.
        return CatalogsFile.get().getCatalogContainer().hasNoEnabledCatalog()
                && getCurrentFragment() instanceof CatalogOffersFragment
                || !CatalogsFile.get().getCatalogContainer().hasNoEnabledCatalog()
                && getCurrentFragment() instanceof EmptyCatalogFragment;
    }

    @Override
    protected void update() {
        super.update();

        if (isNeedingUpdate()) {
            updateContentFragment();
        }
    }

    public Fragment getCatalogFragment() {
        // Subclasses may override this to force one screen whatever the catalog state.
        return CatalogsFile.get().getCatalogContainer().hasNoEnabledCatalog()
                ? EmptyCatalogFragment.getInstance()
                : CatalogOffersFragment.getInstance(mFirstSelectedCatalog);
    }

    protected void updateContentFragment() {
        // Replacing under CONTENT_FRAGMENT_TAG keeps a single tagged child for the later lookups.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.home_catalog_container, getCatalogFragment(), CONTENT_FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void tagScreen() {
        super.tagScreen();

        TagManager.loca().tagScreen("Catalog_Summary");
    }

    @Override
    public void scrollToTop() {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof Scrollable) {
            ((Scrollable) currentFragment).scrollToTop();
        }
    }

    public Fragment getCurrentFragment() {
        return getChildFragmentManager().findFragmentByTag(CONTENT_FRAGMENT_TAG);
    }
}
