/*
 * Decides which fragment fills the container of a rating collection tab. A logged-out user gets
 * the empty rating state. A logged-in user's rated collection is fetched, and the result selects
 * the empty state or the movie or series rating listing. When shown in a pager, the screen is
 * tagged for analytics according to the production type.
 */
package com.galbelix.home.fragments.listing.collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.SmartLoaderFragment;
import com.galbelix.home.fragments.listing.production.VerticalMovieRatingListingFragment;
import com.galbelix.home.fragments.listing.production.VerticalSerieRatingListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.secure.user.GalbelixApiSecureRequestParams;
import com.galbelix.homesdk.api.secure.user.ObservableSecure;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.model.object.myallocine.constant.OpinionValue;
import com.galbelix.homesdk.model.object.myallocine.constant.TargetType;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionList;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.analytics.TagManager;
import com.gardenor.util.collection.IterUtil;

public class VerticalRatingCollectionDispatcherFragment extends SmartLoaderFragment {

    /**
     * Read from the arguments in `onCreate`; `request`, the child factories and the screen tagging
     * all branch on it.
     */
    protected ProductionType mProductionType;

    public static VerticalRatingCollectionDispatcherFragment getInstance(ProductionType mediaTypeEnum) {
        VerticalRatingCollectionDispatcherFragment fragment = new VerticalRatingCollectionDispatcherFragment();
        new BundleManager().attachProductionType(mediaTypeEnum).into(fragment);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before `super.onCreate`, so the type is available however the base class triggers
        // `request`.
        mProductionType = new BundleManager().from(this).extractProductionType();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout only supplies `R.id.fragment_container`, which every branch of
        // `request` replaces.
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    @Override
    public void request() {
        // Logged-out users see the empty state immediately, without any network call.
        if (!AccountManager.get().isLogin()) {
            replaceFragment(R.id.fragment_container, EmptyRatingCollectionFragment.getInstance(mProductionType));
            return;
        }

        GalbelixApiSecureRequestParams queryParams = new GalbelixApiSecureRequestParams();
        // Target type and rating-opinion filter restrict the collection to what the user has rated
        // for this production type.
        queryParams.targetType = TargetType.fromMediaType(mProductionType);
        queryParams.filters = OpinionValue.getRatingOpinionValue();

        // `SmartBaseSubscriber` is given this fragment; only `success` is overridden here.
        ObservableSecure.get().getCollection(queryParams).subscribe(new SmartBaseSubscriber<OpinionList>(this) {
            @Override
            public void success(OpinionList result) {
                // The collection is used only to choose a child; the listing fragments are created
                // without it.
                if (IterUtil.isEmpty(result.getCollectionProductions())) {
                    replaceFragment(R.id.fragment_container, EmptyRatingCollectionFragment.getInstance(mProductionType));
                } else {
                    // Any type other than `MOVIE` opens the series rating listing.
                    replaceFragment(R.id.fragment_container, ProductionType.MOVIE.equals(mProductionType) ?
                            VerticalMovieRatingListingFragment.getInstance() : VerticalSerieRatingListingFragment.getInstance());
                }
            }
        });
    }

    @Override
    public void tagScreenInPager() {
        super.tagScreenInPager();

        // Only `MOVIE` and `SERIES` get a screen name; other types, which `request` treats as
        // series, are not tagged here.
        if (ProductionType.MOVIE.equals(mProductionType)) {
            TagManager.ga().screen("My_Grades_Movies").tag();
        } else if (ProductionType.SERIES.equals(mProductionType)) {
            TagManager.ga().screen("My_Grades_Series").tag();
        }
    }
}
