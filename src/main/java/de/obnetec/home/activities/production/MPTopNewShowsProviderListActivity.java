/*
 * Provider list screen for the top new shows, giving only a resource title and an argument-free
 * fragment to the shared toolbar setup.
 */
package de.obnetec.home.activities.production;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import de.obnetec.home.R;
import de.obnetec.home.fragments.listing.production.MPVerticalTopNewShowsProviderListingFragment;

public class MPTopNewShowsProviderListActivity extends MPProductionProviderListActivity {

	public MPTopNewShowsProviderListActivity() {
		super();
	}

	public static void openMe(Context context) {
		final Intent intent = new Intent(context, MPTopNewShowsProviderListActivity.class);
		context.startActivity(intent);
	}

	@Override
	public String getActivityTitle() {
		// Becomes the collapsing toolbar title through the parent's createToolbarParams.
		return getString(R.string.mp_top_new_shows);
	}

	@Override
	public Fragment getContentFragment() {
		return MPVerticalTopNewShowsProviderListingFragment.getInstance();
	}
}
