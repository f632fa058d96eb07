/*
 * Hosts the screen where the user reorders the saved favourite lists. It has the same three-hook
 * layout as the lists screen: an extra-free opener, an up arrow turned on after the base setup,
 * and a fragment that needs no input. The toolbar is fixed and does not collapse, and its title is
 * the sort string.
 */
package com.galbelix.home.activities.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.favorite.FavoriteListSortingFragment;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Orders the saved favourite lists as they appear on the home screen.
 */
public class FavoriteListSortingActivity extends BaseToolbarActivity {

    public static void openMe(Context context) {
        // No extras are attached. The sorting fragment works without input from the intent.
        context.startActivity(new Intent(context, FavoriteListSortingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the toolbar exists before the up arrow is turned on.
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        return FavoriteListSortingFragment.getInstance();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        // Uses the plain "sort" string for the title, not the lists title.
        params.title = getString(R.string.sort);
        params.isCollapsing = false;
        return params;
    }
}
