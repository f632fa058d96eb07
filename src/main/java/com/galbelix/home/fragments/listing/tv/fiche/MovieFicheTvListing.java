package com.galbelix.home.fragments.listing.tv.fiche;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.tv.base.FicheTvListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultTvProgram;
import com.galbelix.homesdk.model.container.FeedTvProgram;
import com.galbelix.homesdk.model.object.Broadcast;
import com.galbelix.homesdk.model.object.Movie;

import java.util.List;

/**
 * The simple implementation of a tv listing for a movie
 */
public class MovieFicheTvListing extends FicheTvListing {
    protected Movie mMovie;

    /**
     * Create a new MovieFicheTvListing
     *
     * @param context the current context
     */
    public MovieFicheTvListing(Context context) {
        super(context);
    }

    /**
     * Create a new MovieFicheTvListing with attributes
     *
     * @param context the current context
     * @param attrs   the attributes to pass to the viewGroup
     */
    public MovieFicheTvListing(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Create a new MovieFicheTvListing with attributes
     *
     * @param context      the current context
     * @param attrs        the attributes to pass to the viewGroup
     * @param defStyleAttr the style attribute to pass to the view
     */
    public MovieFicheTvListing(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void request(boolean showProgressBar) {
        if (mMovie == null) {
            return;
        }

        GalbelixApiRequestParams apiRequestParams = new GalbelixApiRequestParams();
        // The API filters programs by a "movie:<code>" value, for example "movie:1234".
        apiRequestParams.onshow = String.format("movie:%s", mMovie.getCode());
        // The page number advances on every call, so each call asks for the next page rather than
        // repeating the current one.
        apiRequestParams.page = incrementCurrentPage();
        ObservableCache.get()
                .getTvProgram(apiRequestParams)
                .subscribe(new SmartBaseSubscriber<ApiResultTvProgram>(this) {
                    @Override
                    public void success(ApiResultTvProgram param) {
                        // The feed is cast to FeedTvProgram; a different feed type in the result
                        // would throw ClassCastException.
                        FeedTvProgram feed = (FeedTvProgram) param.getFeed();
                        List<Broadcast> broadcast = feed.getTvPrograms();
                        onPageLoaded(broadcast);
                    }
                });
    }

    public Movie getMovie() {
        return mMovie;
    }

    /**
     * Setting a movie starts loading at once without a progress bar; a null movie loads nothing.
     */
    public void setMovie(Movie movie) {
        mMovie = movie;
        request(false);
    }
}
