/*
 * Maps a datasource's containers onto adapter positions: optional scrollable headers first, then
 * one position per container (section, real data or insert), then trailing rows for error, empty,
 * progress or footer. getItemViewType picks a type per position, onCreateViewHolder turns that
 * type into a view, and onBindViewHolder dispatches binding while asking the datasource to load
 * inserts near real items. One discovery view can wrap a cell; getItemViewType stores that cell's
 * real type in a field that onCreateViewHolder reads next, so the two share state. Attach and
 * detach callbacks track whether the discovery view is visible.
 */
package com.gardenor.core.recycler.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardenor.core.R;
import com.gardenor.core.ads.easy.nativead.util.EasyNativeAdRecyclerConfiguration;
import com.gardenor.core.ads.easy.nativead.util.SpecificNativeIndex;
import com.gardenor.core.discovery.models.EasyDiscoveryConfig;
import com.gardenor.core.discovery.views.EasyDiscoveryItemView;
import com.gardenor.core.recycler.decorations.PinnedHeaderItemDecoration;
import com.gardenor.core.recycler.interfaces.EasyDatasource;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.core.recycler.models.Section;
import com.gardenor.core.recycler.views.EasyRecyclerContainerView;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.primitives.PrimitiveUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply cell views, holders and data binding. Error, empty and footer rows are only
 * counted when their layout ids are overridden to a non-zero value.
 */
public abstract class EasyDefaultAdapter<T, VH extends RecyclerView.ViewHolder> extends EasyAdapter<VH>
        implements PinnedHeaderItemDecoration.PinnedSectionAdapter {

    /**
     * A layout id of 0 means no layout, and the row counts and view types leave out the matching
     * error, empty or footer row.
     */
    protected static final int NO_LAYOUT_ID = 0;
    /**
     * Insert types tested by onCreateViewHolder; by default only the default insert view type.
     */
    private static final int[] DEFAULT_AD_TYPES = new int[] {R.id.easy_insert_cell_view_type};

    protected EasyDatasource mDatasource;
    protected LayoutInflater mInflater;

    private EasyDiscoveryItemView mDiscoveryItemView; // Useful to embed discovery modules within already existing view.
    /**
     * Real view type of the last position found to include discovery; -1 until getItemViewType
     * records one.
     */
    private int mDiscoveryItemRealViewType = -1;
    /**
     * True while a holder whose itemView is the discovery view is attached to the window.
     */
    private boolean mIsDiscoveryItemVisible = false;

    public EasyDefaultAdapter(Context context, EasyDatasource datasource) {
        this.mDatasource = datasource;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Linear scan over each header index. With no headers, the default, nothing matches.
     */
    protected boolean isScrollableHeaderViewType(int viewType) {
        int scrollableCount = getScrollableHeaderCount();
        for (int i = 0; i < scrollableCount; i++) {
            if (getScrollableHeaderViewType(i) == viewType) {
                return true;
            }
        }
        return false;
    }

    protected @IdRes int getScrollableHeaderViewType(int index) {
        return R.id.easy_scrollable_header_view_type;
    }

    @Override
    public boolean isFullLine(int position) {
        // Headers, sections, discovery, progress, error, empty and footer rows span the full line,
        // while data and insert cells do not.
        if (position < getScrollableHeaderCount()) {
            return true;
        }
        int type = getItemViewType(position);
        return type == R.id.easy_progress_view_type
                || type == R.id.easy_error_view_type
                || type == R.id.easy_section_type
                || type == R.id.easy_discovery_item_view_type
                || type == R.id.easy_empty_view_type
                || type == R.id.easy_footer_view_type;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Order matters: header types are tested before the fixed ids, inserts before the footer,
        // and any unmatched type falls through to onCreateCellView.
        if (isScrollableHeaderViewType(viewType)) {
            view = onCreateScrollableHeaderView(parent, viewType);
        } else if (viewType == R.id.easy_progress_view_type) {
            view = mInflater.inflate(getProgressLayoutId(), parent, false);
        } else if (viewType == R.id.easy_error_view_type) {
            view = mInflater.inflate(getErrorLayoutId(), parent, false);
        } else if (viewType == R.id.easy_empty_view_type) {
            view = mInflater.inflate(getEmptyLayoutId(), parent, false);
        } else if (viewType == R.id.easy_section_type) {
            view = mInflater.inflate(getSectionLayoutId(), parent, false);
        } else if (viewType == R.id.easy_discovery_item_view_type) {
            // Builds the real cell first, using the type remembered by getItemViewType, then wraps
            // its view inside the discovery view unless that view is still held by another holder.
            VH discoveryVH = onCreateViewHolder(parent, mDiscoveryItemRealViewType);
            if (mDiscoveryItemView.getParent() == null) {
                mDiscoveryItemView.setView(discoveryVH.itemView);
                view = mDiscoveryItemView;
            } else {
                view = discoveryVH.itemView;
            }
        } else if (PrimitiveUtil.contains(getInsertViewTypes(), viewType)) {
            view = onCreateInsertView(parent, viewType);
        } else if (viewType == R.id.easy_footer_view_type) {
            view = mInflater.inflate(getFooterLayoutId(), parent, false);
        } else {
            view = onCreateCellView(parent, viewType);
        }
        // Every branch ends in the subclass factory, which gets the built view along with the
        // original view type.
        return onCreateViewHolder(view, parent, viewType);
    }

    @Override
    public int getScrollableHeaderCount() {
        return 0; // Not supported by defaults, override to add some.
    }

    protected View onCreateScrollableHeaderView(ViewGroup parent, int viewType) {
        return null; // Not supported by defaults, override to add some.
    }

    /**
     * Size in pixels, applied as the footer's width or height by onBindFooterPadding.
     */
    protected @Px int getFooterSize() {
        return 0; // No padding by default.
    }

    protected @LayoutRes int getFooterLayoutId() {
        return NO_LAYOUT_ID; // No layout by default.
    }

    protected @LayoutRes int getSectionLayoutId() {
        return NO_LAYOUT_ID; // No layout by default.
    }

    /**
     * Reads the orientation only when the datasource is an EasyRecyclerContainerView; any other
     * datasource is treated as vertical.
     */
    protected int getOrientation() {
        return mDatasource instanceof EasyRecyclerContainerView
                ? ((EasyRecyclerContainerView) mDatasource).getRecyclerOrientation()
                : LinearLayoutManager.VERTICAL;
    }

    /**
     * The only row layout here with a non-zero default, picked to match the orientation.
     */
    protected @LayoutRes int getProgressLayoutId() {
        return getOrientation() == LinearLayoutManager.HORIZONTAL
                ? R.layout.easy_fragment_recycler_horizontal_default_progress
                : R.layout.easy_fragment_recycler_vertical_default_progress;
    }

    protected @LayoutRes int getErrorLayoutId() {
        return NO_LAYOUT_ID; // No layout by default.
    }

    protected @LayoutRes int getEmptyLayoutId() {
        return NO_LAYOUT_ID; // No layout by default.
    }

    protected @NonNull abstract VH onCreateViewHolder(View view, ViewGroup parent, int viewType);

    protected @NonNull abstract View onCreateCellView(ViewGroup parent, int viewType);

    protected View onCreateInsertView(ViewGroup parent, int viewType) {
        return onCreateCellView(parent, viewType);
    }

    private void reloadInsertIfNeeded(int index) {
        // Negative indices mean no insert to check (the frequency branch uses -1 for this), so
        // they are skipped before asking the datasource.
        if (index >= 0 && mDatasource.shouldLoadInsert(index)) {
            mDatasource.loadInsert(index);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        List<DataContainer> containers = mDatasource.getContainers();
        // Container index: the position minus the scrollable headers.
        int index = position - getScrollableHeaderCount();
        if (index < 0) { // Should be a scrollable header.
            onBindScrollableHeader(holder, position);
        } else {
            // Error, empty and footer rows have their own hooks. Progress rows match no branch and
            // are not bound, and every other type is read as the container at index.
            int type = getItemViewType(position);
            if (type == R.id.easy_error_view_type) {
                onBindErrorView(holder);
            } else if (type == R.id.easy_empty_view_type) {
                onBindEmptyView(holder);
            } else if (type == R.id.easy_footer_view_type) {
                onBindFooterView(holder);
            } else if (type == R.id.easy_section_type) {
                Section section = containers.get(index).getData();
                onBindSection(holder, section, position);
            } else if (type != R.id.easy_progress_view_type) {
                DataContainer container = containers.get(index);
                // Only real data items trigger insert preloading; insert containers are bound
                // without it.
                if (container.isRealData()) {
                    int originalIndex = container.getOriginalIndex();
                    List<Integer> checkIndices = null;
                    EasyNativeAdRecyclerConfiguration conf = mDatasource.getNativeAdConfiguration();
                    int positionType = conf.getPositionType();
                    // threshold is the window, in items, around this item within which nearby
                    // inserts are checked.
                    int threshold = conf.getLoadThreshold();
                    // Position type 1: ads at specific indices, 0: ads at a given frequency.
                    if (positionType == 1 && !IterUtil.isEmpty(conf.getIndices())) {
                        SparseArray<Section> sections = mDatasource.getSections();
                        // posBefore counts sections above this container and posAfter counts
                        // sections within the next threshold positions. Example: sections at 2 and
                        // 7, index 5 and threshold 3 give posBefore 1 and posAfter 1, so in mode 0
                        // from is 1 and to is 8.
                        int posBefore = 0;
                        int posAfter = 0;
                        if (sections != null) {
                            for (int i = 0; i < sections.size(); i++) {
                                if (sections.keyAt(i) < index) {
                                    posBefore++;
                                } else if (sections.keyAt(i) > index && sections.keyAt(i) <= index + threshold) {
                                    posAfter++;
                                }
                            }
                        }
                        List<SpecificNativeIndex> indices = conf.getIndices();
                        checkIndices = new ArrayList<>();
                        for (SpecificNativeIndex indice : indices) {
                            int from, to;
                            // Mode 0: index counted among displayed items without sections.
                            if (indice.mode == 0) {
                                from = index - posBefore - threshold;
                                to = index - posBefore + posAfter + threshold;
                            } else {
                                // Other modes compare against the item's original data index, plus
                                // or minus threshold.
                                from = originalIndex - threshold;
                                to = originalIndex + threshold;
                            }
                            // Only configured indices inside [from, to] are kept for reloading.
                            if (from <= indice.index && indice.index <= to) {
                                checkIndices.add(indice.index);
                            }
                        }
                    } else if (positionType == 0 && conf.getFrequency() >= 1) {
                        // Example: freq 5, offset 0, originalIndex 7 and threshold 2 give
                        // lowerMultiple 1, precInsert 4 and nextInsert 9. Items before the first
                        // multiple get lowerMultiple 0 and so precInsert -1.
                        int precInsert, nextInsert, freq = conf.getFrequency(), offset = conf.getOffset();
                        if (freq >= 1) {
                            int lowerMultiple = (originalIndex - offset) / freq;
                            precInsert = lowerMultiple == 0 ? -1 : lowerMultiple * freq - 1 + offset;
                            nextInsert = lowerMultiple * freq + freq - 1 + offset;
                        } else {
                            precInsert = nextInsert = -1;
                        }
                        // A neighbour becomes -1, and is skipped, when it lies more than threshold
                        // away or, for the next one, at or past the real data size. In the example
                        // above, 7 - 4 = 3 drops 4, and with 20 items 9 is kept.
                        checkIndices = PrimitiveUtil.asList(originalIndex - precInsert <= threshold ? precInsert : -1,
                                nextInsert >= mDatasource.getRealDataSize() || nextInsert - originalIndex > threshold ? -1 : nextInsert);
                    }
                    if (!IterUtil.isEmpty(checkIndices)) {
                        for (Integer checkIndex : checkIndices) {
                            reloadInsertIfNeeded(checkIndex);
                        }
                    }
                }
                // Binding happens after the insert checks, for real and insert containers alike.
                onBindData(holder, container, type, index);
            }
        }
    }

    protected void onBindScrollableHeader(VH holder, int position) {
        // Not supported by defaults, override to add some.
    }

    protected void onBindFooterView(VH holder) {
        // Bind footer only for padding.
        if (getFooterLayoutId() == R.layout.easy_padding_footer) {
            onBindFooterPadding(holder);
        }
    }

    protected void onBindFooterPadding(@NonNull VH holder) {
        int orientation = getOrientation();
        // Reuses the view's existing layout params. The footer fills the cross axis and takes
        // getFooterSize along the scroll axis.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = getFooterSize();
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = getFooterSize();
        }
        holder.itemView.setLayoutParams(params);
    }

    protected void onBindErrorView(VH holder) {
        // A tap retries: with no real data it reloads the first page, otherwise it loads the next
        // page.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDatasource.getRealDataSize() == 0) {
                    mDatasource.loadFirstPage(false);
                } else {
                    mDatasource.loadNextPage();
                }
            }
        });
    }

    protected void onBindEmptyView(VH holder) {
        // Not supported by defaults, override to add some.
    }

    protected void onBindSection(VH holder, Section section, int position) {
        // Not supported by defaults, override to add some.
    }

    /**
     * Real data is bound as T with its original index, and inserts get their index among all
     * containers.
     */
    protected void onBindData(VH holder, DataContainer container, int viewType, int index) {
        if (container.isRealData()) {
            onBindData(holder, container.<T>getData(), viewType, container.getOriginalIndex());
        } else {
            onBindInsertData(holder, container.getData(), viewType, index);
        }
    }

    protected abstract void onBindData(VH holder, T data, int viewType, int position);

    protected void onBindInsertData(VH holder, Object data, int viewType, int position) {
        // Not supported by defaults, override to add some.
    }

    @Override
    public int getItemViewType(int position) {
        // The public path always runs the discovery check, which may store the real type as a side
        // effect.
        return getItemViewType(position, false);
    }

    private int getItemViewType(int position, boolean ignoreDiscovery) {
        // When this position includes discovery and a discovery view exists, the real type is
        // computed with the check turned off and stored for onCreateViewHolder, and the discovery
        // type is returned. The stored value reflects only the last such position queried.
        if (!ignoreDiscovery && includesDiscovery(position) && mDiscoveryItemView != null) {
            mDiscoveryItemRealViewType = getItemViewType(position, true);
            return R.id.easy_discovery_item_view_type;
        }
        List<DataContainer> containers = mDatasource.getContainers();
        int scrollableHeaders = getScrollableHeaderCount();
        // A null container list counts as empty.
        int numData = containers == null ? 0 : containers.size();
        if (position < scrollableHeaders) {
            return getScrollableHeaderViewType(position);
        } else if (position < scrollableHeaders + numData && containers != null) {
            int dataIndex = position - scrollableHeaders;
            DataContainer container = containers.get(dataIndex);
            if (container.isSection()) {
                return R.id.easy_section_type;
            } else {
                return getDataViewType(container, dataIndex);
            }
        }
        // footerIndex counts positions past the last container; 0 is the first trailing row.
        int footerIndex = position - scrollableHeaders - numData;
        // Progress needs some real data and a remaining next page.
        boolean footerOrProgress = mDatasource.getRealDataSize() > 0 && mDatasource.hasNextPage();
        boolean error = mDatasource.isInError() && getErrorLayoutId() != NO_LAYOUT_ID;
        boolean empty = IterUtil.isEmpty(containers) && getEmptyLayoutId() != NO_LAYOUT_ID;
        // Example: in error with a next page, getItemCount adds two trailing rows, so footerIndex
        // 0 shows the error and footerIndex 1 shows progress.
        if (footerIndex == 0) {
            if (error) {
                // Display error first
                return R.id.easy_error_view_type;
            } else if (empty) {
                return R.id.easy_empty_view_type;
            } else if (footerOrProgress) {
                // Display progress after error and empty
                return R.id.easy_progress_view_type;
            } else {
                // display footer after progress
                return R.id.easy_footer_view_type;
            }
        } else {
            // Past the first footer item, show progress while a next page exists, the footer otherwise.
            return footerOrProgress ? R.id.easy_progress_view_type : R.id.easy_footer_view_type;
        }
    }

    /**
     * Real data is typed by its original index, inserts by their container index.
     */
    protected int getDataViewType(DataContainer container, int index) {
        if (container.isRealData()) {
            return getDataViewType(container.<T>getData(), container.getOriginalIndex());
        } else {
            return getInsertViewType(container.getData(), index);
        }
    }

    protected int getDataViewType(T data, int index) {
        return R.id.easy_default_cell_view_type;
    }

    protected int getInsertViewType(Object insert, int index) {
        return R.id.easy_insert_cell_view_type;
    }

    protected int[] getInsertViewTypes() {
        return DEFAULT_AD_TYPES;
    }

    @Override
    public int getItemCount() {
        List<DataContainer> containers = mDatasource.getContainers();
        int scrollableHeaders = getScrollableHeaderCount();
        int dataCount = IterUtil.isEmpty(containers) ? 0 : containers.size();
        // One trailing row when more pages can load or a footer layout exists. An error or empty
        // state adds one more, which getItemViewType places first.
        int footerCount = mDatasource.getRealDataSize() > 0 && mDatasource.hasNextPage() || getFooterLayoutId() != NO_LAYOUT_ID ? 1 : 0;
        boolean empty = dataCount == 0 && getEmptyLayoutId() != NO_LAYOUT_ID;
        boolean error = mDatasource.isInError() && getErrorLayoutId() != NO_LAYOUT_ID;
        // Example: 2 headers, 10 containers, no next page, a footer layout and no error give 2 +
        // 10 + 1 = 13.
        return scrollableHeaders + dataCount + (empty || error ? footerCount + 1 : footerCount);
    }

    /**
     * This and dataIncludesDiscovery decide which header or container hosts the discovery view.
     * Both return false, so discovery stays off until overridden.
     */
    protected boolean headerIncludesDiscovery(int index) {
        return false;
    }

    protected boolean dataIncludesDiscovery(DataContainer container, int index) {
        return false;
    }

    /**
     * Positions past the containers, the trailing rows, never include discovery.
     */
    private boolean includesDiscovery(int position) {
        if (position < getScrollableHeaderCount()) {
            return headerIncludesDiscovery(position);
        } else {
            int index = position - getScrollableHeaderCount();
            List<DataContainer> containers = mDatasource.getContainers();
            return containers != null
                    && index < containers.size()
                    && dataIncludesDiscovery(containers.get(index), index);
        }
    }

    public EasyDiscoveryItemView getDiscoveryItemView() {
        return mDiscoveryItemView;
    }

    @Override
    public void setDiscoveryConfig(Context context, EasyDiscoveryConfig config) {
        // The discovery view is created once, with the first context given, and later calls only
        // replace its config.
        if (mDiscoveryItemView == null) {
            mDiscoveryItemView = new EasyDiscoveryItemView(context);
        }
        mDiscoveryItemView.setConfig(config);
    }

    public boolean isDiscoveryItemVisible() {
        return mIsDiscoveryItemVisible;
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        // Visibility is one flag, set when any holder whose view is the discovery view attaches
        // and cleared when one detaches.
        if (holder.itemView instanceof EasyDiscoveryItemView) {
            mIsDiscoveryItemVisible = true;
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        if (holder.itemView instanceof EasyDiscoveryItemView) {
            mIsDiscoveryItemVisible = false;
        }
        super.onViewDetachedFromWindow(holder);
    }

}
