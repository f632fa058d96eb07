/*
 * Loads and shows the series similar to one series, in the same way as the movie version. If the
 * params carry the series object it is used directly; otherwise requestSerie fetches it by code
 * first, and the similar request runs in that callback. launchSimilarRequest builds a similar
 * filter from the series code, takes the page from incrementCurrentPage, and asks the series list
 * endpoint. When the listing is still empty, the series and a title row are put in front of the
 * results to fill header positions 0 and 1.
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
import com.galbelix.homesdk.model.container.ApiResultSerieList;
import com.galbelix.homesdk.model.container.FeedSerie;
import com.galbelix.homesdk.model.container.FeedSerieList;
import com.galbelix.homesdk.model.object.Serie;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SimilarSerieView extends SimilarView<Serie> {

    /**
     * Series fetched by code. It is only assigned when no series object was passed through
     * setData.
     */
    private Serie mLoadedSerie;

    public SimilarSerieView(Context context) {
        super(context);
    }


    @Override
    protected void request(boolean isMore, final GalbelixApiRequestParams galbelixApiRequestParams) {
        if (mSimilarActivityParams.isProductionObjectAvailable()) {
            launchSimilarRequest(mSimilarActivityParams.getMedia(), galbelixApiRequestParams);
        } else {
            requestSerie(mSimilarActivityParams.getCode(), new SmartBaseSubscriber<FeedSerie>(this) {
                @Override
                public void success(FeedSerie feedSerie) {
                    mLoadedSerie = feedSerie.getSerie();
                    // Running the similar request from this callback makes it wait until the
                    // series has been looked up successfully.
                    launchSimilarRequest(mLoadedSerie, galbelixApiRequestParams);
                }
            });
        }
    }

    protected void launchSimilarRequest(final Serie serie, GalbelixApiRequestParams galbelixApiRequestParams) {
        // The series code is formatted into the filter template, giving the filter for the similar
        // list.
        requestSimilar(incrementCurrentPage(), String.format(ProductionListFiltersType.SIMILAR_X.getApiFilter(), serie.getCode()), galbelixApiRequestParams, new SmartBaseSubscriber<ApiResultSerieList>(this) {
            @Override
            public void success(ApiResultSerieList feedSerieList) {


                List<Parcelable> series = new ArrayList<>();

                // Header rows are prepended only while no data is loaded yet, which keeps them at
                // positions 0 and 1 and out of later pages.
                if (IterUtil.isEmpty(getData())){
                    series.add(serie);
                    series.add(new TitleParcelable(getContext().getString(R.string.similar_like)));
                }

                // Relies on the list result's feed being a FeedSerieList.
                FeedSerieList wrapperFeedSerieList = (FeedSerieList) feedSerieList.getFeed();

                series.addAll(wrapperFeedSerieList.getSeries());
                onPageLoaded(series);
            }
        });
    }


    ////////////////////

    // Requests

    ////////////////////

    public static void requestSerie(String mediaCode, Subscriber<FeedSerie> subscriber) {
        // Fresh params holding only the series code, separate from the params the listing passes
        // along.
        GalbelixApiRequestParams galbelixApiRequestparams = new GalbelixApiRequestParams();
        galbelixApiRequestparams.code = mediaCode;
        ObservableCache.get().getSerie(galbelixApiRequestparams).subscribe(subscriber);
    }

    public void requestSimilar(int pageCurrent, String similarUrl, GalbelixApiRequestParams galbelixApiRequestParams, Subscriber<ApiResultSerieList> movieSubscriber) {
        // The filter and page are set directly on the params passed in by the caller.
        galbelixApiRequestParams.filter = similarUrl;
        galbelixApiRequestParams.page = pageCurrent;
        ObservableCache.get().getSerieList(galbelixApiRequestParams).subscribe(movieSubscriber);
    }


}
