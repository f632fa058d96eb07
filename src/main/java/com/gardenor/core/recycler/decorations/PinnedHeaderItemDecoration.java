/*
 * Draws a copy of the current section header over the top of a RecyclerView. On each onDrawOver it
 * finds the last header item at or above the first visible child and binds it into a private view
 * holder made by the adapter. It measures and lays the header out only when that position changes,
 * then draws it shifted up as the next header comes close. A data observer moves with the adapter
 * and clears the cached position, so any data change forces a rebind. Adapters that do not
 * implement PinnedSectionAdapter get no header.
 */
package com.gardenor.core.recycler.decorations;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header of the section at the top of the list pinned above the items, until the next
 * header pushes it up. Headers are the items of the adapter's pinned view type.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * An adapter whose items of one view type are section headers.
     */
    public interface PinnedSectionAdapter {
        /**
         * @return the view type of the headers, 0 for none
         */
        int getPinnedViewType();
    }

    /**
     * Created through the adapter outside the RecyclerView's pool; it is never attached to the
     * list, only drawn.
     */
    private RecyclerView.ViewHolder mPinnedHolder;
    /**
     * Adapter position last bound into mPinnedHolder, or NO_POSITION to force a rebind on the next
     * draw.
     */
    private int mPinnedPosition = RecyclerView.NO_POSITION;
    /**
     * The adapter that mDataObserver is registered on, kept so the observer can be unregistered
     * when the list gets a new adapter.
     */
    private RecyclerView.Adapter mObservedAdapter;

    /**
     * Every kind of change resets the cached position, because the header at the same position may
     * now show other data or be another item.
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!(adapter instanceof PinnedSectionAdapter) || parent.getChildCount() == 0) {
            return;
        }
        int pinnedType = ((PinnedSectionAdapter) adapter).getPinnedViewType();
        // The first child is the topmost laid-out item. Its position is NO_POSITION while it is
        // being removed, and nothing is pinned then.
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (pinnedType == 0 || firstPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // The header of the first visible item is the last header at or above it.
        int headerPosition = firstPosition;
        // For example, with headers at 0 and 5 and first visible item 7, the walk stops at 5. If
        // no header precedes the item, headerPosition ends at -1.
        while (headerPosition >= 0 && adapter.getItemViewType(headerPosition) != pinnedType) {
            headerPosition--;
        }
        if (headerPosition < 0) {
            return;
        }

        if (adapter != mObservedAdapter) {
            if (mObservedAdapter != null) {
                mObservedAdapter.unregisterAdapterDataObserver(mDataObserver);
            }
            adapter.registerAdapterDataObserver(mDataObserver);
            mObservedAdapter = adapter;
            mPinnedPosition = RecyclerView.NO_POSITION;
        }
        // A new holder is made when none exists yet or when the adapter's pinned type has changed;
        // either way the old binding no longer counts.
        if (mPinnedHolder == null || mPinnedHolder.getItemViewType() != pinnedType) {
            mPinnedHolder = adapter.createViewHolder(parent, pinnedType);
            mPinnedPosition = RecyclerView.NO_POSITION;
        }
        View header = mPinnedHolder.itemView;
        if (mPinnedPosition != headerPosition) {
            adapter.bindViewHolder(mPinnedHolder, headerPosition);
            mPinnedPosition = headerPosition;
            // The width is exactly the list's inner width. The height is the layout param height
            // when that is positive; otherwise the header is measured unbounded and takes its
            // content height.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
            ViewGroup.LayoutParams params = header.getLayoutParams();
            int heightSpec = params != null && params.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(widthSpec, heightSpec);
            // Laid out at the origin; its place on screen comes from the canvas translation below.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }

        // The next visible header pushes the pinned one up as it reaches it.
        int offset = 0;
        // Starts at index 1 because the first child is the item under the pinned header.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.getItemViewType(position) == pinnedType) {
                // With a 48 px header, a next header whose top is at 30 gives an offset of -18,
                // which slides the pinned one up. A top at 100 gives min(0, 52) = 0.
                offset = Math.min(0, child.getTop() - header.getHeight());
                break;
            }
        }

        // Save and restore keep the translation from affecting anything drawn after this
        // decoration.
        canvas.save();
        canvas.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(canvas);
        canvas.restore();
    }
}
