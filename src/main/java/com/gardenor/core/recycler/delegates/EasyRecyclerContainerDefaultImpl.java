/*
 * Static default behaviour for a paged RecyclerView screen that can show a banner as a scrollable
 * header and native ads between items, driven through a host object implementing Delegate. The
 * host forwards its Delegate methods to these statics, and they call back into the host, so all
 * state (raw data, display containers, sections, inserts and their loading flags) lives in the
 * delegate. A page load runs loadFirstPage or loadNextPage, then requestPage, then onPageLoaded,
 * which calls processData to rebuild the container list and then notifies the adapter. Inserts run
 * reloadInserts, then loadInsert and requestInsert, then end in onInsertLoaded or onNoInsertToAdd,
 * which place the ad into the existing containers.
 */
package com.gardenor.core.recycler.delegates;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.gardenor.core.R;
import com.gardenor.core.ads.easy.nativead.EasyNativeAdAdapter;
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener;
import com.gardenor.core.ads.easy.nativead.util.EasyNativeAdRecyclerConfiguration;
import com.gardenor.core.ads.easy.nativead.util.SpecificNativeIndex;
import com.gardenor.core.ads.google.admob.models.EasyAdMobArgs;
import com.gardenor.core.ads.interfaces.EasyBannerListener;
import com.gardenor.core.ads.mediation.adapters.EasyLegacyMediationNativeAdAdapter;
import com.gardenor.core.ads.mediation.adapters.EasyMediationNativeAdAdapter;
import com.gardenor.core.ads.mediation.models.EasyNativeAdMediationArgs;
import com.gardenor.core.ads.mediation.views.EasyMediationBannerContainer;
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler;
import com.gardenor.core.ads.smart.models.EasySmartArgs;
import com.gardenor.core.ads.smart.views.EasySASBannerView;
import com.gardenor.core.ads.views.EasyBannerContainer;
import com.gardenor.core.dfp.EasyDfpBannerArgs;
import com.gardenor.core.progress.EasyLoadingDelegate;
import com.gardenor.core.recycler.adapters.EasyAdapter;
import com.gardenor.core.recycler.listeners.EndlessRecyclerOnScrollListener;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.core.recycler.models.Section;
import com.gardenor.core.recycler.views.EasyRecyclerView;
import com.gardenor.util.collection.IterUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Holds no fields; every method is static and takes what it needs from its arguments, so it is the
 * delegate that keeps all state between calls.
 */
@SuppressWarnings({"UnusedParameters", "unused", "WeakerAccess", "SameParameterValue"})
public final class EasyRecyclerContainerDefaultImpl {

    @LayoutRes
    public static int getLayoutId(Delegate delegate) {
        // Any orientation other than OrientationHelper.VERTICAL gets the horizontal layout.
        return delegate.getRecyclerOrientation() == OrientationHelper.VERTICAL ? R.layout.easy_fragment_recycler_vertical : R.layout.easy_fragment_recycler_horizontal;
    }


    /* **********************************************
     *    Items creation
     * *********************************************
     */

    public static <T> void processData(Delegate<T> delegate) {
        // Containers are always rebuilt from scratch, and the new list is handed to the delegate
        // before it is filled, so the delegate holds the same list this method fills. With null
        // data it stays empty.
        List<DataContainer> containers = new ArrayList<>();
        delegate.setContainers(containers);
        SparseArray<Object> inserts = delegate.getInserts();
        // Position type 0 puts an insert right after the data item with the same index; type 1
        // reads a per-index mode, where 0 places the insert at its own index among items and
        // inserts and 1 places it after the item; other types add no insert here.
        int insertType = delegate.getNativeAdConfiguration().getPositionType();
        if (delegate.getData() != null) {
            // Filter data
            List<? extends T> data = delegate.filterData(delegate.getData());

            // Inserts with position mode 0, placed at their own index in the list
            SparseArray<Object> coverInserts = inserts == null ? null : new SparseArray<>(inserts.size());
            // Cover inserts are copied out so they can be placed while walking the data; this copy
            // is only filled for type 1.
            if (insertType == 1 && inserts != null) {
                for (int i = 0; i < inserts.size(); i++) {
                    // SparseIntArray.get returns 0 for a missing key, so an insert with no
                    // recorded mode is treated as a cover insert.
                    if (delegate.getInsertPositionModesSparse().get(inserts.keyAt(i)) == 0) {
                        coverInserts.put(inserts.keyAt(i), inserts.valueAt(i));
                    }
                }
            }

            // Add sections
            int sectionCount = 0;
            for (int i = 0; i < data.size(); i++) {
                if (delegate.getSections() != null) {
                    // Sections are keyed by the data index where they begin, so a section header
                    // container goes just before its first item.
                    Section section = delegate.getSections().get(i);
                    if (section != null) {
                        containers.add(new DataContainer(section));
                        sectionCount++;
                    }
                }

                if (insertType == 1 && coverInserts != null && coverInserts.size() > 0) {
                    // The index counts items and inserts already added but not section headers.
                    // Example: three one-container items, a cover insert at key 2, no sections:
                    // before item 2 the list holds two containers, so the insert lands at position
                    // 2 and the next check looks for key 3.
                    int insertIndex = containers.size() - sectionCount;
                    // A loop, not an if, so consecutive cover keys such as 2 and 3 are all placed
                    // before the item. Checks run only before an item, so keys past the last
                    // item's position are not placed here.
                    while (coverInserts.get(insertIndex) != null) {
                        // The index passed here is what reloadInserts and onInsertLoaded later
                        // match a cover container against.
                        containers.add(new DataContainer(coverInserts.get(insertIndex), insertIndex, false));
                        insertIndex = containers.size() - sectionCount;
                    }
                }

                // Expand each item
                containers.addAll(delegate.expandItem(data.get(i), i));

                // Inserts placed after their item
                if (insertType == 1 && inserts != null && delegate.getInsertPositionModesSparse().get(i) == 1 && inserts.get(i) != null) {
                    containers.add(new DataContainer(inserts.get(i)));
                }
                if (insertType == 0 && inserts != null && inserts.get(i) != null) {
                    containers.add(new DataContainer(inserts.get(i)));
                }
            }
        }
    }

    /**
     * Create the {@link DataContainer} objects to display for one data item
     * <p>
     * By default, a single container wrapping the data is created.
     *
     * @param data the object
     * @param i    position of the data in the list
     * @return the created containers
     * @see DataContainer
     */
    public static <T> List<DataContainer> expandItem(T data, int i) {
        // Each item keeps its data index as original index, which insert placement later matches
        // against.
        return Collections.singletonList(new DataContainer(data, i));
    }

    public static <T> int correspondingContainersCount(T data, int adapterPosition) {
        // Matches the default expandItem, which makes one container per item.
        return 1;
    }

    /* **********************************************
     *    Adapter filling
     * *********************************************
     */

    public static int getScrollableHeaderCount(Delegate delegate) {
        // The banner takes exactly one header slot and only when the delegate has a banner.
        return delegate.hasBanner() ? 1 : 0;
    }

    public static int getScrollableHeaderViewType(Delegate delegate, int position, int viewType) {
        // Position 0 is reserved for the banner header; every other position keeps the type it was
        // given.
        return delegate.hasBanner() && position == 0 ? R.id.easy_scrollable_ban_header_view_type : viewType;
    }

    public static View onCreateScrollableHeaderView(Delegate delegate, int scrollableHeaderViewType, View scrollableHeaderView) {
        if (scrollableHeaderViewType == R.id.easy_scrollable_ban_header_view_type) {
            // The banner container itself is returned as the header view, so it is created once
            // and reused.
            return delegate.getBannerContainer();
        }

        return scrollableHeaderView;
    }

    public static boolean showProgressOnLoading(Delegate delegate) {
        // Blocked progress is used only when the delegate provides a progress bar.
        return delegate.getProgressBar() != null;
    }

    public static boolean isSwipeRefreshing(Delegate delegate) {
        return delegate.getSwipeRefreshLayout() != null && delegate.getSwipeRefreshLayout().isRefreshing();
    }

    public static void onGlobalLoadStarted(Delegate delegate) {
        // Set blocked progress
        if (!delegate.isSwipeRefreshing() && delegate.showProgressOnLoading()) {
            delegate.startLoading(true);
        }
    }

    public static void onGlobalLoadFinished(Delegate delegate) {
        // Remove the blocked progress
        if (delegate.isSwipeRefreshing()) {
            delegate.getSwipeRefreshLayout().setRefreshing(false);
        } else if (delegate.showProgressOnLoading()) {
            delegate.stopLoading(true);
        }
    }

    @NonNull
    public static View[] viewsToHideDuringLoading(Delegate delegate) {
        // Only the recycler view is hidden while blocked progress shows.
        return new View[]{delegate.getRecyclerView()};
    }


    /* **********************************************
     *    Load data
     * *********************************************
     */

    public static int getPreloadThreshold() {
        // Number of items ahead of the end at which the endless scroll listener starts the next
        // page.
        return 5;
    }

    public static void loadFirstPage(Delegate delegate, final boolean force) {
        // The force flag is set first so onPageLoaded can later decide between replacing and
        // appending; loading is set before the request so the scroll listener cannot start a
        // second load meanwhile.
        delegate.setForceReload(force);
        delegate.setLoading(true);
        delegate.onGlobalLoadStarted();
        delegate.requestPage(force);
    }

    public static void loadNextPage(Delegate delegate) {
        // No global load start here, so paging never shows blocked progress; force stays as it is,
        // and onPageLoaded appends unless data is empty.
        delegate.setLoading(true);
        delegate.requestPage(false);
    }

    public static <T> List<T> filterData(Delegate<T> delegate, List<? extends T> data) {
        // Null stays null. Otherwise a new list is built in input order, so the caller's list is
        // not modified.
        if (data == null)
            return null;
        List<T> checked = new ArrayList<>(data.size());
        for (T d : data) {
            if (delegate.canDisplayElement(d)) {
                checked.add(d);
            }
        }
        return checked;
    }

    @UiThread
    public static void onError(Delegate delegate) {
        // Progress and loading end first, whatever the error.
        delegate.onGlobalLoadFinished();
        delegate.setLoading(false);

        // Check error
        if (!delegate.isForceReload() && !delegate.isInError()) {
            delegate.setInError(true);
            delegate.getAdapter().notifyDataSetChanged();
        }
    }

    public static boolean hasNextPage(Delegate delegate) {
        // An error stops paging until onPageLoaded clears the flag.
        return !delegate.isInError() && delegate.isPageable();
    }

    public static EndlessRecyclerOnScrollListener createEndlessRecyclerOnScrollListener(final Delegate<?> delegate, LinearLayoutManager layoutManager) {
        return new EndlessRecyclerOnScrollListener(layoutManager, getPreloadThreshold()) {
            @Override
            protected boolean canLoadMore(RecyclerView recyclerView) {
                // All must hold: pageable, next page available, no load in flight and at least one
                // container, so the first page must come from loadFirstPage and not from
                // scrolling.
                return delegate.isPageable() && delegate.hasNextPage() && !delegate.isLoading() && !IterUtil.isEmpty(delegate.getContainers()) && super.canLoadMore(recyclerView);
            }

            @Override
            public void loadMore() {
                // Goes through the delegate so an override of loadNextPage is used.
                delegate.loadNextPage();
            }
        };
    }

    /**
     * Called after requesting a page
     */
    @UiThread
    public static <T> void onPageLoaded(Delegate<T> delegate, List<? extends T> list) {
        // Cleared before hasNextPage is read below, so a successful page turns paging back on
        // after an error.
        delegate.setLoading(false);
        delegate.setInError(false);

        // Set data
        boolean reset = delegate.isForceReload() || delegate.getData() == null || delegate.getData().isEmpty();
        if (reset) {
            // Back to the top and reload the banner
            delegate.getRecyclerView().stopScroll();
            delegate.getRecyclerView().scrollToPosition(0);
            delegate.loadBanner();
        }

        // Taken before the data changes; the counts below are built from it.
        int oldItemCount = delegate.getAdapter().getItemCount() - 1;

        // Load data
        if (reset)
            delegate.setData((List<T>) list);
        else
            delegate.getData().addAll(list);
        // The whole container list is rebuilt from all data, even when only a page was appended.
        delegate.processData();

        if (reset) {
            // Reset adapter
            delegate.getAdapter().notifyDataSetChanged();
            delegate.onGlobalLoadFinished();
        } else {
            // Example with 21 items before and 31 after: with a next page, one item is removed at
            // 20 and 11 inserted at 20; without one, one is removed at 21 and 10 inserted at 21.
            int nbLoadingSpaces = delegate.hasNextPage() ? 0 : 1;
            int currentItemCount = delegate.getAdapter().getItemCount() - nbLoadingSpaces;
            int positionStart = oldItemCount + nbLoadingSpaces;
            delegate.getAdapter().notifyItemRemoved(positionStart);
            delegate.getAdapter().notifyItemRangeInserted(positionStart, currentItemCount + nbLoadingSpaces - positionStart);
        }

        // Disable force reload
        delegate.setForceReload(false);

        // Check if we can load more items
        if (delegate.getEndlessRecyclerOnScrollListener() != null) {
            // Posted to the current thread's looper so the listener checks after this call
            // returns, with the new items in place, and may start another page.
            new Handler(Looper.myLooper()).post(new Runnable() {
                public void run() {
                    delegate.getEndlessRecyclerOnScrollListener().checkLoadMore(delegate.getRecyclerView());
                }
            });
        }
    }

    @UiThread
    public static <T> void onPageLoaded(Delegate<T> delegate, LinkedHashMap<Section, List<T>> list) {
        // Flattens the sectioned page into one list and records each section at the data index
        // where its items begin, then hands the list to the list version of onPageLoaded.
        ArrayList<T> dataList = new ArrayList<>();
        SparseArray<Section> sections;
        // Computed before the data changes, the same way the list version computes it.
        final boolean reset = delegate.isForceReload() || delegate.getData() == null || delegate.getData().isEmpty();
        if (delegate.getSections() == null) {
            sections = new SparseArray<>();
            delegate.setSections(sections);
        } else {
            sections = delegate.getSections();
            // On reset old section positions no longer apply, so they are dropped.
            if (reset)
                sections.clear();
        }

        final Set<Section> keys = list.keySet();
        for (Section section : keys) {
            // Example: on reset, A=[a1,a2], B=[b1] gives sections 0→A and 2→B; when appending to
            // 10 items they become 10 and 12. A section with an empty list shares its key with the
            // next one and is replaced by it. LinkedHashMap keeps section order.
            sections.put((reset ? 0 : delegate.getData().size()) + dataList.size(), section);
            dataList.addAll(list.get(section));
        }
        delegate.onPageLoaded(dataList);
    }

    // Runs the task at once when the recycler is idle or null; otherwise reposts itself to the
    // main looper until the recycler leaves layout. The immediate case runs on the caller's
    // thread.
    public static void doOutOfLayoutPass(EasyRecyclerView recyclerView, Runnable runnable) {
        if (isRecyclerInLayoutPass(recyclerView)) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    doOutOfLayoutPass(recyclerView, runnable);
                }
            });
        } else {
            runnable.run();
        }
    }

    public static boolean isRecyclerInLayoutPass(final EasyRecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        // isInLayout exists only from API 18, so older devices check only isComputingLayout.
        if (Build.VERSION.SDK_INT >= 18) {
            return recyclerView.isComputingLayout() || recyclerView.isInLayout();
        } else {
            return recyclerView.isComputingLayout();
        }
    }

    public static int getAdapterIndex(EasyAdapter adapter, List<DataContainer> containers, DataContainer container) {
        // Container positions are shifted by the header count; a container not found gives -1 plus
        // that offset.
        int adapterOffset = adapter == null ? 0 : adapter.getScrollableHeaderCount();
        return containers.indexOf(container) + adapterOffset;
    }

    public static int[] getAdapterIndexes(EasyAdapter adapter, List<DataContainer> containers, DataContainer container, DataContainer... others) {
        // A null varargs array yields only the first container's position; otherwise positions
        // follow argument order.
        if (others == null) {
            return new int[]{getAdapterIndex(adapter, containers, container)};
        } else {
            int[] positions = new int[others.length + 1];
            for (int i = 0; i < positions.length; i++) {
                positions[i] = getAdapterIndex(adapter, containers, i == 0 ? container : others[i - 1]);
            }
            return positions;
        }
    }

    /* **********************************************
      *    Native ads
      * *********************************************
      */

    public static EasyNativeAdAdapter createNativeAdAdapter(Delegate<?> delegate, EasyNativeAdRecyclerConfiguration configuration) {
        // The legacy flag picks the legacy mediation adapter built with the configured response
        // class; otherwise a mediation adapter is built.
        if (configuration.isShouldUseLegacySmartNative()) {
            return configuration == null ? null : new EasyLegacyMediationNativeAdAdapter(delegate.getContext(), configuration.getSmartResponseClass());
        } else {
            return new EasyMediationNativeAdAdapter(delegate.getContext(), null);
        }
    }

    public static EasyNativeAdRecyclerConfiguration createNativeAdConfiguration() {
        // By default no native ad configuration applies.
        return EasyNativeAdRecyclerConfiguration.NONE;
    }

    public static <T> boolean shouldLoadInsert(Delegate<T> delegate, int index) {
        // Loads when the index is non-negative, nothing is stored yet or the delegate wants a
        // reload, and no load is in flight; a missing loading flag reads as false.
        return index >= 0 && (delegate.getInserts().get(index) == null || delegate.shouldReloadInsert(delegate.getInserts().get(index), index)) && !delegate.getInsertsLoading().get(index);
    }

    public static boolean shouldReloadInsert(Delegate delegate, int index) {
        // A null flag array or a missing key both mean no reload.
        return delegate.getInsertsNeedReload() != null && delegate.getInsertsNeedReload().get(index);
    }

    public static <T> void reloadInserts(final Delegate<T> delegate) {
        // Inserts with position type 2 are not reloaded here
        final EasyNativeAdRecyclerConfiguration configuration = delegate.getNativeAdConfiguration();
        // Type 2 inserts are never loaded by this method, and requestInsert refuses them as well.
        final int insertType = configuration.getPositionType();
        if (delegate.getRecyclerView() != null && insertType != 2) {
            // Visible positions are read, and loads started, only when the recycler is not
            // computing a layout.
            doOutOfLayoutPass(delegate.getRecyclerView(), new Runnable() {
                public void run() {
                    if (delegate.getInserts() != null) {
                        int firstVisible = -1;
                        int lastVisible = -1;
                        // GridLayoutManager extends LinearLayoutManager, so grids count too; any
                        // other manager leaves both at -1, so no insert loads now and every stored
                        // insert is marked for reload.
                        if (delegate.getLayoutManager() instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) delegate.getLayoutManager();
                            firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                            lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                        }

                        final List<DataContainer> containers = delegate.getContainers();
                        final SparseArray<Object> inserts = delegate.getInserts();
                        int threshold = configuration.getLoadThreshold();
                        List<Integer> realIndexesToLoad = new ArrayList<>();
                        if (firstVisible >= 0 && lastVisible >= 0 && containers != null) {
                            // Example: first 4, last 8, threshold 2 scans positions 2 to 10,
                            // clamped to the last container.
                            for (int i = Math.max(firstVisible - threshold, 0); i <= Math.min(lastVisible + threshold, containers.size() - 1); i++) {
                                DataContainer container = containers.get(i);
                                int insertIndex = container.getOriginalIndex();
                                // Cover inserts count only when this position holds the non-real
                                // container whose data is the very object stored for that index;
                                // other inserts count when a real item's index has a stored
                                // insert.
                                boolean shouldLoad = insertType == 1 && delegate.getInsertPositionModesSparse().get(insertIndex) == 0 ? !container.isRealData() && inserts.get(insertIndex) == container.getData() : container.isRealData() && inserts.get(insertIndex) != null;
                                // Keeps positions within the threshold before, within the visible
                                // range, or within the threshold after.
                                shouldLoad = shouldLoad && (i < firstVisible && firstVisible - i <= threshold || i > lastVisible && i - lastVisible <= threshold || i >= firstVisible && i <= lastVisible);
                                if (shouldLoad) {
                                    realIndexesToLoad.add(insertIndex);
                                }
                            }
                        }
                        List<Integer> indexesToLoad = new ArrayList<>();
                        List<Integer> indexesToReload = new ArrayList<>();
                        for (int i = 0; i < inserts.size(); i++) {
                            int index = inserts.keyAt(i);
                            // Only stored, non-null inserts not already loading are looked at;
                            // those near the screen load now, the rest are flagged.
                            if (!delegate.getInsertsLoading().get(index) && inserts.valueAt(i) != null) {
                                if (realIndexesToLoad.contains(index)) {
                                    indexesToLoad.add(index);
                                } else {
                                    indexesToReload.add(index);
                                }
                            }
                        }
                        for (int index : indexesToLoad) {
                            delegate.loadInsert(index);
                        }
                        for (int index : indexesToReload) {
                            // The flag makes shouldReloadInsert true, so the insert loads again
                            // once it comes near the screen.
                            delegate.getInsertsNeedReload().put(index, true);
                        }
                    }
                }
            });
        }
    }

    public static void loadInsert(Delegate delegate, int index) {
        // Marked before the request so reloadInserts and shouldLoadInsert skip it; onInsertLoaded
        // and onNoInsertToAdd clear the mark.
        delegate.getInsertsLoading().put(index, true);
        delegate.requestInsert(index);
    }

    public static void requestInsert(final Delegate delegate, final int index) {
        EasyNativeAdRecyclerConfiguration configuration = delegate.getNativeAdConfiguration();
        // The instanceof test also rejects a null adapter; every other case ends at once through
        // onNoInsertToAdd, which clears the flags.
        if (delegate.hasNativeAds() && configuration.getPositionType() != 2 && delegate.getNativeAdAdapter() != null && delegate.getNativeAdAdapter() instanceof EasyMediationNativeAdAdapter) {
            ((EasyMediationNativeAdAdapter) delegate.getNativeAdAdapter()).loadNativeAd(new EasyNativeAdMediationArgs(configuration.getSmartArgs(), configuration.getAdMobArgs()), new EasyNativeAdListener<Object>() {
                @Override
                public void onNativeAdLoaded(Object nativeAd) {
                    // The index is captured by the listener, so the result goes back to the slot
                    // that asked for it.
                    delegate.onInsertLoaded(nativeAd, index);
                }

                @Override
                public void onNativeAdFailed(String sasFormatId, Exception exception) {
                    delegate.onNativeAdError(sasFormatId, exception);
                }

                @Override
                public void onNoNativeToLoad() {
                    delegate.onNoInsertToAdd(index);
                }
            });
        } else {
            delegate.onNoInsertToAdd(index);
        }
    }

    @UiThread
    public static <T> void onInsertLoaded(Delegate<T> delegate, Object nativeAd, int index) {
        EasyNativeAdRecyclerConfiguration configuration = delegate.getNativeAdConfiguration();
        int insertType = configuration.getPositionType();
        List<SpecificNativeIndex> specificNativeIndices = configuration.getIndices();
        // Flags are cleared and the ad stored before placement, so even if no container is found
        // the ad is kept and placed by the next processData.
        delegate.getInsertsLoading().put(index, false);
        delegate.getInsertsNeedReload().put(index, false);
        delegate.getInserts().put(index, nativeAd);

        SpecificNativeIndex special = null;

        if (insertType == 1) {
            // The first entry with a matching index wins.
            for (int i = 0; i < specificNativeIndices.size(); i++) {
                if (specificNativeIndices.get(i).index == index) {
                    special = specificNativeIndices.get(i);
                    break;
                }
            }

            if (special != null) {
                // Only a matching entry changes the mode; without one the mode already stored, or
                // 0 if none, stays.
                delegate.getInsertPositionModesSparse().put(index, special.mode);
            }
        }

        List<DataContainer> containers = delegate.getContainers();
        // Replace an existing insert container, or add a new one
        if (delegate.getAdapter() != null && containers != null) {
            int headerAdapt = delegate.getAdapter().getScrollableHeaderCount();
            int containerIndex = -1;
            int insertPosition = -1;
            int sectionIksCount = 0;
            DataContainer insertContainer = null;
            for (int i = 0; i < containers.size(); i++) {
                DataContainer container = containers.get(i);
                int originalIndex = container.getOriginalIndex();
                boolean loop = true;
                // Cover mode: an existing non-real container with this index is replaced;
                // otherwise a new one goes where the count of containers before it, sections left
                // out, equals the index. Example: [S, a0, a1, a2] and index 1 put the new
                // container at position 2, before a1.
                if (insertType == 1 && delegate.getInsertPositionModesSparse().get(index) == 0) {
                    if (container.isSection()) {
                        sectionIksCount++;
                    } else if (!container.isRealData() && originalIndex == index) {
                        containerIndex = i;
                        loop = false;
                    } else {
                        int insertIndex = i - sectionIksCount;
                        if (insertIndex == index) {
                            insertContainer = new DataContainer(nativeAd, index, false);
                            insertPosition = i;
                            loop = false;
                        }
                    }
                } else if (container.isRealData() && container.getOriginalIndex() == index) {
                    // After-item mode: the first container of the item with this index is found;
                    // if the next one is neither real data nor a section it is treated as the
                    // existing insert and replaced, otherwise a new container goes right after the
                    // item.
                    i++;
                    if (i < containers.size() && !containers.get(i).isRealData() && !containers.get(i).isSection()) {
                        containerIndex = i;
                    } else {
                        insertContainer = new DataContainer(nativeAd);
                        insertPosition = i;
                    }
                    loop = false;
                }
                if (!loop) {
                    break;
                }
            }

            // A replacement is reported as a change, an addition as an insertion, both shifted by
            // the header count; if neither was found the containers stay as they are.
            if (containerIndex >= 0) {
                containers.get(containerIndex).setData(nativeAd);
                delegate.getAdapter().notifyItemChanged(containerIndex + headerAdapt);
            } else if (insertPosition >= 0) {
                containers.add(insertPosition, insertContainer);
                delegate.getAdapter().notifyItemInserted(insertPosition + headerAdapt);
            }
        }
    }

    public static void onNoInsertToAdd(Delegate delegate, int index) {
        // Only the flags are cleared; any insert already stored for the index is kept.
        delegate.getInsertsLoading().put(index, false);
        delegate.getInsertsNeedReload().put(index, false);
    }


    /* **********************************************
     *    Banner
     * *********************************************
     */

    /**
     * Load all banners
     */
    public static void loadBanner(final Delegate<?> delegate) {
        // Without a banner or a banner container nothing is loaded; each listener callback goes
        // straight to the delegate, and the three argument sets come from the delegate.
        if (delegate.hasBanner()) {
            EasyBannerContainer bannerContainer = delegate.getBannerContainer();
            if (bannerContainer != null) {
                bannerContainer.loadBanners(new EasyBannerListener() {

                    @Override
                    public void onBannerLoaded(View view) {
                        delegate.onBannerLoaded(view);
                    }

                    @Override
                    public void onBannerError(View view, Throwable throwable) {
                        delegate.onBannerError(view, throwable);
                    }

                    @Override
                    public void onNoBannerToLoad() {
                        delegate.onNoBannerLoaded();
                    }

                    @Override
                    public void onBannerClicked(View view) {
                        delegate.onBannerClicked(view);
                    }
                }, delegate.getSmartBannerArgs(), delegate.getAdMobBannerArgs(), delegate.getDfpBannerArgs());
            }
        }
    }

    public static <T> EasyBannerContainer createBannerContainer(Context context, EasyRecyclerView recyclerView, Delegate<T> delegate) {
        if (delegate.hasBanner()) {
            // Inflated with the recycler view as parent but not attached, so it can be returned as
            // a header view.
            EasyBannerContainer bannerContainer = EasyBannerContainer.class.cast(LayoutInflater.from(context).inflate(R.layout.easy_banner_container, recyclerView, false));
            // Built with the application context, hidden until used, full width, with the smart
            // banner size.
            View admob = new AdView(context.getApplicationContext());
            admob.setId(R.id.easy_admob_banner);
            admob.setVisibility(View.GONE);
            admob.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            AdView.class.cast(admob).setAdSize(AdSize.SMART_BANNER);
            // Adding at index 1 needs the inflated layout to already have at least one child.
            bannerContainer.addView(admob, 1);
            // The click handler is set only on a mediation container and only when the delegate
            // has one.
            if (bannerContainer instanceof EasyMediationBannerContainer && delegate.getBannerClickHandler() != null) {
                EasyMediationBannerContainer.class.cast(bannerContainer).setAdClickHandler(delegate.getBannerClickHandler());
            }
            return bannerContainer;
        }
        // No banner means no container, which matches a header count of 0.
        return null;
    }

    /* **********************************************
      *    Layout manager
      * *********************************************
      */

    public static RecyclerView.LayoutManager createLayoutManager(Context context, Delegate delegate) {
        // One column gives a linear list; more give a grid.
        if (delegate.getNbColumns() == 1) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, delegate.getRecyclerOrientation(), delegate.isReverseLayout());
            linearLayoutManager.setInitialPrefetchItemCount(delegate.getInitialItemPrefetchCount());
            return linearLayoutManager;
        } else {
            final GridLayoutManager layoutManager = new GridLayoutManager(context, delegate.getNbColumns(), delegate.getRecyclerOrientation(), delegate.isReverseLayout());
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Full-line positions take every span: with 3 columns such an item fills a
                    // row, any other item takes 1 of 3.
                    return delegate.getAdapter().isFullLine(position) ? layoutManager.getSpanCount() : 1;
                }
            });
            return layoutManager;
        }
    }

    @Orientation
    public static int getRecyclerOrientation() {
        // Vertical unless a delegate overrides it; this also picks the vertical layout in
        // getLayoutId.
        return OrientationHelper.VERTICAL;
    }

    public static boolean isReverseLayout() {
        // Items start from the top or left by default.
        return false;
    }

    public static RecyclerView.ItemDecoration createItemDecoration() {
        // The default returns null for no decoration.
        return null;
    }

    public static RecyclerView.ItemAnimator createItemAnimator() {
        // The stock RecyclerView animator is used unless overridden.
        return new DefaultItemAnimator();
    }

    public static View getFixedHeader() {
        // The default returns null for no fixed header.
        return null;
    }

    /* **********************************************
        *    Delegate to implement
        * *********************************************
        */
    public interface Delegate<T> extends EasyLoadingDelegate {
        /**
         * Start a new async request to a new page
         *
         * @param forceReload should reload the first page
         */
        void requestPage(boolean forceReload);

        /**
         * Is the view currently loading new items
         */
        boolean isLoading();

        /**
         * Set the loading state
         */
        void setLoading(boolean loading);

        /**
         * Is in errors
         *
         * @see #setInError(boolean)
         */
        boolean isInError();

        /**
         * Set the error state
         */
        void setInError(boolean inError);

        /**
         * @return {@code true} if the view supports pagination
         */
        boolean isPageable();

        /**
         * @return {@code true} if another page can be loaded
         */
        boolean hasNextPage();

        /**
         * Load the next page
         */
        void loadNextPage();

        /**
         * @return {@link RecyclerView.OnScrollListener} if the view is pageable
         */
        EndlessRecyclerOnScrollListener getEndlessRecyclerOnScrollListener();

        /**
         * Called after requesting a page
         */
        @UiThread
        void onPageLoaded(List<? extends T> list);

        /**
         * Start the process of filling the data and dealing with sections
         */
        void processData();

        /**
         * @return {@code true} if the element can be displayed
         */
        boolean canDisplayElement(T element);

        /**
         * Function to create the objects to display from the loaded {@code data}
         *
         * @param data the data to expand
         * @param i    position of the data in the list before conversion
         * @return a list of data
         */
        @NonNull
        List<DataContainer> expandItem(T data, int i);

        /**
         * Check the data and remove elements can't be displayed
         *
         * @param data list of data
         * @return the list of items to display, filtered by optional filters
         */
        List<? extends T> filterData(List<? extends T> data);

        /**
         * @return the list of containers to fill the adapter
         */
        List<DataContainer> getContainers();

        /**
         * Set the list of containers
         */
        void setContainers(List<DataContainer> containers);

        /**
         * @return the raw data list
         */
        List<T> getData();

        /**
         * Set the raw data list
         */
        void setData(List<T> data);

        /**
         * @return {@code true} if the data have been reloaded
         * @see #setForceReload(boolean)
         */
        boolean isForceReload();

        /**
         * Set force reload
         */
        void setForceReload(boolean forceReload);

        /**
         * Called when the global loading ends
         */
        void onGlobalLoadFinished();

        /**
         * Called when the global loading starts
         */
        void onGlobalLoadStarted();

        /**
         * @return if the view should display the global blocked progress on loading
         */
        boolean showProgressOnLoading();

        /**
         * Called with true by onGlobalLoadStarted to show the blocked progress.
         */
        void startLoading(boolean blocked);

        /**
         * Called with true by onGlobalLoadFinished when no swipe refresh was running.
         */
        void stopLoading(boolean blocked);

        @Override
        View[] viewsToHideDuringLoading();

        /**
         * @return the swipe refresh layout used in the view
         */
        SwipeRefreshLayout getSwipeRefreshLayout();

        /**
         * @return {@code true} if the swipe refresh layout is refreshing
         */
        boolean isSwipeRefreshing();

        /**
         * Called when a banner has been loaded
         */
        void onBannerLoaded(View bannerView);

        /**
         * Called on banner loading error
         */
        void onBannerError(View bannerView, Throwable error);

        /**
         * If no banner have been loaded
         */
        void onNoBannerLoaded();

        /**
         * If the banner has been clicked
         */
        void onBannerClicked(View bannerView);

        /**
         * @return the banner container
         */
        EasyBannerContainer getBannerContainer();

        /**
         * Start the banner loading
         */
        void loadBanner();

        /**
         * Keys are data indexes where a section starts; written by the sectioned onPageLoaded and
         * read by processData.
         */
        SparseArray<Section> getSections();

        void setSections(SparseArray<Section> sections);

        EasyNativeAdAdapter getNativeAdAdapter();

        /**
         * Read on every page and insert step without a null check, so an implementation must
         * return a configuration.
         */
        @NonNull
        EasyNativeAdRecyclerConfiguration getNativeAdConfiguration();

        int getRecyclerOrientation();

        int getNbColumns();

        boolean hasNativeAds();

        boolean hasBanner();

        EasySmartArgs getSmartBannerArgs();

        EasySASAdClickHandler<EasySASBannerView> getBannerClickHandler();

        EasyDfpBannerArgs getDfpBannerArgs();

        EasyAdMobArgs getAdMobBannerArgs();

        /**
         * Default marks the index as loading, then requests it.
         */
        void loadInsert(int position);

        /**
         * Request the insert at the given position
         */
        void requestInsert(int position);

        /**
         * Index is the insert key, the same one used in getInserts.
         */
        void onInsertLoaded(Object nativeAd, int index);

        void onNativeAdError(String s, Exception e);

        /**
         * Must clear the loading and reload flags, or the index is never requested again.
         */
        void onNoInsertToAdd(int index);

        /**
         * Consulted by shouldLoadInsert with the stored insert when one exists.
         */
        boolean shouldReloadInsert(Object insert, int index);

        EasyAdapter<?> getAdapter();

        EasyRecyclerView getRecyclerView();

        Context getContext();

        boolean isReverseLayout();

        RecyclerView.LayoutManager getLayoutManager();

        int getPreloadThreshold();

        /**
         * Inserts keyed by index; a key's meaning depends on the position type and mode.
         */
        SparseArray<Object> getInserts();

        /**
         * A true value means the insert should load again when it is next near the screen.
         */
        SparseBooleanArray getInsertsNeedReload();

        /**
         * A true value means a request is in flight; a missing key reads as false.
         */
        SparseBooleanArray getInsertsLoading();

        int getInitialItemPrefetchCount();

        /**
         * Mode per insert index for position type 1: 0 places at its own index, 1 after the item;
         * a missing key reads as 0.
         */
        SparseIntArray getInsertPositionModesSparse();
    }

    // Limits annotated values to the two orientations at compile time; kept only in source.
    @IntDef({OrientationHelper.HORIZONTAL, OrientationHelper.VERTICAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {
    }
}
