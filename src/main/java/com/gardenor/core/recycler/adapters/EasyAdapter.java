/*
 * Base adapter that adds discovery configuration, full-line and scrollable-header queries to a
 * RecyclerView adapter that also serves pinned sections, with a pinned view type of 0 by default.
 */
package com.gardenor.core.recycler.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.gardenor.core.discovery.models.EasyDiscoveryConfig;
import com.gardenor.core.recycler.decorations.PinnedHeaderItemDecoration;

public abstract class EasyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements PinnedHeaderItemDecoration.PinnedSectionAdapter {

    public abstract void setDiscoveryConfig(Context context, EasyDiscoveryConfig config);

    public abstract boolean isFullLine(int position);

    public abstract int getScrollableHeaderCount();

    @Override
    public int getPinnedViewType() {
        return 0;
    }
}
