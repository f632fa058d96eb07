/*
 * Row holder whose root view is itself a StarHeader; binding hands the Person straight to that
 * view.
 */
package com.galbelix.home.views.viewholer.star;

import android.view.View;

import com.galbelix.home.views.star.StarHeader;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;
import com.galbelix.homesdk.model.object.Person;

/**
 * Header
 */

public class StarHeaderViewHolder extends BaseViewHolder {

    public StarHeaderViewHolder(View itemView) {
        super(itemView);
    }

    public StarHeader getStarHeader() {
        // The cast fails unless the holder was created with a StarHeader view.
        return (StarHeader) itemView;
    }

    public void bind(Person person) {
        getStarHeader().setData(person);
    }
}
