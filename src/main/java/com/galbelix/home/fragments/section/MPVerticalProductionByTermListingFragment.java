/*
 * Shows one listing page of productions for a term in a fixed order. The factory packs the term,
 * order, ad response, from-id and catalog into the fragment arguments. onCreate unpacks them into
 * fields. createContent builds a MPVerticalProductionByTermListingView configured with those
 * fields. tagScreenInPager reports the screen through HelperGA as a term screen with the
 * production type fixed to MOVIE.
 */
package com.galbelix.home.fragments.section;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.activities.media.FromId;
import com.galbelix.home.analytics.ga.HelperGA;
import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.fragments.vertical.production.MPVerticalProductionByTermListingView;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.ads.SmartResponse;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.utils.ProductionType;

public class MPVerticalProductionByTermListingFragment extends VerticalListingFragment {

	protected Term mTerm;
	protected ProductionListOrderType mProductionListOrders;
	protected SmartResponse mSmartResponse;
	protected Catalog mCatalog;
	protected FromId mFromId;


	public static MPVerticalProductionByTermListingFragment getInstance(Term term, ProductionListOrderType productionListOrders, SmartResponse smartResponse) {
		// Passes null for both catalog and fromId.
		return getInstance(term, productionListOrders, smartResponse, null, null);
	}

	public static MPVerticalProductionByTermListingFragment getInstance(Term term, ProductionListOrderType productionListOrders, SmartResponse smartResponse, @Nullable Catalog catalog, FromId fromId) {
		MPVerticalProductionByTermListingFragment fragment = new MPVerticalProductionByTermListingFragment();

		// The ad response travels in the arguments, so the page receives whatever the caller held
		// when it built the page, possibly null.
		new BundleManager()
				.attachTerm(term)
				.attachProductionListOrder(productionListOrders)
				.attachSmartNativeCardResponse(smartResponse)
				.attachFromId(fromId)
				.attachCatalog(catalog)
				.into(fragment);

		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// The fields are set before super.onCreate runs, so anything the parent does during its
		// own onCreate already sees them.
		BundleManager manager = new BundleManager().from(this);

		mTerm = manager.extractTerm();
		mProductionListOrders = manager.extractProductionListOrder();
		mSmartResponse = manager.extractSmartNativeCardResponse();
		mCatalog = manager.extractCatalog();
		mFromId = manager.extractFromId();

		super.onCreate(savedInstanceState);
	}

	@Override
	public void tagScreenInPager() {
		super.tagScreenInPager();

		// ProductionType.MOVIE is passed here no matter what the listing view shows.
		HelperGA.tagTerm(mFromId, mTerm, mCatalog, ProductionType.MOVIE, mProductionListOrders);
	}

	@Override
	protected View createContent() {
		// All four setters run before the view is returned, so the view has its term, order,
		// catalog and ad response before it is attached.
		MPVerticalProductionByTermListingView verticalMovieByTermListingView = new MPVerticalProductionByTermListingView(getContext());
		verticalMovieByTermListingView.setCatalog(mCatalog);
		verticalMovieByTermListingView.setTerm(mTerm);
		verticalMovieByTermListingView.setProductionListOrders(mProductionListOrders);
		verticalMovieByTermListingView.setSmartResponse(mSmartResponse);
		return verticalMovieByTermListingView;
	}
}
