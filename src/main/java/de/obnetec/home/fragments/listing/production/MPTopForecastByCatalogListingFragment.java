/*
 * Vertical forecast list for one catalog. getInstance stores the catalog code in the fragment
 * arguments, onCreate reads it back into mCode, and createContent passes it to the listing view.
 */
package de.obnetec.home.fragments.listing.production;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;

public class MPTopForecastByCatalogListingFragment extends VerticalListingFragment {

	private String mCode;

	public static MPTopForecastByCatalogListingFragment getInstance(String catalogCode) {
		final MPTopForecastByCatalogListingFragment fragment = new MPTopForecastByCatalogListingFragment();
		// Keeping the code in the arguments rather than a field lets onCreate recover it when the
		// fragment is recreated.
		new BundleManager().attachCatalogCode(catalogCode).into(fragment);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mCode is only set here, so createContent must run after onCreate.
		mCode = new BundleManager().from(this).extractCatalogCode();
	}

	@Override
	protected View createContent() {
		return new MPVerticalTopForecastByCatalogListing(getContext(), mCode);
	}
}
