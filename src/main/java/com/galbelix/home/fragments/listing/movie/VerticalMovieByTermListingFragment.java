/*
 * Shows a full-screen list of movies for a term, with a sort order and optionally a catalog, a
 * native ad response and an origin id, all carried in the arguments bundle. onCreate restores
 * these before the base onCreate runs. createContent configures the vertical term view with them,
 * and tagScreenInPager reports the term and order to both analytics helpers, adding the origin and
 * catalog for the GA one. The origin also decides whether the view uses transitions.
 */
package com.galbelix.home.fragments.listing.movie;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.activities.media.FromId;
import com.galbelix.home.analytics.ga.HelperGA;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.movie.MainVerticalMovieByTermListingView;
import com.galbelix.home.views.vertical.movie.VerticalMovieByTermListingView;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.ads.SmartResponse;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.utils.ProductionType;

public class VerticalMovieByTermListingFragment extends VerticalListingFragment
{
    protected SmartResponse             mSmartResponse;
    protected FromId                    mFromId;
    protected ProductionListOrderType   mMediaListOrders;
    protected Term                      mTerm;
    /**
     * Null when the fragment is built with the two-argument getInstance.
     */
    protected Catalog                   mCatalog;

    /**
     * Short form that passes null for catalog, ad response and origin; with a null origin,
     * createContent leaves transitions on.
     */
    public static VerticalMovieByTermListingFragment getInstance(final Term term, final ProductionListOrderType orderType)
    {
        return getInstance(term, orderType, null, null, null);
    }

    public static VerticalMovieByTermListingFragment getInstance(final Term term, final ProductionListOrderType orderType,
                                                                 @Nullable final Catalog catalog, final SmartResponse smartResponse,
                                                                 final FromId fromId)
    {
        final VerticalMovieByTermListingFragment fragment = new VerticalMovieByTermListingFragment();
        new BundleManager().attachTerm(term).attachProductionListOrder(orderType).attachFromId(fromId).attachCatalog(catalog).attachSmartNativeCardResponse(smartResponse).into(fragment);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState)
    {
        // Every field is restored before super.onCreate, so all are set when the base class's
        // onCreate runs.
        final BundleManager bundle = new BundleManager().from(this);
        mTerm = bundle.extractTerm();
        mMediaListOrders = bundle.extractProductionListOrder();
        mCatalog = bundle.extractCatalog();
        mFromId = bundle.extractFromId();
        mSmartResponse = bundle.extractSmartNativeCardResponse();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void tagScreenInPager()
    {
        super.tagScreenInPager();
        // The GA tag also receives mFromId and mCatalog, so it can differ by origin and catalog,
        // while the Loca tag only sees term, type and order.
        HelperGA.tagTerm(mFromId, mTerm, mCatalog, ProductionType.MOVIE, mMediaListOrders);
        HelperLoca.tagList(mTerm, ProductionType.MOVIE, mMediaListOrders);
    }

    @Override
    protected View createContent()
    {
        final MainVerticalMovieByTermListingView view = new VerticalMovieByTermListingView(getContext());

        // Transitions are off only when the list was opened from the map; for a null origin, as
        // with the short getInstance, the null check short-circuits and transitions stay on.
        view.setWithViewTransitions(mFromId == null || !mFromId.equals(FromId.MAP));
        view.setCatalog(mCatalog);
        view.setTerm(mTerm);
        view.setMediaListOrders(mMediaListOrders);
        view.setSmartResponse(mSmartResponse);
        return view;
    }
}
