/*
 * Binds a reorderable list of FavoriteListParams to RecyclerView rows. Moves and removals come
 * from the SortableAdapter base, which holds the list; this subclass inflates the movable favorite
 * cell and binds the item at each position.
 */
package com.galbelix.home.utils.movable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galbelix.home.R;
import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.home.views.viewholer.favorite.FavoriteListSortableViewHolder;

import java.util.List;

public class FavoriteListSortableAdapter extends SortableAdapter<FavoriteListParams,FavoriteListSortableViewHolder> implements ItemTouchHelperAdapter {

    public FavoriteListSortableAdapter(List<FavoriteListParams> data) {
        super(data);
    }

    @NonNull
    @Override
    public FavoriteListSortableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the parent's layout params without adding
        // the view, which RecyclerView does itself when it lays out the row.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_favorite_list_movable, parent,false);
        FavoriteListSortableViewHolder viewHolder = new FavoriteListSortableViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteListSortableViewHolder holder, int i) {
        // The index is the adapter position, so after a drag it picks the item now stored at that
        // slot.
        FavoriteListParams favoriteListParams = getData().get(i);
        holder.bind(favoriteListParams);
    }
}
