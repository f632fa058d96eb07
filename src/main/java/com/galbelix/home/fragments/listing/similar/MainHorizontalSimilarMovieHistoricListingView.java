/*
 * Fills the similar-titles row with movies: each request asks the movie list API for titles
 * similar to the stored result, page by page. A successful page is added to the row and the shared
 * row height is reapplied. Tapping the poster opens that movie, and tapping the header opens the
 * full similar-movie search for the same id.
 */
package com.galbelix.home.fragments.listing.similar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galbelix.home.activities.movie.MovieActivity;
import com.galbelix.home.activities.similar.SimilarMovieSearchActivity;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.container.ApiResultMovieList;
import com.galbelix.homesdk.model.container.FeedMovieList;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.elastic.ElasticResult;

import java.util.List;

public abstract class MainHorizontalSimilarMovieHistoricListingView extends HorizontalSimilarHistoricListingView implements View.OnClickListener
{
    public MainHorizontalSimilarMovieHistoricListingView(Context context)
    {
        super(context);
    }

    public MainHorizontalSimilarMovieHistoricListingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MainHorizontalSimilarMovieHistoricListingView(Context context, AttributeSet attrs, int defStyleAttr )
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onPosterClicked(final ElasticResult elasticResult)
    {
        // The listener is replaced on each new result, so the poster always opens the result most
        // recently set.
        imageViewPoster.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v )
            {
                MovieActivity.openMe(v.getContext(),new Movie(elasticResult), imageViewPoster);
            }
        });
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean newRequest)
    {
        GalbelixApiRequestParams params = super.getGalbelixApiRequestParams(newRequest);
        // The id of the stored result is formatted into the SIMILAR_X filter pattern, so this
        // fails if no result has been set.
        params.filter =  String.format(ProductionListFiltersType.SIMILAR_X.getApiFilter(), elasticResult.getId());
        return params;
    }

    @Override
    protected void request(boolean onPaginate, GalbelixApiRequestParams params)
    {
        // Nothing loads until setElasticResult has stored a result.
        if (elasticResult == null)
        {
            return;
        }
        // Applying the stored height before loading keeps the row from shrinking while items are
        // cleared or loading.
        adaptHeight();
        // Each call takes the next page from the paging counter, which setElasticResult resets to
        // 0 for a new result.
        params.page = incrementCurrentPage();
        ObservableCache.get().getMovieList(params, true).subscribe(new SmartBaseSubscriber<ApiResultMovieList>(this)
        {
            @Override
            public void success(ApiResultMovieList result)
            {
                // The feed is cast to the movie feed type, so getMovieList must return a
                // FeedMovieList here.
                List<Movie> list = ((FeedMovieList) result.getFeed()).getMovies();
                MainHorizontalSimilarMovieHistoricListingView.this.onPageLoaded(list);
                // The height is computed again once the new items are in, then applied as the
                // minimum height.
                computeHeight();
                adaptHeight();
            }
        });
    }

    @Override
    protected void openSimilarListActivity()
    {
        // Opens the full list by the stored result's id, so a result must be set.
        SimilarMovieSearchActivity.openMe(getContext(), elasticResult.getId());
    }

}
