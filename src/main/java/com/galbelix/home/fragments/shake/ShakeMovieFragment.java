/*
 * Shows one movie picked at random by RandomMovies, with its poster, title, director line and
 * press rating, and lets the user draw another, open the movie or close the screen. onCreateView
 * looks up the views and wires the three click handlers, and onViewCreated then makes the first
 * request, so bindMovie only ever writes to views that already exist. requestMovie stores the
 * drawn movie in mCurrentMovie before binding it. The movie-card click handler and tagScreen read
 * that field, so both always see the latest draw.
 */
package com.galbelix.home.fragments.shake;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.activities.movie.MovieActivity;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.home.views.base.FiveStarsNoteView;
import com.galbelix.homesdk.data.random.RandomMovies;
import com.galbelix.homesdk.model.object.Movie;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;

public class ShakeMovieFragment extends BaseFragment {

    /**
     * Takes no arguments, because the movie is drawn from RandomMovies once the view exists rather
     * than passed in.
     */
    public static ShakeMovieFragment getInstance() {
        return new ShakeMovieFragment();
    }

    protected ImageView mImageViewPoster;
    protected ImageView mImageViewReload;
    protected FiveStarsNoteView mFiveStarsNoteView;
    protected TextView mTextViewDirector;
    protected TextView mTextViewTitle;
    protected Button mButtonClose;
    protected ProgressBar mProgressBar;


    /**
     * The movie currently on screen. Each reload replaces it, and the movie-card click opens
     * whatever it holds at that moment.
     */
    protected Movie mCurrentMovie;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shake, container, false);
        mImageViewPoster = view.findViewById(R.id.shake_poster);
        mTextViewTitle = view.findViewById(R.id.shake_title);
        mTextViewDirector = view.findViewById(R.id.shake_director);
        mFiveStarsNoteView = view.findViewById(R.id.shake_stars);
        mProgressBar = view.findViewById(R.id.shake_progress);
        mButtonClose = view.findViewById(R.id.shake_close);
        mButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        mImageViewReload = view.findViewById(R.id.shake_reload);
        mImageViewReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A refresh event is sent before the new draw, so every reload is counted even if
                // binding the next movie fails.
                TagManager.loca().event("Item_User_Actions")
                        .attribute("Random_product", "Refresh")
                        .tag();
                requestMovie();
            }
        });

        view.findViewById(R.id.shake_movie).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The poster view is passed along with the movie so MovieActivity receives both
                // the data and the image view that shows it.
                MovieActivity.openMe(v.getContext(), mCurrentMovie, mImageViewPoster);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestMovie();
    }

    /**
     * When the fragment is detached, getActivity returns null and the close button does nothing.
     */
    public void close() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    protected void requestMovie() {
        mCurrentMovie = RandomMovies.get(getContext());
        bindMovie(mCurrentMovie);
    }

    protected void bindMovie(Movie movie) {
        // The movie comes back synchronously from RandomMovies, so the progress bar is hidden as
        // soon as binding starts.
        mProgressBar.setVisibility(View.GONE);
        if (GlideLoader.canLoad(getActivity())) {
            // Clearing the poster view first cancels any Glide request still pending for the
            // previous movie, so an older poster cannot arrive after the new one.
            Glide.clear(mImageViewPoster);
            GlideLoader.load(getContext(), movie.getPosterUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mImageViewPoster)
            ;
        }
        mTextViewTitle.setText(movie.getTitle());
        // Defaulting to an empty string makes a movie without responsibles clear the director line
        // left by the previous movie, instead of keeping it.
        String director = "";
        if (movie.getCastingShort() != null && !TextUtils.isEmpty(movie.getCastingShort().getResponsibles())) {
            director = getString(R.string.de_x, movie.getCastingShort().getResponsibles());
        }
        mTextViewDirector.setText(director);
        if (movie.getStatistics() != null) {
            mFiveStarsNoteView.setNote(movie.getStatistics().getPressRating());
        }
    }

    @Override
    protected void tagScreen() {
        super.tagScreen();
        // The custom dimensions are built from mCurrentMovie, so they describe whichever movie was
        // bound when the screen is tagged.
        TagManager.ga().event(Category.UX, "Clic")
                .label("Shuffle_Movie")
                .customDimens(new CustomDimGABuilder().build1(mCurrentMovie).build2(mCurrentMovie).build())
                .tag();
    }
}
