/*
 * Completes HistoricAdapter for the main search. A tapped history entry opens the movie, series,
 * person or tag screen for its type, then logs a GA click event and a Loca search tag. Both use
 * the entry's title where the autocomplete path uses the typed query. Clearing goes through a
 * confirmation dialog whose listener wipes the stored main-search history.
 */
package com.galbelix.home.data.adapter.historic;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;

import com.galbelix.home.activities.media.FromId;
import com.galbelix.home.activities.media.OrderedProductionByTermActivity;
import com.galbelix.home.activities.movie.MovieActivity;
import com.galbelix.home.activities.serie.SerieActivity;
import com.galbelix.home.activities.star.StarActivity;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.utils.AlertDialogUtil;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.object.elastic.ElasticResult;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.galbelix.homesdk.model.wrapper.MainSearchHistoric;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.analytics.ga.event.GAEventTag;

public class HistoricMainSearchAdapter extends HistoricAdapter {

    public HistoricMainSearchAdapter(Context context, MenuItem relevantMenuItem) {
        super(context, relevantMenuItem);
    }

    @Override
    protected void onItemClicked(View view, ElasticResult elasticResult) {
        // Same dispatch order as the autocomplete adapter; an entry of none of these types opens
        // nothing but is still logged.
        if (elasticResult.isMovie()) {
            MovieActivity.openMe(view.getContext(), elasticResult.getId());
        } else if (elasticResult.isSerie()) {
            SerieActivity.openMe(view.getContext(), elasticResult.getId());
        } else if (elasticResult.isPerson()) {
            StarActivity.openMe(view.getContext(), elasticResult.getId(), ProductionType.MOVIE);
        } else if (elasticResult.isTag()) {
            OrderedProductionByTermActivity.openMe(view.getContext(), new Term(elasticResult), FromId.SEARCH);
        }

        ((GAEventTag.GAEventTagBuilder) TagManager.ga().event(Category.SEARCH, "Clic")
                .label("Clic_Search_History")
                .customDimens(new CustomDimGABuilder().build10(elasticResult.getTitle()).build()))
                .tag();

        // The title is passed as the search text, so a history tap is tagged as a search for that
        // title.
        HelperLoca.tagSearch(elasticResult.getTitle(), elasticResult);
    }

    @Override
    protected void onClearClicked(final View v) {
        // HistoricAdapter empties the list right after this returns; the stored history is cleared
        // only when the dialog invokes this listener.
        AlertDialogUtil.showConfirmClearHistoric(v.getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainSearchHistoric.get().clearHistoric(v.getContext());
            }
        });
    }
}
