/*
 * Holder whose item view is the switch widget itself; getSwitchMovieSerie casts itemView back, so
 * it must be built around a SwitchMovieSerie view.
 */
package com.galbelix.home.views.viewholer;

import android.view.View;

import com.galbelix.home.views.filters.SwitchMovieSerie;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;

public class SwitchMovieSerieViewHolder extends BaseViewHolder {
  public SwitchMovieSerieViewHolder(View itemView) {
    super(itemView);
  }

  public SwitchMovieSerie getSwitchMovieSerie() {
    return (SwitchMovieSerie)itemView;
  }
}
