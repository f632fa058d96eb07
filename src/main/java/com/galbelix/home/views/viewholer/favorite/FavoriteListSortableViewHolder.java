/*
 * Row for a favourite list inside a SortableViewHolder-based list, showing only the list's title.
 */
package com.galbelix.home.views.viewholer.favorite;

import android.view.View;
import android.widget.TextView;

import com.galbelix.home.R;
import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.home.views.viewholer.base.SortableViewHolder;

public class FavoriteListSortableViewHolder extends SortableViewHolder {

    public static final int layoutId= R.layout.cell_favorite_list_movable;

    protected TextView mTextView;
    public FavoriteListSortableViewHolder(View itemView) {
        super(itemView);
        mTextView=itemView.findViewById(R.id.favorite_sortable_text);
    }


    /**
     * Stores nothing but the text, so each row must be bound again when reused.
     */
    public void bind(FavoriteListParams favoriteListParams) {
        mTextView.setText(favoriteListParams.getTitle());
    }
}
