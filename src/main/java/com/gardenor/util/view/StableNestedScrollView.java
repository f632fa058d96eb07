package com.gardenor.util.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * overrides {@link androidx.core.widget.NestedScrollView#computeScrollDeltaToGetChildRectOnScreen(Rect)} to do nothing,
 * so that the view never scrolls by itself to bring a requested child rectangle on screen.
 */
public class StableNestedScrollView extends NestedScrollView {
    public StableNestedScrollView(Context context) {
        super(context);
    }

    public StableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StableNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // A zero delta means focus changes or child rectangle requests never move the scroll
        // position.
        return 0;
    }
}
