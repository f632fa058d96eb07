/*
 * Fragment that holds the star's participation list. The params arrive in its arguments through
 * getInstance, are read in onCreate, and are passed to a new StarParticipationListingView when the
 * base class asks for content.
 */
package com.galbelix.home.fragments.fiche.star;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.activities.star.StarActivityParams;
import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;

public class StarParticipationListingFragment extends VerticalListingFragment {

    protected StarActivityParams mStarActivityParams;

    public static StarParticipationListingFragment getInstance(StarActivityParams starActivityParams) {
        StarParticipationListingFragment starParticipationListingFragment = new StarParticipationListingFragment();
        new BundleManager()
                .attachStarActivityParams(starActivityParams)
                .into(starParticipationListingFragment);

        return starParticipationListingFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so the field is set by the time the base class calls
        // createContent.
        mStarActivityParams = new BundleManager().from(this)
                .extractStarActivityParams();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContent() {
        MainStarParticipationListingView starParticipationListingView = new StarParticipationListingView(getContext());
        // setData must come before the view's first request, because request returns without
        // loading when no params are set.
        starParticipationListingView.setData(mStarActivityParams);

        return starParticipationListingView;
    }
}
