package com.gardenor.core.navigation.items;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.MenuItemCompat;

import com.google.android.material.navigation.NavigationView;
import com.gardenor.util.math.RandomUtil;

/**
 * Class to build a Menu Item
 */
public class EasyMenuItemBuilder {

    /**
     * List of mandatory parameters.
     */
    private Menu mMenu;

    /**
     * List of optional parameters with default value
     */
    private int mPosition = 0;
    /**
     * Each builder draws its own id unless itemId() overrides it; uniqueness rests on RandomUtil,
     * which is not checked against ids already in the menu.
     */
    private int mItemId = RandomUtil.getRandomId();

    /**
     * List of optional parameters
     */
    private Integer mGroupId;
    private String mTitle;
    private View mActionView;
    private Drawable mIcon;


    private EasyMenuItemBuilder(@NonNull Menu menu) {
        mMenu = menu;

        // Defaults the order to the current item count, so an item built without position() sorts
        // after those already present.
        mPosition = mMenu.size();
    }

    /**
     * Static method that create the Builder using this constructor
     */
    public static EasyMenuItemBuilder on(@NonNull NavigationView navigationView) {
        return on(navigationView.getMenu());
    }

    public static EasyMenuItemBuilder on(@NonNull Menu menu) {
        return new EasyMenuItemBuilder(menu);
    }


    public EasyMenuItemBuilder title(String title) {
        mTitle = title;
        return this;
    }

    public EasyMenuItemBuilder position(int position) {
        mPosition = position;
        return this;
    }

    public EasyMenuItemBuilder groupId(int groupId) {
        mGroupId = groupId;
        return this;
    }

    public EasyMenuItemBuilder itemId(int itemId) {
        mItemId = itemId;
        return this;
    }

    public EasyMenuItemBuilder actionView(@NonNull View actionView) {
        mActionView = actionView;

        return this;
    }

    public EasyMenuItemBuilder icon(@NonNull Drawable icon) {
        mIcon = icon;
        return this;
    }

    /**
     * Method that build the menu item
     */
    public MenuItem build() {

        // An explicit groupId() always wins; the fallback below runs only when none was given.
        if (mGroupId == null) {
            // if group is not specified, generate random ID by default.
            mGroupId = RandomUtil.getRandomId();

            // On an empty menu the random group id stands, so the first item starts a group of its
            // own.
            if (mMenu.size() > 0) {
                // if menu contain an other item, test if last item is part of a group
                MenuItem item = mMenu.getItem(mMenu.size() - 1);

                // Joining the last item's group keeps consecutive plain items together; a
                // submenu's group is never reused, so items added after a submenu fall into a new
                // random group.
                if (item.getSubMenu() == null) {
                    // If group is not a submenu, we will add the current item to this one
                    mGroupId = item.getGroupId();
                }
            }
        }

        // A null title is passed through as is when title() was never called.
        MenuItem menuItem = mMenu.add(mGroupId, mItemId, mPosition, mTitle);

        if (mIcon != null) {
            menuItem = menuItem.setIcon(mIcon);
        }

        if (mActionView != null) {
            // Goes through MenuItemCompat and keeps the item it returns instead of calling
            // setActionView directly.
            menuItem = MenuItemCompat.setActionView(menuItem, mActionView);
        }

        return menuItem;
    }
}
