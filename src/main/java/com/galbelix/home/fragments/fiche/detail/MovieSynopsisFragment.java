/*
 * Concrete movie synopsis fragment: getInstance builds it and attaches the movie, and the override
 * displays the synopsis string as-is instead of parsing it as HTML.
 */
package com.galbelix.home.fragments.fiche.detail;

import androidx.fragment.app.Fragment;

import com.galbelix.homesdk.model.object.Movie;

public class MovieSynopsisFragment extends MainMovieSynopsisFragment
{
    //region Instance creation

    public static Fragment getInstance(Movie movie)
    {
        Fragment synopsisFragment = new MovieSynopsisFragment();
        configureInstance((MainMovieSynopsisFragment)synopsisFragment, movie);
        return synopsisFragment;
    }

    //endregion

    @Override
    protected CharSequence getSynopsisContent(Movie movie)
    {
        // Reads the mMovie field rather than the parameter; when the base onCreateView calls this,
        // the two are the same object.
        return mMovie.getSynopsis();
    }

}
