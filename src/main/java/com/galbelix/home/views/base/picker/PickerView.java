/*
 * Turns a vertical RecyclerView into a snapping picker. setData installs the adapter, a scroll
 * listener and a touch listener. When a user scroll settles, the row under the container's
 * vertical midpoint becomes the current position, is smooth-scrolled into line with the highlight
 * view, and is reported to the listener. A tapped row takes the same route through
 * onPickerItemClicked. The isAdjustScroll flag, shared by these listeners, setPosition and
 * adjustScroll, stops a programmatic scroll from starting another snap until the finger next
 * lifts.
 */
package com.galbelix.home.views.base.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.home.views.viewholer.picker.PickerViewHolder;
import com.gardenor.core.recycler.views.EasyRecyclerView;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.screen.ScreenUtil;

import java.util.List;

public class PickerView extends CustomLayout implements PickerViewHolder.OnPickerItemClickedListener {

    private EasyRecyclerView mRecyclerView;
    private OnItemSelectedListener mOnItemSelectedListener;
    private View mSelectedItemHighlight;
    private PickerAdapter mAdapter;

    /**
     * Adapter position of the selected row; it starts at 0 and is updated by snapping, clicks and
     * setPosition.
     */
    int mCurrentPosition = 0;
    /**
     * True while a scroll comes from code; the idle callback skips snapping until ACTION_UP clears
     * it.
     */
    boolean isAdjustScroll = false;

    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        inflate(getContext(), R.layout.view_picker, this);

        mRecyclerView = findViewById(R.id.picker_recycler_view);
        mSelectedItemHighlight = findViewById(R.id.highlight_selected_item);

        // RecyclerView setup
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void setData(List<String> datas) {
        // An empty or null list leaves the picker with no adapter and no listeners.
        if (IterUtil.isEmpty(datas)) {
            return;
        }
        mAdapter = new PickerAdapter(getContext(), datas, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                synchronized (this) {
                    // Snap to the nearest item once a user scroll has stopped
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !isAdjustScroll) {
                        calculatePositionAndScroll(recyclerView);
                    }
                }
            }
        });

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets RecyclerView handle the touch normally. Clearing the flag
                // on lift means the settle after a user fling snaps again.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isAdjustScroll = false;
                }
                return false;
            }
        });
    }


    public void setPosition(int position) {
        this.mCurrentPosition = position;
        // Posted so it runs once the view has been laid out. The scroll is relative, so it assumes
        // the list is at the top. Position 3 scrolls by three item heights.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                isAdjustScroll = true;
                mRecyclerView.scrollBy(0, mCurrentPosition * getResources().getDimensionPixelSize(R.dimen.picker_item_height));
            }
        });
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }


    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    private View getTargetView(RecyclerView recyclerView) {
        // x = 0 and y = half the container height, in the RecyclerView's coordinates. A 300px
        // container probes y = 150, which gives null when no row covers that point.
        return recyclerView.findChildViewUnder(0, getResources().getDimensionPixelSize(R.dimen.picker_container_height) / 2);
    }

    private int getTargetPosition(RecyclerView ryclerView, View targetView) {
        return ryclerView.getChildAdapterPosition(targetView);
    }

    private void calculatePositionAndScroll(RecyclerView recyclerView) {
        View targetView = getTargetView(recyclerView);
        // A missing row or an unbound position leaves the state unchanged and notifies no one.
        if (targetView == null) {
            return;
        }
        int position = getTargetPosition(recyclerView, targetView);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        mCurrentPosition = position;
        adjustScroll(recyclerView, targetView);
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onSelectItem(mCurrentPosition);
        }
    }

    private void adjustScroll(RecyclerView recyclerView, View targetView) {
        // Set before scrolling so the idle event that ends this smooth scroll does not snap again.
        isAdjustScroll = true;
        int[] pickerItemCoordinates = new int[2];
        targetView.getLocationOnScreen(pickerItemCoordinates);

        // The first item is offset by the extra padding of the edge cells
        int extraYDisplacementForFirstItem = 0;
        if (mCurrentPosition == 0) {
            extraYDisplacementForFirstItem = mAdapter.getExtraPaddingForFirstAndLastItem();
        }

        int[] mSelectedFrameCoordinates = new int[2];
        mSelectedItemHighlight.getLocationOnScreen(mSelectedFrameCoordinates);

        int heightStatusBarAndToolbar = ScreenUtil.getStatusBarHeight(getContext()) + ScreenUtil.getToolbarHeight(getContext());
        int scrollDistance = pickerItemCoordinates[1] + extraYDisplacementForFirstItem;

        // The same bar height comes off both values, so it cancels out. The distance is item top
        // plus padding minus highlight top. With the item at 500, the highlight at 420 and no
        // padding, the list scrolls 80px up.
        scrollDistance -= heightStatusBarAndToolbar;
        mSelectedFrameCoordinates[1] -= heightStatusBarAndToolbar;

        // No scroll is issued when the row already lines up with the highlight.
        if (scrollDistance != mSelectedFrameCoordinates[1]) {
            scrollDistance -= mSelectedFrameCoordinates[1];
            recyclerView.smoothScrollBy(0, scrollDistance);
        }
    }

    @Override
    public void onPickerItemClicked(View view) {
        // The position comes straight from the tapped view rather than from the midpoint probe.
        mCurrentPosition = getTargetPosition(mRecyclerView, view);
        adjustScroll(mRecyclerView, view);
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onSelectItem(mCurrentPosition);
        }
    }

    /**
     * Receives the adapter position of the row chosen by a snap or a tap.
     */
    public interface OnItemSelectedListener {
        void onSelectItem(int position);
    }
}
