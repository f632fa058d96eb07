/*
 * Wraps a row whose root is a ParameterizableListingView and hands it back through a cast, so it
 * must be built with that view type or the getter throws ClassCastException.
 */
package com.galbelix.home.views.viewholer.list;

import android.view.View;

import com.galbelix.home.views.list.ParameterizableListingView;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;

public class ParameterizableListingViewHolder extends BaseViewHolder {
    public ParameterizableListingViewHolder(View itemView) {
        super(itemView);
    }

    public ParameterizableListingView getParameterizableListingView(){
        return ((ParameterizableListingView)itemView);
    }

}
