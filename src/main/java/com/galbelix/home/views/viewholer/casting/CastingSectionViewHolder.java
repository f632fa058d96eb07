/*
 * A recycler row showing a casting section heading: layoutId names the cell to inflate, and bind
 * copies the section's text into its one text view.
 */
package com.galbelix.home.views.viewholer.casting;

import android.view.View;
import android.widget.TextView;

import com.galbelix.home.R;
import com.galbelix.home.utils.parcelable.TitleParcelable;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;

public class CastingSectionViewHolder extends BaseViewHolder {

    public static final int layoutId = R.layout.cell_casting_section;

    public CastingSectionViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(TitleParcelable section) {
        ((TextView)itemView.findViewById(R.id.casting_section_text)).setText(section.getText());
    }
}
