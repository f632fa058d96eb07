/*
 * A vertical, auto-zoning RecyclerView listing that passes cell layout, view types, view and
 * holder creation, binding and paging to a MediaProviderListingDelegate, and scrollable headers to
 * an optional HeaderMediaProviderListingDelegate. init creates both delegates before running the
 * parent init, so the adapter hooks can read them from the start. Subclasses fetch data in
 * request(boolean, GalbelixApiRequestParams), and the final request(boolean) builds the params for
 * them. A smart native card goes at position 0, either from requestAds or from a stored
 * SmartResponse put back when page 1 loads. When isHandlingOneCardInPager returns true, a
 * broadcast receiver for pager one-card results is registered only while the view is attached to a
 * window.
 */
package com.galbelix.home.fragments.listing.production;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.ads.model.SmartIds;
import com.galbelix.home.ads.view.SmartNativeOneCardBroadcastReceiver;
import com.galbelix.home.fragments.base.listings.AutoZoningVerticalListing;
import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.fragments.base.listings.delegate.HeaderMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.base.section.ProductionTypeOrderedPagerFragment;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.model.ads.SmartResponse;
import com.gardenor.core.ads.smart.interfaces.EasyOnSmartNativeResult;
import com.gardenor.core.ads.smart.managers.EasySmartQueriesManager;
import com.gardenor.core.recycler.models.DataContainer;

import java.util.List;

public abstract class VerticalMediaProviderListing extends AutoZoningVerticalListing {

    /**
     * Position of the smart native one card.
     */
    static public final int SMART_ONE_CARD_POSITION = 0;


    /**
     * Set in init before super.init. The adapter callbacks below use it with no null check, so it
     * must exist before the parent starts asking for layouts and view types.
     */
    protected MediaProviderListingDelegate mDelegate;

    /**
     * Null unless a subclass overrides initHeaderDelegate. Each header method checks for null and
     * falls back to the parent's header behaviour.
     */
    protected HeaderMediaProviderListingDelegate mHeaderDelegate;

    /**
     * A new receiver is built on every attach when isHandlingOneCardInPager is true, and the one
     * held here is the one unregistered on detach.
     */
    protected SmartNativeOneCardBroadcastReceiver mSmartNativeOneCardBroadcastReceiver;

    /**
     * Holds the last inserted or injected card response. onPageLoaded reads it so a first-page
     * load can put the card back at position 0.
     */
    protected SmartResponse mSmartResponse;

    public VerticalMediaProviderListing(Context context) {
        super(context);
    }

    public VerticalMediaProviderListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalMediaProviderListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        // Header delegate first, then the main delegate, then the parent init, so that any
        // delegate lookups made during the parent setup find non-null fields.
        mHeaderDelegate = initHeaderDelegate();
        mDelegate = initDelegate();
        super.init(context);
    }

    /**
     * Init {@link MediaProviderListingDelegate} in case it needs to be overridden it must be done before {@link AutoZoningVerticalListing#init(Context)}
     */
    protected MediaProviderListingDelegate initDelegate() {
        // The default delegate renders cells in vertical orientation and is bound to this listing.
        return new VerticalMediaProviderListingDelegate(this);
    }

    /**
     * Enables or disables the view transitions on card click.
     *
     * @param enable true to enable view transitions on card click false to disable.
     */
    public void setWithViewTransitions(boolean enable) {
        // Forwarded to the delegate, so this only works after init has created it.
        mDelegate.setWithViewTransitions(enable);
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return mDelegate.getInnerDataClass();
    }

    /**
     * The base returns empty params and ignores forceReload. The final request(boolean) passes its
     * pull-to-refresh flag in as forceReload, so overrides can react to it.
     */
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean forceReload) {
        return new GalbelixApiRequestParams();
    }

    /**
     * Implementations perform the fetch with the prepared params and hand the results back to the
     * listing, for example through onPageLoaded.
     */
    protected abstract void request(boolean isFromPullToRefresh, GalbelixApiRequestParams requestParams);

    @Override
    protected final void request(boolean isFromPullToRefresh) {
        // Final so every subclass request goes through getGalbelixApiRequestParams, letting params
        // be customised in one place.
        request(isFromPullToRefresh, getGalbelixApiRequestParams(isFromPullToRefresh));
    }

    @Override
    protected final int getCellLayoutId() {
        // Final, so the layout id always comes from the delegate, which receives the default cell
        // view type id.
        return mDelegate.getCellLayoutId(R.id.easy_default_cell_view_type);
    }

    @Override
    protected int getAdapterCellViewType(DataContainer data, int position) {
        return mDelegate.getAdapterCellViewType(data, position);
    }

    @Override
    protected View onAdapterCreateCellView(ViewGroup parent, int viewType) {
        return mDelegate.onAdapterCreateCellView(parent, viewType);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View v, ViewGroup parent, int viewType) {
        return mDelegate.onAdapterCreateViewHolder(v, parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onAdapterBindRealData(@NonNull RecyclerView.ViewHolder holder, @NonNull Parcelable data, int position) {
        mDelegate.onAdapterBindRealData(holder, data, position);
    }

    @Override
    public boolean isPageable() {
        return mDelegate.isPageable();
    }

    @Override
    protected View onAdapterCreateScrollableHeader(ViewGroup parent, int viewType) {
        // With no header delegate, header creation, binding and count all defer to the parent.
        return mHeaderDelegate != null ? mHeaderDelegate.onAdapterCreateScrollableHeader(parent, viewType) : super.onAdapterCreateScrollableHeader(parent, viewType);
    }

    @Override
    protected void onAdapterBindScrollableHeader(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mHeaderDelegate != null) {
            mHeaderDelegate.onAdapterBindScrollableHeader(holder, position);
        } else {
            super.onAdapterBindScrollableHeader(holder, position);
        }
    }

    @Override
    protected int getAdapterScrollableHeaderCount() {
        // This count is also the spacing start index in createItemSpace, so a header delegate
        // shifts where item spacing begins.
        return mHeaderDelegate != null ? mHeaderDelegate.getAdapterScrollableHeaderCount() : super.getAdapterScrollableHeaderCount();
    }

    protected HeaderMediaProviderListingDelegate initHeaderDelegate() {
        return null;
    }

    @Override
    protected SpacesItemDecoration createItemSpace() {
        // Top, bottom and the two side spacings come from dimension resources, and the same side
        // value is used for both sides.
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(
                getResources().getDimension(R.dimen.vertical_listing_space_top),
                getResources().getDimension(R.dimen.vertical_listing_space_bottom),
                getResources().getDimension(R.dimen.vertical_listing_space_side),
                getResources().getDimension(R.dimen.vertical_listing_space_side));
        // Specific implementation to inject offset space before the first element.
        spacesItemDecoration.setStartIndex(getAdapterScrollableHeaderCount());
        return spacesItemDecoration;
    }

    //region SmartNative

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only when a subclass returns true, so the pager fragment can deliver one-card
        // results to this view through the receiver.
        if (isHandlingOneCardInPager()) {
            mSmartNativeOneCardBroadcastReceiver = new SmartNativeOneCardBroadcastReceiver(this);
            ProductionTypeOrderedPagerFragment.setOnSmartResult(getContext(), mSmartNativeOneCardBroadcastReceiver);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The null check skips unregistering when no receiver was created.
        if (isHandlingOneCardInPager() && mSmartNativeOneCardBroadcastReceiver != null) {
            ProductionTypeOrderedPagerFragment.removeOnSmartResult(getContext(), mSmartNativeOneCardBroadcastReceiver);
        }
        super.onDetachedFromWindow();
    }

    public boolean isHandlingOneCardInPager() {
        // The base listing does not take one-card results from the pager.
        return false;
    }

    public SmartResponse getSmartResponse() {
        return mSmartResponse;
    }

    public void setSmartResponse(SmartResponse smartResponse) {
        this.mSmartResponse = smartResponse;
    }

    @Override
    public void onPageLoaded(List container) {
        super.onPageLoaded(container);
        SmartResponse smartResponse = getSmartResponse();
        // The check runs after super.onPageLoaded. The card is reinserted only on the first page,
        // since it lives at position 0. When getCurrentPage returns 2, nothing is inserted.
        if (getCurrentPage() == 1 && smartResponse != null) {
            onInsertLoaded(getSmartResponse(), 0);
        }
    }

    /**
     * Call {@link EasySmartQueriesManager} to ask for a smart native response. With it you can ask {@link SmartIds} or
     * your own.
     *
     * @param oneCardId AD UNIT id.
     */
    public void requestAds(@Nullable String oneCardId) {
        // Request arguments come from SmartIds for the given unit id, which may be null. Both
        // outcomes target SMART_ONE_CARD_POSITION: an error tells the listing nothing will be
        // inserted there, and a success inserts the card.
        EasySmartQueriesManager.get().request(SmartIds.getOneCardNativeListArgs(getContext(), oneCardId), new EasyOnSmartNativeResult<SmartResponse>(SmartResponse.class) {
            @Override
            public void onSmartNativeError(Exception e) {
                onNoInsertToAdd(SMART_ONE_CARD_POSITION);
            }

            @Override
            public void onSmartNativeSuccess(SmartResponse data) {
                onInsertLoaded(data, SMART_ONE_CARD_POSITION);
            }
        });
    }

    /**
     * Forwards a successfully loaded insert to {@link #onInsertLoaded(Object, int)}.
     *
     * @param smartCard     parcelable data to display.
     * @param injectPosition position where the data is added.
     */
    public void onInsertLoadedSuccess(Parcelable smartCard, int injectPosition) {
        // Callers must pass a SmartResponse, because onInsertLoaded casts the response before
        // storing it.
        onInsertLoaded(smartCard, injectPosition);
    }

    @Override
    public void onInsertLoaded(Object response, int injectPosition) {
        // The response is stored before the parent inserts it, so later first-page loads can
        // reinsert the same card.
        mSmartResponse = (SmartResponse) response;
        super.onInsertLoaded(response, injectPosition);
        // Assumes the layout manager is a LinearLayoutManager. If row 0 was fully visible before
        // the insert, scrolling to 0 keeps the list pinned to the top so the new card is shown.
        if (((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0) { // Check if it is on the top to scroll on top.
            getLayoutManager().scrollToPosition(0);
        }
    }

    /**
     * Does nothing: inserts are requested through {@link #requestAds(String)}.
     */
    @Override
    public void requestInsert(int injectPosition) {
    }

    //endregion

    @Override
    public SparseArray<Object> getInserts() {
        return super.getInserts();
    }


    /**
     * Fixes the main delegate to vertical orientation for the given listing.
     */
    static public class VerticalMediaProviderListingDelegate extends MediaProviderListingDelegate {
        public VerticalMediaProviderListingDelegate(@NonNull SmartAutoReloadRecyclerView recyclerView) {
            super(recyclerView, MainMediaProviderListingDelegate.Orientation.VERTICAL);
        }
    }
}
