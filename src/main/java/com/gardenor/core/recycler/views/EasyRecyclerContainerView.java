/*
 * Hosts a RecyclerView inside a FrameLayout and manages paging, inserted items, sections, banners,
 * native ads and saved state for a list of elements of type T. Construction inflates the layout
 * and wires the recycler, layout manager, adapter and scroll listener. Attaching to a window then
 * either loads the first page or redisplays data already held. Most behaviour is forwarded to the
 * static helpers of EasyRecyclerContainerDefaultImpl, which take this view as their Delegate and
 * read or write its state through the getters and setters near the end. Data edits run inside
 * doOutOfLayoutPass, change mData, rebuild containers with processData and post a DiffUtil
 * dispatch built from before-and-after ListState snapshots. View state is saved as a SavedState
 * that wraps a Bundle and the element class, and that class's loader is used to read the Bundle
 * back.
 */
package com.gardenor.core.recycler.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardenor.core.R;
import com.gardenor.core.ads.easy.nativead.EasyNativeAdAdapter;
import com.gardenor.core.ads.easy.nativead.util.EasyNativeAdRecyclerConfiguration;
import com.gardenor.core.ads.google.admob.models.EasyAdMobArgs;
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler;
import com.gardenor.core.ads.smart.models.EasySmartArgs;
import com.gardenor.core.ads.smart.views.EasySASBannerView;
import com.gardenor.core.ads.views.EasyBannerContainer;
import com.gardenor.core.dfp.EasyDfpBannerArgs;
import com.gardenor.core.discovery.models.EasyDiscoveryConfig;
import com.gardenor.core.progress.LoadingUtil;
import com.gardenor.core.recycler.adapters.EasyAdapter;
import com.gardenor.core.recycler.adapters.EasyDefaultAdapter;
import com.gardenor.core.recycler.decorations.PinnedHeaderItemDecoration;
import com.gardenor.core.recycler.delegates.EasyRecyclerContainerDefaultImpl;
import com.gardenor.core.recycler.interfaces.EasyDatasource;
import com.gardenor.core.recycler.listeners.EndlessRecyclerOnScrollListener;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.core.recycler.models.Section;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.parcel.BundleUtil;
import com.gardenor.util.primitives.ObjectUtil;
import com.gardenor.util.thread.ThreadUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class EasyRecyclerContainerView<T> extends FrameLayout implements EasyDatasource, EasyRecyclerContainerDefaultImpl.Delegate<T> {

    /**
     * Exactly 23 characters, which fits the log tag length limit enforced on older Android
     * versions.
     */
    private static final String TAG = "EasyRecyclerContainerVi";

    /**
     * Bundle keys used by onSaveInstanceState(Bundle) and onRestoreInstanceState(Bundle); both
     * sides must use the same key for each value.
     */
    public static final String DATA = "data";
    protected static final String INSERTS = "inserts";
    protected static final String INSERT_POSITION_MODES = "insertPositionModes";
    protected static final String INSERTS_LOADING = "insertsLoading";
    protected static final String INSERTS_NEED_RELOAD = "insertsNeedReloading";
    protected static final String SECTIONS = "sections";
    protected static final String IS_LOADING = "isLoading";
    protected static final String FORCE_RELOAD = "forceReload";
    protected static final String IN_ERROR = "inError";
    /**
     * Upper bound, in bytes of a marshalled Parcel, for the data list; at or above it nothing is
     * written to the saved Bundle.
     */
    protected static final int MAX_SAVED_DATA_SIZE = 100000;

    protected boolean mIsLoading;
    /**
     * Inserted items keyed by insert index. mInsertPositionModes, mInsertsLoading and
     * mInsertsNeedReload use the same keys, so an entry in one refers to the insert with that key
     * here.
     */
    protected SparseArray<Object> mInserts;
    protected SparseArray<Section> mSections;
    protected SparseIntArray mInsertPositionModes;
    protected SparseBooleanArray mInsertsLoading;
    protected SparseBooleanArray mInsertsNeedReload;
    protected boolean mInError;
    protected boolean mForceReload;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected View mProgressBar;
    protected EasyRecyclerView mRecyclerView;
    protected EasyAdapter<?> mAdapter;
    protected EasyDiscoveryConfig mDiscoveryConfig;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected ViewGroup mFixedHeaderContainer;
    /**
     * Raw elements in display order; null means nothing has been loaded yet, and setup then
     * requests the first page instead of redisplaying.
     */
    protected List<T> mData;
    /**
     * Adapter rows built from mData by processData; ListState snapshots read this list to compute
     * diffs.
     */
    protected List<DataContainer> mContainers;
    protected EasyBannerContainer mBannerContainer;
    protected EasyNativeAdRecyclerConfiguration mNativeAdConfiguration;
    protected EasyNativeAdAdapter mNativeAdAdapter;
    protected EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    public EasyRecyclerContainerView(Context context) {
        super(context);
        init(context);
    }

    public EasyRecyclerContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EasyRecyclerContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters: beforeInit runs before any field is set, the insert maps exist before the
     * layout is inflated, and the layout manager and banner container are set before createAdapter
     * is called.
     */
    protected void init(Context context) {
        beforeInit();
        // Android only saves hierarchy state for views that have an id, so a default id lets
        // onSaveInstanceState run for an unnamed container.
        if (getId() == NO_ID) {
            setId(R.id.easy_recycler_container);
        }

        mInserts = new SparseArray<>();
        mInsertPositionModes = new SparseIntArray();
        mInsertsLoading = new SparseBooleanArray();
        mInsertsNeedReload = new SparseBooleanArray();
        // Built once here; getNativeAdConfiguration rebuilds it lazily if this returned null.
        mNativeAdConfiguration = createNativeAdConfiguration();

        LayoutInflater.from(context).inflate(getLayoutId(), this, true);

        mProgressBar = findViewById(R.id.easy_progress_bar);

        // Swipe-to-refresh is only looked up for vertical lists; horizontal containers leave
        // mSwipeRefreshLayout null. A pull calls loadFirstPage(true), forcing a refresh.
        if (getRecyclerOrientation() == RecyclerView.VERTICAL) {
            mSwipeRefreshLayout = findViewById(R.id.easy_swipe_refresh);
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setEnabled(hasSwipeToRefresh());
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadFirstPage(true);
                    }
                });
            }
        }

        mRecyclerView = findViewById(R.id.easy_list);
        // The layout chosen by getLayoutId must contain easy_list; without it construction fails
        // at once.
        if (mRecyclerView == null) {
            throw new IllegalStateException("This layout must have an EasyRecyclerView with easy_list id.");
        }
        if (getRecyclerOrientation() == RecyclerView.HORIZONTAL) {
            // Nested scrolling is turned off for horizontal lists so the inner list does not take
            // part in its parent's nested scrolling.
            mRecyclerView.setNestedScrollingEnabled(false);
        }
        mRecyclerView.setItemAnimator(createItemAnimator());

        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }

        mLayoutManager = createLayoutManager();
        mRecyclerView.setLayoutManager(mLayoutManager);

        mFixedHeaderContainer = findViewById(R.id.fixed_header_container);
        mBannerContainer = createBannerContainer(mRecyclerView);
        mAdapter = createAdapter();

        mRecyclerView.setAdapter(mAdapter);

        // The endless-scroll listener needs a LinearLayoutManager (which GridLayoutManager
        // extends); other managers get no automatic next-page loading.
        if (mLayoutManager instanceof LinearLayoutManager) {
            mEndlessRecyclerOnScrollListener = createEndlessRecyclerOnScrollListener((LinearLayoutManager) mLayoutManager);
            mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        }

        // A non-zero pinned view type from the adapter turns on the pinned header decoration; zero
        // means no pinned headers.
        if (mAdapter.getPinnedViewType() != 0) {
            mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration());
        }
    }

    @LayoutRes
    protected int getLayoutId() {
        return EasyRecyclerContainerDefaultImpl.getLayoutId(this);
    }

    protected void beforeInit() {
        // Nothing by default
    }

    @Override
    public int getRecyclerOrientation() {
        return EasyRecyclerContainerDefaultImpl.getRecyclerOrientation();
    }

    protected abstract boolean hasSwipeToRefresh();

    protected RecyclerView.ItemAnimator createItemAnimator() {
        return EasyRecyclerContainerDefaultImpl.createItemAnimator();
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return EasyRecyclerContainerDefaultImpl.createItemDecoration();
    }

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

    protected RecyclerView.LayoutManager createLayoutManager() {
        return EasyRecyclerContainerDefaultImpl.createLayoutManager(getContext(), this);
    }

    @Override
    public boolean isReverseLayout() {
        return EasyRecyclerContainerDefaultImpl.isReverseLayout();
    }

    /**
     * When true, every attach to a window runs setup. Subclasses returning false must call setup
     * themselves.
     */
    protected boolean followLifecycle() {
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (followLifecycle()) {
            setup();
        }
    }

    /**
     * Can run many times, for example on each re-attach. The fixed header container is emptied
     * before the new header is added so headers never stack up.
     */
    public void setup() {

        if (mFixedHeaderContainer != null) {
            View fixedHeader = getFixedHeader();
            mFixedHeaderContainer.removeAllViews();
            if (fixedHeader != null) {
                mFixedHeaderContainer.addView(fixedHeader);
            }
        }

        if (mDiscoveryConfig != null) {
            mAdapter.setDiscoveryConfig(getContext(), mDiscoveryConfig);
        }

        // Views listed by viewsToHideDuringLoading are hidden and the progress bar is shown before
        // any loading starts; null entries are skipped.
        if (showProgressOnLoading() && mProgressBar != null) {
            for (View view : viewsToHideDuringLoading()) {
                if (view != null) {
                    view.setVisibility(GONE);
                }
            }
            mProgressBar.setVisibility(VISIBLE);
        }

        // With no data a first, non-forced page load starts. With data already held, such as
        // restored state, containers are rebuilt, the progress is hidden without animation and the
        // whole adapter is refreshed.
        if (mData == null) {
            loadFirstPage(false);
        } else {
            processData();
            if (showProgressOnLoading()) {
                stopLoading(false);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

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

    @Override
    public void onGlobalLoadStarted() {
        EasyRecyclerContainerDefaultImpl.onGlobalLoadStarted(this);
    }

    /**
     * Kept as an alias of startLoading.
     */
    @Deprecated
    public void showProgress(boolean animate) {
        startLoading(animate);
    }

    @Override
    public void startLoading(boolean animate) {
        LoadingUtil.startLoading(this, animate);
    }

    /**
     * Fades only the progress bar in, leaving the other loading views untouched.
     */
    public void showProgressBar(boolean animate) {
        fadeViews(animate, new View[]{getProgressBar()}, new View[0]);
    }

    @Override
    public void onGlobalLoadFinished() {
        EasyRecyclerContainerDefaultImpl.onGlobalLoadFinished(this);
    }

    /**
     * Kept as an alias of stopLoading.
     */
    @Deprecated
    public void hideProgress(boolean animate) {
        stopLoading(animate);
    }

    @Override
    public void stopLoading(boolean animate) {
        LoadingUtil.stopLoading(this, animate);
    }

    public void hideProgressBar(boolean animate) {
        fadeViews(animate, new View[0], new View[]{getProgressBar()});
    }

    @Override
    public void fadeViews(boolean animate, @NonNull View[] viewsIn, @NonNull View[] viewsOut) {
        // Animation is requested only when a Context is present; otherwise the fade is done
        // without animation.
        LoadingUtil.fadeViews(this, animate && getContext() != null, viewsIn, viewsOut);
    }

    @Override
    public void loadFirstPage(boolean forceRefresh) {
        EasyRecyclerContainerDefaultImpl.loadFirstPage(this, forceRefresh);
    }

    @Override
    public abstract boolean isPageable();

    @Override
    public abstract void requestPage(boolean forceRefresh);

    @Override
    public void loadNextPage() {
        EasyRecyclerContainerDefaultImpl.loadNextPage(this);
    }

    /**
     * Reports a page with no elements through the same path as a normal page.
     */
    @UiThread
    public void onEmptyPageLoaded() {
        onPageLoaded(Collections.<T>emptyList());
    }

    @Override
    public List<? extends T> filterData(List<? extends T> data) {
        return EasyRecyclerContainerDefaultImpl.filterData(this, data);
    }

    /**
     * Default accepts every element; addData(int, T) consults this and skips elements it rejects.
     */
    @Override
    public boolean canDisplayElement(T element) {
        return true;
    }

    @Override
    @UiThread
    public void onPageLoaded(List<? extends T> data) {
        EasyRecyclerContainerDefaultImpl.onPageLoaded(this, data);
    }

    @UiThread
    protected void onPageLoaded(LinkedHashMap<Section, List<T>> filteredData) {
        EasyRecyclerContainerDefaultImpl.onPageLoaded(this, filteredData);
    }

    /**
     * Every data-editing method below wraps its change in this helper, which passes the runnable
     * together with mRecyclerView to the default implementation.
     */
    protected void doOutOfLayoutPass(Runnable runnable) {
        EasyRecyclerContainerDefaultImpl.doOutOfLayoutPass(mRecyclerView, runnable);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle b = new Bundle();
        onSaveInstanceState(b);
        return new SavedState(super.onSaveInstanceState(), getInnerDataClass(), b);
    }

    protected void onSaveInstanceState(Bundle b) {
        Class<?> innerDataClass = getInnerDataClass();
        // Data is saved when the element class is Parcelable and shouldSaveData allows it. It is
        // also saved when there is no data, so the flags below are kept even for an empty list.
        boolean saveData = (innerDataClass != null && Parcelable.class.isAssignableFrom(innerDataClass) && shouldSaveData()) ||
                getData() == null;
        // Measures the list by marshalling it into a throwaway Parcel. For example, a list that
        // takes 120000 bytes is over the limit, and saveData turns false, which also skips
        // inserts, sections and flags.
        if (saveData && getData() != null) {
            Parcel p = Parcel.obtain();
            p.writeTypedList((List<? extends Parcelable>) getData());
            int size = p.dataSize();
            p.recycle();
            if (size >= MAX_SAVED_DATA_SIZE) {
                saveData = false;
            }
        }
        if (saveData && getData() != null) {
            // Copied into a new ArrayList because putParcelableArrayList needs an ArrayList.
            b.putParcelableArrayList(DATA, new ArrayList<>((List<? extends Parcelable>) getData()));
        }
        // Clones let the loop below delete keys of non-Parcelable inserts without touching the
        // live fields.
        SparseIntArray insertPositionModes = mInsertPositionModes == null ? null : mInsertPositionModes.clone();
        SparseBooleanArray insertsLoading = mInsertsLoading == null ? null : mInsertsLoading.clone();
        SparseBooleanArray insertsNeedReload = mInsertsNeedReload == null ? null : mInsertsNeedReload.clone();
        // Only Parcelable inserts can be bundled. The mode, loading and reload entries of any
        // other insert are deleted from saved copies here, so those keys are dropped from the
        // saved state only and this view keeps them.
        if (saveData && mInserts != null) {
            SparseArray<Parcelable> parcelables = new SparseArray<>(mInserts.size());
            for (int i = 0; i < mInserts.size(); i++) {
                int key = mInserts.keyAt(i);
                Object value = mInserts.valueAt(i);
                if (value instanceof Parcelable) {
                        parcelables.put(key, (Parcelable) value);
                } else {
                    insertPositionModes.delete(key);
                    insertsLoading.delete(key);
                    insertsNeedReload.delete(key);
                }
            }
            b.putSparseParcelableArray(INSERTS, parcelables);
        }
        // Flags, insert state and sections are written only together with the data, so a restore
        // never gets state that describes data it lacks.
        if (saveData) {
            BundleUtil.putSparseArray(b, INSERT_POSITION_MODES, insertPositionModes);
            b.putBoolean(IS_LOADING, mIsLoading);
            BundleUtil.putSparseArray(b, INSERTS_LOADING, insertsLoading);
            BundleUtil.putSparseArray(b, INSERTS_NEED_RELOAD, insertsNeedReload);
            b.putBoolean(FORCE_RELOAD, mForceReload);
            b.putBoolean(IN_ERROR, mInError);
            b.putSparseParcelableArray(SECTIONS, mSections);
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.mSuperState);
            Bundle saveState = savedState.mSaveState;
            if (saveState != null) {
                onRestoreInstanceState(saveState);
                // The banner is reloaded only after the Bundle has been restored; a SavedState
                // with no Bundle skips both.
                loadBanner();
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    protected void onRestoreInstanceState(Bundle b) {
        try {
            // A missing DATA entry leaves mData null, so the next setup loads the first page.
            setData((List<T>) (List<?>) b.getParcelableArrayList(DATA));
            // Inserts are rebuilt as a fresh map holding only the Parcelable inserts that were
            // saved.
            mInserts = new SparseArray<>();
            SparseArray<Parcelable> parcelables = b.getSparseParcelableArray(INSERTS);
            if (parcelables != null) {
                for (int i = 0; i < parcelables.size(); i++) {
                    int key = parcelables.keyAt(i);
                    Parcelable value = parcelables.valueAt(i);
                    mInserts.put(key, value);
                }
            }
            mInsertPositionModes = BundleUtil.getSparseIntArray(b, INSERT_POSITION_MODES);
            mIsLoading = b.getBoolean(IS_LOADING);
            mInsertsLoading = BundleUtil.getSparseBooleanArray(b, INSERTS_LOADING);
            mInsertsNeedReload = BundleUtil.getSparseBooleanArray(b, INSERTS_NEED_RELOAD);
            mInError = b.getBoolean(IN_ERROR);
            mForceReload = b.getBoolean(FORCE_RELOAD);
            mSections = b.getSparseParcelableArray(SECTIONS);
        } catch (RuntimeException e) {
            Log.e(TAG, "Unable to unparcel", e);
            setData(null);
            mInserts = new SparseArray<>();
            mInsertPositionModes = new SparseIntArray();
            mIsLoading = false;
            mInsertsLoading = new SparseBooleanArray();
            mInsertsNeedReload = new SparseBooleanArray();
            mInError = false;
            mForceReload = false;
            mSections = new SparseArray<>();
        }
    }

    /**
     * Lets subclasses keep even Parcelable data out of the saved state; returning false also drops
     * inserts, sections and flags unless the data is null.
     */
    protected boolean shouldSaveData() {
        return true;
    }

    /**
     * Releases the banner container; the view's other state is left as it is.
     */
    public void onDestroy() {
        if (mBannerContainer != null) {
            mBannerContainer.onDestroy();
        }
    }

    /**
     * Empties the collections in place rather than replacing them, so references held elsewhere
     * see the cleared lists. Loading, error and force-reload flags are left unchanged, and the
     * adapter is told everything changed.
     */
    public void clearAll() {
        if (mSections != null) {
            mSections.clear();
        }
        if (mInserts != null) {
            mInserts.clear();
        }
        if (mInsertPositionModes != null) {
            mInsertPositionModes.clear();
        }
        if (mData != null) {
            mData.clear();
        }
        if (mContainers != null) {
            mContainers.clear();
        }
        if (mInsertsLoading != null) {
            mInsertsLoading.clear();
        }
        if (mInsertsNeedReload != null) {
            mInsertsNeedReload.clear();
        }
        mDiscoveryConfig = null;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @UiThread
    public void onError() {
        EasyRecyclerContainerDefaultImpl.onError(this);
    }

    @Override
    public abstract int getNbColumns();

    @Override
    public void onBannerLoaded(View view) {
        // Nothing to do by default
    }

    @Override
    public void onBannerError(View container, Throwable error) {
        // Nothing to do by default
    }

    @Override
    public void onBannerClicked(View view) {
        // Nothing to do by default
    }

    @Override
    public void onNoBannerLoaded() {
        // nothing by default
    }

    @Override
    public void onNativeAdError(String message, Exception error) {
        // Nothing to do by default
    }

    @Override
    public boolean hasNextPage() {
        return EasyRecyclerContainerDefaultImpl.hasNextPage(this);
    }

    @NonNull
    @Override
    public List<DataContainer> expandItem(T element, int position) {
        return EasyRecyclerContainerDefaultImpl.expandItem(element, position);
    }

    @IntRange(from = 1)
    public int correspondingContainersCount(T element, int position) {
        return EasyRecyclerContainerDefaultImpl.correspondingContainersCount(element, position);
    }

    /**
     * Used to decide whether data can be parcelled and, through SavedState, to find the class
     * loader for reading the Bundle back.
     */
    protected abstract Class<?> getInnerDataClass();

    @Override
    public void processData() {
        EasyRecyclerContainerDefaultImpl.processData(this);
    }

    @Override
    public int getRealDataSize() {
        // Counts raw elements, not adapter rows; zero when nothing is loaded.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public List<DataContainer> getContainers() {
        return mContainers;
    }

    @Override
    public SparseArray<Section> getSections() {
        return mSections;
    }

    @Override
    public int getInitialItemPrefetchCount() {
        // Returned through the Delegate interface; fixed at two.
        return 2;
    }

    @Override
    public boolean shouldLoadInsert(int insertIndex) {
        return EasyRecyclerContainerDefaultImpl.shouldLoadInsert(this, insertIndex);
    }

    @Override
    public boolean isInError() {
        return mInError;
    }

    @Override
    public boolean shouldReloadInsert(Object insert, int insertIndex) {
        return EasyRecyclerContainerDefaultImpl.shouldReloadInsert(this, insertIndex);
    }

    public void reloadInserts() {
        EasyRecyclerContainerDefaultImpl.reloadInserts(this);
    }

    @Override
    public void loadInsert(int insertIndex) {
        EasyRecyclerContainerDefaultImpl.loadInsert(this, insertIndex);
    }

    @Override
    public void requestInsert(int insertIndex) {
        EasyRecyclerContainerDefaultImpl.requestInsert(this, insertIndex);
    }

    /**
     * The element is skipped if canDisplayElement rejects it. After processData, the adapter index
     * of its container is looked up and the insert notice, covering correspondingContainersCount
     * rows, is posted to the main thread only when the index is non-negative.
     */
    public void addData(@IntRange(from = 0) final int position, final T element) {
        if (canDisplayElement(element)) {
            doOutOfLayoutPass(new Runnable() {
                @Override
                public void run() {
                    mData.add(position, element);
                    processData();
                    final int index = EasyRecyclerContainerDefaultImpl.getAdapterIndex(mAdapter, mContainers, new DataContainer(element, position));
                    final int count = correspondingContainersCount(element, position);
                    if (index >= 0) {
                        ThreadUtil.postInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.notifyItemRangeInserted(index, count);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Empty input does nothing. Snapshots are taken before and after the insert and processData,
     * and DiffUtil works out the row changes on the main thread.
     */
    public void addData(@IntRange(from = 0) final int position, @NonNull final List<T> elements) {
        if (!IterUtil.isEmpty(elements)) {
            doOutOfLayoutPass(new Runnable() {
                @Override
                public void run() {
                    // This snapshot keeps a reference to mContainers as it stands before the edit,
                    // together with the header and total counts.
                    final ListState oldState = new ListState(mAdapter.getScrollableHeaderCount(), mContainers, mAdapter.getItemCount());
                    mData.addAll(position, elements);
                    processData();
                    final ListState newState = new ListState(mAdapter.getScrollableHeaderCount(), mContainers, mAdapter.getItemCount());
                    ThreadUtil.postInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            DiffUtil.calculateDiff(createListCallback(oldState, newState)).dispatchUpdatesTo(getAdapter());
                        }
                    });
                }
            });
        }
    }

    /**
     * Removes every element from firstPosition to the end inclusive. For example, with five
     * elements, firstPosition 2 removes indices 2, 3 and 4, and firstPosition 0 clears the whole
     * list.
     */
    public void removeDataFrom(@IntRange(from = 0) final int firstPosition) { // included
        doOutOfLayoutPass(new Runnable() {
            @Override
            public void run() {
                final ListState oldState = new ListState(mAdapter.getScrollableHeaderCount(), mContainers, mAdapter.getItemCount());
                if (firstPosition == 0) {
                    mData.clear();
                } else {
                    // subList throws IndexOutOfBoundsException when firstPosition is greater than
                    // the list size.
                    mData.subList(firstPosition, mData.size()).clear();
                }
                processData();
                final ListState newState = new ListState(mAdapter.getScrollableHeaderCount(), mContainers, mAdapter.getItemCount());
                ThreadUtil.postInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        DiffUtil.calculateDiff(createListCallback(oldState, newState)).dispatchUpdatesTo(getAdapter());
                    }
                });
            }
        });
    }

    /**
     * Removes count elements starting at firstPosition; for example, (1, 2) removes indices 1 and
     * 2. A count of zero or less does nothing, and firstPosition + count must not exceed the size.
     */
    public void removeDataRange(@IntRange(from = 0) final int firstPosition, @IntRange(from = 1) final int count) { // included
        doOutOfLayoutPass(new Runnable() {
            @Override
            public void run() {
                if (count > 0) {
                    final ListState oldState = new ListState(mAdapter.getScrollableHeaderCount(), mContainers, mAdapter.getItemCount());
                    mData.subList(firstPosition, firstPosition + count).clear();
                    processData();
                    final ListState newState = new ListState(mAdapter.getScrollableHeaderCount(), mContainers, mAdapter.getItemCount());
                    ThreadUtil.postInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            DiffUtil.calculateDiff(createListCallback(oldState, newState)).dispatchUpdatesTo(getAdapter());
                        }
                    });
                }
            }
        });
    }

    /**
     * Removes the single element at position, which must be a valid index; remaining elements
     * shift down by one.
     */
    public void removeDataAt(@IntRange(from = 0) final int position) {
        doOutOfLayoutPass(new Runnable() {
            @Override
            public void run() {
                final ListState oldState = new ListState(mAdapter.getScrollableHeaderCount(), mContainers, mAdapter.getItemCount());
                mData.remove(position);
                processData();
                final ListState newState = new ListState(mAdapter.getScrollableHeaderCount(), mContainers, mAdapter.getItemCount());
                ThreadUtil.postInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        DiffUtil.calculateDiff(createListCallback(oldState, newState)).dispatchUpdatesTo(getAdapter());
                    }
                });
            }
        });
    }

    /**
     * indexOf uses equals, so only the first matching element is removed, and an element not in
     * the list leaves everything unchanged.
     */
    public void removeData(@NonNull T element) {
        int index = mData.indexOf(element);
        if (index >= 0) {
            removeDataAt(index);
        }
    }

    /**
     * Overwrites elements in place starting at firstPosition without changing the list size, so
     * firstPosition + replacement.size() must not exceed it. Empty input does nothing.
     */
    public void replaceData(@IntRange(from = 0) final int firstPosition, @NonNull final List<T> replacement) {
        if (!IterUtil.isEmpty(replacement)) {
            doOutOfLayoutPass(new Runnable() {
                @Override
                public void run() {
                    final ListState oldState = new ListState(mAdapter.getScrollableHeaderCount(), mContainers, mAdapter.getItemCount());
                    for (int i = 0, n = replacement.size(); i < n; i++) {
                        mData.set(firstPosition + i, replacement.get(i));
                    }
                    processData();
                    final ListState newState = new ListState(mAdapter.getScrollableHeaderCount(), mContainers, mAdapter.getItemCount());
                    ThreadUtil.postInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            DiffUtil.calculateDiff(createListCallback(oldState, newState)).dispatchUpdatesTo(getAdapter());
                        }
                    });
                }
            });
        }
    }

    /**
     * toPosition counts in the list after removal. For example, moving 0 to 2 in [A, B, C, D]
     * removes A to give [B, C, D], then inserts it at 2 to give [B, C, A, D]. Equal positions do
     * nothing.
     */
    public void moveData(@IntRange(from = 0) final int fromPosition, @IntRange(from = 0) final int toPosition) {
        doOutOfLayoutPass(new Runnable() {
            @Override
            public void run() {
                if (toPosition != fromPosition) {
                    final ListState oldState = new ListState(mAdapter.getScrollableHeaderCount(), mContainers, mAdapter.getItemCount());
                    T element = mData.remove(fromPosition);
                    mData.add(toPosition, element);
                    processData();
                    final ListState newState = new ListState(mAdapter.getScrollableHeaderCount(), mContainers, mAdapter.getItemCount());
                    ThreadUtil.postInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            DiffUtil.calculateDiff(createListCallback(oldState, newState)).dispatchUpdatesTo(getAdapter());
                        }
                    });
                }
            }
        });
    }

    /**
     * Non-empty input replaces mData with the given list itself and diffs the result. Empty input
     * clears existing data through removeDataFrom(0), which runs its own out-of-layout pass; empty
     * input on empty data does nothing.
     */
    public void switchData(final List<T> element) {
        doOutOfLayoutPass(new Runnable() {
            @Override
            public void run() {
                if (IterUtil.isEmpty(element)) {
                    if (!IterUtil.isEmpty(mData)) {
                        removeDataFrom(0);
                    }
                } else {
                    final ListState oldState = new ListState(mAdapter.getScrollableHeaderCount(), mContainers, mAdapter.getItemCount());
                    mData = element;
                    processData();
                    final ListState newState = new ListState(mAdapter.getScrollableHeaderCount(), mContainers, mAdapter.getItemCount());
                    ThreadUtil.postInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            DiffUtil.calculateDiff(createListCallback(oldState, newState)).dispatchUpdatesTo(getAdapter());
                        }
                    });
                }
            }
        });
    }

    /**
     * Hook for subclasses needing a different comparison; every edit method builds its diff
     * through this.
     */
    protected DiffUtil.Callback createListCallback(@NonNull ListState oldState, @NonNull ListState newState) {
        return new ListDiffCallback(oldState, newState);
    }

    /**
     * Unlike setDiscoveryConfig, this also pushes the config to an existing adapter. Without an
     * adapter, setup applies it later.
     */
    public void setupDiscovery(final EasyDiscoveryConfig discoveryConfig) {
        mDiscoveryConfig = discoveryConfig;
        if (mAdapter != null) {
            mAdapter.setDiscoveryConfig(getContext(), mDiscoveryConfig);
        }
    }

    @Override
    public EasyRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    @UiThread
    public void onInsertLoaded(Object item, int insertIndex) {
        EasyRecyclerContainerDefaultImpl.onInsertLoaded(this, item, insertIndex);
    }

    @Override
    public void onNoInsertToAdd(int insertIndex) {
        EasyRecyclerContainerDefaultImpl.onNoInsertToAdd(this, insertIndex);
    }

    @Override
    public EasyAdMobArgs getAdMobBannerArgs() {
        return null;
    }

    @Override
    public EasyDfpBannerArgs getDfpBannerArgs() {
        return null;
    }

    @Override
    public EasySmartArgs getSmartBannerArgs() {
        return null;
    }

    @Override
    public EasySASAdClickHandler<EasySASBannerView> getBannerClickHandler() {
        return null;
    }

    @Override
    public void loadBanner() {
        EasyRecyclerContainerDefaultImpl.loadBanner(this);
    }

    @Override
    public EasyBannerContainer getBannerContainer() {
        return mBannerContainer;
    }

    protected EasyBannerContainer createBannerContainer(EasyRecyclerView recyclerView) {
        return EasyRecyclerContainerDefaultImpl.createBannerContainer(getContext(), recyclerView, this);
    }

    abstract protected EasyAdapter<?> createAdapter();

    @NonNull
    protected EasyNativeAdAdapter createNativeAdAdapter(EasyNativeAdRecyclerConfiguration nativeAdConfiguration) {
        return EasyRecyclerContainerDefaultImpl.createNativeAdAdapter(this, nativeAdConfiguration);
    }

    @Override
    public synchronized EasyNativeAdAdapter getNativeAdAdapter() {
        if (mNativeAdAdapter == null) {
            mNativeAdAdapter = createNativeAdAdapter(getNativeAdConfiguration());
        }
        return mNativeAdAdapter;
    }

    public EasyNativeAdRecyclerConfiguration createNativeAdConfiguration() {
        return EasyRecyclerContainerDefaultImpl.createNativeAdConfiguration();
    }

    @NonNull
    @Override
    public synchronized EasyNativeAdRecyclerConfiguration getNativeAdConfiguration() {
        // Rebuilds the configuration if none is set, so callers never get null from here.
        if (mNativeAdConfiguration == null) {
            mNativeAdConfiguration = createNativeAdConfiguration();
        }
        return mNativeAdConfiguration;
    }

    /**
     * Replacing the configuration does not affect a native ad adapter already created by
     * getNativeAdAdapter.
     */
    public synchronized void setNativeAdConfiguration(@NonNull EasyNativeAdRecyclerConfiguration configuration) {
        mNativeAdConfiguration = configuration;
    }

    @Override
    public boolean hasNativeAds() {
        return false;
    }

    @Override
    public boolean hasBanner() {
        return false;
    }

    @Override
    public EasyAdapter<?> getAdapter() {
        return mAdapter;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public View getProgressBar() {
        return mProgressBar;
    }

    public void setProgressBar(View progressBar) {
        mProgressBar = progressBar;
    }

    public void setRecyclerView(EasyRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public EndlessRecyclerOnScrollListener getEndlessRecyclerOnScrollListener() {
        return mEndlessRecyclerOnScrollListener;
    }

    /**
     * Only stores the adapter; the recycler keeps whichever adapter was set on it.
     */
    public void setAdapter(EasyAdapter<?> adapter) {
        mAdapter = adapter;
    }

    public EasyDiscoveryConfig getDiscoveryConfig() {
        return mDiscoveryConfig;
    }

    public void setDiscoveryConfig(EasyDiscoveryConfig discoveryConfig) {
        mDiscoveryConfig = discoveryConfig;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    /**
     * Only stores the field. changeLayoutManager also applies the manager to the recycler and
     * rebuilds the scroll listener.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    /**
     * The old endless-scroll listener is detached first. A new one is attached only for a
     * LinearLayoutManager, so other managers get no automatic next-page loading.
     */
    public void changeLayoutManager(RecyclerView.LayoutManager layoutManager) {
        setLayoutManager(layoutManager);
        getRecyclerView().setLayoutManager(layoutManager);
        getRecyclerView().removeOnScrollListener(mEndlessRecyclerOnScrollListener);
        if (layoutManager instanceof LinearLayoutManager) {
            mEndlessRecyclerOnScrollListener = createEndlessRecyclerOnScrollListener((LinearLayoutManager) layoutManager);
            getRecyclerView().addOnScrollListener(mEndlessRecyclerOnScrollListener);
        }
    }

    public ViewGroup getFixedHeaderContainer() {
        return mFixedHeaderContainer;
    }

    public void setFixedHeaderContainer(ViewGroup fixedHeaderContainer) {
        mFixedHeaderContainer = fixedHeaderContainer;
    }

    @Override
    public List<T> getData() {
        return mData;
    }

    @Override
    public void setData(List<T> data) {
        mData = data;
    }

    @Override
    public void setContainers(List<DataContainer> containers) {
        mContainers = containers;
    }

    @Override
    public SparseArray<Object> getInserts() {
        return mInserts;
    }

    public void setInserts(SparseArray<Object> inserts) {
        mInserts = inserts;
    }

    @Override
    public SparseIntArray getInsertPositionModesSparse() {
        return mInsertPositionModes;
    }

    public void setInsertPositionModes(SparseIntArray insertPositionModes) {
        mInsertPositionModes = insertPositionModes;
    }

    @Override
    public SparseBooleanArray getInsertsLoading() {
        return mInsertsLoading;
    }

    public void setInsertsLoading(SparseBooleanArray insertsLoading) {
        mInsertsLoading = insertsLoading;
    }

    @Override
    public SparseBooleanArray getInsertsNeedReload() {
        return mInsertsNeedReload;
    }

    public void setInsertsNeedReload(SparseBooleanArray insertsNeedReload) {
        mInsertsNeedReload = insertsNeedReload;
    }

    @Override
    public void setSections(SparseArray<Section> sections) {
        mSections = sections;
    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public void setLoading(boolean loading) {
        mIsLoading = loading;
    }

    @Override
    public boolean isForceReload() {
        return mForceReload;
    }

    @Override
    public void setForceReload(boolean forceReload) {
        mForceReload = forceReload;
    }

    @Override
    public void setInError(boolean inError) {
        mInError = inError;
    }

    /**
     * Base for subclass adapters, built with this view's Context and this view as the datasource.
     * Scrollable header count, view type and view creation go through the default implementation,
     * which receives the superclass results as fallbacks.
     */
    protected abstract class AbstractAdapter<VH extends RecyclerView.ViewHolder> extends EasyDefaultAdapter<T, VH> {

        public AbstractAdapter() {
            super(EasyRecyclerContainerView.this.getContext(), EasyRecyclerContainerView.this);
        }

        @Override
        public int getScrollableHeaderCount() {
            return EasyRecyclerContainerDefaultImpl.getScrollableHeaderCount(EasyRecyclerContainerView.this);
        }

        @Override
        protected int getScrollableHeaderViewType(int position) {
            return EasyRecyclerContainerDefaultImpl.getScrollableHeaderViewType(EasyRecyclerContainerView.this, position, super.getScrollableHeaderViewType(position));
        }

        @Override
        protected View onCreateScrollableHeaderView(ViewGroup parent, int viewType) {
            return EasyRecyclerContainerDefaultImpl.onCreateScrollableHeaderView(EasyRecyclerContainerView.this, viewType, super.onCreateScrollableHeaderView(parent, viewType));
        }
    }

    /**
     * Parcels the superclass state, the element class name and the Bundle, in that order. The
     * reading constructor must keep the same order.
     */
    public static class SavedState implements Parcelable {
        private static final String TAG = "SavedState";

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        protected Parcelable mSuperState;
        protected Class<?> mDataClass;
        protected Bundle mSaveState;

        public SavedState(Parcelable superState, Class<?> c, Bundle saveState) {
            mSuperState = superState;
            mDataClass = c;
            mSaveState = saveState;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(mSuperState, flags);
            // Only the class name is written; a null class is written as a null string.
            dest.writeString(mDataClass == null ? null : mDataClass.getName());
            dest.writeBundle(mSaveState);
        }

        public SavedState(Parcel in) {
            mSuperState = in.readParcelable(EasyRecyclerContainerView.class.getClassLoader());
            try {
                String className = in.readString();
                // An unknown class leaves mDataClass null after a warning, and the Bundle is then
                // read with a null class loader.
                mDataClass = className == null ? null : Class.forName(className);
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "Unable to find data class", e);
            }
            // The element class's loader lets the Bundle find the Parcelable element types when it
            // is unparcelled.
            mSaveState = in.readBundle(mDataClass == null ? null : mDataClass.getClassLoader());
        }
    }

    /**
     * Snapshot of the adapter layout used for diffing: a header count, the container list in use
     * at that moment, and the total row count, which may include footer rows after the data.
     */
    public static class ListState {
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
        }

        public static final int HEADER = 0;
        public static final int DATA = 1;
        public static final int FOOTER = 2;

        protected int mHeaderCount;
        protected List<DataContainer> mData;
        protected int mTotalCount;

        public ListState(int headerCount, List<DataContainer> data, int totalCount) {
            mHeaderCount = headerCount;
            mData = data;
            mTotalCount = totalCount;
        }

        public int getHeaderCount() {
            return mHeaderCount;
        }

        public List<DataContainer> getData() {
            return mData;
        }

        public DataContainer getContainer(int position) {
            // Converts an adapter position to a container index by skipping headers; for example,
            // with 2 headers, position 3 maps to container 1. Only valid for DATA positions.
            return mData == null ? null : mData.get(position - mHeaderCount);
        }

        public int getTotalCount() {
            return mTotalCount;
        }

        public @Type
        int getType(int position) {
            // With 2 headers and 3 containers, positions 0 to 1 are HEADER, 2 to 4 are DATA and 5
            // onwards are FOOTER. A null container list makes every non-header position a FOOTER.
            if (position < mHeaderCount) {
                return HEADER;
            } else if (mData != null && position < mHeaderCount + mData.size()) {
                return DATA;
            } else {
                return FOOTER;
            }
        }
    }

    /**
     * Compares two ListState snapshots by position type and container equality, so DiffUtil can
     * turn a data edit into precise adapter notifications.
     */
    public static class ListDiffCallback extends DiffUtil.Callback {
        protected ListState mOldData;
        protected ListState mNewData;

        public ListDiffCallback(@NonNull ListState oldData, @NonNull ListState newData) {
            mOldData = oldData;
            mNewData = newData;
        }

        @Override
        public int getOldListSize() {
            return mOldData.getTotalCount();
        }

        @Override
        public int getNewListSize() {
            return mNewData.getTotalCount();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            int type = mOldData.getType(oldItemPosition);
            int otherType = mNewData.getType(newItemPosition);
            // Rows of different kinds never match, such as a header against a data row.
            if (type != otherType) {
                return false;
            }
            // Any header matches any header and any footer matches any footer, so those rows are
            // treated as kept rather than removed and inserted.
            if (otherType == ListState.HEADER || otherType == ListState.FOOTER) {
                return true;
            }
            DataContainer container = mOldData.getContainer(oldItemPosition);
            DataContainer otherContainer = mNewData.getContainer(newItemPosition);
            // Data rows match when their containers are equal according to ObjectUtil.equals.
            return ObjectUtil.equals(container, otherContainer);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Matched rows are always reported unchanged, so DiffUtil dispatches only inserts,
            // removals and moves, never change notices.
            return true;
        }
    }
}
