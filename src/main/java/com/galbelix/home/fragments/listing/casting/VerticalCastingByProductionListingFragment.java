/*
 * Fragment that shows a production's full cast as a vertical list. getInstance attaches the
 * production to the fragment through a bundle, onCreate reads it back, and createContent passes it
 * to the listing view.
 */
package com.galbelix.home.fragments.listing.casting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.casting.VerticalCastingByProductionListingView;
import com.galbelix.homesdk.model.object.Production;

public class VerticalCastingByProductionListingFragment extends VerticalListingFragment
{
    protected Production mProduction;

    public static VerticalCastingByProductionListingFragment getInstance( Production production )
    {
        VerticalCastingByProductionListingFragment fragment = new VerticalCastingByProductionListingFragment();
        new BundleManager()
                .attachProduction( production )
                .into( fragment );

        return fragment;
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // onCreate runs before onCreateView, so mProduction is already set when the base class
        // calls createContent.
        mProduction = new BundleManager()
                .from( this )
                .extractProduction();
    }

    @Override
    protected View createContent() {
        VerticalCastingByProductionListingView view = new VerticalCastingByProductionListingView( getContext() );
        // The view receives the production before it is returned and added to the root layout.
        view.setProduction( mProduction );
        return view;
    }
}
