/*
 * Shows a header title in a list row, from a plain string or from a TitleParcelable whose text is
 * passed on to the string version.
 */
package com.galbelix.home.views.viewholer.headerlist;

import android.view.View;
import android.widget.TextView;

import com.galbelix.home.R;
import com.galbelix.home.utils.parcelable.TitleParcelable;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;

public class VerticalHeaderTitleViewHolder extends BaseViewHolder {
    public static final int layoutId = R.layout.cell_header_title;

    public VerticalHeaderTitleViewHolder(View view) {
        super(view);
    }

    public void bind(String title) {
        // Looks the text view up on every bind instead of caching it in the constructor.
        TextView title2 = (TextView) itemView.findViewById(R.id.listing_title);
        title2.setText(title);
    }

    public void bind(TitleParcelable title) {
       bind(title.getText());
    }
}
