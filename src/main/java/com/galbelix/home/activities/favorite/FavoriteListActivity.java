/*
 * Two static openers and three hooks make up this screen, which shows the user's saved favourite
 * lists in a vertical listing. The opener starts it with no extras, so the listing gets nothing
 * from the intent. The toolbar has a fixed title and does not collapse, and the up arrow is
 * switched on after the base setup has run.
 */
package com.galbelix.home.activities.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.listing.favorite.VerticalFavoriteListingFragment;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * The favourite lists the user saved; a list reopens the screen it was saved from.
 */
public class FavoriteListActivity extends BaseToolbarActivity {

    /**
     * Starts the screen with no extras. A caller only needs a Context: startActivity on a Context
     * that is not an Activity may need FLAG_ACTIVITY_NEW_TASK, and none is added here.
     */
    public static void openMe(Context context) {
        context.startActivity(new Intent(context, FavoriteListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so the toolbar built by the base setup exists when the up
        // arrow is turned on.
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        // Gets a fresh fragment each time it is asked, with no arguments taken from the intent.
        return VerticalFavoriteListingFragment.getInstance();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.my_lists);
        params.isCollapsing = false;
        return params;
    }
}
