/*
 * A data holder for one settings row: id, title, icon and an optional action view. The
 * constructors chain so that each adds one value on top of a shorter one. SettingsView reads these
 * values to fill the row's title, icon and action-view container, and attaches the item to the row
 * as its tag.
 */
package com.galbelix.home.views.settings;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

public class SettingsMenuItem {

    private String mTitle;
    private Drawable mIcon;
    /**
     * When this is set, SettingsView places it in the row and does not route the row's clicks to
     * its listener.
     */
    private View mActionView;
    /**
     * The id has no effect on how the row is built here. It travels with the item to listeners
     * that receive the item.
     */
    private int mId;

    public SettingsMenuItem(int id) {
        this.mId = id;
    }

    public SettingsMenuItem(int id, @NonNull String title) {
        this(id);
        setTitle(title);
    }

    public SettingsMenuItem(int id, @NonNull String title, @NonNull Drawable icon) {
        this(id, title);
        setIcon(icon);
    }

    public SettingsMenuItem(int id, String title, @NonNull View actionView) {
        this(id, title);
        setActionView(actionView);
    }

    public SettingsMenuItem(int id, String title, @NonNull Drawable icon, @NonNull View actionView) {
        this(id, title, icon);
        setActionView(actionView);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(Drawable icon) {
        this.mIcon = icon;
    }

    public View getActionView() {
        return mActionView;
    }

    public void setActionView(View actionView) {
        this.mActionView = actionView;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }
}
