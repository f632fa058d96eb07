/*
 * Main-search variant of the autocomplete delegate. Typed queries feed the main-search Elastic
 * adapter, and an empty query shows the saved main-search history. Each time the field gains
 * focus, it also sends a search click analytics event that carries the current query text.
 */
package com.galbelix.home.utils.search;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.data.adapter.elastic.AutocompleteElasticAdapter;
import com.galbelix.home.data.adapter.elastic.AutocompleteMainSearchElasticAdapter;
import com.galbelix.home.data.adapter.historic.HistoricAdapter;
import com.galbelix.home.data.adapter.historic.HistoricMainSearchAdapter;
import com.galbelix.homesdk.model.wrapper.MainSearchHistoric;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.analytics.ga.event.GAEventTag;

public class MainSearchViewAutoCompleteDelegate extends SearchViewAutoCompleteDelegate
{



    public MainSearchViewAutoCompleteDelegate(SearchView searchView, MenuItem relevantMenuItem)
    {
        super(searchView, relevantMenuItem);
    }

    @Override
    protected AutocompleteElasticAdapter createAutocompleteElasticAdapter(SearchView searchView)
    {
        return new AutocompleteMainSearchElasticAdapter(searchView);
    }

    @Override
    protected HistoricAdapter createAutocompleteHistoricAdapter(Context context,MenuItem relevantMenuItem)
    {
        // Uses the base fields rather than the parameters; the base passes the same SearchView
        // context and menu item. This runs every time the query becomes empty, so history is
        // reloaded fresh each time.
        HistoricAdapter historicAdapter = new HistoricMainSearchAdapter(mSearchView.getContext(), mRelevantMenuItem);
        historicAdapter.setDataAutocomplete(MainSearchHistoric.get().getHistoric(mSearchView.getContext()));
        return historicAdapter;
    }

    @Override
    protected void onSearchViewFocused()
    {
        super.onSearchViewFocused();
        CustomDimGABuilder customDimensionsBuilder = new CustomDimGABuilder();
        // The current query goes in as custom dimension 10; when focus arrives on an empty field
        // it is an empty string.
        GAEventTag.GAEventTagBuilder ga = (GAEventTag.GAEventTagBuilder) TagManager.ga().event(Category.SEARCH,"Clic").label("Clic_Search")
                .customDimens(customDimensionsBuilder.build10(mSearchView.getQuery().toString()).build());
        ga.tag();
    }

}
