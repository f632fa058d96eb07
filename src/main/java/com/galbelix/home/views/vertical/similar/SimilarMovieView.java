/*
 * Loads and shows the movies similar to one movie. When the params already hold the movie object,
 * request uses it directly; otherwise it first loads the movie by code and then runs the same
 * similar request. launchSimilarRequest queries the movie list endpoint with a similar filter
 * built from the movie code and with the page from incrementCurrentPage. On the first page it
 * prepends the movie and a title so that MainSimilarView finds them at its header positions 0 and
 * 1.
 */
package com.galbelix.home.views.vertical.similar;

import android.content.Context;
import android.os.Parcelable;

import com.galbelix.home.R;
import com.galbelix.home.utils.parcelable.TitleParcelable;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.container.ApiResultMovieList;
import com.galbelix.homesdk.model.container.FeedMovie;
import com.galbelix.homesdk.model.container.FeedMovieList;
import com.galbelix.homesdk.model.object.Movie;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SimilarMovieView extends SimilarView<Movie> {

    /**
     * The movie fetched by code. It is set only on the path where the params held no movie object.
     */
    private Movie mLoadedMovie;

    public SimilarMovieView(Context context) {
        super(context);
    }


    @Override
    protected void request(boolean isMore, final GalbelixApiRequestParams galbelixApiRequestParams) {
        if (mSimilarActivityParams.isProductionObjectAvailable()) {

            final Movie movieSelected = mSimilarActivityParams.getMedia();

            launchSimilarRequest(movieSelected, galbelixApiRequestParams);

        } else {
            requestMovie(mSimilarActivityParams.getCode(), new SmartBaseSubscriber<FeedMovie>(this) {
                @Override
                public void success(FeedMovie feedMovie) {
                    mLoadedMovie = feedMovie.getMovie();
                    // The similar request is chained inside success, so it starts only after the
                    // movie lookup has returned a movie.
                    launchSimilarRequest(mLoadedMovie, galbelixApiRequestParams);
                }
            });
        }
    }

    protected void launchSimilarRequest(final Movie movie, GalbelixApiRequestParams galbelixApiRequestParams) {
        // The filter template is filled with the movie's code via String.format to form the
        // similar filter sent to the list endpoint.
        requestSimilar(incrementCurrentPage(), String.format(ProductionListFiltersType.SIMILAR_X.getApiFilter(), movie.getCode()), galbelixApiRequestParams, new SmartBaseSubscriber<ApiResultMovieList>(this) {
            @Override
            public void success(ApiResultMovieList feedMovieList) {


                List<Parcelable> movies = new ArrayList<Parcelable>();

                // Empty data means this is the first page. The header movie and title are added
                // only then, so later pages append movies alone.
                if (IterUtil.isEmpty(getData())) {
                    movies.add(movie);
                    movies.add(new TitleParcelable(getContext().getString(R.string.similar_like)));
                }
                // The cast assumes the list result's feed is a FeedMovieList.
                FeedMovieList wrapperFeedMovieList = (FeedMovieList) feedMovieList.getFeed();

                movies.addAll(wrapperFeedMovieList.getMovies());
                onPageLoaded(movies);
            }
        });
    }


    ////////////////////

    // Requests

    ////////////////////

    public static void requestMovie(String mediaCode, Subscriber<FeedMovie> movieSubscriber) {
        // A separate params object that carries only the code, so it does not affect the listing's
        // own params.
        GalbelixApiRequestParams galbelixApiRequestparams = new GalbelixApiRequestParams();
        galbelixApiRequestparams.code = mediaCode;
        ObservableCache.get().getMovie(galbelixApiRequestparams).subscribe(movieSubscriber);
    }

    public void requestSimilar(int pageCurrent, String similarUrl, GalbelixApiRequestParams galbelixApiRequestParams, Subscriber<ApiResultMovieList> movieSubscriber) {
        // Writes the filter and page onto the caller's params object instead of onto a copy.
        galbelixApiRequestParams.filter = similarUrl;
        galbelixApiRequestParams.page = pageCurrent;
        ObservableCache.get().getMovieList(galbelixApiRequestParams).subscribe(movieSubscriber);
    }
}
