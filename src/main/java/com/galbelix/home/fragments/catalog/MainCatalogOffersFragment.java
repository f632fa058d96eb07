/*
 * Shows the offers of one catalog at a time: a strip of activated catalogs and, below it, listing
 * rows for the chosen catalog plus a native ad card. Picking a catalog in the strip calls
 * onProviderSelected, which rebuilds every row through replaceContent, tags the screen for that
 * catalog and requests a new ad. The row views come from protected factory methods, so subclasses
 * can swap single rows. An optional catalog code in the arguments preselects that catalog once the
 * view exists.
 */
package com.galbelix.home.fragments.catalog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.activities.catalog.CatalogActivationActivity;
import com.galbelix.home.ads.model.SmartIds;
import com.galbelix.home.ads.view.SmartControllerView;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.fragments.listing.edito.HorizontalMovieEditoListing;
import com.galbelix.home.fragments.listing.movie.HorizontalLatestMovieByCatalogListing;
import com.galbelix.home.fragments.listing.movie.HorizontalPopularMovieByCatalogListing;
import com.galbelix.home.fragments.listing.serie.HorizontalNewSerieByCatalogListing;
import com.galbelix.home.fragments.listing.serie.HorizontalPopularSerieByCatalogListing;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.base.BaseNestedScrollView;
import com.galbelix.home.views.behavior.Scrollable;
import com.galbelix.home.views.catalog.ActivatedCatalogView;
import com.galbelix.home.views.vertical.gender.VerticalGenderByCatalogListingView;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.screen.GAScreenTag;

public class MainCatalogOffersFragment extends BaseFragment implements Scrollable, ActivatedCatalogView.OnProviderClicked {

    protected BaseNestedScrollView mBaseNestedScrollView;
    /**
     * Source of the current selection for ads and tagging; set in onCreateView, so those calls
     * need the view to exist.
     */
    protected ActivatedCatalogView mActivatedCatalogView;
    protected SmartControllerView mSmartNativeCard;

    /**
     * Catalog code read from the arguments in onCreate; null or empty means no preselection.
     */
    @Nullable
    protected String mFirstSelectedCatalog;

    /**
     * Must run before the fragment is added, since onCreate reads the code back from the
     * arguments.
     */
    public static void configureInstance(MainCatalogOffersFragment fragment, String firstSelectedCatalog) {
        new BundleManager().attachCatalogCode(firstSelectedCatalog).into(fragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mFirstSelectedCatalog = new BundleManager().from(this).extractCatalogCode();
        // The code is read before super.onCreate, so it is set by the time onCreateView runs.
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_catalog_offers, container, false);
        mActivatedCatalogView = v.findViewById(R.id.catalog_offer_activated_container);
        mActivatedCatalogView.setOnProviderClicked(this);
        mBaseNestedScrollView = v.findViewById(R.id.listing_container);
        mSmartNativeCard = v.findViewById(R.id.catalog_native_card);
        return v;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // ensure updated if catalog have been added/removed
        mActivatedCatalogView.updateDisplayedCatalogs();

        // Preselect the catalog passed as argument, if any.
        if (!TextUtils.isEmpty(mFirstSelectedCatalog)) {
            mActivatedCatalogView.select(mFirstSelectedCatalog);
        }
    }

    protected View getLatestOfferListing(Catalog catalog) {
        HorizontalLatestMovieByCatalogListing latestMovieByCatalogListing = new HorizontalLatestMovieByCatalogListing(getContext());
        latestMovieByCatalogListing.setCatalog(catalog);
        return latestMovieByCatalogListing;
    }

    protected View getPopularMovieListing(Catalog catalog) {
        HorizontalPopularMovieByCatalogListing popularMovieByCatalogListing = new HorizontalPopularMovieByCatalogListing(getContext());
        popularMovieByCatalogListing.setCatalog(catalog);
        return popularMovieByCatalogListing;
    }

    protected View getNewSerieListing(Catalog catalog) {
        HorizontalNewSerieByCatalogListing horizontalNewSerieByCatalogListing = new HorizontalNewSerieByCatalogListing(getContext());
        horizontalNewSerieByCatalogListing.setCatalog(catalog);
        return horizontalNewSerieByCatalogListing;
    }

    protected View getPopularSerieListing(Catalog catalog) {
        HorizontalPopularSerieByCatalogListing horizontalPopularSerieByCatalogListing = new HorizontalPopularSerieByCatalogListing(getContext());
        horizontalPopularSerieByCatalogListing.setCatalog(catalog);
        return horizontalPopularSerieByCatalogListing;
    }

    protected View getGenderListing(Catalog catalog) {
        VerticalGenderByCatalogListingView genderByCatalogListing = new VerticalGenderByCatalogListingView(getContext());
        genderByCatalogListing.setCatalog(catalog);
        return genderByCatalogListing;
    }

    /**
     * Each row is rebuilt as a new view for the given catalog and swapped into its container;
     * nothing happens while the fragment has no view, since the containers don't exist then.
     */
    public void replaceContent(Catalog catalog) {
        if (getView() == null) {
            return;
        }

        replaceView(R.id.catalog_offer_latest_container, getLatestOfferListing(catalog));
        replaceView(R.id.catalog_offer_popular_container, getPopularMovieListing(catalog));
        replaceView(R.id.catalog_offer_latest_serie_container, getNewSerieListing(catalog));
        replaceView(R.id.catalog_offer_popular_serie_container, getPopularSerieListing(catalog));
        // Editorial rows go through handleEdito, so subclasses can change how many slots are
        // filled and with which view.
        handleEdito(catalog);
        replaceView(R.id.catalog_offer_gender_container, getGenderListing(catalog));
    }

    /**
     * Fills three editorial containers, each with a listing bound to the same catalog and its own
     * editorial tag index, 1, 2 and 3 in order.
     */
    protected void handleEdito(Catalog catalog) {
        HorizontalMovieEditoListing horizontalMovieEditoListing1 = new HorizontalMovieEditoListing(getContext());
        horizontalMovieEditoListing1.setCatalog(catalog);
        horizontalMovieEditoListing1.setEditorialTagIndex(1);
        replaceView(com.galbelix.home.R.id.catalog_offer_edito1_container, horizontalMovieEditoListing1);

        HorizontalMovieEditoListing horizontalMovieEditoListing2 = new HorizontalMovieEditoListing(getContext());
        horizontalMovieEditoListing2.setCatalog(catalog);
        horizontalMovieEditoListing2.setEditorialTagIndex(2);
        replaceView(com.galbelix.home.R.id.catalog_offer_edito2_container, horizontalMovieEditoListing2);

        HorizontalMovieEditoListing horizontalMovieEditoListing3 = new HorizontalMovieEditoListing(getContext());
        horizontalMovieEditoListing3.setCatalog(catalog);
        horizontalMovieEditoListing3.setEditorialTagIndex(3);
        replaceView(com.galbelix.home.R.id.catalog_offer_edito3_container, horizontalMovieEditoListing3);
    }

    @Override
    public void onProviderSelected(Catalog catalog) {
        // Rows are rebuilt for the passed catalog, while the ad request reads the selection back
        // from mActivatedCatalogView.
        replaceContent(catalog);
        tagCatalogSelected(catalog);
        requestNativeCardAds();
    }

    @Override
    protected void update() {
        // Requests a new ad and tags the screen for the strip's current selection, then resyncs
        // the strip with the enabled catalogs.
        super.update();
        requestNativeCardAds();
        tagCatalogSelected(mActivatedCatalogView.getSelectedCatalog());
        // ensure updated if catalog have been added/removed
        mActivatedCatalogView.updateDisplayedCatalogs();
    }

    public void requestNativeCardAds() {
        // The ad arguments depend on the selected catalog, so this runs again after each
        // selection.
        mSmartNativeCard.requestAd(
                SmartIds.getCatalogNativeCardArgs(
                        this.getContext(),
                        mActivatedCatalogView.getSelectedCatalog()
                )
        );
    }

    protected void tagCatalogSelected(Catalog catalog) {
        ((GAScreenTag.GAScreenBuilder) TagManager.ga().screen("Catalogues_Main")
                .customDimens(
                        new CustomDimGABuilder().build26(catalog)
                                .build38()
                                .build()))
                .tag();
    }

    @Override
    public void onMoreProviderClicked() {
        CatalogActivationActivity.openMe(getContext());
        HelperLoca.tagManagingCatalog();
    }

    @Override
    public void scrollToTop() {
        // Scrolls the listing container back to its origin with animation.
        mBaseNestedScrollView.smoothScrollTo(0, 0);
    }
}
