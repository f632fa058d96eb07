/*
 * Wishlist screen. The inherited list activity hosts the home-collection listing fragment under
 * the my_wishlist title, and tagScreen reports the view.
 */
package de.obnetec.home.activities.production;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galbelix.home.analytics.loca.HelperLoca;
import com.gardenor.analytics.TagManager;

import de.obnetec.home.R;
import de.obnetec.home.fragments.listing.production.MPVerticalHomeCollectionListingFragment;

public class MPVerticalHomeCollectionListingActivity extends MPProductionProviderListActivity {

    /**
     * Starts the screen with an Intent that has no extras, since the fragment needs no arguments.
     */
    public static void openMe(Context pContext) {
        Intent openActivityIntent = new Intent(pContext, MPVerticalHomeCollectionListingActivity.class);
        pContext.startActivity(openActivityIntent);
    }

    @Override
    public Fragment getContentFragment() {
        return MPVerticalHomeCollectionListingFragment.getInstance();
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.my_wishlist);
    }

    @Override
    protected void tagScreen() {
        // Sends a screen tag, a 'Selection_Users_Actions' event whose See_More value is
        // "wishlist_items", and a HelperLoca simple-list tag, all under wishlist labels.
        TagManager.ga().screen("Selection_Wishlist_Items").tag();
        TagManager.loca().event("Selection_Users_Actions").attribute("See_More", "wishlist_items").tag();
        HelperLoca.tagSimpleList("selection_wishlist_items");
    }
}
