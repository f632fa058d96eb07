/*
 * Provider list screen for the top free productions. It supplies a resource title and an
 * argument-free fragment, and reports its display under the "top_free_items" analytics keys.
 */
package de.obnetec.home.activities.production;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galbelix.home.analytics.loca.HelperLoca;
import com.gardenor.analytics.TagManager;

import de.obnetec.home.R;
import de.obnetec.home.fragments.listing.production.MPVerticalTopFreeAvailableProviderListingFragment;

public class MPTopFreeAvailableProviderListActivity extends MPProductionProviderListActivity {

	public MPTopFreeAvailableProviderListActivity() {
		super();
	}

	public static void openMe(Context context) {
		final Intent intent = new Intent(context, MPTopFreeAvailableProviderListActivity.class);
		context.startActivity(intent);
	}

	@Override
	public String getActivityTitle() {
		// Read by the parent's createToolbarParams for the collapsing toolbar.
		return getString(R.string.mp_top_free_available);
	}

	@Override
	public Fragment getContentFragment() {
		return MPVerticalTopFreeAvailableProviderListingFragment.getInstance();
	}

	@Override
	protected void tagScreen() {
		TagManager.ga().screen("Selection_Top_Free_Items").tag();
		// Records the "See_More" attribute "top_free_items" under the selection user-actions
		// event.
		TagManager.loca().event("Selection_Users_Actions").attribute("See_More", "top_free_items").tag();
		HelperLoca.tagSimpleList("selection_top_free_items");
	}
}
