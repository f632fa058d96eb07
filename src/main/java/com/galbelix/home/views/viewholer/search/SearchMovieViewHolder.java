/*
 * Search result cell for a movie. On click it first records the bound movie in the main search
 * history, then runs the normal movie click inherited from MovieViewHolder.
 */
package com.galbelix.home.views.viewholer.search;

import android.view.View;

import com.galbelix.home.views.viewholer.movie.MovieViewHolder;
import com.galbelix.homesdk.model.object.elastic.ElasticResult;
import com.galbelix.homesdk.model.wrapper.MainSearchHistoric;

public class SearchMovieViewHolder extends MovieViewHolder {

    public SearchMovieViewHolder(View itemView, boolean smallSize) {
        super(itemView, smallSize);
    }

    @Override
    public void onClick(View v) {
        MainSearchHistoric.get().addHistoric(getContext(), new ElasticResult(getData()));
        super.onClick(v);
    }
}
