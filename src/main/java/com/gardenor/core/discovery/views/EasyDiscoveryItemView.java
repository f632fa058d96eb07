/*
 * A frame layout that stacks two full-width, wrap-height children when it is built: an
 * EasyDiscoveryView first, then an inner FrameLayout that holds caller content. Every constructor
 * ends in init, so both children exist before any other method runs. Callers supply content
 * through setView, which swaps out whatever the container held, and the one-argument addView
 * throws. Configuration and teardown are passed on to the EasyDiscoveryView.
 */
package com.gardenor.core.discovery.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.gardenor.core.R;
import com.gardenor.core.discovery.models.EasyDiscoveryConfig;
import com.gardenor.core.discovery.models.EasyDiscoveryView;

public class EasyDiscoveryItemView extends FrameLayout {

    private EasyDiscoveryView mEasyDiscoveryView;

    private FrameLayout mContainer;

    public EasyDiscoveryItemView(final Context context) {
        this(context, null);
    }

    public EasyDiscoveryItemView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyDiscoveryItemView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EasyDiscoveryItemView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    @Deprecated
    public void addView(final View child) {
        // Throws on every call; init adds its own two children through super.addView, so this
        // override does not block them.
        throw new IllegalArgumentException("You can't call addView on this widget - call setView instead.");
    }

    public void setView(final View view) {
        // Clearing first keeps at most one caller view in the container, so a second setView
        // replaces the first instead of stacking on it.
        mContainer.removeAllViews();
        mContainer.addView(view);
    }

    /**
     * <p>Initialise the view</p>
     * <ul>
     * <li>Clip to padding</li>
     * <li>Add EasyDiscoveryView</li>
     * <li>Add FrameLayout container</li>
     * </ul>
     */
    private void init() {
        // Lets children draw into the padding area instead of being clipped at its edge.
        setClipToPadding(false);

        /*
         * EasyDiscoveryView
         */
        mEasyDiscoveryView = new EasyDiscoveryView(getContext());
        // Fixed resource ids let each child be found from this view with findViewById.
        mEasyDiscoveryView.setId(R.id.easy_discovery_view);
        mEasyDiscoveryView.setAutoRecycle(false);
        // Added before the container, so FrameLayout draws the container on top wherever the two
        // overlap.
        super.addView(mEasyDiscoveryView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        /*
         * FrameLayout container
         */
        mContainer = new FrameLayout(getContext());
        mContainer.setId(R.id.easy_discovery_pushed_content);
        super.addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setConfig(final EasyDiscoveryConfig config) {
        mEasyDiscoveryView.setConfig(config);
    }

    /**
     * Only the EasyDiscoveryView is torn down; views inside the container are left in place.
     */
    public void destroy() {
        mEasyDiscoveryView.destroy();
    }

}
