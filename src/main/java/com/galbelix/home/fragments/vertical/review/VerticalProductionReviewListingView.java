/*
 * Base for a one-column vertical list of reviews for one production, loaded a page at a time.
 * request builds parameters from the production, the filter and a fixed rating order, then the
 * subclass's request type picks the user or press review endpoint, and each result's reviews go to
 * onPageLoaded. Subclasses supply getRequestType to choose the endpoint.
 */
package com.galbelix.home.fragments.vertical.review;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.constant.Subjects;
import com.galbelix.homesdk.model.container.ApiResultPressReviewList;
import com.galbelix.homesdk.model.container.ApiResultUserReviewList;
import com.galbelix.homesdk.model.container.FeedPressReviewList;
import com.galbelix.homesdk.model.container.FeedUserReviewList;
import com.galbelix.homesdk.model.object.Production;

public abstract class VerticalProductionReviewListingView extends SmartAutoReloadRecyclerView {

    protected Production mProduction;

    /**
     * Gives null instead of failing when no production is set.
     */
    protected String getCode() {
        return mProduction == null ? null : mProduction.getCode();
    }

    public Production getProduction() {
        return mProduction;
    }

    public void setProduction(Production production) {
        this.mProduction = production;
    }

    /**
     * The only constructor that sets the filter; the attribute constructors leave filter and
     * production null until setProduction is called.
     */
    public VerticalProductionReviewListingView(Context context, @NonNull Production production, String filter) {
        super(context);
        this.mProduction = production;
        this.mFilter = filter;
    }

    public VerticalProductionReviewListingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalProductionReviewListingView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Filter string sent unchanged with each request.
     */
    private String mFilter;

    @Override
    protected void request(final boolean refresh) {
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        // Every review request uses the fixed "ratingdesc" order key.
        params.order = "ratingdesc";
        params.filter = mFilter;
        params.subject = Subjects.get(mProduction);
        // The page counter advances on each call, before the type switch picks an endpoint.
        params.page = incrementCurrentPage();

        // Both enum values are handled, and the same parameter object goes to whichever request
        // method runs.
        switch (getRequestType()) {
            case USER_REVIEW:
                requestUserReviews(params);
                break;
            case PRESS_REVIEW:
                requestPressReviews(params);
                break;
        }
    }

    protected void requestPressReviews(GalbelixApiRequestParams params) {
        ObservableCache.get().getPressReviewList(params).subscribe(new SmartBaseSubscriber<ApiResultPressReviewList>(this) {
            @Override
            public void success(final ApiResultPressReviewList result) {
                // The feed is cast to the press review feed type that matches this endpoint.
                onPageLoaded(((FeedPressReviewList) result.getFeed()).getReviews());
            }
        });
    }

    protected void requestUserReviews(GalbelixApiRequestParams params) {
        ObservableCache.get().getUserReviewList(params).subscribe(new SmartBaseSubscriber<ApiResultUserReviewList>(this) {
            @Override
            public void success(ApiResultUserReviewList result) {
                onPageLoaded(((FeedUserReviewList) result.getFeed()).getReviews());
            }
        });
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Item spacing comes from the vertical listing side dimension, read in pixels.
        return new SpacesItemDecoration(getResources().getDimensionPixelOffset(R.dimen.vertical_listing_space_side));
    }

    @Override
    public int getNbColumns() {
        return 1;
    }

    @Override
    public int getRecyclerOrientation() {
        return RecyclerView.VERTICAL;
    }

    /**
     * Decides which of the two review endpoints request calls.
     */
    protected abstract RequestType getRequestType();

    public enum RequestType {
        PRESS_REVIEW,
        USER_REVIEW
    }
}
