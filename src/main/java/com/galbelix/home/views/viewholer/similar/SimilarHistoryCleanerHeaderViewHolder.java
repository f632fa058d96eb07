/*
 * Wraps a row whose root view is a SimilarHistoricCleanerView and returns it cast to that type, so
 * the holder must be built with that view.
 */
package com.galbelix.home.views.viewholer.similar;

import android.view.View;

import com.galbelix.home.views.vertical.similar.SimilarHistoricCleanerView;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;

public class SimilarHistoryCleanerHeaderViewHolder extends BaseViewHolder {
    public SimilarHistoryCleanerHeaderViewHolder(View itemView) {
        super(itemView);
    }

    public SimilarHistoricCleanerView getSimilarHistoryCleanerHeader() {
        return (SimilarHistoricCleanerView) itemView;
    }
}
