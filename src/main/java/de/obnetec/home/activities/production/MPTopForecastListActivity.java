/*
 * Provider list screen for the top forecast productions across the app. It supplies a resource
 * title and an argument-free fragment, and reports under the selection forecast analytics keys.
 */
package de.obnetec.home.activities.production;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galbelix.home.analytics.loca.HelperLoca;
import com.gardenor.analytics.TagManager;

import de.obnetec.home.R;
import de.obnetec.home.fragments.listing.production.MPVerticalTopForecastListingFragment;

public class MPTopForecastListActivity extends MPProductionProviderListActivity {

	public MPTopForecastListActivity() {
		super();
	}

	public static void openMe(Context context) {
		final Intent intent = new Intent(context, MPTopForecastListActivity.class);
		context.startActivity(intent);
	}

	@Override
	public String getActivityTitle() {
		// Same title resource as the catalog-scoped forecast screen.
		return getString(R.string.mp_top_forecast);
	}

	@Override
	public Fragment getContentFragment() {
		return MPVerticalTopForecastListingFragment.getInstance();
	}

	@Override
	protected void tagScreen() {
		TagManager.ga().screen("Selection_Forecast_Items").tag();
		// Records the "See_More" attribute "forecast_items", the same value the catalog-scoped
		// forecast screen sends.
		TagManager.loca().event("Selection_Users_Actions").attribute("See_More", "forecast_items").tag();
		HelperLoca.tagSimpleList("selection_forecast_items");
	}
}
