/*
 * Vertical editorial fragment for one catalog. getInstance stores the editorial tag and catalog
 * code in the arguments, onCreate reads the code into mCode, and createContent builds a
 * MPVerticalEditorialProductionByCatalogListing with the tag and the code.
 */
package de.obnetec.home.fragments.listing.production;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.utils.BundleManager;

public class MPVerticalEditorialProductionByCatalogListingFragment extends MPVerticalProductionEditoListingFragment {

	private String mCode;

	public static MPVerticalEditorialProductionByCatalogListingFragment getInstance(int tag, String catalogCode) {
		final MPVerticalEditorialProductionByCatalogListingFragment fragment = new MPVerticalEditorialProductionByCatalogListingFragment();
		// The int is attached before the catalog code, alongside it in the same arguments bundle.
		new BundleManager()
				.attachInt(tag)
				.attachCatalogCode(catalogCode)
				.into(fragment);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read after super.onCreate; createContent needs it to be set first.
		mCode = new BundleManager().from(this).extractCatalogCode();
	}

	@Override
	protected View createContent() {
		// mEditorialTag is a field of the parent fragment.
		return new MPVerticalEditorialProductionByCatalogListing(getContext(), mEditorialTag, mCode);
	}
}
