/*
 * A paginated listing view that tracks a page counter, a flag for one request in flight and the
 * latest Pageable response, and leaves the actual fetching to subclasses through request(boolean).
 * requestPage sets the pending flag and then calls request. onPageLoaded or onError clears the
 * flag afterwards, so a subclass must report back through one of them or every later requestPage
 * call is dropped. The inner adapter sends real DataContainer items to the subclass's abstract
 * cell hooks and all other items to the overridable ad hooks. Only the page counter survives
 * instance state.
 */
package com.galbelix.home.fragments.base.listings;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.views.viewholer.ads.smart.OneCardNativeViewHolder;
import com.galbelix.homesdk.model.ads.SmartResponse;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionList;
import com.galbelix.homesdk.model.utils.Pageable;
import com.gardenor.core.recycler.adapters.EasyAdapter;
import com.gardenor.core.recycler.adapters.EasyDefaultAdapter;
import com.gardenor.core.recycler.models.DataContainer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Custom recycler that display all feeds in vertical or horizontal.<br/>
 * Auto loading and pagination are enabled on this view. <br/>
 */
public abstract class AutoReloadRecyclerView extends BaseRecyclerView {

    /**
     * The Bundle key under which onSaveInstanceState stores mCurrentPage and
     * onRestoreInstanceState reads it back.
     */
    public static final String CURRENT_PAGE_KEY = "CURRENT_PAGE_KEY";
    /**
     * Equals the value incrementCurrentPage returns on its first call from the reset state of 0.
     */
    public static final int FIRST_PAGE_INDEX = 1;

    /**
     * The page counter, where 0 means the reset state. requestPage never changes it. It moves only
     * through incrementCurrentPage, direct writes, reset, restore, swipe refresh and the step back
     * in reloadCurrentPage.
     */
    protected int mCurrentPage = 0;

    /**
     * A null value here makes hasNextPage report more pages, so the first request can go out
     * before any feed is known.
     */
    protected Pageable mLatestFeed;
    /**
     * True from requestPage until onPageLoaded or onError runs, and the guard that stops
     * overlapping requests.
     */
    protected boolean isRequestPending = false;

    public AutoReloadRecyclerView(Context context) {
        super(context);
    }

    public AutoReloadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoReloadRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CURRENT_PAGE_KEY, mCurrentPage);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to 0 when the key is absent, which is the same state resetToInitialState
        // produces.
        mCurrentPage = savedInstanceState.getInt(CURRENT_PAGE_KEY, 0);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int incrementCurrentPage() {
        // Uses pre-increment, so the new value is returned: a counter of 2 becomes 3 and 3 is
        // returned.
        return ++mCurrentPage;
    }

    public void resetToInitialState() {
        // Leaves mLatestFeed and isRequestPending untouched. A stale feed without a next page
        // keeps hasNextPage false, and a pending request keeps blocking requestPage.
        clearAll();
        mCurrentPage = 0;
    }

    @Override
    public boolean isPageable() {
        return true;
    }

    @Override
    public boolean hasNextPage() {
        // With no feed set this returns true. Once a feed reporting no next page is set, it stays
        // false until another feed replaces it.
        return isPageable() && (mLatestFeed == null || mLatestFeed.hasNextPage());
    }

    @Override
    public void requestPage(final boolean isForReload) {
        // Ignores the call while a request is in flight, so a load triggered by scrolling and a
        // reload cannot run side by side.
        if (isRequestPending()) {
            return;
        }
        // The flag is set before request() runs, so a response delivered synchronously inside
        // request still clears it afterwards instead of having it set again later.
        isRequestPending = true;
        request(isForReload);
    }

    public void reloadCurrentPage() {
        // Steps the counter back one and clamps at 0, so 3 becomes 2 and 0 stays 0, then requests
        // with the reload flag off. If a request is already pending, only the decrement happens.
        mCurrentPage = Math.max(0, mCurrentPage - 1);
        requestPage(false);
    }

    /**
     * Sets the latest Pageable bean that contains the feed.
     * @param feed Pageable bean that contains the feed.
     */
    public void setLatestFeed(Pageable feed) {
        // Drives hasNextPage and getSecureCursorId. Passing null makes hasNextPage report more
        // pages again.
        mLatestFeed = feed;
    }

    @Override
    public void loadFirstPage(boolean withSwipeRefresh) {
        //feed the pageNumber if the request is not already send
        if (withSwipeRefresh && !isRequestPending()) {
            // Only a swipe refresh with no request in flight resets the counter. A call without
            // swipe, or one made while a request is pending, keeps the current page.
            mCurrentPage = 0;
        }
        super.loadFirstPage(withSwipeRefresh);
    }

    @Override
    public void onPageLoaded(List data) {
        // Hands the parent a new list, so later changes to the caller's list do not reach the
        // stored data. A null list passes through as null.
        super.onPageLoaded(data == null ? null : new ArrayList<>(data));
        // Cleared only after the parent has processed the page, so requestPage calls made during
        // that processing are still ignored.
        isRequestPending = false;
    }

    @Override
    public void onError() {
        super.onError();
        // Uses the same order as onPageLoaded: the parent's error handling runs first, then the
        // view accepts new requests.
        isRequestPending = false;
    }

    public boolean isRequestPending() {
        return isRequestPending;
    }

    @Nullable
    public String getSecureCursorId() {
        // Only an OpinionList feed carries a cursor. Any other feed type, or no feed, yields null.
        if (mLatestFeed != null && mLatestFeed instanceof OpinionList) {
            return ((OpinionList) mLatestFeed).getCursorId();
        }
        return null;
    }

    @Override
    protected EasyAdapter<?> createAdapter() {
        return new BaseRecyclerAdapter();
    }

    /**
     * Splits rows by DataContainer.isRealData. Real items get the view type from
     * getAdapterCellViewType and the abstract cell hooks, and every other item is treated as an ad
     * with R.id.ads_view_type.
     */
    private class BaseRecyclerAdapter extends EasyDefaultAdapter<DataContainer, RecyclerView.ViewHolder> {

        public BaseRecyclerAdapter() {
            super(AutoReloadRecyclerView.this.getContext(), AutoReloadRecyclerView.this);
        }

        @Override
        protected int getErrorLayoutId() {
            return AutoReloadRecyclerView.this.getAdapterErrorLayoutId();
        }

        @Override
        @IdRes
        protected int getDataViewType(DataContainer data, int position) {
            if (data.isRealData()) {
                return getAdapterCellViewType(data, position);
            } else {
                // Every non-real item shares this one type, so ad items never reach
                // getAdapterCellViewType.
                return R.id.ads_view_type;
            }
        }

        @NonNull
        @Override
        protected View onCreateCellView(ViewGroup parent, @IdRes int viewType) {
            if (viewType == R.id.ads_view_type) {
                return onAdapterCreateAdsCellView(parent, viewType);
            } else {
                return AutoReloadRecyclerView.this.onAdapterCreateCellView(parent, viewType);
            }
        }

        @NonNull
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(View cellView,
                                                             ViewGroup parent,
                                                             int viewType) {
            if (viewType == R.id.ads_view_type) {
                return onAdapterCreateAdsViewHolder(cellView, parent, viewType);
            } else {
                return AutoReloadRecyclerView.this.onAdapterCreateViewHolder(cellView, parent, viewType);
            }
        }

        @Override
        protected void onBindData(RecyclerView.ViewHolder holder,
                                  DataContainer dataContainer,
                                  int position,
                                  int dataPosition) {
            // Both branches pass dataPosition rather than the adapter position. The default ad
            // binder casts the item to SmartResponse, so ad containers must hold one.
            if (dataContainer.isRealData()) {
                AutoReloadRecyclerView.this.onAdapterBindRealData(holder,
                        (Parcelable) dataContainer.getData(),
                        dataPosition);
            } else {
                AutoReloadRecyclerView.this.onAdapterBindAdsData(holder,
                        (Parcelable) dataContainer.getData(),
                        dataPosition);
            }
        }

        @Override
        public boolean isFullLine(int position) {
            // A null from isItemFullLine lets the adapter's own rule decide. Any non-null value
            // overrides it for that position.
            Boolean r = AutoReloadRecyclerView.this.isItemFullLine(position);
            if (r != null) return r;
            return super.isFullLine(position);
        }

        @Override
        protected View onCreateScrollableHeaderView(ViewGroup parent,
                                                    int scrollableHeaderIndex) {
            return AutoReloadRecyclerView.this.onAdapterCreateScrollableHeader(parent, scrollableHeaderIndex);
        }

        @Override
        protected void onBindScrollableHeader(RecyclerView.ViewHolder holder, int scrollableHeaderIndex) {
            AutoReloadRecyclerView.this.onAdapterBindScrollableHeader(holder, scrollableHeaderIndex);
        }

        @Override
        public int getScrollableHeaderCount() {
            return AutoReloadRecyclerView.this.getAdapterScrollableHeaderCount();
        }

        @Override
        protected void onBindErrorView(RecyclerView.ViewHolder holder) {
            // A click anywhere on the error cell goes through reloadCurrentPage, so it re-requests
            // the current page and is ignored while a request is pending.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadCurrentPage();
                }
            });
        }
    }

    /**
     * Tells whether the item at the given position takes the whole line.
     *
     * @param position the position in the RecyclerView adapter
     * @return Boolean null by default, to let the adapter decide.
     */
    public Boolean isItemFullLine(int position) { return null; }

    protected int getAdapterScrollableHeaderCount() {
        // With no headers by default, subclasses that raise this count also need to override the
        // header create and bind hooks, since the default creator returns null.
        return 0;
    }

    /**
     * Creates the scrollable header {@link View}, none by default.
     *
     * @param parent The parent of the {@link View}
     * @param position The area's position the the recyclerview
     * @return The view that will be displayed on this area
     */
    protected View onAdapterCreateScrollableHeader(ViewGroup parent, int position) {
        return null;
    }

    protected void onAdapterBindScrollableHeader(RecyclerView.ViewHolder columnHolder, int position) { }

    @IdRes
    protected int getAdapterCellViewType(DataContainer data, int position) {
        //we consider that there is only one kind of view type in adapter
        return R.id.easy_default_cell_view_type;
    }

    @NonNull
    protected abstract View onAdapterCreateCellView(ViewGroup parent, int viewType);

    /**
     * Marks an int holding a cell view type of the listing (an id resource, see
     * {@link #getAdapterCellViewType(DataContainer, int)}).
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }

    @NonNull
    protected abstract RecyclerView.ViewHolder onAdapterCreateViewHolder(View cellView, ViewGroup parent, int viewType);

    /**
     * dataItem is the container's data cast to Parcelable, and position is the data position, not
     * the adapter position.
     */
    protected abstract void onAdapterBindRealData(RecyclerView.ViewHolder holder, Parcelable dataItem, int position);

    @NonNull
    protected View onAdapterCreateAdsCellView(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView attaches the cell itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.cell_native_one_card, parent, false);
    }

    @NonNull
    protected RecyclerView.ViewHolder onAdapterCreateAdsViewHolder(View cellView, ViewGroup parent, int viewType) {
        // onAdapterBindAdsData casts the holder to this type, so overriding only one of these two
        // hooks leads to a ClassCastException at bind time.
        return new OneCardNativeViewHolder(cellView);
    }

    protected void onAdapterBindAdsData(RecyclerView.ViewHolder holder, Parcelable dataItem, int position) {
        // Throws ClassCastException if an ad container holds anything other than a SmartResponse.
        SmartResponse smartResponse = (SmartResponse) dataItem;
        ((OneCardNativeViewHolder) holder).setData(smartResponse);
    }

    @Override
    protected boolean hasSwipeToRefresh() {
        return false;
    }

    protected int getAdapterErrorLayoutId() {
        // Any orientation other than vertical gets the horizontal error layout.
        return getRecyclerOrientation() == RecyclerView.VERTICAL ? R.layout.error_layout_vertical_listing
                : R.layout.error_layout_horizontal_listing;
    }

    /**
     * Override in order to request the needed servicse.
     * This is called in the process of {@link #requestPage(boolean)}
     *
     * @param isForReload true if request target is the page which have to be reloaded or reset, false otherwise.
     */
    protected abstract void request(final boolean isForReload);
}
