package com.gardenor.core.navigation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.navigation.NavigationView;
import com.gardenor.util.math.RandomUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own list of submenus alongside the menu, so submenus must be added through
 * createSubMenu to be tracked.
 */
public class EasyNavigationView extends NavigationView {

    private List<SubMenu> mSubMenus = new ArrayList<>();


    public EasyNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public EasyNavigationView(Context context) {
        this(context, null);
    }

    public EasyNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Runs inside the constructor, so it only sees submenus that already exist in the menu at that
     * point.
     */
    private void init() {
        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.getSubMenu() != null) {
                mSubMenus.add(menuItem.getSubMenu());
            }
        }
    }

    /**
     * Return the list of submenu of this navigation view
     */
    public List<SubMenu> getSubMenus() {
        // Returns the live list; changes made by the caller change what getSubMenu sees.
        return mSubMenus;
    }


    /**
     * Create a submenu at the last position
     */
    public SubMenu createSubMenu(@NonNull String title) {
        // Uses size + 1 as the order value, which is one past the item count, so the submenu sorts
        // after every item placed by default.
        return createSubMenu(title, getMenu().size() + 1);
    }

    /**
     * Create a submenu at the specified position
     */
    public SubMenu createSubMenu(@NonNull String title, int position) {
        // Group and item ids are both random, so callers must keep the returned SubMenu to reach
        // it later.
        SubMenu subMenu = getMenu()
                .addSubMenu(
                        RandomUtil.getRandomId(),
                        RandomUtil.getRandomId(),
                        position,
                        title);

        mSubMenus.add(subMenu);

        return subMenu;
    }

    /**
     * Get the submenu at a given position
     */
    @Nullable
    public SubMenu getSubMenu(int position) {
        // The position is an index into the tracked list, not the menu order; out-of-range values
        // give null.
        if (position >= 0 && position < mSubMenus.size()) {
            return mSubMenus.get(position);
        }

        return null;
    }

    /**
     * Remove the given menu item
     */
    public void removeMenuItem(@NonNull MenuItem menuItem) {
        removeMenuItem(menuItem.getItemId());
    }

    /**
     * Remove a menu item based on it's id
     */
    public void removeMenuItem(int itemId) {
        // Removing an item here does not update mSubMenus, so a removed submenu can still be
        // returned by getSubMenu.
        getMenu().removeItem(itemId);
    }

    /**
     * Get menu item based on it's id
     */
    public MenuItem findMenuItem(int itemId) {
        return getMenu().findItem(itemId);
    }
}
