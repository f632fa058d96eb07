/*
 * Concrete movie screen whose factory methods choose full-movie or code-only arguments from the
 * activity params. It adds a show-more-comments button that is updated on every layout update. On
 * each resume that has a fetched movie, it also refreshes the production note view in the header
 * details.
 */
package com.galbelix.home.fragments.fiche.movie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.activities.movie.MovieActivityParams;
import com.galbelix.home.views.movie.MovieHeaderDetails;
import com.galbelix.homesdk.model.object.Movie;

import de.obnetec.home.views.comments.MPShowMoreCommentsButton;

public class MovieFragment extends MainMovieFragment {

    private MPShowMoreCommentsButton mShowMoreCommentsButton;

    /**
     * Prefers the full movie when present, so the screen can show content before the request
     * completes.
     */
    public static MovieFragment getInstance(MovieActivityParams params) {
        if (params.isMovieObjectAvailable()) {
            return getInstance(params.getMovie());
        } else {
            return getInstance(params.getCode());
        }
    }

    public static MovieFragment getInstance(Movie movie) {
        MovieFragment fragment = new MovieFragment();
        configureInstance(fragment, movie);
        return fragment;
    }

    public static MovieFragment getInstance(String movieCode) {
        MovieFragment fragment = new MovieFragment();
        configureInstance(fragment, movieCode);
        return fragment;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View parent = super.createContentView(inflater, container);
        mShowMoreCommentsButton = parent.findViewById(R.id.fragment_movie_btn_show_more_comments);
        return parent;
    }

    @Override
    protected void updateLayout(Movie movie) {
        super.updateLayout(movie);

        // Null when the layout has no such button.
        if (mShowMoreCommentsButton != null) {
            mShowMoreCommentsButton.setProduction(movie);
        }
    }

    @Override
    protected void updateAfterResume(@NonNull Movie movie) {
        super.updateAfterResume(movie);

        MovieHeaderDetails headerDetails;
        // Uses the standalone details view when the layout has one, otherwise the one inside the
        // header; the note view is refreshed only if either exists.
        if (mMovieHeaderDetails != null)
            headerDetails = mMovieHeaderDetails;
        else {
            headerDetails = mMovieHeader.getMovieHeaderDetails();
        }

        if (headerDetails != null) {
            headerDetails.getProductionNoteView().updateView(movie);
        }
    }
}
