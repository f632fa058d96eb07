/*
 * Shows the top forecast list for one catalog on top of the edito screen. Only a catalog code is
 * put in the intent. onCreate reads it before the parent reads its title and tag, which this
 * opener never attaches. The title comes from a string resource, and the code alone selects the
 * fragment's content.
 */
package de.obnetec.home.activities.production;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.utils.BundleManager;
import com.gardenor.analytics.TagManager;

import de.obnetec.home.R;
import de.obnetec.home.fragments.listing.production.MPTopForecastByCatalogListingFragment;

public class MPTopForecastByCatalogListingActivity extends MPProductionEditoListingActivity {

	public MPTopForecastByCatalogListingActivity() {
		super();
	}

	private String mCode;

	public static void openMe(Context context, String code) {
		Intent intent = new Intent(context, MPTopForecastByCatalogListingActivity.class);
		// No title or editorial tag is attached, so the parent's extraction of those finds nothing
		// for this screen.
		new BundleManager().attachCatalogCode(code).into(intent);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		BundleManager bm = new BundleManager().from(getIntent());
		// Read before super.onCreate, which continues into the parent's own extraction.
		mCode = bm.extractCatalogCode();
		super.onCreate(savedInstanceState);
	}

	@Override
	public String getActivityTitle() {
		// Overrides the parent's intent-based title, which is not supplied for this screen.
		return getString(R.string.mp_top_forecast);
	}

	@Override
	public Fragment getContentFragment() {
		// Only the catalog code is passed; the inherited editorial tag is unused here.
		return MPTopForecastByCatalogListingFragment.getInstance(mCode);
	}

	@Override
	protected void tagScreen() {
		// The GA screen is named for catalogues, while the loca event and the list tag reuse the
		// selection forecast keys shared with the general forecast screen.
		TagManager.ga().screen("Catalogues_Forecast_Items").tag();
		TagManager.loca().event("Selection_Users_Actions").attribute("See_More", "forecast_items").tag();
		HelperLoca.tagSimpleList("selection_forecast_items");
	}
}
