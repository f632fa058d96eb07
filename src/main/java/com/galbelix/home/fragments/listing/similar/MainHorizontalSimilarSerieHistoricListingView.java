/*
 * Fills the similar-titles row with series: each request asks the series list API for titles
 * similar to the stored result, page by page. A successful page is added to the row and the shared
 * row height is reapplied. Tapping the poster opens that series, and tapping the header opens the
 * full similar-series search for the same id.
 */
package com.galbelix.home.fragments.listing.similar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galbelix.home.activities.serie.SerieActivity;
import com.galbelix.home.activities.similar.SimilarSerieSearchActivity;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.container.ApiResultSerieList;
import com.galbelix.homesdk.model.container.FeedSerieList;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.model.object.elastic.ElasticResult;

import java.util.List;

public abstract class MainHorizontalSimilarSerieHistoricListingView extends HorizontalSimilarHistoricListingView implements View.OnClickListener
{
    public MainHorizontalSimilarSerieHistoricListingView(Context context)
    {
        super(context);
    }

    public MainHorizontalSimilarSerieHistoricListingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MainHorizontalSimilarSerieHistoricListingView(Context context, AttributeSet attrs, int defStyleAttr )
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean newRequest)
    {
        GalbelixApiRequestParams params = super.getGalbelixApiRequestParams(newRequest);
        // Puts the stored result's id into the SIMILAR_X filter pattern; it needs a result already
        // set.
        params.filter =  String.format(ProductionListFiltersType.SIMILAR_X.getApiFilter(), elasticResult.getId());
        return params;
    }

    @Override
    protected void request(boolean onPaginate, GalbelixApiRequestParams params)
    {
        // Before setElasticResult runs there is nothing to match against, so the call returns
        // without loading.
        if (elasticResult == null)
        {
            return;
        }
        // Keeps the row at the shared height while it is empty or waiting for data.
        adaptHeight();
        // The page counter advances on every request; a new result restarts it from 0.
        params.page = incrementCurrentPage();

        ObservableCache.get().getSerieList(params,true).subscribe(new SmartBaseSubscriber<ApiResultSerieList>(this)
        {
            @Override
            public void success(ApiResultSerieList result)
            {
                // The cast assumes getSerieList returns a FeedSerieList feed.
                List<Serie> list = ((FeedSerieList) result.getFeed()).getSeries();
                MainHorizontalSimilarSerieHistoricListingView.this.onPageLoaded(list);
                // After adding the page, the height is recomputed and reapplied as the minimum
                // height.
                computeHeight();
                adaptHeight();
            }
        });
    }

    @Override
    protected void onPosterClicked(final ElasticResult elasticResult)
    {
        // Each new result installs a fresh listener that captures it, so a tap opens that series.
        imageViewPoster.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v )
            {
                SerieActivity.openMe(v.getContext(),new Serie(elasticResult), imageViewPoster);
            }
        });
    }

    @Override
    protected void openSimilarListActivity()
    {
        // Uses the stored result's id, which must be set.
        SimilarSerieSearchActivity.openMe(getContext(), elasticResult.getId());
    }

}
