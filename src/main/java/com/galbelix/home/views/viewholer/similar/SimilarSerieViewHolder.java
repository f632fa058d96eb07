/*
 * Series cell for similar-search results: a tap opens the similar search for that series with the
 * poster as the shared view, adds it to the search history, then closes the host activity.
 */
package com.galbelix.home.views.viewholer.similar;

import android.app.Activity;
import android.view.View;

import com.galbelix.home.activities.similar.SimilarSerieSearchActivity;
import com.galbelix.home.views.viewholer.serie.SerieViewHolder;
import com.galbelix.homesdk.model.object.elastic.ElasticResult;
import com.galbelix.homesdk.model.wrapper.SimilarSearchHistoric;

public class SimilarSerieViewHolder extends SerieViewHolder {
    public SimilarSerieViewHolder(View view, boolean sharedElement) {
        super(view, sharedElement);
    }

    @Override
    public void onClick(View v) {
        SimilarSerieSearchActivity.openMe(getContext(), getData(), mPosterImageView);

        SimilarSearchHistoric.get().addHistoric(getContext(), new ElasticResult(getData()));

        // The host activity finishes only after the new screen starts and the history entry is
        // added; a null activity is skipped.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
