/*
 * Shows a production's catalog offers in one of three panels (a filled horizontal listing, a
 * no-catalog placeholder or a no-offer placeholder), with a bottom header whose click opens the
 * full offer list. The view starts hidden in init. setData stores the production and the fragment
 * manager, fetches the full movie or series by its code, and passes the result to
 * processProduction, which picks the panel through the protected manage methods that subclasses
 * override. update replays setData with the stored values, so setData must have run first. The
 * base manageNoOffers does nothing, so with no offers the view keeps its current state.
 */
package com.galbelix.home.views.production;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.galbelix.home.R;
import com.galbelix.home.activities.catalog.ProductionCatalogOfferActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.fragments.dialog.catalog.CatalogMovieDialogFragment;
import com.galbelix.home.fragments.dialog.catalog.CatalogSerieDialogFragment;
import com.galbelix.home.fragments.fiche.movie.MainMovieFragment;
import com.galbelix.home.fragments.fiche.serie.MainSerieFragment;
import com.galbelix.home.fragments.listing.catalog.HorizontalCatalogOffersListing;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.home.views.catalog.EmptyCatalogOfferNoCatalogView;
import com.galbelix.home.views.catalog.EmptyCatalogOfferNoOfferView;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.galbelix.homesdk.model.container.FeedMovie;
import com.galbelix.homesdk.model.container.FeedSerie;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.galbelix.homesdk.model.wrapper.ListCatalogOffer;
import com.galbelix.homesdk.rx.BaseSubscriber;

/**
 * C'est une classe abstraite. Cette classe permet d'afficher une liste d'offre pour :
 * - Un film
 * - Une série
 * - Une saison
 * <p>
 * Elle a 4 comportement :
 * 1. Catalogue disponible / Une offre présente
 * 2. Catalogue disponible / 0 offre pour le catalogue
 * 3. Aucun catalogue
 * 4. 0 offre
 * <p>
 * Cela détermine le header en bas de la view
 * et la liste des offres à afficher
 */
public abstract class MainProductionCatalogOfferView extends CustomLayout implements View.OnClickListener {

    protected EmptyCatalogOfferNoOfferView mEmptyOfferViewGroup;
    protected EmptyCatalogOfferNoCatalogView mEmptyCatalogViewGroup;
    protected ViewGroup mFilledViewGroup;
    protected HorizontalListingHeader mBottomHeader;
    protected Production mProduction;
    /**
     * Kept so update can replay setData and so onClick can show the tablet dialogs.
     */
    private FragmentManager mFragmentManager;

    public MainProductionCatalogOfferView(Context context) {
        super(context);
    }

    public MainProductionCatalogOfferView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainProductionCatalogOfferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MainProductionCatalogOfferView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        // Hidden until processProduction picks a layout; every manage method here except
        // manageNoOffers sets the view visible again.
        setVisibility(GONE);
        inflate(R.layout.view_catalog_offer);
        mFilledViewGroup = findViewById(R.id.movie_vod_container);
        mEmptyOfferViewGroup = findViewById(R.id.catalog_offer_empty_no_offer);
        mEmptyCatalogViewGroup = findViewById(R.id.catalog_offer_empty_no_catalog);
        mBottomHeader = findViewById(R.id.catalog_offer_all);
        // The view is its own listener, so header taps land in onClick below.
        mBottomHeader.setOnHeaderClickListener(this);
    }

    /**
     * Dereferences the stored production, so setData must have been called at least once before.
     */
    public void update() {
        setData(mProduction, mFragmentManager);
    }

    public void setData(Production production, FragmentManager fragmentManager) {
        mProduction = production;
        mFragmentManager = fragmentManager;

        // A production without a code cannot be requested, so the call stops here and the view
        // keeps its state.
        if (TextUtils.isEmpty(mProduction.getCode())) {
            return;
        }
        // Only movies and series trigger a request; any other production type leaves the view
        // unchanged.
        if (mProduction.isMovie()) {
            MainMovieFragment.requestMovie(mProduction.getCode(), new BaseSubscriber<FeedMovie>() {
                @Override
                public void next(FeedMovie movie) {
                    // The freshly fetched movie, not the production passed to setData, is what
                    // supplies the offers.
                    MainProductionCatalogOfferView.this.processProduction(movie.getMovie());
                }

                // A failed request leaves the view as it was, hidden if nothing was shown yet.
                @Override
                public void error(Throwable throwable) {

                }
            });
        } else if (mProduction.isSerie()) {
            MainSerieFragment.requestSerie(mProduction.getCode(), new BaseSubscriber<FeedSerie>() {
                @Override
                public void next(FeedSerie serie) {
                    MainProductionCatalogOfferView.this.processProduction(serie.getSerie());
                }

                @Override
                public void error(Throwable throwable) {

                }
            });
        }
    }

    /**
     * Checks run in a fixed order. A null or empty merged offer list goes to manageNoOffers.
     * Otherwise a global check for any enabled catalog comes before the per-production count. For
     * example, 3 offers with no enabled catalog anywhere give the empty-catalog layout, and 3
     * offers whose enabled-catalog count is 0 give the empty-offer layout.
     */
    protected void processProduction(Production production) {
        ListCatalogOffer catalogOffer = production.getMergedCatalogOffer();

        if (catalogOffer == null || catalogOffer.isEmpty()) {
            manageNoOffers();
            return;
        }

        // The offer count is set before the branch so all three non-empty layouts share the same
        // header title.
        mBottomHeader.setTitle(getResources().getString(R.string.all_offers_X, catalogOffer.getCountOffers()));

        //Cas particulier ou il n'y a pas de catalogue actif
        if (CatalogsFile.get().getCatalogContainer().hasNoEnabledCatalog()) {
            manageEmptyCatalogLayout();
        } else if (catalogOffer.getEnabledCatalogCount() == 0) {
            manageEmptyOfferLayout();
        } else {
            manageFilledLayout(production);
        }
    }


    protected void manageFilledLayout(Production production) {
        // Clears the previous listing so repeated calls through update do not stack listings.
        mFilledViewGroup.removeAllViews();

        HorizontalCatalogOffersListing horizontalCatalogOffersListing = new HorizontalCatalogOffersListing(getContext());
        horizontalCatalogOffersListing.setProduction(production);
        mFilledViewGroup.addView(horizontalCatalogOffersListing);

        mFilledViewGroup.setVisibility(VISIBLE);
        mEmptyCatalogViewGroup.setVisibility(GONE);
        mEmptyOfferViewGroup.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    protected void manageEmptyCatalogLayout() {
        mFilledViewGroup.setVisibility(GONE);
        mEmptyCatalogViewGroup.setVisibility(VISIBLE);
        mEmptyOfferViewGroup.setVisibility(GONE);

        // Binds the production stored by setData, not the fetched one handed to processProduction.
        mEmptyCatalogViewGroup.bind(mProduction);
        setVisibility(VISIBLE);
    }

    protected void manageEmptyOfferLayout() {
        mFilledViewGroup.setVisibility(GONE);
        mEmptyCatalogViewGroup.setVisibility(GONE);
        mEmptyOfferViewGroup.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * Hook for the no-offer case; subclasses decide what to show.
     */
    protected void manageNoOffers() {
    }

    @Override
    public void onClick(View v) {
        // Tablets show a dialog through the stored fragment manager, and other devices open an
        // activity; both get the production code, and the activity also gets the type.
        if (mProduction.isMovie()) {
            if (DeviceConfig.isTablet()) {
                CatalogMovieDialogFragment.getInstance(mProduction.getCode()).show(mFragmentManager, "");
            } else {
                ProductionCatalogOfferActivity.openMe(getContext(), mProduction.getCode(), ProductionType.MOVIE);
            }
        } else if (mProduction.isSerie()) {
            if (DeviceConfig.isTablet()) {
                CatalogSerieDialogFragment.getInstance(mProduction.getCode()).show(mFragmentManager, "");
            } else {
                ProductionCatalogOfferActivity.openMe(getContext(), mProduction.getCode(), ProductionType.SERIES);
            }
        }
    }
}
