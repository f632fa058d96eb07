/*
 * Search result cell for a tag term that remembers the query which produced it. On click it sends
 * an analytics event and a search tag carrying that query and the term, adds the term to the
 * search history, then hands over to TagViewHolder's click.
 */
package com.galbelix.home.views.viewholer.search;

import android.view.View;

import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.views.viewholer.term.TagViewHolder;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.object.elastic.ElasticResult;
import com.galbelix.homesdk.model.wrapper.MainSearchHistoric;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;

public class SearchTagViewHolder extends TagViewHolder {

    protected String mQuery;

    public SearchTagViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(Term term, String query) {
        super.bind(term);
        // Binding through the inherited bind(Term) leaves mQuery unchanged, so the query reported
        // on click is whatever this two-argument bind last stored.
        mQuery = query;
    }

    @Override
    public void onClick(View v) {
        TagManager.ga().event(Category.SEARCH, "Clic")
                .label("Clic_Search_Keyword")
                .customDimens(new CustomDimGABuilder().build10(mQuery).build34(mTerm).build())
                .tag();
        // The query is sent here together with a null second argument.
        HelperLoca.tagSearch(mQuery, null);
        MainSearchHistoric.get().addHistoric(getContext(), new ElasticResult(mTerm));
        super.onClick(v);
    }
}
