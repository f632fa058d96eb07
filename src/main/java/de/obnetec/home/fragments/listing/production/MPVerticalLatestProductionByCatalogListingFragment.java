/*
 * Vertical fragment showing the latest productions of one Catalog. getInstance stores the catalog
 * in the fragment arguments through BundleManager, onCreate reads it back, and createContent hands
 * it to a MPVerticalLatestProductionByCatalogListingView.
 */
package de.obnetec.home.fragments.listing.production;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.data.catalog.update.Catalog;

import de.obnetec.home.views.vertical.production.MPVerticalLatestProductionByCatalogListingView;

public class MPVerticalLatestProductionByCatalogListingFragment extends VerticalListingFragment {

	private Catalog catalog;

	public static MPVerticalLatestProductionByCatalogListingFragment getInstance(Catalog catalog) {
		MPVerticalLatestProductionByCatalogListingFragment fragment = new MPVerticalLatestProductionByCatalogListingFragment();

		// The catalog is written to the arguments, so it can be restored when the fragment is
		// recreated.
		new BundleManager()
				.from(fragment)
				.attachCatalog(catalog)
				.into(fragment);

		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// The catalog is read before super.onCreate, unlike the other fragments here, so it is
		// already set while the base onCreate runs.
		catalog = new BundleManager()
				.from(this)
				.extractCatalog();

		super.onCreate(savedInstanceState);
	}

	@Override
	protected View createContent() {
		MPVerticalLatestProductionByCatalogListingView verticalListing = new MPVerticalLatestProductionByCatalogListingView(getContext());
		// The catalog is set on the view before it is returned, so the view has it as soon as it
		// is attached.
		verticalListing.setCatalog(catalog);
		return verticalListing;
	}

}
