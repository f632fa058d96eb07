/*
 * Configures a coordinator layout's app bar, collapsing toolbar and toolbar, found by fixed ids
 * among its children, from toolbar parameters. applyToolbarParams must run before setTitle or the
 * getters, since it looks up the three views and stores the parameters setTitle consults; null
 * parameters remove the app bar. Common parameters set scroll flags, title and a custom toolbar
 * view; expandable parameters then add a full-size expanded view, override the flags, size the app
 * bar and can fit system windows.
 */
package com.gardenor.core.coordinator.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gardenor.core.R;
import com.gardenor.core.coordinator.models.EasyExpandableToolbarParams;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * {@link CoordinatorLayout} that contains blank elements :
 * - An {@link AppBarLayout}
 * paired with a {@link CollapsingToolbarLayout}
 * paired with a {@link Toolbar}
 * <p>
 * Can be used in place of a {@link CoordinatorLayout}
 */
public class EasyCoordinatorLayout extends CoordinatorLayout {


    /**
     * Looked up by id in applyToolbarParams; null before that call.
     */
    private AppBarLayout mEasyAppBarLayout;
    private CollapsingToolbarLayout mEasyCollapsingToolbarLayout;
    private Toolbar mEasyToolbar;

    /**
     * Kept so setTitle can tell expandable from plain parameters.
     */
    private EasyToolbarParams easyToolbarParams;

    public EasyCoordinatorLayout(Context context) {
        super(context);
    }

    public EasyCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applyToolbarParams(@Nullable EasyToolbarParams toolbarParams) {
        easyToolbarParams = toolbarParams;

        mEasyCollapsingToolbarLayout = findViewById(R.id.easy_collapsing_toolbar);
        mEasyAppBarLayout = findViewById(R.id.easy_appbar_layout);
        mEasyToolbar = findViewById(R.id.easy_toolbar);

        // No toolbar params, remove app bar
        if (toolbarParams == null) {
            // The three fields keep the looked-up views even after the app bar is removed.
            removeView(mEasyAppBarLayout);
            return;
        }

        // Both apply methods cast these layout params, so without an AppBarLayout parent nothing
        // is configured.
        if (!(mEasyCollapsingToolbarLayout.getLayoutParams() instanceof AppBarLayout.LayoutParams)) {
            return;
        }

        // Header is detected here
        applyCommonToolbarParams(toolbarParams);
        // Runs after the common step, so its scroll flags replace those set there.
        if (toolbarParams instanceof EasyExpandableToolbarParams) {
            final EasyExpandableToolbarParams headerParams = (EasyExpandableToolbarParams) toolbarParams;
            applyExpandableToolbarParams(headerParams);
        }
    }

    protected void applyCommonToolbarParams(EasyToolbarParams toolbarParams) {
        // Flags
        AppBarLayout.LayoutParams threadedCollapsingLayoutParams = (AppBarLayout.LayoutParams) mEasyCollapsingToolbarLayout.getLayoutParams();
        // Collapsing gives scroll plus enter-always, so the bar leaves when content scrolls up and
        // returns on any scroll down; otherwise 0 keeps it from scrolling.
        threadedCollapsingLayoutParams.setScrollFlags(toolbarParams.isCollapsing ? AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL : 0);

        // Title
        setTitle(toolbarParams.title);

        // View
        if (toolbarParams.toolbarCustomView != null) {
            // Appended to the toolbar's current children on each call.
            mEasyToolbar.addView(toolbarParams.toolbarCustomView);
        }
    }


    /**
     * The flag choice is the reverse of the common one: collapsing params get scroll alone, others
     * add exit-until-collapsed so the toolbar stays on screen. An expandedViewHeight of -1 falls
     * back to the easy_expanded_appbar_height dimension; a value of 300 sets the app bar to 300
     * pixels.
     */
    protected void applyExpandableToolbarParams(EasyExpandableToolbarParams headerParams) {
        // Layout params
        AppBarLayout.LayoutParams threadedCollapsingLayoutParams = (AppBarLayout.LayoutParams) mEasyCollapsingToolbarLayout.getLayoutParams();

        // View (nested to the CollapsingToolbarLayout)
        if (headerParams.expandedView != null) {
            final ViewGroup.LayoutParams viewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            headerParams.expandedView.setLayoutParams(viewLayoutParams);
            // Index 0 draws the expanded view beneath the toolbar and title.
            mEasyCollapsingToolbarLayout.addView(headerParams.expandedView, 0);
        }

        // Flags
        threadedCollapsingLayoutParams.setScrollFlags(headerParams.isCollapsing ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL : AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);


        // AppBar height, -1 meaning undefined
        mEasyAppBarLayout.getLayoutParams().height = headerParams.expandedViewHeight == -1 ? (int) getResources().getDimension(R.dimen.easy_expanded_appbar_height) : headerParams.expandedViewHeight;

        // FitsSystemWindows
        if (headerParams.fitSystemWindows) {
            // The app bar and the expanded view are both flagged so the header handles system
            // window insets together.
            mEasyAppBarLayout.setFitsSystemWindows(true);
            headerParams.expandedView.setFitsSystemWindows(true);
        }
    }

    /**
     * Null becomes empty. With expandable params a non-empty title is shown by the collapsing
     * layout, and an empty one disables that and clears the toolbar title; otherwise the toolbar
     * shows the title.
     */
    public void setTitle(@Nullable String title) {
        if (title == null) {
            title = "";
        }
        // Header
        if (easyToolbarParams instanceof EasyExpandableToolbarParams) {
            if (TextUtils.isEmpty(title)) {
                mEasyCollapsingToolbarLayout.setTitleEnabled(false);
                mEasyToolbar.setTitle(title);
            } else {
                mEasyCollapsingToolbarLayout.setTitleEnabled(true);
                mEasyCollapsingToolbarLayout.setTitle(title);
            }
        } else {
            // No header
            mEasyCollapsingToolbarLayout.setTitleEnabled(false);
            mEasyToolbar.setTitle(title);
        }
    }

    /**
     * These return null until applyToolbarParams has run.
     */
    public CollapsingToolbarLayout getEasyCollapsingToolbarLayout() {
        return mEasyCollapsingToolbarLayout;
    }

    public AppBarLayout getEasyAppBarLayout() {
        return mEasyAppBarLayout;
    }

    public Toolbar getEasyToolbar() {
        return mEasyToolbar;
    }

}
