/*
 * Turns RecyclerView ItemTouchHelper gestures into calls on an ItemTouchHelperAdapter. A long
 * press starts a vertical drag, and each time the dragged row passes another row onItemMove gets
 * both positions. While dragging, the row is raised through SortableViewHolder.elevate and it is
 * settled when released. Swipe flags are declared, but swiping from the row is switched off.
 */
package com.galbelix.home.utils.movable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.views.viewholer.base.SortableViewHolder;

public class MovableTouchHelper extends ItemTouchHelper.Callback{

    private ItemTouchHelperAdapter mAdapter;

    public MovableTouchHelper(ItemTouchHelperAdapter adapter){
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was applied, so it keeps dragging from the
        // target's slot; both positions are read before the adapter reorders its list.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());

        return true;

    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    /**
     * With this false, touches on a row never start a swipe, so the START and END flags above have
     * no effect on touches.
     */
    @Override
    public boolean isItemViewSwipeEnabled(){
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled(){
        return true;

    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only the drag state raises the row; the matching settle call happens in clearView once
        // the gesture ends. Holders of other types are ignored.
        if(actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder instanceof SortableViewHolder){
            SortableViewHolder sortableViewHolder = (SortableViewHolder) viewHolder;
            sortableViewHolder.elevate();
        }

    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView runs when the interaction and its drop animation finish, undoing the elevate
        // done at drag start.
        if(viewHolder instanceof SortableViewHolder){
            ((SortableViewHolder)viewHolder).settle();
        }
    }

}
