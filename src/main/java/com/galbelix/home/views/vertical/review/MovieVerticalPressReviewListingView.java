/*
 * Loads the press reviews of one movie, page by page, into the vertical review list inherited from
 * VerticalPressReviewListingView. The movie is held in mMovie through setMovie. Each request
 * builds its API parameters from the movie, sends them through ObservableCache, and passes the
 * reviews of the returned feed to onPageLoaded. Because the subject is read from mMovie when each
 * request is built, setMovie has to be called before the first load.
 */
package com.galbelix.home.views.vertical.review;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.constant.Subjects;
import com.galbelix.homesdk.model.container.ApiResultPressReviewList;
import com.galbelix.homesdk.model.container.FeedPressReviewList;
import com.galbelix.homesdk.model.object.Movie;

public class MovieVerticalPressReviewListingView extends VerticalPressReviewListingView {

    protected Movie mMovie;

    public MovieVerticalPressReviewListingView(@NonNull Context context) {
        super(context);
    }

    public MovieVerticalPressReviewListingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieVerticalPressReviewListingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void request(boolean forced) {
        GalbelixApiRequestParams galbelixApiRequestParams = new GalbelixApiRequestParams();

        galbelixApiRequestParams.order = "ratingdesc";
        galbelixApiRequestParams.filter = "press";
        // The subject is built from mMovie as it stands when this request is made, so changing the
        // movie afterwards only affects requests made later.
        galbelixApiRequestParams.subject = Subjects.get(mMovie);
        // The page comes from incrementCurrentPage(), called once per request, so each request
        // asks for the value that call returns.
        galbelixApiRequestParams.page = incrementCurrentPage();
        ObservableCache.get()
                .getPressReviewList(galbelixApiRequestParams)
                .subscribe(new SmartBaseSubscriber<ApiResultPressReviewList>(this) {
                    @Override
                    public void success(ApiResultPressReviewList result) {
                        // The cast assumes the result feed is a FeedPressReviewList; any other
                        // feed type throws ClassCastException here.
                        FeedPressReviewList feedPressReviewList = (FeedPressReviewList) result.getFeed();
                        onPageLoaded(feedPressReviewList.getReviews());
                    }
                });
    }

    public Movie getMovie() {
        return mMovie;
    }

    public void setMovie(Movie movie) {
        mMovie = movie;
    }
}
