package com.gardenor.util.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * overrides {@link android.widget.ScrollView#computeScrollDeltaToGetChildRectOnScreen(Rect)} to do nothing,
 * so that the view never scrolls by itself to bring a requested child rectangle on screen.
 */
public class StableScrollView extends ScrollView {
    public StableScrollView(Context context) {
        super(context);
    }

    public StableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This four-argument super constructor exists only from Lollipop.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StableScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // A zero delta means focus changes or child rectangle requests never move the scroll
        // position; scrolling by the user is unaffected.
        return 0;
    }
}
