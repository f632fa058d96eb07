/*
 * Holds a genre cell's text view in a public field so the adapter can set the text itself; the
 * holder binds nothing on its own.
 */
package com.galbelix.home.views.viewholer.genre;

import android.view.View;
import android.widget.TextView;

import com.galbelix.home.R;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;

public class GenreViewHolder extends BaseViewHolder {

    public static final int layoutId= R.layout.cell_genre;

    public TextView textViewGenre;

    public GenreViewHolder(View view) {
        super(view);
        textViewGenre=view.findViewById(R.id.genre_textview);
    }

}
