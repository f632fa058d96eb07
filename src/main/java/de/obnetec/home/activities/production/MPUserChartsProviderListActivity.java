/*
 * Screen for the user charts list. The inherited list activity hosts the fragment from
 * getContentFragment under the mp_user_charts title, and tagScreen reports the view under the
 * trending-items labels.
 */
package de.obnetec.home.activities.production;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galbelix.home.analytics.loca.HelperLoca;
import com.gardenor.analytics.TagManager;

import de.obnetec.home.R;
import de.obnetec.home.fragments.listing.production.MPVerticalUserChartsProviderListingFragment;

public class MPUserChartsProviderListActivity extends MPProductionProviderListActivity
{
    /**
     * Starts the screen with an Intent that has no extras, so the fragment loads without
     * arguments.
     */
    public static void openMe(Context pContext)
    {
        Intent openActivityIntent = new Intent(pContext, MPUserChartsProviderListActivity.class);
        pContext.startActivity(openActivityIntent);
    }

    @Override
    public String getActivityTitle()
    {
        return getString(R.string.mp_user_charts);
    }

    @Override
    public Fragment getContentFragment()
    {
        return MPVerticalUserChartsProviderListingFragment.getInstance();
    }

    @Override
    protected void tagScreen() {
        // The analytics labels say "trending_items", not user charts, so reports for this screen
        // appear under that name. A screen tag, a See_More event and a HelperLoca list tag are
        // sent.
        TagManager.ga().screen("Selection_Trending_Items").tag();
        TagManager.loca().event("Selection_Users_Actions").attribute("See_More", "trending_items").tag();
        HelperLoca.tagSimpleList("selection_trending_items");
    }
}
