/*
 * Trailer strip for one movie that stays hidden until the movie has trailers. setMovie stores the
 * movie and calls request straight away, which shows the view and loads the movie's trailer list
 * as its only page. A header tap opens the trailers either as a dialog on tablets or as a separate
 * activity elsewhere.
 */
package com.galbelix.home.fragments.listing.trailer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galbelix.home.activities.trailer.MovieTrailerActivity;
import com.galbelix.home.fragments.dialog.trailer.TrailerMovieDialogFragment;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.model.object.Movie;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.context.ContextUtil;

public class MovieHorizontalTrailerListing extends HorizontalTrailerListing {

    private Movie mMovie;

    public MovieHorizontalTrailerListing(Context context) {
        super(context);
        // Every constructor starts the view as GONE; only request makes it visible.
        setVisibility(GONE);
    }

    public MovieHorizontalTrailerListing(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public MovieHorizontalTrailerListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }

    @Override
    protected void request(boolean justPersistedData) {
        // A null movie or an empty trailer list changes nothing. A strip that is already visible
        // therefore stays visible with its previous items.
        if (mMovie != null && !IterUtil.isEmpty(mMovie.getVideosTrailers())) {
            setVisibility(VISIBLE);
            onPageLoaded(mMovie.getVideosTrailers());
        }
    }

    public void setMovie(Movie movie) {
        mMovie = movie;
        // true is passed, but request here never reads its argument.
        request(true);
    }

    public Movie getMovie() {
        return mMovie;
    }

    @Override
    public void onClick(View v) {
        if (DeviceConfig.isTablet()) {
            // The activity is found from the clicked view's context, and the dialog is shown under
            // an empty tag.
            AppCompatActivity activity = ContextUtil.scanForActivity(v.getContext());
            TrailerMovieDialogFragment.getInstance(mMovie).show(activity.getSupportFragmentManager(), "");
        } else {
            // Phones open a separate trailer activity for the stored movie instead of a dialog.
            MovieTrailerActivity.openMe(getContext(), mMovie);
        }
    }
}
