/*
 * Shows a vertical list of series for one term, in a chosen order, optionally tied to a catalog,
 * an ad response and the screen it was opened from. getInstance stores these values on the
 * fragment through BundleManager, and onCreate restores them into the fields before the base
 * onCreate runs. createContent passes the fields to a VerticalSerieByTermListingView and turns
 * view transitions off when the list was opened from the map. tagScreenInPager reports the term
 * and order to both analytics helpers, and only the GA call also receives the origin and catalog.
 */
package com.galbelix.home.fragments.listing.serie;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.activities.media.FromId;
import com.galbelix.home.analytics.ga.HelperGA;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.serie.MainVerticalSerieByTermListingView;
import com.galbelix.home.views.vertical.serie.VerticalSerieByTermListingView;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.ads.SmartResponse;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.utils.ProductionType;

public class VerticalSerieByTermListingFragment extends VerticalListingFragment {

    protected Term mTerm;
    protected Catalog mCatalog;
    protected ProductionListOrderType mMediaListOrders;
    protected SmartResponse mSmartResponse;

    /**
     * Records the screen the list was opened from. It decides transitions in createContent and is
     * forwarded to GA tagging.
     */
    protected FromId mFromId;

    /**
     * Passes null for catalog, ad response and origin. A null origin leaves view transitions on.
     */
    public static VerticalSerieByTermListingFragment getInstance(Term term, ProductionListOrderType order) {
        return getInstance(term, order, null, null, null);
    }

    public static VerticalSerieByTermListingFragment getInstance(Term term, ProductionListOrderType order, @Nullable Catalog catalog, SmartResponse smartResponse, FromId fromId) {
        VerticalSerieByTermListingFragment fragment = new VerticalSerieByTermListingFragment();
        new BundleManager()
                .attachTerm(term)
                .attachProductionListOrder(order)
                .attachCatalog(catalog)
                .attachSmartNativeCardResponse(smartResponse)
                .attachFromId(fromId)
                .into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reading the arguments before super.onCreate means the fields are already set for
        // anything the base onCreate triggers.
        BundleManager bundleManager = new BundleManager().from(this);
        mTerm = bundleManager.extractTerm();
        mMediaListOrders = bundleManager.extractProductionListOrder();
        mCatalog = bundleManager.extractCatalog();
        mFromId = bundleManager.extractFromId();
        mSmartResponse = bundleManager.extractSmartNativeCardResponse();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void tagScreenInPager() {
        super.tagScreenInPager();

        HelperGA.tagTerm(mFromId, mTerm, mCatalog, ProductionType.SERIES, mMediaListOrders);
        HelperLoca.tagList(mTerm, ProductionType.SERIES, mMediaListOrders);
    }

    @Override
    protected View createContent() {
        final MainVerticalSerieByTermListingView view = new VerticalSerieByTermListingView(getContext());

        // Transitions are disabled only for FromId.MAP. For example, a null origin gives true and
        // MAP gives false.
        view.setWithViewTransitions(mFromId == null || !mFromId.equals(FromId.MAP));
        view.setCatalog(mCatalog);
        view.setMediaListOrders(mMediaListOrders);
        view.setTerm(mTerm);
        view.setSmartResponse(mSmartResponse);

        return view;
    }
}
