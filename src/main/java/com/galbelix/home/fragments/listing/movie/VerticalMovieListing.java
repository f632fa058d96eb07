/*
 * Base for vertical movie listings that load pages from the movie list API. Each request asks the
 * canRequest hook first, moves the page counter forward and writes it into the request parameters.
 * It then subscribes to ObservableCache's movie list. On success the feed's movies go to
 * onPageLoaded. Subclasses can block loading by overriding canRequest or replace request entirely.
 */
package com.galbelix.home.fragments.listing.movie;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultMovieList;
import com.galbelix.homesdk.model.container.FeedMovieList;
import com.galbelix.homesdk.model.object.Movie;

public abstract class VerticalMovieListing extends VerticalMediaProviderListing {

    public VerticalMovieListing(Context context) {
        super(context);
    }

    public VerticalMovieListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalMovieListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void request(boolean refresh, GalbelixApiRequestParams requestParams) {
        // When canRequest returns false, nothing is sent and the page counter is left unchanged.
        if (!canRequest()) {
            return;
        }
        // Writes the incremented page number into the caller's parameter object, so successive
        // calls ask for successive pages.
        requestParams.page = incrementCurrentPage();
        sendRequest(requestParams, refresh);
    }

    protected boolean canRequest() {
        return true;
    }

    protected void sendRequest(GalbelixApiRequestParams requestParams, boolean clearBeforeResponse) {
        ObservableCache.get().getMovieList(requestParams).subscribe(new SmartBaseSubscriber<ApiResultMovieList>(this) {
            @Override
            public void success(ApiResultMovieList apiResultMovies) {
                // Casts the feed to FeedMovieList, so a response carrying any other feed type
                // throws ClassCastException.
                onPageLoaded(((FeedMovieList) apiResultMovies.getFeed()).getMovies());
            }
        });
    }

    @Override
    protected Class<?> getInnerDataClass() {
        // Tells the parent listing that its items are Movie objects.
        return Movie.class;
    }
}
