/*
 * Shows the best movies within one catalog, which is passed in the intent extras to the listing
 * fragment. An unknown catalog code opens the unfiltered PopularMovieActivity instead. The screen
 * can be saved as a favorite movie list with the VOD_BEST filter.
 */
package com.galbelix.home.activities.movie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.listing.movie.VerticalPopularMovieByCatalogListingFragment;
import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.home.model.FavoriteListType;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class PopularMovieByCatalogActivity extends BaseToolbarActivity {

	public static void openMe(final Context pContext, final String pCatalogCode) {
		// A null lookup result means the code matched no catalog in the local file.
		final Catalog catalog = CatalogsFile.get().getCatalogContainer().getCatalogByCode(pCatalogCode);

		if (catalog != null) {
			openMe(pContext, catalog);
		} else {
			PopularMovieActivity.openMe(pContext);
		}
	}

	/**
	 * Only the catalog goes into the extras.
	 */
	public static void openMe(final Context pContext, final Catalog pCatalog) {
		final Intent intent = new Intent(pContext, PopularMovieByCatalogActivity.class);
		new BundleManager().attachCatalog(pCatalog).into(intent);
		pContext.startActivity(intent);
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		activateHomeAsUp();
	}

	@Override
	public Fragment getContentFragment() {
		// Reads the catalog straight from the extras each time the content fragment is built.
		return VerticalPopularMovieByCatalogListingFragment.getInstance(new BundleManager().from(this).extractCatalog());
	}

	@Override
	public EasyToolbarParams createToolbarParams() {
		final EasyToolbarParams easyToolbarParams = new EasyToolbarParams();
		easyToolbarParams.title = getString(R.string.best_movies);
		easyToolbarParams.isCollapsing = true;
		return easyToolbarParams;
	}

	@Override
	protected FavoriteListParams createActivityParams() {
		final FavoriteListParams reliableListParams = super.createActivityParams();
		// VOD_BEST marks this favorite as the best-movies list, where the latest-movies screens
		// use VOD_LAST.
		reliableListParams.activityParams.setProductionListFiltersType(ProductionListFiltersType.VOD_BEST);
		reliableListParams.activityParams.setFavoriteListType(FavoriteListType.MOVIES);
		return reliableListParams;
	}

	@Override
	public boolean canBeFavorite() {
		return true;
	}
}
