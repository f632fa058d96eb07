/*
 * Lists series similar to a given Serie inside a collapsing-toolbar screen from
 * BaseToolbarActivity. openMe attaches the Serie to the intent, and onCreate reads it into mSerie
 * before the base setup. Both getContentFragment and tagScreen then depend on mSerie: the fragment
 * lists the similar series, and the tags describe the source series.
 */
package com.galbelix.home.activities.serie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.listing.serie.VerticalSimilarSerieListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Serie;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class SimilarSerieFicheActivity extends BaseToolbarActivity {

    /**
     * Set from the intent at the start of onCreate; all other members read it.
     */
    protected Serie mSerie;

    // --------------------------------------- [Public] [Static] [Method] Open SimilarSerieFicheActivity ---------------------------------------

    public static void openMe(Context context, final Serie serie) {

        /* Create Intent */
        Intent launchIntent = new Intent(context, SimilarSerieFicheActivity.class);

        /* Attach Parameters */
        new BundleManager()
                .attachSerie(serie)
                .into(launchIntent);

        // The full Serie is attached, so no series request is needed here.
        context.startActivity(launchIntent);
    }

    // ------------------------------------------------- [Callback] -------------------------------------------------

    /**
     * Setup activity.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {

        /* Extract Parameters */
        mSerie = new BundleManager().from(this).extractSerie();

        // Runs after extraction so mSerie is available when the base class asks for the fragment
        // and calls tagScreen.
        super.onCreate(savedInstanceState);

        activateHomeAsUp();
    }

    @Override protected void tagScreen() {
        // Custom dimensions and the Similar attribute both describe the source series, not the
        // listed ones.
        TagManager.ga().screen("Serie_Similar")
                .customDimens(new CustomDimGABuilder().buildSerie(mSerie).build())
                .tag();
        TagManager.loca().event("Item_User_Actions").attribute("Similar", HelperLoca.getValue(mSerie)).tag();
    }

    // --------------------------------------- [Override] [BaseToolbarActivity] ---------------------------------------

    @Override public Fragment getContentFragment() {
        // The fragment uses the source series to load its similar series.
        return VerticalSimilarSerieListingFragment.getInstance(mSerie);
    }

    @Override public EasyToolbarParams createToolbarParams() {

        EasyToolbarParams easyToolbarParams = new EasyToolbarParams();

        easyToolbarParams.isCollapsing = true;
        // Collapsing toolbar with the similar series title.
        easyToolbarParams.title = getString(R.string.similar_series);

        return easyToolbarParams;
    }
}
