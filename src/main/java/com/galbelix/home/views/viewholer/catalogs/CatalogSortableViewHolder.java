/*
 * A draggable catalog row. bind loads the catalog's logo and name, and the elevate and settle
 * overrides of SortableViewHolder tint the movable cell accent red and then restore the list item
 * background.
 */
package com.galbelix.home.views.viewholer.catalogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galbelix.home.R;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.home.utils.RoundedBitmapImageViewTarget;
import com.galbelix.home.views.viewholer.base.SortableViewHolder;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.bumptech.glide.Glide;

public class CatalogSortableViewHolder extends SortableViewHolder {

    public static final int layoutId = R.layout.cell_catalog_movable;

    private View cell;
    private ImageView imageViewProvider;
    private TextView textViewProvider;

    public CatalogSortableViewHolder(View itemView) {
        super(itemView);
        cell = itemView.findViewById(R.id.movable_cell);
        imageViewProvider = (ImageView) itemView.findViewById(R.id.catalog_cell_img);
        textViewProvider = (TextView) itemView.findViewById(R.id.catalog_cell_name);
    }

    public void bind(Catalog catalog) {

        // Clearing first cancels any image still loading for a previous catalog, so it cannot land
        // in this recycled row.
        Glide.clear(imageViewProvider);
        GlideLoader.loadAsBitmap(getContext(), catalog.getPicture(getContext())).into(new RoundedBitmapImageViewTarget(imageViewProvider));

        // Without a code the name is cleared, so a recycled row does not show an earlier
        // catalog's name.
        if (catalog.getCode() != null) {
            textViewProvider.setText(catalog.getName());
        } else {
            textViewProvider.setText(null);
        }
    }

    @Override
    public void elevate() {
        // Only the inner movable cell is tinted, not the whole itemView.
        cell.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccentRed));

    }

    @Override
    public void settle() {
        cell.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.listitem_background));
    }


}
