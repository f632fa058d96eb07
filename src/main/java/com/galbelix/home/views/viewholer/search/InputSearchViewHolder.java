/*
 * Holds the search input row and exposes its text field publicly, so the adapter or screen can
 * attach listeners and read the typed query. layoutId names the layout that the constructor's
 * field lookup targets.
 */
package com.galbelix.home.views.viewholer.search;

import android.view.View;
import android.widget.EditText;

import com.galbelix.home.R;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;

public class InputSearchViewHolder extends BaseViewHolder {

    public final static int layoutId = R.layout.cell_research_input;

    // Layout
    public EditText inputSearch;

    public InputSearchViewHolder(View itemView) {
        super(itemView);
        inputSearch = (EditText) itemView.findViewById(R.id.cell_research_input);
    }
}
