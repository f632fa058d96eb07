/*
 * Series counterpart of the movie synopsis dialog. getInstance attaches a Serie via BundleManager,
 * and getContentFragment and tagScreen cast the inherited mProduction back to Serie, which throws
 * ClassCastException if another production type was attached.
 */
package com.galbelix.home.fragments.dialog.synopsis;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.dialog.ProductionAllDialogFragment;
import com.galbelix.home.fragments.fiche.detail.SerieSynopsisFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Serie;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.screen.GAScreenTag;

/**
 * Screen tagging sends only the TVSeries_Synopsis hit with series dimensions; unlike the movie
 * dialog, no user-action event is logged.
 */
public class SynopsisSerieDialogFragment extends ProductionAllDialogFragment {

    /*
     ** Static
     */

    public static SynopsisSerieDialogFragment getInstance(final Serie serie) {

        // Instantiate new fragment
        SynopsisSerieDialogFragment fragment = new SynopsisSerieDialogFragment();

        // Save the production object
        new BundleManager()
                .attachProduction(serie)
                .into(fragment);

        return fragment;
    }

    /*
     ** Public
     */

    @Override
    public void tagScreen() {
        ((GAScreenTag.GAScreenBuilder) TagManager.ga().screen("TVSeries_Synopsis")
                .customDimens(new CustomDimGABuilder().buildSerie((Serie) mProduction).build())).tag();
    }

    /*
     ** Override
     */

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.synopsis);
    }

    @Override
    protected Fragment getContentFragment() {
        // Builds a new SerieSynopsisFragment on each call; the cast succeeds only when the
        // fragment was built from a Serie.
        return SerieSynopsisFragment.getInstance((Serie) mProduction);
    }
}
