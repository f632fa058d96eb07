/*
 * Provider list screen for newly free productions. It supplies a resource title and an
 * argument-free fragment, and reports its display under the "last_free_items" analytics keys.
 */
package de.obnetec.home.activities.production;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galbelix.home.analytics.loca.HelperLoca;
import com.gardenor.analytics.TagManager;

import de.obnetec.home.R;
import de.obnetec.home.fragments.listing.production.MPVerticalNewFreeAvailableProviderListingFragment;

public class MPNewFreeAvailableProviderListActivity extends MPProductionProviderListActivity {

	public MPNewFreeAvailableProviderListActivity() {
		super();
	}

	public static void openMe(Context context) {
		final Intent intent = new Intent(context, MPNewFreeAvailableProviderListActivity.class);
		context.startActivity(intent);
	}

	@Override
	public String getActivityTitle() {
		// Read by the parent's createToolbarParams for the collapsing toolbar.
		return getString(R.string.mp_new_free_available);
	}

	@Override
	public Fragment getContentFragment() {
		return MPVerticalNewFreeAvailableProviderListingFragment.getInstance();
	}

	@Override
	protected void tagScreen() {
		TagManager.ga().screen("Selection_Last_Free_Items").tag();
		// Records the "See_More" attribute "last_free_items" under the selection user-actions
		// event.
		TagManager.loca().event("Selection_Users_Actions").attribute("See_More", "last_free_items").tag();
		HelperLoca.tagSimpleList("selection_last_free_items");
	}
}
