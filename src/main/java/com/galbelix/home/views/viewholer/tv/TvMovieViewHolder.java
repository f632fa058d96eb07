/*
 * Broadcast row for a Movie; a tap opens the movie screen by code.
 */
package com.galbelix.home.views.viewholer.tv;

import android.view.View;

import com.galbelix.home.activities.movie.MovieActivity;
import com.galbelix.homesdk.model.object.Movie;

/**
 * ViewHolder for {@link Movie} broadcast.
 */

public class TvMovieViewHolder extends TvProductionViewHolder<Movie> {

    public TvMovieViewHolder(View itemView, boolean showPoster) {
        super(itemView, showPoster);
    }

    @Override
    protected void onClick(boolean popSingleActivity) {
        // popSingleActivity is ignored, so every click opens the screen with only the movie's
        // code.
        MovieActivity.openMe(getContext(), getData().getCode());
    }
}
