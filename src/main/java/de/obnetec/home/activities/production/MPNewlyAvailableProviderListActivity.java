/*
 * Provider list screen for newly available productions, titled with the shared latest-releases
 * string. It supplies an argument-free fragment and reports its display under the "last_items"
 * analytics keys.
 */
package de.obnetec.home.activities.production;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galbelix.home.analytics.loca.HelperLoca;
import com.gardenor.analytics.TagManager;

import de.obnetec.home.R;
import de.obnetec.home.fragments.listing.production.MPVerticalNewlyAvailableProviderListingFragment;

public class MPNewlyAvailableProviderListActivity extends MPProductionProviderListActivity {

	public MPNewlyAvailableProviderListActivity() {
		super();
	}

	public static void openMe(Context context) {
		final Intent intent = new Intent(context, MPNewlyAvailableProviderListActivity.class);
		context.startActivity(intent);
	}

	@Override
	public String getActivityTitle() {
		// Same string resource as the catalog-scoped latest productions screen.
		return getString(R.string.latest_releases);
	}

	@Override
	public Fragment getContentFragment() {
		return MPVerticalNewlyAvailableProviderListingFragment.getInstance();
	}

	@Override
	protected void tagScreen() {
		TagManager.ga().screen("Selection_Last_Items").tag();
		// Records the "See_More" attribute "last_items" under the selection user-actions event.
		TagManager.loca().event("Selection_Users_Actions").attribute("See_More", "last_items").tag();
		HelperLoca.tagSimpleList("selection_last_items");
	}
}
