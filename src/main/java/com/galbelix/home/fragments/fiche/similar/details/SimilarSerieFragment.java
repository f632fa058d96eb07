/*
 * Builds a screen fragment that lists series similar to one series, given either as a full Serie
 * or only by its code. The factory methods store that input in the fragment through BundleManager.
 * onCreate turns it back into a SimilarActivityParams, which createContent then uses to feed a
 * SimilarSerieView.
 */
package com.galbelix.home.fragments.fiche.similar.details;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.activities.similar.SimilarActivityParams;
import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.similar.SimilarSerieView;
import com.galbelix.homesdk.model.object.Serie;

public class SimilarSerieFragment extends VerticalListingFragment {

    /**
     * Filled from the fragment's bundle in onCreate and null until then, so createContent must run
     * after onCreate.
     */
    protected SimilarActivityParams<Serie> mSimilarActivityParams;

    public static SimilarSerieFragment getInstance(SimilarActivityParams<Serie> pParams) {
        // Takes the Serie overload when the params carry the full object and the code overload
        // otherwise.
        return pParams.isProductionObjectAvailable()
                ? SimilarSerieFragment.getInstance(pParams.getMedia())
                : SimilarSerieFragment.getInstance(pParams.getCode());
    }

    public static SimilarSerieFragment getInstance(String pSerieCode) {
        SimilarSerieFragment lFragment = new SimilarSerieFragment();

        BundleManager lBundleManager = new BundleManager();
        // Attaches the code to the fragment through BundleManager, and onCreate reads it back from
        // there.
        lBundleManager.attachSerieCode(pSerieCode).into(lFragment);

        return lFragment;
    }

    public static SimilarSerieFragment getInstance(Serie pSerie) {
        SimilarSerieFragment lFragment = new SimilarSerieFragment();

        BundleManager lBundleManager = new BundleManager();
        lBundleManager.attachSerie(pSerie).into(lFragment);

        return lFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so base-class creation logic already sees a filled
        // field.
        mSimilarActivityParams = SimilarActivityParams.fromSerie(new BundleManager().from(this));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContent() {
        SimilarSerieView lView = new SimilarSerieView(getContext());
        // Hands the view either the whole Serie or only its production code, along with the child
        // fragment manager.
        if (mSimilarActivityParams.isProductionObjectAvailable()) {
            lView.setData(mSimilarActivityParams.getMedia(), getChildFragmentManager());
        } else {
            lView.setData(mSimilarActivityParams.getProductionCode(), getChildFragmentManager());
        }
        return lView;
    }
}
