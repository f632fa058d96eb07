/*
 * Screen for managing the saved favourite lists. openMe takes no extras, and the base activity
 * places FavoriteListActivationFragment under a fixed toolbar titled manage_my_lists. The up arrow
 * goes back through onBackPressed.
 */
package com.galbelix.home.activities.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.favorite.FavoriteListActivationFragment;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Manages the saved favourite lists: which are kept, and the way to their sorting screen.
 */
public class FavoriteListActivationActivity extends BaseToolbarActivity {

    public static void openMe(Context context) {
        context.startActivity(new Intent(context, FavoriteListActivationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, once the toolbar is the action bar.
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        // canBeFavorite stays false here, so this screen gets no favourite icon of its own.
        return FavoriteListActivationFragment.getInstance();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.manage_my_lists);
        params.isCollapsing = false;
        return params;
    }
}
