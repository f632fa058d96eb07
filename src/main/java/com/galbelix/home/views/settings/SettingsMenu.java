/*
 * A settings group: a menu item that also holds the child items SettingsView inflates into the
 * group's container. menuItems is null until setMenuItems is called.
 */
package com.galbelix.home.views.settings;

import androidx.annotation.IdRes;

import java.util.ArrayList;

public class SettingsMenu extends SettingsMenuItem {

    private String mTitle;
    /**
     * The list is stored as given, without a copy. SettingsView iterates it directly when building
     * the group.
     */
    private ArrayList<SettingsMenuItem> menuItems;

    public SettingsMenu(@IdRes int id) {
        super(id);
    }

    public SettingsMenu(@IdRes int id, String title) {
        this(id);
        setTitle(title);
    }

    public ArrayList<SettingsMenuItem> getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(ArrayList<SettingsMenuItem> menuItems) {
        this.menuItems = menuItems;
    }
}
