/*
 * Completes HistoricAdapter for the similar-titles search. Tapping a movie entry reopens the
 * similar-movie search for its id, and clearing asks for confirmation before wiping the stored
 * similar-search history.
 */
package com.galbelix.home.data.adapter.historic;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;

import com.galbelix.home.activities.similar.SimilarMovieSearchActivity;
import com.galbelix.home.utils.AlertDialogUtil;
import com.galbelix.homesdk.model.object.elastic.ElasticResult;
import com.galbelix.homesdk.model.wrapper.SimilarSearchHistoric;

public class HistoricSimilarAdapter extends HistoricAdapter {
    public HistoricSimilarAdapter(Context context, MenuItem relevantMenuItem) {
        super(context, relevantMenuItem);
    }

    @Override
    protected void onItemClicked(View view, ElasticResult elasticResult) {
        // Entries of any other type are ignored here, though HistoricAdapter still collapses the
        // action view afterwards.
        if (elasticResult.isMovie()) {
            SimilarMovieSearchActivity.openMe(view.getContext(), elasticResult.getId());
        }
    }

    @Override
    protected void onClearClicked(final View v) {
        // The clear runs only from the dialog's listener, after HistoricAdapter has already
        // emptied the list.
        AlertDialogUtil.showConfirmClearHistoric(v.getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SimilarSearchHistoric.get().clearHistoric(v.getContext());
            }
        });
    }
}
