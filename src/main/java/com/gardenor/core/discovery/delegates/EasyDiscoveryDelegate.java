package com.gardenor.core.discovery.delegates;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardenor.core.R;
import com.gardenor.core.coordinator.views.EasyCoordinatorLayout;
import com.gardenor.core.discovery.models.EasyDiscoveryView;

/**
 * Pushes content down by the DiscoveryView's height as the host scrolls, keeping the anchor at
 * mBottom.
 */
public class EasyDiscoveryDelegate {
    private static final String LOG_TAG = "EasyDiscoveryDelegate";
    private static final boolean DEBUG = false;

    // View the delegate is embedded in
    private View mHost;

    // The `bottom` of the host view.
    // Usually going to be an edge of the screen, but may be part of the view hierarchy if applicable.
    private int mBottom;
    /**
     * 0 means not yet measured; it is filled on the first bound adjustPositions call and then
     * kept.
     */
    private int mHeaderHeight;

    // The views involved - some within the host, some not.
    private EasyDiscoveryView mEasyDiscoveryView;
    private View mDiscoveryViewParent;  // The view we will clip to the bottom of the screen when the user scrolls up
    private View mDiscoveryPushedContent;     // "Pushed content". The entire view that will move up with Clipped View on scroll up
    private View mAnchorView;           // A view that will stay with the bottom line of Clipped View, so that the 'push' line can be determined. Must exist inside the Pushed View.

    public EasyCoordinatorLayout mCoordLayout;
    /**
     * Ensures the coordinator is invalidated only once, on the first scroll without clipping.
     */
    boolean mCoorLayoutToInvalidate = true;

    // Config containing ids of the inner views
    private Config mConfig;

    private boolean mBound = false; // Only bind once - no need to bind again unless the host or some of the views involved change


    public EasyDiscoveryDelegate() {
    }

    public EasyDiscoveryDelegate(@NonNull View host, int bottom) {
        init(host, bottom);
    }

    public EasyDiscoveryDelegate(@NonNull View host, int bottom, @Nullable AttributeSet attrs) {
        init(host, bottom, attrs);
    }

    public void setBottom(int bottom) {
        mBottom = bottom;
    }

    public void setConfig(Config config) {
        mConfig = config;
    }

    public void init(@NonNull View host, int bottom) {
        init(host, bottom, null);
    }

    /**
     * Resets the binding, so views are looked up again on the next adjust call.
     */
    public void init(@NonNull View host, int bottom, @Nullable AttributeSet attrs) {
        mHost = host;
        mBottom = bottom;
        mConfig = new Config();
        mBound = false;

        if (attrs != null) {
            initIds(mHost.getContext(), attrs);
        }
        // Walks up the ancestors to the nearest EasyCoordinatorLayout; it stays null if there is
        // none.
        ViewParent parentView = mHost.getParent();
        while (parentView != null) {
            if (parentView instanceof EasyCoordinatorLayout) {
                mCoordLayout = (EasyCoordinatorLayout) parentView;
                break;
            }
            parentView = parentView.getParent();
        }

    }

    private void initIds(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EasyDiscoveryScrollView, 0, 0);
            try {
                // Attributes left unset fall back to the default easy_discovery_* ids.
                mConfig.anchorId(a.getResourceId(R.styleable.EasyDiscoveryScrollView_anchor, R.id.easy_discovery_anchor))
                        .discoveryViewId(a.getResourceId(R.styleable.EasyDiscoveryScrollView_discovery_view, R.id.easy_discovery_view))
                        .pushedContentId(a.getResourceId(R.styleable.EasyDiscoveryScrollView_pushed_content, R.id.easy_discovery_pushed_content));

            } finally {
                a.recycle();
            }
        }
    }

    /**
     * Ensure views exist before positions are adjusted.
     *
     * @return true if the views exist
     */
    private boolean assertViewBinding() {
        // If binding fails, mBound stays false and the next call looks the views up again.
        if (!mBound) {
            bind();
            mBound = true;

            if (mEasyDiscoveryView == null) {
                Log.e(LOG_TAG, "View Binding failed: Could not find a DiscoveryView in the host's view.");
                mBound = false;
            } else if (mDiscoveryViewParent == null) {
                Log.e(LOG_TAG, "View Binding failed: Could not find the parent of the DiscoveryView in the host's view.");
                mBound = false;
            }

            if (mDiscoveryPushedContent == null) {
                Log.e(LOG_TAG, "View Binding failed: Could not find the view containing the content to be pushed.");
                mBound = false;
            } else if (mAnchorView == null) {
                Log.e(LOG_TAG, "View Binding failed: Could not find the anchor view that will be clipped to the bottom when scrolling - it must be contained within the 'pushed content view'.");
                mBound = false;
            }
        }

        return mBound;
    }

    private void bind() {
        // A view with this id that is not an EasyDiscoveryView throws ClassCastException.
        mEasyDiscoveryView = (EasyDiscoveryView) mHost.findViewById(mConfig.getDiscoveryViewId());
        if (mEasyDiscoveryView != null) {
            mDiscoveryViewParent = (View) mEasyDiscoveryView.getParent();
        }

        mDiscoveryPushedContent = mHost.findViewById(mConfig.getPushedContentId());
        if (mDiscoveryPushedContent != null) {
            // The anchor is searched only inside the pushed content.
            mAnchorView = mDiscoveryPushedContent.findViewById(mConfig.getAnchorId());
        }
    }

    /**
     * immediate snaps to the final state; clipView suppresses the one-off coordinator invalidate.
     */
    public void adjustPositions(boolean immediate, boolean clipView) {

        if (!assertViewBinding()) {
            return;
        }
        if (mCoordLayout != null && !clipView) {
            if (mCoorLayoutToInvalidate) {
                mCoordLayout.invalidate();
                mCoorLayoutToInvalidate = false;
            }
        }
        // height between top of screen and pusher
        if (mHeaderHeight == 0) {
            // Measured once, so the layout must already be done; a 0 result would cause a
            // re-measure on later calls.
            mHeaderHeight = mAnchorView.getBottom();

            ViewGroup.LayoutParams lp = mDiscoveryViewParent.getLayoutParams();
            // Grows the parent to fit both the fully opened DiscoveryView and the pushed content.
            lp.height = mEasyDiscoveryView.getFinalHeight() + mDiscoveryPushedContent.getHeight();
            mDiscoveryViewParent.setLayoutParams(lp);

        }
        // An opened view clipped to its open state jumps straight to full height and pads the
        // parent.
        if (immediate && mEasyDiscoveryView.isClippedToOpenState() && mEasyDiscoveryView.hasBeenOpened()) {

            final float finalHeight = mEasyDiscoveryView.getFinalHeight();
            mDiscoveryPushedContent.setTranslationY(finalHeight);
            mDiscoveryViewParent.setPadding(0, 0, 0, (int) finalHeight);
            mEasyDiscoveryView.setBitmapHeight(finalHeight);

        } else if (!mEasyDiscoveryView.isClippedToOpenState() || !mEasyDiscoveryView.hasBeenOpened() || immediate) {
            // Translation keeping the pushed content at the bottom, bounded between 0 and the final height
            float translationY = Math.min(
                    Math.max(
                            mBottom - mHeaderHeight - mDiscoveryViewParent.getY(),
                            0),
                    mEasyDiscoveryView.getFinalHeight());

            // Skips redundant updates when the scroll does not change the offset.
            if (mDiscoveryPushedContent.getTranslationY() != translationY) {
                mDiscoveryPushedContent.setTranslationY(translationY);
                mEasyDiscoveryView.setBitmapHeight(translationY);
            }
        }
    }

    public void onScroll(boolean clipView) {
        adjustPositions(false, clipView);
    }

    public void onConfigurationChanged() {
        // Posted so the adjust runs after the new configuration has been laid out.
        mHost.post(new Runnable() {
            @Override
            public void run() {
                adjustPositions(true, true);
            }
        });
    }


    /**
     * View id config of the inner views.
     */
    public static class Config {
        /**
         * Defaults match those used in initIds when attributes are missing.
         */
        private int mAnchorId = R.id.easy_discovery_anchor;
        private int mDiscoveryViewId = R.id.easy_discovery_view;
        private int mPushedContentId = R.id.easy_discovery_pushed_content;

        @IdRes
        public int getAnchorId() {
            return mAnchorId;
        }

        @IdRes
        public int getDiscoveryViewId() {
            return mDiscoveryViewId;
        }

        @IdRes
        public int getPushedContentId() {
            return mPushedContentId;
        }

        /**
         * Setters return this so they can be chained.
         */
        public Config anchorId(@IdRes int id) {
            mAnchorId = id;
            return this;
        }

        public Config discoveryViewId(@IdRes int id) {
            mDiscoveryViewId = id;
            return this;
        }

        public Config pushedContentId(@IdRes int id) {
            mPushedContentId = id;
            return this;
        }
    }

}
