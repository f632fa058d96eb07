/*
 * Binds a Movie to the shared production cell, adding a subtitle derived from a
 * MovieAdditionalInformation choice and handling taps. bind stores that choice before the parent
 * bind runs, so it is in place for any getSubtitle call the parent makes while binding.
 */
package com.galbelix.home.views.viewholer.movie;

import android.view.View;

import com.galbelix.home.activities.movie.MovieActivity;
import com.galbelix.home.analytics.loca.ContextHelperLoca;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.views.viewholer.base.MovieAdditionalInformation;
import com.galbelix.home.views.viewholer.base.ProductionViewHolder;
import com.galbelix.homesdk.model.constant.StatisticKind;
import com.galbelix.homesdk.model.object.Movie;
import com.gardenor.analytics.TagManager;

public class MovieViewHolder extends ProductionViewHolder<Movie> {

    protected MovieAdditionalInformation mMovieAdditionalInformation;

    public MovieViewHolder(View view, boolean displayHorizontalLayout) {
        super(view, displayHorizontalLayout);
    }

    public void bind(Movie movie, MovieAdditionalInformation movieAdditionalInformation) {
        // Passes a null StatisticKind on to the three-argument bind.
        bind(movie,movieAdditionalInformation,null);
    }
    public void bind(Movie movie, MovieAdditionalInformation movieAdditionalInformation,
                     StatisticKind statisticKind) {
        mMovieAdditionalInformation = movieAdditionalInformation;
        super.bind(movie,statisticKind);
    }

    @Override
    protected String getSubtitle() {
        return getMovieAdditionalInformationValue(getData(),mMovieAdditionalInformation);
    }

    @Override
    protected void onClick(boolean display) {
        // display chooses between opening MovieActivity with the whole movie and the poster view,
        // or with just the movie code.
        if(display) {
            MovieActivity.openMe(getContext(), getData(),mPosterImageView);
        }else{
            MovieActivity.openMe(getContext(), getData().getCode());
        }
        // In either case a click event is tagged afterwards, named by the current
        // ContextHelperLoca event and carrying the movie's value under Click_movies.
        TagManager.loca()
                .event(ContextHelperLoca.get().getEventName())
                .attribute("Click_movies", HelperLoca.getValue(getData()))
                .tag();
    }
}
