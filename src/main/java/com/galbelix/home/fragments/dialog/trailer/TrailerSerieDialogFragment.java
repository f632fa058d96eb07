/*
 * Series variant of the trailer dialog. getInstance attaches a Serie through BundleManager, and
 * getContentFragment casts the inherited mProduction back to Serie to build a vertical trailer
 * listing. The title is the shared trailers string, and screen tagging is left to the parent class
 * because tagScreen is not overridden.
 */
package com.galbelix.home.fragments.dialog.trailer;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.fragments.dialog.ProductionAllDialogFragment;
import com.galbelix.home.fragments.listing.trailer.SerieVerticalTrailerListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Serie;

public class TrailerSerieDialogFragment extends ProductionAllDialogFragment {

    /*
     ** Static
     */

    public static TrailerSerieDialogFragment getInstance(final Serie serie) {

        // Instantiate new fragment
        TrailerSerieDialogFragment fragment = new TrailerSerieDialogFragment();

        // Save the production object
        new BundleManager()
                .attachProduction(serie)
                .into(fragment);

        return fragment;
    }

    /*
     ** Override
     */

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.trailers);
    }

    @Override
    protected Fragment getContentFragment() {
        return SerieVerticalTrailerListingFragment.getInstance((Serie) mProduction);
    }
}
