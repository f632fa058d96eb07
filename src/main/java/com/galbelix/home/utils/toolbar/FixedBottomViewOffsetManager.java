package com.galbelix.home.utils.toolbar;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.gardenor.util.context.ContextUtil;

/**
 * Manage an always visible view, similar to a Floating Button behaviour.
 * It updates the view's bottom margin according to the App Bar offset, adding the
 * toolbar height, the initial bottom margin and an optional extra margin.
 */
public class FixedBottomViewOffsetManager implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Integer so that null means not yet resolved; it stays null when the host activity is not a
     * BaseToolbarActivity.
     */
    private Integer toolbarHeight;
    private int extraMarginBottom;
    protected View fixedView;
    protected int initialBottomMargin;


    public FixedBottomViewOffsetManager(@NonNull final View fixedView) {
        this(fixedView, 0);

    }

    public FixedBottomViewOffsetManager(@NonNull final View fixedView, int extraMarginBottom) {
        this.fixedView = fixedView;
        this.extraMarginBottom = extraMarginBottom;

        //The view may have an initial margin (XML)
        if (fixedView.getLayoutParams() != null && fixedView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) fixedView.getLayoutParams());
            // Captured once; later margin updates add to this value rather than to the current
            // margin.
            initialBottomMargin = layoutParams.bottomMargin;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // Toolbar height is resolved once from the hosting activity
        if (toolbarHeight == null) {
            AppCompatActivity activity = ContextUtil.scanForActivity(fixedView.getContext());
            if (activity != null && activity instanceof BaseToolbarActivity) {
                // Read on the first offset event, when the app bar has been laid out and reports
                // its height.
                toolbarHeight = ((BaseToolbarActivity) activity).getEasyAppBarLayout().getHeight();
            }
        }
        // Set Layout Margin
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fixedView.getLayoutParams();
        // The marginBottom follows the App Bar offset plus the toolbar height and the initial and extra margins
        layoutParams.setMargins(layoutParams.leftMargin,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                initialBottomMargin + toolbarHeight + verticalOffset + extraMarginBottom);
        fixedView.setLayoutParams(layoutParams);
    }
}
