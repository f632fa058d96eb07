/*
 * Row holder whose background switches between two colors: elevate paints it accent red and settle
 * paints it primary.
 */
package com.galbelix.home.views.viewholer.base;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.galbelix.home.R;

public class SortableViewHolder extends BaseViewHolder {
  public SortableViewHolder(View itemView) {
    super(itemView);
  }

  public void elevate() {
    itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccentRed));
  }

  public void settle() {
    itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
  }
}
