/*
 * Shows the user reviews of a movie, narrowed to one review kind. openMe puts the movie and the
 * UserCriticKind into the intent. onCreate reads both back before the base onCreate runs. The
 * content fragment receives the pair, and the toolbar collapses under a fixed title.
 */
package com.galbelix.home.activities.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.fiche.detail.ProductionUserCriticFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.utils.UserCriticKind;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class MovieUserCriticActivity extends BaseToolbarActivity {

    protected Movie mMovie;
    protected UserCriticKind mUserCriticKind;

    public static void openMe(Context context, Movie movie, UserCriticKind userCriticKind) {
        Intent intent = new Intent(context, MovieUserCriticActivity.class);
        new BundleManager().
            attachMovie(movie).
            attachUserCriticKind(userCriticKind).
            into(intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // One manager bound to this activity's intent serves both extractions. They run before
        // super.onCreate so that both fields are ready for any hook the base class calls while it
        // builds the screen.
        BundleManager bundleManager = new BundleManager().from(this);
        mMovie = bundleManager.extractMovie();
        mUserCriticKind = bundleManager.extractUserCriticKind();

        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        return ProductionUserCriticFragment.getInstance(mMovie, mUserCriticKind);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.isCollapsing = true;
        params.title = getString(R.string.user_critics);
        return params;
    }

    @Override
    protected void tagScreen() {
        // Keeps whatever screen tagging the base class does and adds a user-rates action event on
        // top of it. The synopsis screens do the opposite: they replace the base tagging entirely.
        super.tagScreen();
        TagManager
                .loca()
                .event("Item_User_Actions")
                .attribute("Users_rates", "Yes")
                .tag();
    }

}
