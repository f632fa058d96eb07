/*
 * Subclasses StableNestedScrollView and only forwards the three standard view constructors, adding
 * no behaviour of its own. Both inflation from XML and creation from code therefore work.
 */
package com.galbelix.home.views.base;

import android.content.Context;
import android.util.AttributeSet;

import com.gardenor.util.view.StableNestedScrollView;

/**
 * Scroll container of the home tabs: a {@link StableNestedScrollView} (never scrolls by itself
 * towards a focused child) that can be brought back to its top.
 */
public class BaseNestedScrollView extends StableNestedScrollView {

    public BaseNestedScrollView(Context context) {
        super(context);
    }

    public BaseNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
