/*
 * Screen that lists top unrated series. The inherited list activity hosts the fragment from
 * getContentFragment and titles itself from a string resource, and tagScreen reports the view.
 */
package de.obnetec.home.activities.production;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galbelix.home.analytics.loca.HelperLoca;
import com.gardenor.analytics.TagManager;

import de.obnetec.home.R;
import de.obnetec.home.fragments.listing.production.MPVerticalTopUnratedSerieListingFragment;

public class MPTopUnratedSerieListingActivity extends MPProductionProviderListActivity
{
	/**
	 * Starts the screen from any Context with an Intent that has no extras, since the list takes
	 * no arguments.
	 */
	public static void openMe(Context pContext)
	{
		Intent openActivityIntent = new Intent(pContext, MPTopUnratedSerieListingActivity.class);
		pContext.startActivity(openActivityIntent);
	}

	@Override
	public Fragment getContentFragment()
	{
		return MPVerticalTopUnratedSerieListingFragment.getInstance();
	}

	@Override
	public String getActivityTitle()
	{
		return getString(R.string.mp_top_serie_unrated);
	}

	@Override
	protected void tagScreen() {
		// Three tags go out together: a screen name, a 'Selection_Users_Actions' event whose
		// See_More attribute names this list, and a simple-list tag through HelperLoca.
		TagManager.ga().screen("Selection_User_Unrated_Series").tag();
		TagManager.loca().event("Selection_Users_Actions").attribute("See_More", "user_unrated_tvseries").tag();
		HelperLoca.tagSimpleList("selection_user_unrated_tvseries");
	}
}
