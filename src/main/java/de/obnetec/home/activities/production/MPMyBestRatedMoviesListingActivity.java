/*
 * Lists the user's best-rated movies on the shared provider-list screen. It uses a resource title
 * and an argument-free fragment. On display it sends a GA screen, a loca user-action event and a
 * simple-list tag, all keyed on "user_rated_movies".
 */
package de.obnetec.home.activities.production;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galbelix.home.analytics.loca.HelperLoca;
import com.gardenor.analytics.TagManager;

import de.obnetec.home.R;
import de.obnetec.home.fragments.listing.production.MPMyBestRatedMoviesListingFragment;

public class MPMyBestRatedMoviesListingActivity extends MPProductionProviderListActivity {

	public MPMyBestRatedMoviesListingActivity() {
	}

	public static void openMe(Context context) {
		final Intent intent = new Intent(context, MPMyBestRatedMoviesListingActivity.class);
		context.startActivity(intent);
	}

	@Override
	public String getActivityTitle() {
		// Read by the parent's createToolbarParams for the collapsing toolbar.
		return getString(R.string.mp_best_rated_movies);
	}

	@Override
	public Fragment getContentFragment() {
		return MPMyBestRatedMoviesListingFragment.getInstance();
	}

	@Override
	protected void tagScreen() {
		TagManager.ga().screen("Selection_User_Rated_Movies").tag();
		// Records the "See_More" attribute "user_rated_movies" under the selection user-actions
		// event.
		TagManager.loca().event("Selection_Users_Actions").attribute("See_More", "user_rated_movies").tag();
		HelperLoca.tagSimpleList("selection_user_rated_movies");
	}
}
