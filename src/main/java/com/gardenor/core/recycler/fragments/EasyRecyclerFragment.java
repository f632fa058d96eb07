/*
 * Hosts a recycler list screen by building an EasyRecyclerContainerView in onCreateView and
 * returning it as the fragment's root view. The default container,
 * ForwardingRecyclerContainerView, sends each of its hooks back to the matching fragment method.
 * Most of those fragment methods pass the fragment to the static helpers in
 * EasyRecyclerContainerDefaultImpl, so subclasses customise the list by overriding fragment
 * methods. Data edits and state accessors go the other way, from the fragment to the container,
 * and are skipped or answer null or false while no container exists. The container is created in
 * onCreateView, set up in onViewStateRestored and torn down in onDestroy, in that order.
 */
package com.gardenor.core.recycler.fragments;

import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardenor.core.ads.easy.nativead.EasyNativeAdAdapter;
import com.gardenor.core.ads.easy.nativead.util.EasyNativeAdRecyclerConfiguration;
import com.gardenor.core.ads.google.admob.models.EasyAdMobArgs;
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler;
import com.gardenor.core.ads.smart.models.EasySmartArgs;
import com.gardenor.core.ads.smart.views.EasySASBannerView;
import com.gardenor.core.ads.views.EasyBannerContainer;
import com.gardenor.core.dfp.EasyDfpBannerArgs;
import com.gardenor.core.discovery.models.EasyDiscoveryConfig;
import com.gardenor.core.progress.EasyLoadingFragment;
import com.gardenor.core.recycler.adapters.EasyAdapter;
import com.gardenor.core.recycler.adapters.EasyDefaultAdapter;
import com.gardenor.core.recycler.delegates.EasyRecyclerContainerDefaultImpl;
import com.gardenor.core.recycler.listeners.EndlessRecyclerOnScrollListener;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.core.recycler.models.Section;
import com.gardenor.core.recycler.views.EasyRecyclerContainerView;
import com.gardenor.core.recycler.views.EasyRecyclerView;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Base list fragment that both owns the container and acts as its delegate. Subclasses must supply
 * the column count, the data class, the adapter, paging and swipe-to-refresh answers, and
 * requestPage.
 */
public abstract class EasyRecyclerFragment<T>
        extends EasyLoadingFragment
        implements EasyRecyclerContainerDefaultImpl.Delegate<T> {

    /**
     * The one live container. It is replaced on each onCreateView and is null before the first
     * view is created, which is why most accessors below check it before use.
     */
    @Nullable
    protected EasyRecyclerContainerView<T> mRecyclerViewContainer;
    /**
     * Set only when the field is initialised and cleared on the first onResume. It therefore
     * belongs to the fragment instance, so a recreated view does not reset it.
     */
    protected boolean mFirstResume = true;

    /**
     * Any container left over from an earlier view creation is destroyed first, so that only one
     * container is alive at a time. Subclasses then get onCreateViewSpecific with the new
     * container as the view.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.onDestroy();
        }
        mRecyclerViewContainer = createRecyclerViewContainer();
        onCreateViewSpecific(inflater, mRecyclerViewContainer, savedInstanceState);
        return mRecyclerViewContainer;
    }

    /**
     * Empty hook run right after the container is built, with the container passed as view.
     * Subclasses can add to it before it is returned as the root view.
     */
    protected void onCreateViewSpecific(LayoutInflater inflater, View view, Bundle savedInstanceState) {
    }

    /**
     * Factory for the container. Overriding it with a view that does not forward its hooks cuts
     * this fragment's overrides out of the container's behaviour.
     */
    @NonNull
    protected EasyRecyclerContainerView<T> createRecyclerViewContainer() {
        return new ForwardingRecyclerContainerView();
    }

    /**
     * Container setup runs here, after the base class restores view state. It reads the field
     * without a null check, so it relies on onCreateView having already assigned the container.
     */
    @Override
    public void onViewStateRestored(@Nullable final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        mRecyclerViewContainer.setup();
    }

    public EasyRecyclerContainerView<T> getRecyclerViewContainer() {
        return mRecyclerViewContainer;
    }

    /**
     * Forwards clearAll to the container. This is a no-op before the view exists.
     */
    public void clearData() {
        if (null != mRecyclerViewContainer) {
            mRecyclerViewContainer.clearAll();
        }
    }

    /**
     * On the first resume this only clears the flag. Every later resume, such as coming back from
     * another screen, calls onReturn. For example: resume one, no onReturn; resume two, onReturn
     * and so loadBanner.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mFirstResume) {
            mFirstResume = false;
        } else {
            onReturn();
        }
    }

    /**
     * Called after a return event (not called on first resume).
     */
    protected void onReturn() {
        loadBanner();
    }

    /**
     * Destroys the container after the base class's own onDestroy. The container reports false
     * from followLifecycle, so teardown happens here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getRecyclerViewContainer() != null) {
            getRecyclerViewContainer().onDestroy();
        }
    }

    /**
     * Inserts one element at index through the container. The call is dropped silently when there
     * is no container.
     */
    public void addData(@IntRange(from = 0) int index, T data) {
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.addData(index, data);
        }
    }

    /**
     * List form of addData. The whole list goes to the container starting at index.
     */
    public void addData(@IntRange(from = 0) int index, @NonNull List<T> data) {
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.addData(index, data);
        }
    }

    /**
     * Forwards removal of every element from fromIndex onwards to the container.
     */
    public void removeDataFrom(@IntRange(from = 0) int fromIndex) {
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.removeDataFrom(fromIndex);
        }
    }

    /**
     * Forwards a range removal. The annotations require fromIndex of at least 0 and toIndex of at
     * least 1.
     */
    public void removeDataRange(@IntRange(from = 0) int fromIndex, @IntRange(from = 1) int toIndex) {
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.removeDataRange(fromIndex, toIndex);
        }
    }

    public void removeDataAt(@IntRange(from = 0) int index) {
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.removeDataAt(index);
        }
    }

    public void removeData(@NonNull T data) {
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.removeData(data);
        }
    }

    /**
     * Hands newDatas to the container to replace data from startPosition. Nothing happens without
     * a container.
     */
    public void replaceData(@IntRange(from = 0) int startPosition, @NonNull List<T> newDatas) {
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.replaceData(startPosition, newDatas);
        }
    }

    public void moveData(@IntRange(from = 0) int fromIndex, @IntRange(from = 0)  int toIndex) {
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.moveData(fromIndex, toIndex);
        }
    }

    /**
     * Passes the new list to the container's switchData. The diff callback it uses comes from
     * createSwitchCallback below, through the forwarding view's createListCallback.
     */
    public void switchData(List<T> datas) {
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.switchData(datas);
        }
    }

    /**
     * Builds the DiffUtil callback that compares the old and new ListState during a switch. The
     * default is the container's ListDiffCallback, and overriding this changes how item identity
     * and content are compared.
     */
    protected DiffUtil.Callback createSwitchCallback(@NonNull EasyRecyclerContainerView.ListState oldState, @NonNull EasyRecyclerContainerView.ListState newState) {
        return new EasyRecyclerContainerView.ListDiffCallback(oldState, newState);
    }

    /**
     * Forwards reloadInserts to the container. This pairs with shouldReloadInsert and the other
     * insert hooks further down.
     */
    public void reloadInserts() {
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.reloadInserts();
        }
    }

    @Override
    public EasyRecyclerView getRecyclerView() {
        return mRecyclerViewContainer == null ? null : mRecyclerViewContainer.getRecyclerView();
    }

    /**
     * Passes a possibly null discovery config to the container. The call is ignored before the
     * view is created.
     */
    protected void setupDiscovery(@Nullable EasyDiscoveryConfig discoveryConfig) {
        if (null != mRecyclerViewContainer) {
            mRecyclerViewContainer.setupDiscovery(discoveryConfig);
        }
    }

    /**
     * Ad hooks default to off: no native ads, no banner, and null argument objects. A subclass
     * enables an ad kind by overriding the matching has method and its args getter.
     */
    @Override
    public boolean hasNativeAds() {
        return false;
    }

    @Override
    public EasySmartArgs getSmartBannerArgs() {
        return null;
    }

    @Override
    public boolean hasBanner() {
        return false;
    }

    /**
     * The native ad and banner callbacks below are empty by default. They receive the events the
     * container forwards through the matching overrides in ForwardingRecyclerContainerView.
     */
    @Override
    public void onNativeAdError(String message, Exception ex) {
    }

    @Override
    public EasySASAdClickHandler<EasySASBannerView> getBannerClickHandler() {
        return null;
    }

    @Override
    public void onBannerClicked(View bannerView) {
    }

    @Override
    public void onBannerLoaded(View bannerView) {
    }

    @Override
    public void onBannerError(View bannerView, Throwable e) {
    }

    @Override
    public void onNoBannerLoaded() {
    }

    @Override
    public EasyDfpBannerArgs getDfpBannerArgs() {
        return null;
    }

    @Override
    public EasyAdMobArgs getAdMobBannerArgs() {
        return null;
    }

    /**
     * Per-element display filter, reached through the forwarding container's canDisplayElement.
     * The default accepts every element.
     */
    @Override
    public boolean canDisplayElement(final T elem) {
        return true;
    }

    /**
     * Layout choice goes to EasyRecyclerContainerDefaultImpl with this fragment. The forwarding
     * container's getLayoutId reads it here.
     */
    @LayoutRes
    protected int getLayoutId() {
        return EasyRecyclerContainerDefaultImpl.getLayoutId(this);
    }

    @Override
    public int getRecyclerOrientation() {
        return EasyRecyclerContainerDefaultImpl.getRecyclerOrientation();
    }

    protected RecyclerView.ItemAnimator createItemAnimator() {
        return EasyRecyclerContainerDefaultImpl.createItemAnimator();
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return EasyRecyclerContainerDefaultImpl.createItemDecoration();
    }

    /**
     * Builds the scroll listener for the given LinearLayoutManager through the default
     * implementation, with this fragment as delegate.
     */
    protected EndlessRecyclerOnScrollListener createEndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        return EasyRecyclerContainerDefaultImpl.createEndlessRecyclerOnScrollListener(this, layoutManager);
    }

    @Override
    public int getPreloadThreshold() {
        return EasyRecyclerContainerDefaultImpl.getPreloadThreshold();
    }

    protected View getFixedHeader() {
        return EasyRecyclerContainerDefaultImpl.getFixedHeader();
    }

    /**
     * Column count is left to subclasses and read by the container through getNbColumns.
     */
    @Override
    public abstract int getNbColumns();

    /**
     * Needs getContext, so it is only meaningful while the fragment is attached. The default
     * implementation also receives this fragment for the other layout answers.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return EasyRecyclerContainerDefaultImpl.createLayoutManager(getContext(), this);
    }

    /**
     * Fixed at 2. The container reads it through the forwarding view's
     * getInitialItemPrefetchCount.
     */
    @Override
    public int getInitialItemPrefetchCount() {
        return 2;
    }

    @Override
    public boolean isReverseLayout() {
        return EasyRecyclerContainerDefaultImpl.isReverseLayout();
    }

    /**
     * Views to hide while loading come from the default implementation for this fragment.
     */
    @NonNull
    @Override
    public View[] viewsToHideDuringLoading() {
        return EasyRecyclerContainerDefaultImpl.viewsToHideDuringLoading(this);
    }

    @Override
    public boolean showProgressOnLoading() {
        return EasyRecyclerContainerDefaultImpl.showProgressOnLoading(this);
    }

    @Override
    public boolean isSwipeRefreshing() {
        return EasyRecyclerContainerDefaultImpl.isSwipeRefreshing(this);
    }

    /**
     * Load start and finish notifications are routed to the default implementation with this
     * fragment as context.
     */
    @Override
    public void onGlobalLoadStarted() {
        EasyRecyclerContainerDefaultImpl.onGlobalLoadStarted(this);
    }

    /**
     * @deprecated {@link #startLoading(boolean)}
     */
    @Deprecated
    public void showProgress(final boolean fullLoading) {
        startLoading(fullLoading);
    }

    @Override
    public void startLoading(final boolean fullLoading) {
        super.startLoading(fullLoading);
    }

    /**
     * Shows only the container's progress bar by passing it as the single view to show and hiding
     * nothing.
     */
    public void showProgressBar(final boolean animate) {
        fadeViews(animate, new View[]{getProgressBar()}, new View[0]);

    }

    @Override
    public void onGlobalLoadFinished() {
        EasyRecyclerContainerDefaultImpl.onGlobalLoadFinished(this);
    }

    /**
     * @deprecated {@link #stopLoading(boolean)}
     */
    @Deprecated
    public void hideProgress(final boolean animate) {
        stopLoading(animate);
    }

    @Override
    public void stopLoading(final boolean animate) {
        super.stopLoading(animate);
    }

    /**
     * Mirror of showProgressBar: the progress bar is the single view hidden and nothing is shown.
     */
    public void hideProgressBar(final boolean animate) {
        fadeViews(animate, new View[0], new View[]{getProgressBar()});
    }

    /**
     * Both paging entry points go to the default implementation, which gets this fragment and so
     * reaches requestPage, isPageable and hasNextPage through it.
     */
    public void loadFirstPage(final boolean forceReload) {
        EasyRecyclerContainerDefaultImpl.loadFirstPage(this, forceReload);
    }

    @Override
    public void loadNextPage() {
        EasyRecyclerContainerDefaultImpl.loadNextPage(this);
    }

    /**
     * Reports a page with no elements by calling onPageLoaded with an empty list. This goes
     * through the same path as a real page.
     */
    @UiThread
    public void onEmptyPageLoaded() {
        onPageLoaded(Collections.<T>emptyList());
    }

    /**
     * Filtering is delegated with this fragment, which exposes canDisplayElement to the default
     * implementation.
     */
    @Override
    public List<? extends T> filterData(final List<? extends T> data) {
        return EasyRecyclerContainerDefaultImpl.filterData(this, data);
    }

    @UiThread
    @Override
    public void onPageLoaded(final List<? extends T> data) {
        EasyRecyclerContainerDefaultImpl.onPageLoaded(this, data);
    }

    /**
     * Sectioned page result. The LinkedHashMap keeps sections in insertion order, so the order
     * they were put in is the order they reach the default implementation.
     */
    @UiThread
    protected void onPageLoaded(final LinkedHashMap<Section, List<T>> sections) {
        EasyRecyclerContainerDefaultImpl.onPageLoaded(this, sections);
    }

    @UiThread
    public void onError() {
        EasyRecyclerContainerDefaultImpl.onError(this);
    }

    @Override
    public boolean hasNextPage() {
        return EasyRecyclerContainerDefaultImpl.hasNextPage(this);
    }

    /**
     * Maps one input element to its list containers for containerIndex. The default implementation
     * decides the split.
     */
    @Override
    @NonNull
    public List<DataContainer> expandItem(T inputElement, int containerIndex) {
        return EasyRecyclerContainerDefaultImpl.expandItem(inputElement, containerIndex);
    }

    /**
     * The annotation requires at least one container per element. It goes to the default
     * implementation together with the element and its index.
     */
    @IntRange(from = 1)
    public int correspondingContainersCount(T inputElement, int index) {
        return EasyRecyclerContainerDefaultImpl.correspondingContainersCount(inputElement, index);
    }

    @Override
    public void processData() {
        EasyRecyclerContainerDefaultImpl.processData(this);
    }

    /**
     * Insert hooks: decide, load, request and react to inserts at a data position, all through the
     * default implementation with this fragment.
     */
    public boolean shouldLoadInsert(int dataPosition) {
        return EasyRecyclerContainerDefaultImpl.shouldLoadInsert(this, dataPosition);
    }

    /**
     * Only the position is passed on, so the decision does not depend on which insert object is
     * already there.
     */
    @Override
    public boolean shouldReloadInsert(Object insert, int position) {
        return EasyRecyclerContainerDefaultImpl.shouldReloadInsert(this, position);
    }

    @Override
    public void loadInsert(int dataPosition) {
        EasyRecyclerContainerDefaultImpl.loadInsert(this, dataPosition);
    }

    @Override
    public void requestInsert(int dataPosition) {
        EasyRecyclerContainerDefaultImpl.requestInsert(this, dataPosition);
    }

    @Override
    public void onInsertLoaded(Object insert, int dataPosition) {
        EasyRecyclerContainerDefaultImpl.onInsertLoaded(this, insert, dataPosition);
    }

    @Override
    public void onNoInsertToAdd(int dataPosition) {
        EasyRecyclerContainerDefaultImpl.onNoInsertToAdd(this, dataPosition);
    }

    /**
     * Native ad adapter factory for the given configuration. The forwarding container's
     * createNativeAdAdapter calls it.
     */
    protected EasyNativeAdAdapter createNativeAdAdapter(final EasyNativeAdRecyclerConfiguration configuration) {
        return EasyRecyclerContainerDefaultImpl.createNativeAdAdapter(this, configuration);
    }

    /**
     * Synchronized on the fragment, like getNativeAdConfiguration and setNativeAdConfiguration.
     * The three share one monitor, and this returns null without a container.
     */
    @Override
    public synchronized EasyNativeAdAdapter getNativeAdAdapter() {
        return mRecyclerViewContainer == null ? null : mRecyclerViewContainer.getNativeAdAdapter();
    }

    /**
     * Abstract paging switches the container reads through the forwarding view: whether
     * swipe-to-refresh exists, whether the list pages, and how to fetch a page.
     */
    protected abstract boolean hasSwipeToRefresh();

    @Override
    public abstract boolean isPageable();

    @Override
    public abstract void requestPage(boolean forceReload);

    /**
     * Returns false when no container exists, and otherwise the container's flag.
     */
    @Override
    public boolean isForceReload() {
        return mRecyclerViewContainer != null && mRecyclerViewContainer.isForceReload();
    }

    /**
     * Unlike the other setters, this writes to the container without a null check, so it must only
     * run after onCreateView.
     */
    @Override
    public void setForceReload(final boolean forceReload) {
        mRecyclerViewContainer.setForceReload(forceReload);
    }

    /**
     * Loading and error flags live in the container. The getters answer false and the setters do
     * nothing when it is absent.
     */
    @Override
    public boolean isLoading() {
        return mRecyclerViewContainer != null && mRecyclerViewContainer.isLoading();
    }

    @Override
    public void setLoading(final boolean loading) {
        if (null != mRecyclerViewContainer) {
            mRecyclerViewContainer.setLoading(loading);
        }
    }

    @Override
    public boolean isInError() {
        return mRecyclerViewContainer != null && mRecyclerViewContainer.isInError();
    }

    @Override
    public void setInError(final boolean error) {
        if (null != mRecyclerViewContainer) {
            mRecyclerViewContainer.setInError(error);
        }
    }

    /**
     * Data, sections, containers and insert bookkeeping are all stored in the container. Each
     * getter returns null before the view exists, and each setter is skipped then.
     */
    @Override
    public List<T> getData() {
        return mRecyclerViewContainer == null ? null : mRecyclerViewContainer.getData();
    }

    @Override
    public void setData(final List<T> data) {
        if (null != mRecyclerViewContainer) {
            mRecyclerViewContainer.setData(data);
        }
    }

    @Override
    public SparseArray<Section> getSections() {
        return mRecyclerViewContainer == null ? null : mRecyclerViewContainer.getSections();
    }

    @Override
    public void setSections(final SparseArray<Section> sections) {
        if (null != mRecyclerViewContainer) {
            mRecyclerViewContainer.setSections(sections);
        }
    }

    @Override
    public List<DataContainer> getContainers() {
        return mRecyclerViewContainer == null ? null : mRecyclerViewContainer.getContainers();
    }

    @Override
    public void setContainers(final List<DataContainer> containers) {
        if (null != mRecyclerViewContainer) {
            mRecyclerViewContainer.setContainers(containers);
        }
    }

    @Override
    public SparseArray<Object> getInserts() {
        return mRecyclerViewContainer == null ? null : mRecyclerViewContainer.getInserts();
    }

    /**
     * Insert state is kept as sparse arrays keyed by position: position modes, loading flags and
     * reload flags.
     */
    @Override
    public SparseIntArray getInsertPositionModesSparse() {
        return mRecyclerViewContainer == null ? null : mRecyclerViewContainer.getInsertPositionModesSparse();
    }

    @Override
    public SparseBooleanArray getInsertsLoading() {
        return mRecyclerViewContainer == null ? null : mRecyclerViewContainer.getInsertsLoading();
    }

    @Override
    public SparseBooleanArray getInsertsNeedReload() {
        return mRecyclerViewContainer == null ? null : mRecyclerViewContainer.getInsertsNeedReload();
    }

    /**
     * Falls back to EasyNativeAdRecyclerConfiguration.NONE instead of null, which keeps the
     * NonNull contract before a container exists.
     */
    @NonNull
    @Override
    public synchronized EasyNativeAdRecyclerConfiguration getNativeAdConfiguration() {
        return mRecyclerViewContainer == null ? EasyNativeAdRecyclerConfiguration.NONE : mRecyclerViewContainer.getNativeAdConfiguration();
    }

    /**
     * Builds the default native ad configuration. The forwarding container calls it to get its
     * initial setting.
     */
    @NonNull
    public EasyNativeAdRecyclerConfiguration createNativeAdConfiguration() {
        return EasyRecyclerContainerDefaultImpl.createNativeAdConfiguration();
    }

    /**
     * Synchronized with the native ad getters. It stores the configuration only when a container
     * exists.
     */
    public synchronized void setNativeAdConfiguration(@NonNull EasyNativeAdRecyclerConfiguration configuration) {
        if (null != mRecyclerViewContainer) {
            mRecyclerViewContainer.setNativeAdConfiguration(configuration);
        }
    }

    @Nullable
    @Override
    public EasyBannerContainer getBannerContainer() {
        return mRecyclerViewContainer == null ? null : mRecyclerViewContainer.getBannerContainer();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerViewContainer == null ? null : mRecyclerViewContainer.getLayoutManager();
    }

    @Override
    public EasyAdapter<?> getAdapter() {
        return mRecyclerViewContainer == null ? null : mRecyclerViewContainer.getAdapter();
    }

    /**
     * Reads the container directly with no null check, so it is valid only between onCreateView
     * and the end of the fragment's use.
     */
    @Override
    public EndlessRecyclerOnScrollListener getEndlessRecyclerOnScrollListener() {
        return mRecyclerViewContainer.getEndlessRecyclerOnScrollListener();
    }

    /**
     * Banner loading goes through the default implementation. It also runs from onReturn on every
     * resume after the first.
     */
    @Override
    public void loadBanner() {
        EasyRecyclerContainerDefaultImpl.loadBanner(this);
    }

    @Nullable
    @Override
    public View getProgressBar() {
        return mRecyclerViewContainer == null ? null : mRecyclerViewContainer.getProgressBar();
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mRecyclerViewContainer == null ? null : mRecyclerViewContainer.getSwipeRefreshLayout();
    }

    /**
     * Banner container factory using the fragment's context and the given recycler view. The
     * forwarding view's createBannerContainer calls it.
     */
    public EasyBannerContainer createBannerContainer(final EasyRecyclerView recyclerView) {
        return EasyRecyclerContainerDefaultImpl.createBannerContainer(getContext(), recyclerView, this);
    }

    /**
     * Data class exposed to the container as its inner data class.
     */
    protected abstract Class<?> getDataClass();

    /**
     * Adapter factory. It receives the container so the adapter can be bound to it, and the
     * forwarding view passes itself.
     */
    protected abstract EasyAdapter<?> createAdapter(EasyRecyclerContainerView<T> recyclerViewContainer);

    /**
     * Answer read by the container through shouldSaveData. The default is true.
     */
    protected boolean shouldSaveData() {
        return true;
    }

    /**
     * Adapter base bound to the enclosing fragment. Its constructor reads the fragment's context,
     * so it must be built while the fragment is attached. The scrollable header answers go to the
     * default implementation with the fragment.
     */
    protected abstract class AbstractAdapter<VH extends RecyclerView.ViewHolder> extends EasyDefaultAdapter<T, VH> {

        public AbstractAdapter(EasyRecyclerContainerView<T> recyclerViewContainer) {
            super(EasyRecyclerFragment.this.getContext(), recyclerViewContainer);
        }

        @Override
        public int getScrollableHeaderCount() {
            return EasyRecyclerContainerDefaultImpl.getScrollableHeaderCount(EasyRecyclerFragment.this);
        }

        /**
         * The superclass's view type for this position is passed along as the fallback value, so
         * the default implementation can keep or replace it.
         */
        @Override
        protected int getScrollableHeaderViewType(final int position) {
            return EasyRecyclerContainerDefaultImpl.getScrollableHeaderViewType(EasyRecyclerFragment.this, position, super.getScrollableHeaderViewType(position));
        }

        /**
         * The superclass first builds its header view, and that view goes to the default
         * implementation as the fallback for this view type.
         */
        @Override
        protected View onCreateScrollableHeaderView(final ViewGroup parent, final int viewType) {
            return EasyRecyclerContainerDefaultImpl.onCreateScrollableHeaderView(EasyRecyclerFragment.this, viewType, super.onCreateScrollableHeaderView(parent, viewType));
        }
    }

    /**
     * Container that keeps no decisions of its own: each override calls the same-named method on
     * the enclosing fragment. A fragment override therefore changes the container's behaviour too.
     * It takes the fragment's context at construction, which happens in onCreateView.
     */
    protected class ForwardingRecyclerContainerView extends EasyRecyclerContainerView<T> {
        public ForwardingRecyclerContainerView() {
            super(EasyRecyclerFragment.this.getContext());
        }
        @Override
        protected Class<?> getInnerDataClass() {
            return EasyRecyclerFragment.this.getDataClass();
        }

        @Override
        @LayoutRes
        protected int getLayoutId() {
            return EasyRecyclerFragment.this.getLayoutId();
        }

        @Override
        public int getRecyclerOrientation() {
            return EasyRecyclerFragment.this.getRecyclerOrientation();
        }

        @Override
        protected RecyclerView.ItemAnimator createItemAnimator() {
            return EasyRecyclerFragment.this.createItemAnimator();
        }

        @Override
        protected EndlessRecyclerOnScrollListener createEndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
            return EasyRecyclerFragment.this.createEndlessRecyclerOnScrollListener(layoutManager);
        }

        @Override
        protected RecyclerView.ItemDecoration createItemDecoration() {
            return EasyRecyclerFragment.this.createItemDecoration();
        }

        @Override
        public int getPreloadThreshold() {
            return EasyRecyclerFragment.this.getPreloadThreshold();
        }

        @Override
        protected View getFixedHeader() {
            return EasyRecyclerFragment.this.getFixedHeader();
        }

        @Override
        public int getNbColumns() {
            return EasyRecyclerFragment.this.getNbColumns();
        }

        @Override
        protected RecyclerView.LayoutManager createLayoutManager() {
            return EasyRecyclerFragment.this.createLayoutManager();
        }

        @Override
        public int getInitialItemPrefetchCount() {
            return EasyRecyclerFragment.this.getInitialItemPrefetchCount();
        }

        @Override
        public boolean isReverseLayout() {
            return EasyRecyclerFragment.this.isReverseLayout();
        }

        @NonNull
        @Override
        public View[] viewsToHideDuringLoading() {
            return EasyRecyclerFragment.this.viewsToHideDuringLoading();
        }

        @Override
        public boolean showProgressOnLoading() {
            return EasyRecyclerFragment.this.showProgressOnLoading();
        }

        @Override
        public boolean isSwipeRefreshing() {
            return EasyRecyclerFragment.this.isSwipeRefreshing();
        }

        @Override
        public void onGlobalLoadStarted() {
            EasyRecyclerFragment.this.onGlobalLoadStarted();
        }

        /**
         * @deprecated {@link #startLoading(boolean)}
         */
        @Override
        @Deprecated
        public void showProgress(final boolean fullLoading) {
            startLoading(fullLoading);
        }

        @Override
        public void startLoading(final boolean fullLoading) {
            EasyRecyclerFragment.this.startLoading(fullLoading);
        }

        @Override
        public void onGlobalLoadFinished() {
            EasyRecyclerFragment.this.onGlobalLoadFinished();
        }

        /**
         * @deprecated {@link #stopLoading(boolean)}
         */
        @Override
        @Deprecated
        public void hideProgress(final boolean animate) {
            stopLoading(animate);
        }

        @Override
        public void stopLoading(final boolean animate) {
            EasyRecyclerFragment.this.stopLoading(animate);
        }

        /**
         * Fading is done by the fragment's loading implementation, with the same show and hide
         * arrays passed through unchanged.
         */
        @Override
        public void fadeViews(final boolean animate, @NonNull final View[] viewsToShow, @NonNull final View[] viewsToHide) {
            EasyRecyclerFragment.this.fadeViews(animate, viewsToShow, viewsToHide);
        }

        @Override
        public void loadFirstPage(final boolean forceReload) {
            EasyRecyclerFragment.this.loadFirstPage(forceReload);
        }

        @Override
        public void loadNextPage() {
            EasyRecyclerFragment.this.loadNextPage();
        }

        @Override
        public void requestPage(final boolean forceReload) {
            EasyRecyclerFragment.this.requestPage(forceReload);
        }

        @Override
        public List<? extends T> filterData(final List<? extends T> data) {
            return EasyRecyclerFragment.this.filterData(data);
        }

        @Override
        public boolean canDisplayElement(final T elem) {
            return EasyRecyclerFragment.this.canDisplayElement(elem);
        }

        @UiThread
        @Override
        public void onPageLoaded(final List<? extends T> data) {
            EasyRecyclerFragment.this.onPageLoaded(data);
        }

        @UiThread
        @Override
        protected void onPageLoaded(final LinkedHashMap<Section, List<T>> sections) {
            EasyRecyclerFragment.this.onPageLoaded(sections);
        }

        @UiThread
        @Override
        public void onError() {
            EasyRecyclerFragment.this.onError();
        }

        @Override
        public boolean hasNextPage() {
            return EasyRecyclerFragment.this.hasNextPage();
        }

        @Override
        public boolean isPageable() {
            return EasyRecyclerFragment.this.isPageable();
        }

        @Override
        protected boolean hasSwipeToRefresh() {
            return EasyRecyclerFragment.this.hasSwipeToRefresh();
        }

        @NonNull
        @Override
        public List<DataContainer> expandItem(T inputElement, int containerIndex) {
            return EasyRecyclerFragment.this.expandItem(inputElement, containerIndex);
        }

        /**
         * The fragment's version of this method carries the at-least-one annotation, and this
         * override forwards its value unchanged.
         */
        @Override
        public int correspondingContainersCount(T inputElement, int index) {
            return EasyRecyclerFragment.this.correspondingContainersCount(inputElement, index);
        }

        @Override
        public void processData() {
            EasyRecyclerFragment.this.processData();
        }

        @Override
        public EasyNativeAdRecyclerConfiguration createNativeAdConfiguration() {
            return EasyRecyclerFragment.this.createNativeAdConfiguration();
        }

        @Override
        public boolean shouldLoadInsert(int dataPosition) {
            return EasyRecyclerFragment.this.shouldLoadInsert(dataPosition);
        }

        @Override
        public boolean shouldReloadInsert(Object insert, int position) {
            return EasyRecyclerFragment.this.shouldReloadInsert(insert, position);
        }

        @Override
        public void loadInsert(int dataPosition) {
            EasyRecyclerFragment.this.loadInsert(dataPosition);
        }

        @Override
        public void requestInsert(int dataPosition) {
            EasyRecyclerFragment.this.requestInsert(dataPosition);
        }

        @UiThread
        @Override
        public void onInsertLoaded(Object insert, int dataPosition) {
            EasyRecyclerFragment.this.onInsertLoaded(insert, dataPosition);
        }

        @Override
        public void onNoInsertToAdd(int dataPosition) {
            EasyRecyclerFragment.this.onNoInsertToAdd(dataPosition);
        }

        @NonNull
        @Override
        protected EasyNativeAdAdapter createNativeAdAdapter(EasyNativeAdRecyclerConfiguration configuration) {
            return EasyRecyclerFragment.this.createNativeAdAdapter(configuration);
        }

        @Override
        public boolean hasNativeAds() {
            return EasyRecyclerFragment.this.hasNativeAds();
        }

        @Override
        public void onNativeAdError(String message, Exception ex) {
            EasyRecyclerFragment.this.onNativeAdError(message, ex);
        }

        @Override
        public boolean hasBanner() {
            return EasyRecyclerFragment.this.hasBanner();
        }

        @Override
        public EasySmartArgs getSmartBannerArgs() {
            return EasyRecyclerFragment.this.getSmartBannerArgs();
        }

        @Override
        public EasyAdMobArgs getAdMobBannerArgs() {
            return EasyRecyclerFragment.this.getAdMobBannerArgs();
        }

        @Override
        public void loadBanner() {
            EasyRecyclerFragment.this.loadBanner();
        }

        @Override
        public void onBannerLoaded(View bannerView) {
            EasyRecyclerFragment.this.onBannerLoaded(bannerView);
        }

        @Override
        public void onBannerError(View bannerView, Throwable error) {
            EasyRecyclerFragment.this.onBannerError(bannerView, error);
        }

        @Override
        public void onBannerClicked(View bannerView) {
            EasyRecyclerFragment.this.onBannerClicked(bannerView);
        }

        @Override
        public EasySASAdClickHandler<EasySASBannerView> getBannerClickHandler() {
            return EasyRecyclerFragment.this.getBannerClickHandler();
        }

        @Override
        public void onNoBannerLoaded() {
            EasyRecyclerFragment.this.onNoBannerLoaded();
        }

        @Override
        protected EasyBannerContainer createBannerContainer(final EasyRecyclerView recyclerView) {
            return EasyRecyclerFragment.this.createBannerContainer(recyclerView);
        }

        /**
         * Passes this container to the fragment's factory, so the adapter is tied to this very
         * view.
         */
        @Override
        protected EasyAdapter<?> createAdapter() {
            return EasyRecyclerFragment.this.createAdapter(this);
        }

        /**
         * The container's list diff callback is the fragment's createSwitchCallback, which is used
         * on switchData.
         */
        @Override
        protected DiffUtil.Callback createListCallback(@NonNull EasyRecyclerContainerView.ListState oldState, @NonNull EasyRecyclerContainerView.ListState newState) {
            return EasyRecyclerFragment.this.createSwitchCallback(oldState, newState);
        }

        @Override
        protected boolean shouldSaveData() {
            return EasyRecyclerFragment.this.shouldSaveData();
        }

        /**
         * Answers false: setup and destroy are driven by the fragment in onViewStateRestored,
         * onCreateView and onDestroy.
         */
        @Override
        protected boolean followLifecycle() {
            return false;
        }
    }
}
