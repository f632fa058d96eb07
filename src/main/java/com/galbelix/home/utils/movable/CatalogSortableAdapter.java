/*
 * Binds a reorderable list of Catalog items to RecyclerView rows. The base SortableAdapter owns
 * the list and the move and remove logic, so this subclass only inflates the movable catalog cell
 * and passes each position's item to its view holder.
 */
package com.galbelix.home.utils.movable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galbelix.home.R;
import com.galbelix.home.views.viewholer.catalogs.CatalogSortableViewHolder;
import com.galbelix.homesdk.data.catalog.update.Catalog;

import java.util.List;

public class CatalogSortableAdapter extends SortableAdapter<Catalog,CatalogSortableViewHolder> implements ItemTouchHelperAdapter {

    public CatalogSortableAdapter(List<Catalog> data) {
        super(data);
    }

    @NonNull
    @Override
    public CatalogSortableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_catalog_movable, parent, false);
        return new CatalogSortableViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CatalogSortableViewHolder holder, int position) {
        // The row reads from the same list that onItemMove reorders, so a rebound row always shows
        // the item's current position.
        holder.bind(getData().get(position));
    }

}
