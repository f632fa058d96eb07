package com.galbelix.home.views.viewholer.ambiance;

import android.view.View;

import com.galbelix.home.R;
import com.galbelix.home.activities.media.FromId;

import de.obnetec.home.activities.media.MPAmbianceOrderedProductionByTermActivity;

/**
 * Mood cell that opens the obnetec ordered-production screen without the analytics event of the
 * parent.
 */
public class AmbianceViewHolder extends MainAmbianceViewHolder {

  public AmbianceViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void onClick(View v) {
    MPAmbianceOrderedProductionByTermActivity.openMe(getContext(), term, FromId.MOOD);
  }

  @Override
  protected int getResultLabel() {
    // Plural used for the count text instead of the parent's production label.
    return R.plurals.result;
  }
}
