/*
 * Extends RecyclerView with an optional discovery feature that depends on its adapter.
 * enableDiscovery turns on the flag, checks the current adapter and registers one scroll listener;
 * disableDiscovery removes that listener. While the feature is active, any adapter set or swapped
 * in must be an EasyDefaultAdapter. Each scroll creates or drops an EasyDiscoveryDelegate,
 * depending on whether the adapter's discovery item view is present and visible. Size and
 * configuration changes are passed on to that delegate, and the discovery view is destroyed when
 * the list leaves its window.
 */
package com.gardenor.core.recycler.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.gardenor.core.discovery.delegates.EasyDiscoveryDelegate;
import com.gardenor.core.discovery.views.EasyDiscoveryItemView;
import com.gardenor.core.recycler.adapters.EasyDefaultAdapter;

public class EasyRecyclerView extends RecyclerView {
    private boolean mDiscoveryActivated = false;
    private @IdRes int mDiscoveryAnchorId = 0;
    private OnScrollListener mDiscoveryScrollListener;

    private EasyDiscoveryDelegate mEasyDiscoveryDelegate;

    private void setEasyDelegate(EasyDiscoveryDelegate delegate) {
        mEasyDiscoveryDelegate = delegate;
    }

    @Nullable
    private EasyDiscoveryDelegate getEasyDelegate() {
        return mEasyDiscoveryDelegate;
    }

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This value is read only when a new delegate is built during a scroll, so changing it does
     * not reconfigure an existing delegate. A value of 0 means no anchor config is applied.
     */
    public void setDiscoveryAnchorId(@IdRes int discoveryAnchorId) {
        mDiscoveryAnchorId = discoveryAnchorId;
    }


    @SuppressWarnings("rawtypes")
    @Override
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        // The adapter is installed before the check, so an adapter that fails the check is already
        // set when the exception is thrown.
        super.swapAdapter(adapter, removeAndRecycleExistingViews);
        checkDiscoveryState();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        checkDiscoveryState();
    }

    public void enableDiscovery(@IdRes int discoveryAnchorId) {
        activateDiscovery(true);
        // Activation runs first, so the adapter check happens before the anchor is stored. Calling
        // this while discovery is already enabled only updates the anchor.
        setDiscoveryAnchorId(discoveryAnchorId);
    }

    public void disableDiscovery() {
        activateDiscovery(false);
    }

    private void activateDiscovery(boolean discoveryActivated) {
        // Repeated calls with the same state are ignored, which keeps at most one discovery
        // listener registered.
        if (mDiscoveryActivated == discoveryActivated) return;
        mDiscoveryActivated = discoveryActivated;
        updateDiscoveryFeature();
    }

    private void updateDiscoveryFeature() {
        if (mDiscoveryActivated) {
            checkDiscoveryState();
            if (mDiscoveryScrollListener == null) {
                mDiscoveryScrollListener = buildDiscoveryScrollListener();
                addOnScrollListener(mDiscoveryScrollListener);
            }
        } else if (mDiscoveryScrollListener != null) {
            removeOnScrollListener(mDiscoveryScrollListener);
            mDiscoveryScrollListener = null;
        }
    }

    private void checkDiscoveryState() {
        if (mDiscoveryActivated) {
            // A null adapter is accepted, so discovery can be enabled before any adapter is
            // attached.
            boolean validAdapter = getAdapter() == null || getAdapter() instanceof EasyDefaultAdapter;
            if (!validAdapter)
                throw new IllegalArgumentException("Discovery is activated for this RecyclerView, so its Adapter must be an " + EasyDefaultAdapter.class.getSimpleName());
        }
    }

    private OnScrollListener buildDiscoveryScrollListener() {
        return new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Scroll events that arrive while discovery is off are ignored.
                if (!mDiscoveryActivated) return;
                EasyDefaultAdapter adapter = ((EasyDefaultAdapter) getAdapter());
                EasyDiscoveryItemView discoveryItemView = adapter.getDiscoveryItemView();
                // Dropping the delegate when the item is missing or not visible means its next
                // appearance builds a fresh delegate with the current bottom and anchor.
                if (discoveryItemView == null || !adapter.isDiscoveryItemVisible()) {
                    setEasyDelegate(null);
                } else {
                    if (getEasyDelegate() == null) {
                        setEasyDelegate(new EasyDiscoveryDelegate(discoveryItemView, getBottom()));
                        if (mDiscoveryAnchorId != 0)
                            getEasyDelegate().setConfig(new EasyDiscoveryDelegate.Config().anchorId(mDiscoveryAnchorId));
                    }
                    // dy > 0 tells the delegate that the content scrolled towards later items.
                    getEasyDelegate().onScroll(dy > 0);
                }
            }
        };
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mDiscoveryActivated && getEasyDelegate() != null) {
            // Keeps the delegate's bottom edge, captured from getBottom when the delegate was
            // created, in step with the new layout size.
            getEasyDelegate().setBottom(getBottom());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
         // The discovery item view is destroyed before the superclass detaches, while the delegate
         // field itself is kept.
         if (mDiscoveryActivated && getAdapter() != null) {
            EasyDefaultAdapter adapter = ((EasyDefaultAdapter) getAdapter());
            EasyDiscoveryItemView discoveryItemView = adapter.getDiscoveryItemView();
            if (discoveryItemView != null) {
                discoveryItemView.destroy();
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDiscoveryActivated && getEasyDelegate() != null) {
            getEasyDelegate().onConfigurationChanged();
        }
    }
}
