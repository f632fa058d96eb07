/*
 * Builds a settings screen from a list of SettingsMenu groups. Each group is inflated from the
 * menu layout, and each non-null item is inflated from the item layout into the group's
 * R.id.menu_items container. Rows without an action view pass their clicks to the registered
 * listener, along with the item read from the row's tag. Rows with a SwitchCompat toggle it
 * instead. Layout ids are read during the build, so they must be set before setSettingMenus or
 * constructSettings runs.
 */
package com.galbelix.home.views.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.SwitchCompat;

import com.galbelix.home.R;

import java.util.ArrayList;

public class SettingsView extends LinearLayout implements View.OnClickListener {

    /**
     * Receives the clicked row view and its SettingsMenuItem. It is called only for rows without
     * an action view.
     */
    public interface onClickSettingsListener {
        public void onClickItem(View view, SettingsMenuItem item);
    }

    private onClickSettingsListener mListener;
    /**
     * The layout inflated for each group. It must contain a ViewGroup with id menu_items.
     */
    private @IdRes int mMenuViewLayout = R.layout.settings_menu;
    private @IdRes int mItemViewLayout = R.layout.settings_menu_item;
    /**
     * The list starts empty, so constructSettings before any setSettingMenus simply clears the
     * view.
     */
    private ArrayList<SettingsMenu> mSettingMenus = new ArrayList<>();

    public SettingsView(Context context) {
        this(context, null);
    }

    public SettingsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SettingsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ArrayList<SettingsMenu> getSettingMenus() {
        return mSettingMenus;
    }

    public void setSettingsListener(onClickSettingsListener listener){
        this.mListener = listener;
    }

    public void setItemViewLayout(@IdRes int itemViewLayout) {
        this.mItemViewLayout = itemViewLayout;
    }

    public void setMenuViewLayout(@IdRes int menuViewLayout) {
        this.mMenuViewLayout = menuViewLayout;
    }

    /**
     * Replaces the groups and rebuilds all child views at once.
     */
    public void setSettingMenus(ArrayList<SettingsMenu> settingMenus) {
        this.mSettingMenus = settingMenus;
        constructSettings();
    }

    public void constructSettings(){
        // Existing children are removed first, so a rebuild does not stack a second copy of every
        // group.
        this.removeAllViews();
        for (SettingsMenu settingsMenu : mSettingMenus){
            addView(createSettingsMenu(settingsMenu));
        }
    }

    /**
     * This requires menu.getMenuItems() to be non-null, because it is iterated without a check.
     */
    public ViewGroup createSettingsMenu(SettingsMenu menu){
        ViewGroup newSettingMenu = createMenuItemView(mMenuViewLayout, menu);
        ViewGroup menuContainer = (ViewGroup) newSettingMenu.findViewById(R.id.menu_items);
        for (SettingsMenuItem item : menu.getMenuItems()){
            // Null entries are skipped, so they produce no row.
            if (item == null){
                continue;
            }
            menuContainer.addView(createMenuItemView(mItemViewLayout, item));
        }
        return newSettingMenu;
    }


    public ViewGroup createMenuItemView(@LayoutRes int layoutId, SettingsMenuItem item){
        // The view is inflated without a parent, so the caller adds it. The root must be a
        // ViewGroup because of the cast.
        final ViewGroup newMenuItem = (ViewGroup) inflate(getContext(), layoutId, null);

        TextView title = (TextView) newMenuItem.findViewById(R.id.title);
        String titleText = item.getTitle();
        // The title and icon views are optional in the layout. Each is filled only when both the
        // view and the value exist; otherwise the layout's default stays.
        if (title != null && !TextUtils.isEmpty(titleText)){
            title.setText(titleText);
        }

        ImageView icon = (ImageView) newMenuItem.findViewById(R.id.icon);
        Drawable iconDrawable = item.getIcon();
        if (icon != null && iconDrawable != null){
            icon.setImageDrawable(iconDrawable);
        }

        // An actionview container is needed only in layouts used for items that carry an action
        // view.
        ViewGroup actionViewContainer = (ViewGroup) newMenuItem.findViewById(R.id.actionview);
        final View actionView = item.getActionView();
        if (actionView != null){
            // addView requires the action view to have no parent yet, so one view object cannot
            // sit in two rows.
            actionViewContainer.addView(actionView);
            actionViewContainer.setVisibility(VISIBLE);
            if(actionView instanceof SwitchCompat){
                // Tapping anywhere in the row flips the switch. The listener is not called for
                // such rows.
                newMenuItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((SwitchCompat) actionView ).setChecked(!((SwitchCompat) actionView).isChecked());
                    }
                });
            }
        } else {
            // Only rows without an action view are routed to this view's onClick.
            newMenuItem.setOnClickListener(this);
        }
        // The item is stored as the tag so onClick can hand it to the listener.
        newMenuItem.setTag(item);
        return newMenuItem;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when no listener is set or the view carries no item tag.
        if(mListener != null && view.getTag() != null) {
            mListener.onClickItem(view, (SettingsMenuItem) view.getTag());
        }
    }
}
