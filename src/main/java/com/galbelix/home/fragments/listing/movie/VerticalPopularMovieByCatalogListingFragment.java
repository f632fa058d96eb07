/*
 * Fragment listing popular movies for one catalog. getInstance writes the catalog into the
 * fragment's arguments, and onCreate reads it back before the parent's onCreate. After that,
 * onCreate sends a screen event, a "See_More" user action and a simple-list tag. createContent
 * passes the catalog to the listing view. requestAds adds a catalog-specific ad request after the
 * parent's ads.
 */
package com.galbelix.home.fragments.listing.movie;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.movie.VerticalPopularMovieByCatalogListingView;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.gardenor.analytics.TagManager;

public class VerticalPopularMovieByCatalogListingFragment extends VerticalListingFragment {

    private Catalog catalog;

    public static VerticalPopularMovieByCatalogListingFragment getInstance(Catalog catalog) {
        VerticalPopularMovieByCatalogListingFragment verticalPopularCatalogMoviesListingFragment = new VerticalPopularMovieByCatalogListingFragment();
        new BundleManager().from(verticalPopularCatalogMoviesListingFragment).attachCatalog(catalog).into(verticalPopularCatalogMoviesListingFragment);
        return verticalPopularCatalogMoviesListingFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reading the catalog before super.onCreate means it is already set when the parent's
        // setup runs.
        catalog = new BundleManager().from(this).extractCatalog();
        super.onCreate(savedInstanceState);
        // These tags are sent once per fragment creation, not once per display, because they sit
        // in onCreate.
        TagManager.ga().screen("Catalogues_Popular_Movies").tag();
        TagManager.loca().event("Catalog_User_Actions").attribute("See_More", "popular_movies").tag();
        HelperLoca.tagSimpleList("catalog_popular_movies");
    }

    @Override
    protected View createContent() {
        VerticalPopularMovieByCatalogListingView popularMovieListingView = new VerticalPopularMovieByCatalogListingView(getContext());
        popularMovieListingView.setCatalog(catalog);
        return popularMovieListingView;
    }

    @Override
    public void requestAds() {
        super.requestAds();
        // Requests ads for the "catalog_best_movie" placement on the listing content, in addition
        // to whatever the parent requested.
        getMediaProviderListingContent().requestAds("catalog_best_movie");
    }
}
