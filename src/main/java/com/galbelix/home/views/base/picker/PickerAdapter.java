/*
 * Feeds a list of strings to a RecyclerView, inflating one layout for the first row, one for the
 * last row and one for every row between. Each holder receives the same click listener and is
 * bound to its row's text. It also computes, once, an edge-cell padding in pixels that the owning
 * picker uses when centring the first row.
 */
package com.galbelix.home.views.base.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.views.viewholer.picker.PickerViewHolder;

import java.util.List;

public class PickerAdapter extends RecyclerView.Adapter<PickerViewHolder> {

    /**
     * Stored as passed in, not copied; the item count and the view-type checks read its size on
     * every call.
     */
    private List<String> mDatas;
    private PickerViewHolder.OnPickerItemClickedListener mOnPickerItemClickedListener;

    private final static int FIRST_ITEM = 0;
    private final static int CLASSIC_ITEM = 1;
    private final static int LAST_ITEM = 2;
    private int extraPaddingForFirstAndLastItem;

    public PickerAdapter(Context context, List<String> datas, PickerViewHolder.OnPickerItemClickedListener onPickerItemClickedListener) {
        mDatas = datas;
        // Twice the height of a single item, used to recenter the first and last cells when selected
        extraPaddingForFirstAndLastItem = context.getResources().getDimensionPixelSize(R.dimen.picker_item_height) * 2;
        mOnPickerItemClickedListener = onPickerItemClickedListener;
    }

    /**
     * The first-row test comes first, so a one-item list gives FIRST_ITEM for position 0, never
     * LAST_ITEM. With five items, positions 1 to 3 are CLASSIC_ITEM and 4 is LAST_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return FIRST_ITEM;
        } else if (position == mDatas.size() - 1) {
            return LAST_ITEM;
        } else {
            return CLASSIC_ITEM;
        }
    }

    @Override
    public PickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        PickerViewHolder pickerViewHolder = null;
        if (viewType == FIRST_ITEM) {
            // Inflated without attaching to the parent, because RecyclerView attaches item views
            // itself.
            View firstItem = layoutInflater.inflate(R.layout.cell_picker_top, parent, false);
            pickerViewHolder = new PickerViewHolder(firstItem, mOnPickerItemClickedListener);
        } else if (viewType == LAST_ITEM) {
            View lastItem = layoutInflater.inflate(R.layout.cell_picker_bottom, parent, false);
            pickerViewHolder = new PickerViewHolder(lastItem, mOnPickerItemClickedListener);
        } else {
            View classicItem = layoutInflater.inflate(R.layout.cell_picker, parent, false);
            pickerViewHolder = new PickerViewHolder(classicItem, mOnPickerItemClickedListener);
        }
        return pickerViewHolder;
    }

    @Override
    public void onBindViewHolder(PickerViewHolder holder, int position) {
        holder.bind(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Read by the picker only when the selected position is 0.
     */
    public int getExtraPaddingForFirstAndLastItem() {
        return extraPaddingForFirstAndLastItem;
    }
}
