/*
 * Wraps a row whose root view is itself a HorizontalSimilarHistoricListingView and returns that
 * view cast to its type, so it must be built with such a view.
 */
package com.galbelix.home.views.viewholer.similar;

import android.view.View;

import com.galbelix.home.fragments.listing.similar.HorizontalSimilarHistoricListingView;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;

public class SimilarHistoricListingViewHolder extends BaseViewHolder {
    public SimilarHistoricListingViewHolder(View itemView) {
        super(itemView);
    }

    public HorizontalSimilarHistoricListingView getHorizontalSimilarHistoricListingView() {
        return (HorizontalSimilarHistoricListingView) itemView;
    }
}
