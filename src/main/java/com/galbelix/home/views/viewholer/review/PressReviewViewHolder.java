/*
 * Holds a row whose root view must itself be a PressReviewView. getPressCriticView casts itemView,
 * so a holder built with any other view type throws ClassCastException on that call.
 */
package com.galbelix.home.views.viewholer.review;

import android.view.View;

import com.galbelix.home.views.critic.PressReviewView;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;

public class PressReviewViewHolder extends BaseViewHolder {
    /**
     * Constructeur
     *
     * @param itemView vue de l'item
     */
    public PressReviewViewHolder(View itemView) {
        super(itemView);
    }

    public PressReviewView getPressCriticView() {
        return (PressReviewView) itemView;
    }
}
