/*
 * Screen listing top stars. It reuses the production list activity as host, supplies the star
 * listing fragment and the top_star title, and overrides no tagScreen, so tagging is left to the
 * parent.
 */
package de.obnetec.home.activities.star;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import de.obnetec.home.R;
import de.obnetec.home.activities.production.MPProductionProviderListActivity;
import de.obnetec.home.fragments.listing.star.MPVerticalTopStarProviderListingFragment;

public class MPTopStarProviderListActivity extends MPProductionProviderListActivity
{
    /**
     * Launch needs only a Context. The Intent has no extras because the fragment takes no
     * arguments.
     */
    public static void openMe(Context pContext)
    {
        Intent openActivityIntent = new Intent(pContext, MPTopStarProviderListActivity.class);
        pContext.startActivity(openActivityIntent);
    }

    @Override
    public String getActivityTitle()
    {
        return getString(R.string.top_star);
    }

    @Override
    public Fragment getContentFragment()
    {
        return MPVerticalTopStarProviderListingFragment.getInstance();
    }
}
