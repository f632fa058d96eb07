/*
 * Provider list screen for productions recommended by friends. It supplies a resource title and a
 * fragment with no arguments, and on display it reports the screen to GA, a loca event and a
 * simple-list tag.
 */
package de.obnetec.home.activities.production;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galbelix.home.analytics.loca.HelperLoca;
import com.gardenor.analytics.TagManager;

import de.obnetec.home.R;
import de.obnetec.home.fragments.listing.production.MPVerticalFriendsRecommendedProviderListingFragment;

public class MPFriendRecommendedProviderListActivity extends MPProductionProviderListActivity {

	public MPFriendRecommendedProviderListActivity() {
		super();
	}

	public static void openMe(Context context) {
		final Intent intent = new Intent(context, MPFriendRecommendedProviderListActivity.class);
		context.startActivity(intent);
	}

	@Override
	public String getActivityTitle() {
		// Used by the parent's createToolbarParams as the collapsing toolbar title.
		return getString(R.string.mp_friend_recommended);
	}

	@Override
	public Fragment getContentFragment() {
		return MPVerticalFriendsRecommendedProviderListingFragment.getInstance();
	}

	@Override
	protected void tagScreen() {
		TagManager.ga().screen("Selection_Friends_Items").tag();
		// Records the "See_More" attribute "friends_items" under the selection user-actions event.
		TagManager.loca().event("Selection_Users_Actions").attribute("See_More", "friends_items").tag();
		HelperLoca.tagSimpleList("selection_friends_items");
	}
}
