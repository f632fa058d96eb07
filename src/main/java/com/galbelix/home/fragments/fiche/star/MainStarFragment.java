/*
 * Hosts the star page as a fragment that carries its StarActivityParams in its arguments bundle
 * and shows a participation listing for that star. The params are attached before the fragment is
 * added, read back in onCreate, and handed on to the child listing fragment once the view exists.
 */
package com.galbelix.home.fragments.fiche.star;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.activities.star.StarActivityParams;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.utils.BundleManager;

public abstract class MainStarFragment extends BaseFragment {

    protected StarActivityParams mStarActivityParams;

    /**
     * Writes the params into the given fragment's arguments and returns that same fragment, so
     * subclasses can build their own type and configure it in one call.
     */
    public static MainStarFragment configureInstance(final MainStarFragment starFragment, StarActivityParams starActivityParams) {
        new BundleManager().attachStarActivityParams(starActivityParams).into(starFragment);
        return starFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the params are already in the field for any setup the
        // base class does during creation.
        mStarActivityParams = new BundleManager().from(this).extractStarActivityParams();

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The same params are forwarded unchanged, so the child listing resolves the same star
        // code and production type as this fragment.
        replaceFragment(R.id.fragment_container,
                StarParticipationListingFragment.getInstance(mStarActivityParams));
    }
}
