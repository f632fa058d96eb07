/*
 * Holds a pager section for one term, with tabs per production type and list order. The factory
 * stores the term, optional catalog, from-id, order and type in the arguments. onCreate reads the
 * term, catalog and from-id back into fields. getFragment builds a movie or series listing with
 * those fields plus the tab's order and ad response. It builds an empty Fragment for any other
 * type.
 */
package com.galbelix.home.fragments.section;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.activities.media.FromId;
import com.galbelix.home.fragments.base.section.ProductionTypeOrderedPagerFragment;
import com.galbelix.home.fragments.listing.movie.VerticalMovieByTermListingFragment;
import com.galbelix.home.fragments.listing.serie.VerticalSerieByTermListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.ads.SmartResponse;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.utils.ProductionType;

public class OrderedProductionByTermFragment extends ProductionTypeOrderedPagerFragment {

	protected @Nullable FromId mFromId;
	protected Term mTerm;
	protected @Nullable Catalog mCatalog;


	public static OrderedProductionByTermFragment getInstance(Term term, FromId fromId) {
		// Passes null for catalog, production type and order, but keeps fromId.
		return getInstance(term, null, null, null, fromId);
	}

	public static OrderedProductionByTermFragment getInstance(Term term,
															  @Nullable Catalog catalog,
															  @Nullable ProductionType productionType,
															  @Nullable ProductionListOrderType productionListOrderType,
															  FromId fromId) {
		OrderedProductionByTermFragment fragment = new OrderedProductionByTermFragment();

		// Attaches all five values through BundleManager; onCreate later reads back only the term,
		// catalog and from-id.
		new BundleManager()
				.attachTerm(term)
				.attachCatalog(catalog)
				.attachFromId(fromId)
				.attachProductionListOrder(productionListOrderType)
				.attachProductionType(productionType)
				.into(fragment);

		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These fields are set after super.onCreate, so the parent's onCreate sees them still
		// null.
		BundleManager manager = new BundleManager().from(this);
        mTerm = manager.extractTerm();
		mCatalog = manager.extractCatalog();
		mFromId = manager.extractFromId();
	}

	@Override
	public Fragment getFragment(ProductionType productionType,
								ProductionListOrderType productionListOrderType,
								SmartResponse smartResponse) {

		Fragment fragment;
		// A null productionType throws NullPointerException in this switch, and types other than
		// MOVIE and SERIES get an empty Fragment.
		switch(productionType) {
			case MOVIE:
				fragment = getMovieFragment(productionListOrderType, smartResponse);
				break;
			case SERIES:
				fragment = getSerieFragment(productionListOrderType, smartResponse);
				break;
			default:
				fragment = new Fragment();
				break;
		}

		return fragment;
	}

	/**
	 * The series and movie builders pass the same five values in the same order: term, order,
	 * catalog, ad response, from-id.
	 */
	protected Fragment getSerieFragment(ProductionListOrderType productionListOrderType,
										SmartResponse smartResponse) {
		return VerticalSerieByTermListingFragment.getInstance(
				mTerm,
				productionListOrderType,
				mCatalog,
				smartResponse,
				mFromId);
	}

	/**
	 * Relies on the fields filled in onCreate, so it must run after onCreate for the term, catalog
	 * and from-id to be set.
	 */
	protected Fragment getMovieFragment(ProductionListOrderType productionListOrderType,
										SmartResponse smartResponse) {
		return VerticalMovieByTermListingFragment.getInstance(
				mTerm,
				productionListOrderType,
				mCatalog,
				smartResponse,
				mFromId);
	}
}
