/*
 * Shows the latest movies within one catalog. The catalog travels as an intent extra and is handed
 * to the listing fragment. A catalog code that matches nothing falls back to the unfiltered
 * latest-movies screen. The screen can be saved as a favorite movie list with the VOD_LAST filter.
 */
package com.galbelix.home.activities.movie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.listing.movie.VerticalLatestMovieByCatalogListingFragment;
import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.home.model.FavoriteListType;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class LatestMovieByCatalogActivity extends BaseToolbarActivity {

	protected Catalog mCatalog;

	public static void openMe(final Context pContext, final String pCatalogCode) {
		// Looks the code up in the local catalogs file; an unknown code opens LatestMovieActivity
		// instead.
		final Catalog catalog = CatalogsFile.get().getCatalogContainer().getCatalogByCode(pCatalogCode);

		if (catalog != null) {
			openMe(pContext, catalog);
		} else {
			LatestMovieActivity.openMe(pContext);
		}
	}

	public static void openMe(final Context pContext, final Catalog pCatalog) {
		final Intent intent = new Intent(pContext, LatestMovieByCatalogActivity.class);
		new BundleManager().attachCatalog(pCatalog).into(intent);
		pContext.startActivity(intent);
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mCatalog = new BundleManager().from(this).extractCatalog();
		activateHomeAsUp();
	}

	@Override
	public Fragment getContentFragment() {
		// Reads the catalog from the extras again rather than from mCatalog.
		return VerticalLatestMovieByCatalogListingFragment.getInstance(new BundleManager().from(this).extractCatalog());
	}

	@Override
	public EasyToolbarParams createToolbarParams() {
		final EasyToolbarParams easyToolbarParams = new EasyToolbarParams();
		easyToolbarParams.title = getString(R.string.latest_movies_availables);
		easyToolbarParams.isCollapsing = true;
		return easyToolbarParams;
	}

	@Override
	protected FavoriteListParams createActivityParams() {
		final FavoriteListParams reliableListParams = super.createActivityParams();
		// Same filter and list type as LatestMovieActivity, so both save as latest movies.
		reliableListParams.activityParams.setProductionListFiltersType(ProductionListFiltersType.VOD_LAST);
		reliableListParams.activityParams.setFavoriteListType(FavoriteListType.MOVIES);
		return reliableListParams;
	}

	@Override
	public boolean canBeFavorite() {
		return true;
	}
}
