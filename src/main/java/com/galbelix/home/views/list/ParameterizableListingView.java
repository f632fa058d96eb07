/*
 * Horizontal listing whose content is chosen by a FavoriteListParams. Its activityParams decide
 * which API call fills the row (person participations, TV program, movie, serie or production
 * list) and which cell views and holders are used. setData has to come before request or any
 * adapter call, because most methods read mFavoriteListParams without a null check. Star and TV
 * kinds hand cell type, creation and binding to two delegates built in init, while every other
 * kind falls back to the parent listing. Loaded items reach onPageLoaded, and for most kinds the
 * height is then recomputed.
 */
package com.galbelix.home.views.list;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.ParticipationListingDelegate;
import com.galbelix.home.fragments.listing.production.HorizontalMediaProviderListing;
import com.galbelix.home.fragments.listing.tv.delegate.TvProviderListingDelegate;
import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultMovieList;
import com.galbelix.homesdk.model.container.ApiResultProductionList;
import com.galbelix.homesdk.model.container.ApiResultSerieList;
import com.galbelix.homesdk.model.container.ApiResultTvProgram;
import com.galbelix.homesdk.model.container.FeedMovieList;
import com.galbelix.homesdk.model.container.FeedPerson;
import com.galbelix.homesdk.model.container.FeedProductionList;
import com.galbelix.homesdk.model.container.FeedSerieList;
import com.galbelix.homesdk.model.container.FeedTvProgram;
import com.galbelix.homesdk.model.object.Broadcast;
import com.galbelix.homesdk.model.object.Production;
import com.gardenor.core.recycler.models.DataContainer;

import java.util.List;

public class ParameterizableListingView extends HorizontalMediaProviderListing {

    /*
     * DATA ATTRIBUTES
     */

    protected FavoriteListParams mFavoriteListParams;

    /*
     * ATTRIBUTES
     */

    protected ParticipationListingDelegate mParticipationListingDelegate;
    protected TvProviderListingDelegate mTvProviderListingDelegate;

    /*
     * INITIALIZATION METHODS
     */

    public ParameterizableListingView(Context context) {
        super(context);
    }

    public ParameterizableListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParameterizableListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Fills the parent's width but wraps its content vertically, so the row's height follows
        // the adapt and compute steps used after loading.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Both delegates are built once here with horizontal orientation and reused across every
        // setData. The current params decide which one, if any, is used.
        mParticipationListingDelegate = new ParticipationListingDelegate(this, MainMediaProviderListingDelegate.Orientation.HORIZONTAL);
        mTvProviderListingDelegate = new TvProviderListingDelegate(this, MainMediaProviderListingDelegate.Orientation.HORIZONTAL);
    }

    /*
     * REQUEST METHODS
     */

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean isLoadNextPage) {
        // isLoadNextPage is ignored, and the page number is filled in later by request. This
        // throws a NullPointerException if setData has not been called yet.
        return mFavoriteListParams.activityParams.toGalbelixApiRequestParams(getContext());
    }

    @Override
    protected void request(boolean isLoadNextPage, GalbelixApiRequestParams params) {
        // Without params there is nothing to request. This guard only protects this method and not
        // the adapter methods below.
        if (mFavoriteListParams == null) {
            return;
        }

        adaptHeight();
        // Each call advances the stored page counter and sends the new value with the request.
        params.page = incrementCurrentPage();

        // Star movie and star serie fetch the same person feed and differ only in which
        // participations they keep from it.
        if (mFavoriteListParams.activityParams.isStarMovie()) {
            ObservableCache.get().getPerson(params).subscribe(new SmartBaseSubscriber<FeedPerson>(this) {
                @Override
                public void success(FeedPerson result) {
                    onDataLoaded((List) result.getPerson().getParticipationsMovies());
                }
            });
        } else if (mFavoriteListParams.activityParams.isStarSerie()) {
            ObservableCache.get().getPerson(params).subscribe(new SmartBaseSubscriber<FeedPerson>(this) {
                @Override
                public void success(FeedPerson result) {
                    onDataLoaded((List) result.getPerson().getParticipationsSerie());
                }
            });
        } else if (mFavoriteListParams.activityParams.isTv()) {
            ObservableCache.get().getTvProgram(params).subscribe(new SmartBaseSubscriber<ApiResultTvProgram>(this) {
                @Override
                public void success(ApiResultTvProgram result) {
                    // TV results keep only the exploitable programs and go straight to
                    // onPageLoaded, skipping the height recompute that onDataLoaded performs.
                    List<Broadcast> tvPrograms = ((FeedTvProgram)result.getFeed()).getExploitableTvPrograms();
                    onPageLoaded((List) tvPrograms);
                }
            });
        } else if (mFavoriteListParams.activityParams.isMovieList()) {
            ObservableCache.get().getMovieList(params).subscribe(new SmartBaseSubscriber<ApiResultMovieList>(this) {
                @Override
                public void success(ApiResultMovieList result) {
                    onDataLoaded((List) ((FeedMovieList)result.getFeed()).getMovies());
                }
            });
        } else if (mFavoriteListParams.activityParams.isSerieList()) {
            ObservableCache.get().getSerieList(params).subscribe(new SmartBaseSubscriber<ApiResultSerieList>(this) {
                @Override
                public void success(ApiResultSerieList result) {
                    onDataLoaded((List) ((FeedSerieList)result.getFeed()).getSeries());
                }
            });
        } else if (mFavoriteListParams.activityParams.isProductionList()) {
            ObservableCache.get().getProductionList(params).subscribe(new SmartBaseSubscriber<ApiResultProductionList>(this) {
                @Override
                public void success(ApiResultProductionList result) {
                    onDataLoaded(((FeedProductionList)result.getFeed()).getProductions());
                }
            });
        } else  {
            // A kind with no matching request hides the whole row instead of showing it empty.
            hideMe();
        }
    }

    /**
     * Passes the items to onPageLoaded, then computes and applies the height so the row fits the
     * cells just loaded.
     */
    protected void onDataLoaded(List<Production> data) {
        onPageLoaded(data);
        computeHeight();
        adaptHeight();
    }

    /*
     * DATA METHODS
     */

    public void setData(FavoriteListParams favoriteListParams) {
        // The first call only stores the params and does not request anything. Later calls reset
        // the listing and request again with the new params, so a recycled row drops its old
        // items.
        if (mFavoriteListParams == null) {
            mFavoriteListParams = favoriteListParams;
        } else {
            mFavoriteListParams = favoriteListParams;
            resetToInitialState();
            request(false);
        }

        // The title follows the params only when the fixed header is a HorizontalListingHeader.
        // Any other header is left unchanged.
        if (getFixedHeader() != null && getFixedHeader() instanceof HorizontalListingHeader) {
            ((HorizontalListingHeader) getFixedHeader()).setTitle(mFavoriteListParams.getTitle());
        }
    }

    @Override
    public void onHeaderClick() {
        // A header click opens the screen described by the current params. This throws if setData
        // has not been called.
        mFavoriteListParams.startAssociatedActivity(getContext());
    }

    /*
     * ABSTRACT METHODS
     */

    @Override
    protected Class<?> getInnerDataClass() {
        return FavoriteListParams.class;
    }

    /*
     * ADAPTER METHODS
     */

    @Override
    public int getNbColumns() {
        return 1;
    }

    @Override
    public boolean isPageable() {
        // Star lists are not paged, while every other kind loads further pages.
        return !mFavoriteListParams.activityParams.isStar();
    }

    @Override
    protected int getAdapterCellViewType(DataContainer item, int position) {
        // Star is tested before TV, and the same order repeats in the three adapter methods below.
        // Keeping that order means an item's view type, cell view and holder all come from one
        // source.
        if (mFavoriteListParams.activityParams.isStar()) {
            return mParticipationListingDelegate.getAdapterCellViewType(item, position);
        } else if (mFavoriteListParams.activityParams.isTv()) {
            return mTvProviderListingDelegate.getAdapterCellViewType(item, position);
        }
        return super.getAdapterCellViewType(item, position);
    }

    @NonNull
    @Override
    protected View onAdapterCreateCellView(ViewGroup parent, int viewType) {
        if (mFavoriteListParams.activityParams.isStar()) {
            return mParticipationListingDelegate.onAdapterCreateCellView(parent, viewType);
        } else if (mFavoriteListParams.activityParams.isTv()) {
            return mTvProviderListingDelegate.onAdapterCreateCellView(parent, viewType);
        }
        return super.onAdapterCreateCellView(parent, viewType);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View cellView, ViewGroup parent, int viewType) {
        if (mFavoriteListParams.activityParams.isStar()) {
            return mParticipationListingDelegate.onAdapterCreateViewHolder(cellView, parent, viewType);
        } else if (mFavoriteListParams.activityParams.isTv()) {
            return mTvProviderListingDelegate.onAdapterCreateViewHolder(cellView, parent, viewType);
        }
        return super.onAdapterCreateViewHolder(cellView, parent, viewType);
    }

    @Override
    protected void onAdapterBindRealData(RecyclerView.ViewHolder holder, Parcelable data, int position) {
        // Binding follows the same branch as creation, so each holder reaches the delegate that
        // created it. Changing this order apart from the methods above would bind holders with the
        // wrong code.
        if (mFavoriteListParams.activityParams.isStar()) {
            mParticipationListingDelegate.onAdapterBindRealData(holder, data, position);
        } else if (mFavoriteListParams.activityParams.isTv()) {
            mTvProviderListingDelegate.onAdapterBindRealData(holder, data, position);
        } else {
            super.onAdapterBindRealData(holder, data, position);
        }
    }

}
