/*
 * Builds a bottom tab bar with one custom icon tab per HomeTabs constant and keeps the home screen
 * in step with the chosen tab. init inflates the layout, pins the bar to the bottom of a
 * CoordinatorLayout with a BottomNavigationBehavior, adds the tabs and attaches UserTabSelection.
 * A user tap goes through onTabSelected, which calls updateUiOnSelection and then adjusts the
 * HomeActivity toolbar, search view, bottom sheets and title. select drives the same UI update
 * from code. Tab positions and HomeTabs indices must agree, since lookups run in both directions.
 */
package com.galbelix.home.views.navbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.galbelix.home.R;
import com.galbelix.home.activities.home.HomeActivity;
import com.galbelix.home.analytics.loca.ContextHelperLoca;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.home.views.behavior.BottomNavigationBehavior;
import com.google.android.material.tabs.TabLayout;
import com.gardenor.util.context.ContextUtil;

public class BottomNavbar extends CustomLayout {

    public static final HomeTabs DEFAULT_SELECTED_TAB = HomeTabs.SELECTION;
    protected TabLayout mTabLayout;

    public BottomNavbar(Context context) {
        super(context);
    }

    public BottomNavbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BottomNavbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        inflate(R.layout.view_bottom_navbar);

        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int fabHeight = getResources().getDimensionPixelOffset(R.dimen.material_navbar_height);
        int elevation = getResources().getDimensionPixelOffset(R.dimen.material_bottom_navbar_elevation);
        // The first argument is the sum of two pixel offsets, the navbar height and its elevation,
        // so the elevation is included in the value handed to the behavior.
        BottomNavigationBehavior bottomNavigationBehavior = new BottomNavigationBehavior(fabHeight + elevation, 0, false);

        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.setBehavior(bottomNavigationBehavior);

        // Replacing the layout params here is what lets updateUiOnSelection later find this
        // behavior through getLayoutParams.
        this.setLayoutParams(layoutParams);
        mTabLayout = (TabLayout) this.findViewById(R.id.bottom_nav_bar_tablayout);

        // values() returns the constants in declaration order, so the tab added at position i is
        // the constant whose index is i (SELECTION at 0 through COLLECTION at 4). fromIndex and
        // getTabAt rely on this.
        HomeTabs tabs[] = HomeTabs.values();

        // Each tab gets a NavbarIcon as its custom view, and getNavbarIcon later casts it back.
        // The selection listener is attached only after this loop has finished.
        for (HomeTabs tab : tabs) {
            NavbarIcon navbarIcon = new NavbarIcon(getContext());
            navbarIcon.setComponents(tab.getIconId(), getContext().getString(tab.getTitleId()));
            TabLayout.Tab mTab = mTabLayout.newTab().setCustomView(navbarIcon);
            mTabLayout.addTab(mTab);
        }

        // User's tab navigation
        mTabLayout.addOnTabSelectedListener(new UserTabSelection());
    }

    /**
     * Reacts only to real selection changes. Reselecting the current tab or leaving a tab does
     * nothing, which is why select also calls updateUiOnSelection directly.
     */
    protected class UserTabSelection implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            // The position maps back to a constant through its index. A position with no matching
            // index gives null, which the title step below checks.
            BottomNavbar.HomeTabs homeTab = BottomNavbar.HomeTabs.fromIndex(position);
            updateUiOnSelection(homeTab);

            // Null when the view's context does not lead to a HomeActivity; in that case only the
            // navbar's own UI has been updated.
            HomeActivity currentHomeActivity = getHomeActivity();
            if (currentHomeActivity != null) {
                // Always shows the toolbar when the tab changed
                currentHomeActivity.getEasyAppBarLayout().setExpanded(true, false);

                // Fermeture de la barre de recherche si ouverte lors des changements d'onglet
                if(currentHomeActivity.getSearchViewAutoCompleteDelegate() != null && currentHomeActivity.getSearchViewAutoCompleteDelegate().isExpanded()){
                    currentHomeActivity.getSearchViewAutoCompleteDelegate().collapse();
                }

                // The collection tab shows the toolbar's left icon and has no toolbar elevation
                if (position == HomeTabs.COLLECTION.getIndex()) {
                    currentHomeActivity.getHomeToolbar().showLeftIcon();
                    currentHomeActivity.getEasyAppBarLayout().setTargetElevation(0f);
                } else {
                    currentHomeActivity.getHomeToolbar().hideLeftIcon();
                    currentHomeActivity.collapseBottomSheets();
                    currentHomeActivity.getEasyAppBarLayout().setTargetElevation(11f);
                    currentHomeActivity.getEasyAppBarLayout().invalidate();
                }

                if(homeTab != null){
                    currentHomeActivity.setTitle(getContext().getString(homeTab.getTitleId()));
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

    /**
     * Leaves exactly one visible label: every tab's text is hidden first, then only the one at
     * position is shown, e.g. position 2 shows just the browse label. The position must be a valid
     * tab index, or getNavbarIcon fails.
     */
    public void showTitleAt(int position) {
        // We hide all other opened texts
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            getNavbarIcon(i).hideText();
        }

        // We make visible the asked position
        getNavbarIcon(position).showText();
    }

    protected NavbarIcon getNavbarIcon(int position) {
        return (NavbarIcon) mTabLayout.getTabAt(position).getCustomView();
    }

    /**
     * Selecting a different tab fires onTabSelected, so updateUiOnSelection runs twice in that
     * case. The direct call covers a tab that is already selected, where TabLayout only reports a
     * reselection and the listener does nothing.
     */
    public void select(HomeTabs tab) {
        TabLayout.Tab lastTab = mTabLayout.getTabAt(tab.getIndex());
        if (lastTab != null) {
            lastTab.select();
        }
        updateUiOnSelection(tab);
    }

    /**
     * Shared by the listener and select. It shows the tab's label, records the tab in
     * ContextHelperLoca and asks the behavior to show the bar.
     */
    protected void updateUiOnSelection(HomeTabs tab) {
        showTitleAt(tab.getIndex());
        ContextHelperLoca.get().setHomeTabs(tab);

        // Shows the bottom navigation
        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Only acts when the bar sits in a CoordinatorLayout with a BottomNavigationBehavior, as
        // init sets up; in any other parent the bar's visibility is left alone.
        if (params != null && params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) params;
            CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

            if(behavior instanceof BottomNavigationBehavior){
                ((BottomNavigationBehavior) behavior).show(this);
            }
        }
    }

    /**
     * TabLayout reports -1 when no tab is selected, which fromIndex turns into null.
     */
    public HomeTabs getSelectedTab() {
        return HomeTabs.fromIndex(mTabLayout.getSelectedTabPosition());
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    @Nullable
    protected HomeActivity getHomeActivity() {
        AppCompatActivity activity = ContextUtil.scanForActivity(getContext());
        if (activity != null && activity instanceof HomeActivity) {
            return (HomeActivity) activity;
        } else {
            return null;
        }
    }

    @Override
    protected int getLayoutParamsWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Each constant ties a tab position to its label string and icon drawable. The index must
     * equal the constant's place in this list, because init adds tabs in declaration order.
     */
    public enum HomeTabs {
        SELECTION(0, R.string.selection, R.drawable.navbar_icon_selection),
        CATALOG(1, R.string.catalogs, R.drawable.navbar_icon_catalog),
        BROWSE(2, R.string.browse, R.drawable.navbar_icon_browse),
        SIMILAR(3, R.string.similaries,R.drawable.navbar_icon_similaire),
        COLLECTION(4, R.string.collection, R.drawable.navbar_icon_collection);

        int index;
        @StringRes
        int titleId;

        @DrawableRes
        int iconId;

        HomeTabs(int i, int titleId, int iconId) {
            this.index = i;
            this.titleId = titleId;
            this.iconId = iconId;
        }

        /**
         * Linear search over the constants by index; returns null for any position outside 0 to 4.
         */
        @Nullable
        public static HomeTabs fromIndex(int position) {
            HomeTabs[] tabs = HomeTabs.values();

            for (HomeTabs tab : tabs) {
                if (tab.index == position) {
                    return tab;
                }
            }

            return null;
        }

        @StringRes
        public int getTitleId() {
            return this.titleId;
        }

        @DrawableRes
        public int getIconId() {
            return this.iconId;
        }

        public int getIndex() {
            return index;
        }
    }
}
