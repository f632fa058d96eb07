/*
 * Base for the collection tab, a ProductionTypeSwitcherFragment whose getFragment supplies a
 * CollectionPagerFragment for a given production type. Its arguments carry a production type and
 * an optional first collection content type, and the content type is applied only to the first
 * pager built. While attached it listens to AccountManager, so login and logout refresh the
 * content, and needToSynchAgain tells whether a logged-in user's wishlist holds anything.
 */
package com.galbelix.home.fragments.home;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.fragments.base.section.collection.CollectionPagerFragment;
import com.galbelix.home.fragments.base.section.collection.ProductionTypeSwitcherFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.data.authentication.SocialNetworkProvider;
import com.galbelix.homesdk.data.wishlist.MyWishlist;
import com.galbelix.homesdk.model.utils.CollectionContentType;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.analytics.TagManager;

public abstract class MainHomeCollectionFragment extends ProductionTypeSwitcherFragment {

    protected CollectionContentType mFirstCollectionContentType;

    /**
     * One instance per fragment, so the same object is added in onAttach and removed in onDetach.
     */
    protected CollectionLoginEvolutionListener mCollectionLoginEvolutionListener = new CollectionLoginEvolutionListener();

    protected static void configureInstance(final MainHomeCollectionFragment fragment,
                                            @Nullable final ProductionType productionType,
                                            @Nullable final CollectionContentType collectionContentType) {
        // Both values are attached even when null.
        final BundleManager bundleManager = new BundleManager();
        bundleManager.attachProductionType(productionType);
        bundleManager.attachCollectionContentType(collectionContentType);
        bundleManager.into(fragment);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate, unlike the catalog and home fragments, which read their
        // arguments first.
        mFirstCollectionContentType = new BundleManager().from(this).extractCollectionContentType();
    }

    @Override
    public void tagScreen() {
        super.tagScreen();

        TagManager.loca().tagScreen("Collection_Summary");
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        AccountManager.get().addLoginListener(mCollectionLoginEvolutionListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AccountManager.get().removeLoginListener(mCollectionLoginEvolutionListener);
    }

    @Override
    protected Fragment getFragment(final ProductionType productionType) {
        CollectionPagerFragment fragment;

        if (mFirstCollectionContentType != null) {
            fragment = CollectionPagerFragment.getInstance(productionType, mFirstCollectionContentType);
            // Cleared after first use, so only the first pager built opens on the requested
            // content type; later calls, for example for another production type, pass null.
            mFirstCollectionContentType = null;
        } else {
            fragment = CollectionPagerFragment.getInstance(productionType, null);
        }

        return fragment;
    }

    public class CollectionLoginEvolutionListener extends AccountManager.LoginEvolutionBroadcastReceiver {

        @Override
        public void onLogin(SocialNetworkProvider provider) {
            // refreshContentFragment is inherited; a login or logout rebuilds the content.
            refreshContentFragment();
        }

        @Override
        public void onLogout() {
            refreshContentFragment();
        }

        @Override
        public void onLoginError(@Nullable String provider) {
            // Nothing to do here
        }
    }

    protected boolean needToSynchAgain() {
        // True only for a logged-in user whose wishlist is not fully empty.
        return AccountManager.get().isLogin() && !MyWishlist.get().isFullyEmpty();
    }
}
