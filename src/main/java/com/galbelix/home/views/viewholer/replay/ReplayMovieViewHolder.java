/*
 * Replay cell for a movie: a click opens the movie screen using the bound movie's code and ignores
 * the size flag. Subtitle building comes from ReplayProductionViewHolder.
 */
package com.galbelix.home.views.viewholer.replay;

import android.view.View;

import com.galbelix.home.activities.movie.MovieActivity;
import com.galbelix.homesdk.model.object.Movie;

public class ReplayMovieViewHolder extends ReplayProductionViewHolder<Movie> {

    public ReplayMovieViewHolder(View itemView, boolean smallSize) {
        super(itemView, smallSize);
    }

    @Override
    protected void onClick(boolean smallSize) {
        MovieActivity.openMe(getContext(), getData().getCode());
    }

}
