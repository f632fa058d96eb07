package com.galbelix.home.utils.toolbar;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.galbelix.home.R;
import com.google.android.material.appbar.AppBarLayout;
import com.gardenor.core.coordinator.views.EasyCoordinatorLayout;

/**
 * This Class must be added as AppBarLayout.OnOffsetChangedListener.
 * It shows the toolbar title once the App Bar is fully collapsed and hides it when expanded.
 */
public class TitleToolbarOffsetManager implements AppBarLayout.OnOffsetChangedListener {

    protected EasyCoordinatorLayout mEasyCoordinatorLayout;
    /**
     * Read once at construction; later app bar size changes are not reflected.
     */
    private int mScrollRange;
    protected String mTitle;

    //THIS MANAGES TITLE FUNCTIONALITY
    public TitleToolbarOffsetManager(EasyCoordinatorLayout easyCoordinatorLayout, String title) {

        mEasyCoordinatorLayout = easyCoordinatorLayout;
        mTitle = title;
        mScrollRange = easyCoordinatorLayout.getEasyAppBarLayout().getTotalScrollRange();

        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)
                easyCoordinatorLayout.getEasyCollapsingToolbarLayout().getLayoutParams();
        // Existing flags are kept; enter-always flags are added on top.
        params.setScrollFlags(params.getScrollFlags() |
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS |
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // scrollRange + verticalOffset == 0 means the header has collapsed entirely
        if (mScrollRange + verticalOffset == 0 && TextUtils.isEmpty(mEasyCoordinatorLayout.getEasyToolbar().getTitle())) {
            //Collapsed Header, Show ActionBar with Title
            mEasyCoordinatorLayout.getEasyToolbar().setTitle(mTitle);
            mEasyCoordinatorLayout.getEasyCollapsingToolbarLayout().setContentScrimColor(ContextCompat.getColor(mEasyCoordinatorLayout.getContext(), R.color.colorPrimary));
        }
        //Expanded beyond the toolbar height, Show ActionBar with no Title
        if (mScrollRange + verticalOffset > mEasyCoordinatorLayout.getEasyToolbar().getHeight()
                && !TextUtils.isEmpty(mEasyCoordinatorLayout.getEasyToolbar().getTitle())) {

            mEasyCoordinatorLayout.getEasyToolbar().setTitle("");
            mEasyCoordinatorLayout.getEasyCollapsingToolbarLayout().setContentScrimColor(Color.TRANSPARENT);
        }
    }
}
