/*
 * Dialog listing a movie's user critics of one UserCriticKind. getInstance writes both the Movie
 * and the kind into the fragment's arguments. onCreate reads the kind back into mUserCriticKind
 * before the parent's onCreate runs, and getContentFragment passes the production and kind to
 * ProductionUserCriticFragment. tagScreen keeps the parent's tagging and adds a Users_rates event.
 */
package com.galbelix.home.fragments.dialog.usercritics;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.fragments.dialog.ProductionAllDialogFragment;
import com.galbelix.home.fragments.fiche.detail.ProductionUserCriticFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.utils.UserCriticKind;
import com.gardenor.analytics.TagManager;

public class UserCriticsMovieDialogFragment extends ProductionAllDialogFragment {

    /*
     ** Members
     */

    private UserCriticKind mUserCriticKind;

    /*
     ** Static
     */

    public static UserCriticsMovieDialogFragment getInstance(final Movie movie, final UserCriticKind userCriticKind) {

        // Instantiate new fragment
        UserCriticsMovieDialogFragment fragment = new UserCriticsMovieDialogFragment();

        // Save the production object
        new BundleManager()
                .attachProduction(movie)
                .attachUserCriticKind(userCriticKind)
                .into(fragment);

        return fragment;
    }

    /*
     ** Lifecycle
     */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Set before super.onCreate so the kind is already available to any hook the parent calls
        // from its onCreate. The kind comes from the arguments, so a recreated fragment restores
        // it the same way.
        mUserCriticKind = new BundleManager()
                .from(this)
                .extractUserCriticKind();

        super.onCreate(savedInstanceState);
    }

    /*
     ** Override
     */

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.user_critics);
    }

    @Override
    protected Fragment getContentFragment() {
        return ProductionUserCriticFragment.getInstance(mProduction,
                mUserCriticKind);
    }


    @Override
    protected void tagScreen() {
        super.tagScreen();
        TagManager.loca().event("Item_User_Actions").attribute("Users_rates", "Yes").tag();
    }
}
