/*
 * Handles a tap on a suggestion in the similar-titles search. It saves the result to the
 * similar-search history and finishes the activity found from the search view's context. It then
 * logs a GA event with custom dimensions built from the result title, a Loca event whose attribute
 * name comes from the entity type, and a search tag with the typed query. It opens no screen
 * itself.
 */
package com.galbelix.home.data.adapter.elastic;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.homesdk.model.object.elastic.ElasticResult;
import com.galbelix.homesdk.model.wrapper.SimilarSearchHistoric;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.analytics.ga.event.GAEventTag;
import com.gardenor.util.context.ContextUtil;

public class AutocompleteSimilarElasticAdapter extends AutocompleteElasticAdapter {
    public AutocompleteSimilarElasticAdapter(SearchView searchView) {
        super(searchView);
    }

    @Override
    protected void onItemClicked(View view, ElasticResult elasticResult) {
        SimilarSearchHistoric.get().addHistoric(view.getContext(), elasticResult);
        ContextUtil.scanForActivity(mSearchView.getContext()).finish();

        ((GAEventTag.GAEventTagBuilder) TagManager.ga().event(Category.UX, "Similar")
                .label("Similar_Autocomplete")
                .customDimens(new CustomDimGABuilder().build10(elasticResult.getTitle()).build()))
                .tag();

        // The attribute name is "Autocomplete_" followed by whatever getAutocompleteType returns
        // for the entity type, and its value is the title.
        TagManager.loca().event("Similar_User_Actions")
                .attribute(String.format("Autocomplete_%1$s", HelperLoca.getAutocompleteType(elasticResult.getEntityType())), elasticResult.getTitle())
                .tag();

        HelperLoca.tagSearch(mSearchView.getQuery().toString(), elasticResult);
    }
}
