/*
 * Handles a tap on a main-search autocomplete suggestion. It saves the result to the main search
 * history, sends a GA click event with custom dimensions built from the typed query, adds a Loca
 * search tag, then opens the screen for the result's type. Types are tried in the order movie,
 * series, person, tag. A result matching none of them is still saved and tagged, but opens
 * nothing.
 */
package com.galbelix.home.data.adapter.elastic;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.galbelix.home.activities.media.FromId;
import com.galbelix.home.activities.media.OrderedProductionByTermActivity;
import com.galbelix.home.activities.movie.MovieActivity;
import com.galbelix.home.activities.serie.SerieActivity;
import com.galbelix.home.activities.star.StarActivity;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.object.elastic.ElasticResult;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.galbelix.homesdk.model.wrapper.MainSearchHistoric;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.analytics.ga.event.GAEventTag;

public class AutocompleteMainSearchElasticAdapter extends AutocompleteElasticAdapter {
    public AutocompleteMainSearchElasticAdapter(SearchView searchView) {
        super(searchView);
    }

    @Override
    protected void onItemClicked(View view, ElasticResult elasticResult) {
        MainSearchHistoric.get().addHistoric(view.getContext(), elasticResult);

        ((GAEventTag.GAEventTagBuilder) TagManager.ga().event(Category.SEARCH, "Clic")
                .label("Clic_Search_Autocomplete")
                .customDimens(new CustomDimGABuilder().build10(mSearchView.getQuery().toString()).build()))
                .tag();

        // The search text passed here is what the user typed in the search view, not the chosen
        // title.
        HelperLoca.tagSearch(mSearchView.getQuery().toString(), elasticResult);

        if (elasticResult.isMovie()) {
            MovieActivity.openMe(view.getContext(), elasticResult.getId());
        } else if (elasticResult.isSerie()) {
            SerieActivity.openMe(view.getContext(), elasticResult.getId());
        } else if (elasticResult.isPerson()) {
            // Person pages are always opened on their movie productions.
            StarActivity.openMe(view.getContext(), elasticResult.getId(), ProductionType.MOVIE);
        } else if (elasticResult.isTag()) {
            OrderedProductionByTermActivity.openMe(view.getContext(), new Term(elasticResult), FromId.SEARCH);
        }
    }
}
