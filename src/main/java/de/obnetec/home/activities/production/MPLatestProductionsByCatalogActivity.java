/*
 * Shows the latest productions of one catalog under a collapsing toolbar. The code-based openMe
 * resolves the catalog from the catalogs file and falls back to the general latest-movies screen
 * when the code is unknown. The catalog-based openMe stores the Catalog in the intent. Both
 * onCreate and getContentFragment read the catalog back from the intent. The screen marks itself
 * favoritable and applies the VOD_LAST filter to its favorite parameters.
 */
package de.obnetec.home.activities.production;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.activities.movie.LatestMovieActivity;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

import de.obnetec.home.R;
import de.obnetec.home.fragments.listing.production.MPVerticalLatestProductionByCatalogListingFragment;

/**
 * Activity that shows the latest productions of a catalog.
 */
public class MPLatestProductionsByCatalogActivity extends BaseToolbarActivity {

	/**
	 * Set after super.onCreate returns; getContentFragment does not read this field.
	 */
	protected Catalog mCatalog;

	public static void openMe(@NonNull Context context, @NonNull String catalogCode) {
		// Looks the code up in the loaded catalog container; an unknown code gives null.
		Catalog catalog = CatalogsFile.get().getCatalogContainer().getCatalogByCode(catalogCode);
		if (catalog != null) {
			openMe(context, catalog);
		} else {
			// Unknown code: opens the general latest movies screen instead of this one.
			LatestMovieActivity.openMe(context);
		}
	}

	public static void openMe(@NonNull Context context, @NonNull Catalog catalog) {
		Intent intent = new Intent(context, MPLatestProductionsByCatalogActivity.class);
		// The whole Catalog object is put into the intent, so onCreate needs no second lookup.
		new BundleManager().attachCatalog(catalog).into(intent);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Base setup runs first here, unlike the edito screens, which read their extras before
		// calling super.
		super.onCreate(savedInstanceState);

		mCatalog = new BundleManager().from(this).extractCatalog();

		// Shows the toolbar's up navigation.
		activateHomeAsUp();
	}

	@Override
	public Fragment getContentFragment() {
		// Reads the catalog again from the intent instead of using mCatalog, so the fragment gets
		// it even if it is built before onCreate assigns the field.
		return MPVerticalLatestProductionByCatalogListingFragment.getInstance(new BundleManager().from(this).extractCatalog());
	}

	@Override
	public EasyToolbarParams createToolbarParams() {
		EasyToolbarParams easyToolbarParams = new EasyToolbarParams();
		easyToolbarParams.title = getString(R.string.latest_releases);
		easyToolbarParams.isCollapsing = true;
		return easyToolbarParams;
	}

	@Override
	protected FavoriteListParams createActivityParams() {
		final FavoriteListParams favoriteListParams = super.createActivityParams();
		// Tags the favorite parameters with the VOD_LAST filter type on top of the parent's
		// defaults.
		favoriteListParams.activityParams.setProductionListFiltersType(ProductionListFiltersType.VOD_LAST);
		return favoriteListParams;
	}

	@Override
	protected void tagScreen() {
		TagManager.ga().screen("Catalogues_Last_Items").tag();
		TagManager.loca().event("Catalog_User_Actions").attribute("See_More", "Last_Items").tag();
		HelperLoca.tagSimpleList("catalog_Last_Items");
	}

	@Override
	public boolean canBeFavorite() {
		// Lets the base offer favoriting for this list; createActivityParams supplies the
		// parameters used for it.
		return true;
	}
}
