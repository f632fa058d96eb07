/*
 * Calls loadMore whenever the last visible item of a LinearLayoutManager comes within the
 * threshold of the item count. Every onScrolled runs the check, and checkLoadMore is public so it
 * can also run without a scroll. loadMore is called again on each scroll while the condition
 * holds, so implementations must ignore calls while a page is already loading.
 */
package com.gardenor.core.recycler.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled to within {@code threshold} items of its end.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager mLayoutManager;
    private final int mThreshold;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager, int threshold) {
        mLayoutManager = layoutManager;
        mThreshold = threshold;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        checkLoadMore(recyclerView);
    }

    /**
     * Loads the next page if one can be loaded now.
     */
    public void checkLoadMore(RecyclerView recyclerView) {
        if (canLoadMore(recyclerView)) {
            loadMore();
        }
    }

    /**
     * @return true when the last visible item is within the threshold of the end of the list
     */
    protected boolean canLoadMore(RecyclerView recyclerView) {
        int lastVisible = mLayoutManager.findLastVisibleItemPosition();
        // With 20 items and a threshold of 5, a last visible position of 15 gives 20 >= 20 and
        // loads; 14 gives 19 and does not. An empty list reports NO_POSITION and never loads.
        return lastVisible != RecyclerView.NO_POSITION && lastVisible + mThreshold >= mLayoutManager.getItemCount();
    }

    /**
     * Asks for the next page.
     */
    public abstract void loadMore();
}
