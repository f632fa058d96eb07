/*
 * Decides which fragment fills the container of a wishlist collection tab. A logged-out user's
 * wishlist is read from the locally stored wishlist for the production type. A logged-in user's
 * want-to-see collection is fetched from the server. Both lists go through `updateFragment`, which
 * shows the empty wishlist state or the movie or series wishlist listing. When shown in a pager,
 * the screen is tagged for analytics according to the production type.
 */
package com.galbelix.home.fragments.listing.collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.SmartLoaderFragment;
import com.galbelix.home.fragments.listing.production.VerticalMovieWishlistListingFragment;
import com.galbelix.home.fragments.listing.production.VerticalSerieWishlistListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.secure.user.GalbelixApiSecureRequestParams;
import com.galbelix.homesdk.api.secure.user.ObservableSecure;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.data.wishlist.MyWishlist;
import com.galbelix.homesdk.data.wishlist.model.CollectionProduction;
import com.galbelix.homesdk.model.object.myallocine.constant.OpinionValue;
import com.galbelix.homesdk.model.object.myallocine.constant.TargetType;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionList;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.analytics.TagManager;
import com.gardenor.util.collection.IterUtil;

import java.util.List;

public class VerticalWishlistCollectionDispatcherFragment extends SmartLoaderFragment {

    /**
     * Read from the arguments in `onCreate`; it drives the local wishlist choice, the request
     * target, the child fragment and the tagging.
     */
    protected ProductionType mProductionType;

    public static VerticalWishlistCollectionDispatcherFragment getInstance(ProductionType productionType) {
        VerticalWishlistCollectionDispatcherFragment fragment = new VerticalWishlistCollectionDispatcherFragment();
        new BundleManager().attachProductionType(productionType).into(fragment);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before `super.onCreate`, so it is ready before any `request` the base class may
        // start.
        mProductionType = new BundleManager().from(this).extractProductionType();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout only provides `R.id.fragment_container` for the child chosen in
        // `updateFragment`.
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    @Override
    public void request() {
        if (!AccountManager.get().isLogin()) {
            // Logged out, the locally stored wishlist for this type decides the child, and no
            // request is made.
            updateFragment(MyWishlist.get().getAppropriateWishlist(mProductionType).getWishlist());
        } else {
            GalbelixApiSecureRequestParams queryParams = new GalbelixApiSecureRequestParams();
            queryParams.targetType = TargetType.fromMediaType(mProductionType);
            // The want-to-see filter restricts the server collection to wishlisted productions of
            // this type.
            queryParams.filters = OpinionValue.getWantToSeeOpinionValue();

            // Only `success` is overridden; other outcomes are left to `SmartBaseSubscriber`.
            ObservableSecure.get().getCollection(queryParams).subscribe(new SmartBaseSubscriber<OpinionList>(this) {
                @Override
                public void success(OpinionList result) {
                    updateFragment(result.getCollectionProductions());
                }
            });
        }
    }

    /**
     * One decision point for both login paths: an empty list shows the empty state, anything else
     * shows the listing. The list is used only to make this choice.
     */
    protected void updateFragment(List<CollectionProduction> productions) {
        replaceFragment(R.id.fragment_container, IterUtil.isEmpty(productions) ?
                EmptyWishlistCollectionFragment.getInstance(mProductionType) :
                getWishlistFragment(mProductionType));
    }

    /**
     * Protected so a subclass can supply another listing. Any type other than `MOVIE` gets the
     * series wishlist listing.
     */
    protected Fragment getWishlistFragment(ProductionType productionType) {
        return ProductionType.MOVIE.equals(productionType) ?
                VerticalMovieWishlistListingFragment.getInstance() : VerticalSerieWishlistListingFragment.getInstance();
    }

    @Override
    public void tagScreenInPager() {
        super.tagScreenInPager();

        // Only `MOVIE` and `SERIES` produce a screen name; any other type sends no tag here.
        if (ProductionType.MOVIE.equals(mProductionType)) {
            TagManager.ga().screen("My_Wishlist_Movies").tag();
        } else if (ProductionType.SERIES.equals(mProductionType)) {
            TagManager.ga().screen("My_Wishlist_Series").tag();
        }
    }
}
