/*
 * Movie list feed that converts each parsed movie with toMovieListObject on the first getMovies
 * call and caches the converted list.
 */
package com.galbelix.homesdk.model.container;

import com.galbelix.homesdk.model.object.Movie;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FeedMovieList extends Feed {

    @SerializedName("movie")
    private List<Movie> movies;

    protected List<Movie> moviesList;

    public List<Movie> getMovies() {
        if (moviesList == null && movies != null) {
            moviesList = new ArrayList<>();
            for (Movie movie : movies) {
                moviesList.add(movie.toMovieListObject());
            }
            // Dropping the raw list makes the conversion run once; later calls return moviesList
            // directly.
            movies = null;
        }
        return moviesList;
    }
}
