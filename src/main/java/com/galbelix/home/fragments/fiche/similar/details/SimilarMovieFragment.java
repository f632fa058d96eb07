/*
 * Builds a screen fragment that lists movies similar to one movie, given either as a full Movie or
 * only by its code. The factory methods store that input in the fragment through BundleManager.
 * onCreate reads it back into a SimilarActivityParams, and createContent passes the movie or its
 * code to a SimilarMovieView.
 */
package com.galbelix.home.fragments.fiche.similar.details;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.activities.similar.SimilarActivityParams;
import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.similar.SimilarMovieView;
import com.galbelix.homesdk.model.object.Movie;

public class SimilarMovieFragment extends VerticalListingFragment {

    /**
     * Rebuilt from the fragment's bundle in onCreate and null before that, so createContent
     * depends on onCreate having run.
     */
    protected SimilarActivityParams<Movie> mSimilarActivityParams;

    public static SimilarMovieFragment getInstance(SimilarActivityParams<Movie> pParams) {
        // Picks the factory overload by whether the params hold the full Movie object; if not,
        // only the code is passed on.
        return pParams.isProductionObjectAvailable()
                ? SimilarMovieFragment.getInstance(pParams.getMedia())
                : SimilarMovieFragment.getInstance(pParams.getCode());
    }

    public static SimilarMovieFragment getInstance(String pMovieCode) {
        SimilarMovieFragment lFragment = new SimilarMovieFragment();

        BundleManager lBundleManager = new BundleManager();
        // Stores the code through BundleManager on the fragment itself, which is where onCreate
        // reads it back from.
        lBundleManager.attachMovieCode(pMovieCode).into(lFragment);

        return lFragment;
    }

    public static SimilarMovieFragment getInstance(Movie pMovie) {
        SimilarMovieFragment lFragment = new SimilarMovieFragment();

        BundleManager lBundleManager = new BundleManager();
        lBundleManager.attachMovie(pMovie).into(lFragment);

        return lFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the field is already filled if anything in the base
        // class's creation path reads it.
        mSimilarActivityParams = SimilarActivityParams.fromMovie(new BundleManager().from(this));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContent() {
        SimilarMovieView lView = new SimilarMovieView(getContext());
        // Chooses the setData overload the same way the factory did, and also gives the view this
        // fragment's child fragment manager.
        if (mSimilarActivityParams.isProductionObjectAvailable()) {
            lView.setData(mSimilarActivityParams.getMedia(), getChildFragmentManager());
        } else {
            lView.setData(mSimilarActivityParams.getProductionCode(), getChildFragmentManager());
        }
        return lView;
    }
}
