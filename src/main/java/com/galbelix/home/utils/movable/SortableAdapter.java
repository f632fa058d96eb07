/*
 * Base RecyclerView adapter that holds a mutable list of Parcelable items and applies drag moves
 * and removals to it. It notifies the RecyclerView of each single move or removal, so rows animate
 * instead of the whole list rebinding.
 */
package com.galbelix.home.utils.movable;

import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public abstract class SortableAdapter<D extends Parcelable, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements ItemTouchHelperAdapter{

    /**
     * Holds the caller's list by reference, so it must be modifiable and changes here are visible
     * to whoever passed it in.
     */
    private List<D> data;

    public SortableAdapter(List<D> data){
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves the item one slot at a time with adjacent swaps, so the items in between shift by
        // one. Example: from 1 to 3 on [A,B,C,D] swaps (1,2) then (2,3), giving [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }


    @Override
    public void onItemDismiss(int position) {
        // Removes from the shared list before notifying, so getItemCount already reports the
        // smaller size when RecyclerView reacts.
        data.remove(position);
        notifyItemRemoved(position);
    }

    public List<D> getData(){
        return data;
    }

}
