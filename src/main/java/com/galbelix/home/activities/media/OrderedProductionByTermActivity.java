/*
 * Shows a production listing for one term, optionally narrowed to a catalog, a production type and
 * a sort order. Callers pass either full Term and Catalog objects or only their codes through the
 * openMe overloads, which pack them into intent extras. onCreate rebuilds
 * OrderedProductionByTermActivityParams from those extras. While a coded object is still missing,
 * a loading fragment is shown. requestFullObject then resolves the term over the network and the
 * catalog from the local catalogs file, and onFullObjectRequestResponse swaps in the data fragment
 * and the toolbar title once nothing is missing.
 */
package com.galbelix.home.activities.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.base.LoadingFragment;
import com.galbelix.home.fragments.section.OrderedProductionByTermFragment;
import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.container.SingleTerm;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.galbelix.homesdk.rx.BaseSubscriber;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class OrderedProductionByTermActivity extends BaseToolbarActivity {

	/**
	 * Holds the launch extras plus the term and catalog resolved later. The resolving code fills
	 * it in place, and the fragment and title are read from it.
	 */
	protected OrderedProductionByTermActivityParams mOrderedProductionByTermActivityParams;

	/**
	 * The shorter overloads fill the omitted catalog, production type and order with null.
	 */
	public static void openMe(final Context pContext, final Term pTerm, final FromId pFromId) {
		openMe(pContext, pTerm, pFromId, null, null, null);
	}

	public static void openMe(final Context pContext, final Term pTerm, final FromId pFromId, @Nullable final ProductionType pProductionType) {
		openMe(pContext, pTerm, pFromId, null, pProductionType, null);
	}

	public static void openMe(final Context pContext, final Term pTerm, final FromId pFromId, @Nullable final Catalog pCatalog) {
		openMe(pContext, pTerm, pFromId, pCatalog, null, null);
	}

	/**
	 * Object-based launch: the fragment can be shown at once unless codes are also present.
	 */
	public static void openMe(final Context pContext, final Term pTerm, final FromId pFromId, @Nullable final Catalog pCatalog, @Nullable final ProductionType pProductionType, @Nullable final ProductionListOrderType pProductionListOrderType) {
		final Intent intent = new Intent(pContext, OrderedProductionByTermActivity.class);
		attachParams(intent, pTerm, pCatalog, pFromId, pProductionType, pProductionListOrderType);
		pContext.startActivity(intent);
	}

	protected static void attachParams(final Intent pIntent, final Term pTerm, final Catalog pCatalog, final FromId pFromId, final ProductionType pProductionType, @Nullable final ProductionListOrderType pProductionListOrderType) {
		new BundleManager().attachTerm(pTerm)
				.attachCatalog(pCatalog)
				.attachFromId(pFromId)
				.attachProductionType(pProductionType)
				.attachProductionListOrder(pProductionListOrderType)
				.into(pIntent);
	}

	/**
	 * Code-based launch: only codes are stored, so the activity starts on the loading fragment
	 * until requestFullObject fills in the objects.
	 */
	public static void openMe(final Context pContext, final String pTermCode, final FromId pFromId, @Nullable final String pCatalogCode, @Nullable final ProductionType pProductionType, @Nullable final ProductionListOrderType pProductionListOrderType) {
		final Intent intent = new Intent(pContext, OrderedProductionByTermActivity.class);

		new BundleManager().attachTermCode(pTermCode)
				.attachCatalogCode(pCatalogCode)
				.attachFromId(pFromId)
				.attachProductionType(pProductionType)
				.attachProductionListOrder(pProductionListOrderType)
				.into(intent);

		pContext.startActivity(intent);
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		// Assigned before super.onCreate so the overrides below, which read this field without
		// null checks, find it set if the base class calls them during creation.
		mOrderedProductionByTermActivityParams = OrderedProductionByTermActivityParams.from(new BundleManager().from(this));
		super.onCreate(pSavedInstanceState);
		activateHomeAsUp();
	}

	@Override
	protected void onPostCreate(@Nullable final Bundle pSavedInstanceState) {
		super.onPostCreate(pSavedInstanceState);
		// Runs after creation, so the content fragment and toolbar already exist when a resolved
		// object triggers updateContentFragment or setToolbarTitle.
		requestFullObject();
	}

	@Override
	public Fragment getContentFragment() {
		// Any code whose object is not yet resolved keeps the loading fragment in place.
		if (!mOrderedProductionByTermActivityParams.isEveryObjectComplete()) {
			return LoadingFragment.getInstance();
		} else {
			return getDataFragment();
		}
	}

	protected Fragment getDataFragment() {
		return OrderedProductionByTermFragment.getInstance(mOrderedProductionByTermActivityParams.getTerm(),
				mOrderedProductionByTermActivityParams.getCatalog(),
				mOrderedProductionByTermActivityParams.getSelectedProductionType(),
				mOrderedProductionByTermActivityParams.getProductionListOrderType(),
				mOrderedProductionByTermActivityParams.getFromId());
	}

	protected void requestFullObject() {
		// Only fetches when a code was given and no Term object came with it. A launch with a Term
		// object skips the request.
		if (mOrderedProductionByTermActivityParams.isHavingTermCode() && mOrderedProductionByTermActivityParams.getTerm() == null) {
			// build request params
			final GalbelixApiRequestParams apiRequestParams = new GalbelixApiRequestParams();
			apiRequestParams.code = mOrderedProductionByTermActivityParams.getTermCode();
			apiRequestParams.isGender = Term.isGender(mOrderedProductionByTermActivityParams.getTermCode());

			ObservableCache.get().getTerm(apiRequestParams).subscribe(new BaseSubscriber<SingleTerm>() {
				@Override
				public void error(final Throwable pThrowable) {
					// If the term cannot be loaded, the screen closes instead of staying on the
					// loading fragment.
					finish();
				}

				@Override
				public void next(final SingleTerm pSingleTerm) {
					final Term term = pSingleTerm.getTerm();
					// Stores the resolved term back through BundleManager on this activity, the
					// same source onCreate reads from. Params rebuilt there later then already
					// hold the object and skip the request.
					new BundleManager().from(OrderedProductionByTermActivity.this)
							.attachTerm(term)
							.into(OrderedProductionByTermActivity.this);
					mOrderedProductionByTermActivityParams.setTerm(term);
					onFullObjectRequestResponse();
				}
			});
		}

		// Catalog resolution is a synchronous lookup, unlike the term request above.
		if (mOrderedProductionByTermActivityParams.isHavingCatalogCode() && mOrderedProductionByTermActivityParams.getCatalog() == null) {
			final Catalog catalog = CatalogsFile.get().getCatalogContainer().getCatalogByCode(mOrderedProductionByTermActivityParams.getCatalogCode());
			mOrderedProductionByTermActivityParams.setCatalog(catalog);
			new BundleManager().from(OrderedProductionByTermActivity.this)
					.attachCatalog(catalog)
					.into(OrderedProductionByTermActivity.this);
			// Called after each resolution, so whichever of term and catalog arrives last triggers
			// the update. For example, with both codes given, the catalog step alone leaves
			// isEveryObjectComplete false until the term response comes.
			onFullObjectRequestResponse();
		}
	}

	protected void onFullObjectRequestResponse() {
		if (mOrderedProductionByTermActivityParams.isEveryObjectComplete()) {
			// Update title with request
			getEasyDelegate().setToolbarTitle(getActivityTitle());
			updateContentFragment(getDataFragment());
		}
	}

	@Override
	public EasyToolbarParams createToolbarParams() {
		final EasyToolbarParams easyToolbarParams = new EasyToolbarParams();
		easyToolbarParams.title = getActivityTitle();
		easyToolbarParams.isCollapsing = true;
		easyToolbarParams.hasShadow = false;
		return easyToolbarParams;
	}

	@Nullable
	protected String getActivityTitle() {
		// Null until the term is known, which leaves the toolbar untitled on code-based launches.
		return mOrderedProductionByTermActivityParams.mTerm != null ? mOrderedProductionByTermActivityParams.mTerm.getValue() : null;
	}

	@Override
	protected FavoriteListParams createActivityParams() {
		final FavoriteListParams reliableListParams = super.createActivityParams();
		// The favorite list always records MOST_RECENT, whatever order was passed at launch.
		reliableListParams.activityParams.setProductionListOrderType(ProductionListOrderType.MOST_RECENT);
		return reliableListParams;
	}

	@Override
	public boolean canBeFavorite() {
		return true;
	}
}
