/*
 * Autocomplete variant for the similar search. Queries are limited to movies and series, results
 * go to the similar-search Elastic adapter, and an empty query shows no history because the
 * history adapter is null. On submit it sends a screen tag and an event carrying the query before
 * the base collapse.
 */
package com.galbelix.home.utils.search;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.data.adapter.elastic.AutocompleteElasticAdapter;
import com.galbelix.home.data.adapter.elastic.AutocompleteSimilarElasticAdapter;
import com.galbelix.home.data.adapter.historic.HistoricAdapter;
import com.galbelix.homesdk.api.elastic.ElasticApiRequestParams;
import com.galbelix.homesdk.api.elastic.ElasticSearchInclude;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.screen.GAScreenTag;

public class SimilarSearchViewAutoCompleteDelegate extends SearchViewAutoCompleteDelegate
{

    public SimilarSearchViewAutoCompleteDelegate(SearchView searchView, MenuItem relevantMenuItem)
    {
        super(searchView, relevantMenuItem);
    }

    @Override
    protected AutocompleteElasticAdapter createAutocompleteElasticAdapter(SearchView searchView)
    {
        return new AutocompleteSimilarElasticAdapter(searchView);
    }

    @Override
    protected ElasticApiRequestParams getElasticApiRequestParams(String query)
    {
        ElasticApiRequestParams requestParams = super.getElasticApiRequestParams(query);
        // Keeps the base query text and adds an include filter built from the two content types.
        requestParams.include = ElasticSearchInclude.concat(ElasticSearchInclude.MOVIE, ElasticSearchInclude.SERIE);
        return requestParams;
    }

    @Override
    protected HistoricAdapter createAutocompleteHistoricAdapter(Context context, MenuItem menuItem)
    {
        // Returning null leaves the SearchView with no suggestions adapter while the query is
        // empty.
        return null;
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        CustomDimGABuilder customDimensionsBuilder = new CustomDimGABuilder();
        // The submitted query is attached as custom dimension 10 on the all-results screen tag.
        GAScreenTag.GAScreenBuilder ga = (GAScreenTag.GAScreenBuilder) TagManager.ga().screen("Similar_AllResults")
                .customDimens(customDimensionsBuilder.build10(query).build());
        ga.tag();
        TagManager.loca().event("Similar_User_Actions").attribute("Suggestions", query).tag();

        // Both tags are sent before super collapses the view and returns false for default submit
        // handling.
        return super.onQueryTextSubmit(query);
    }

}
