/*
 * Handles a favorite action in a toolbar menu: it inflates the menu, takes the FavoriteIcon action
 * view, refreshes its state and toggles the item's visibility. Two static helpers store a Term or
 * a ProductionType in the hosting BaseToolbarActivity through BundleManager and then ask that
 * activity to refresh its favorite button. The instance methods do nothing while their fields are
 * null, so an init call must come first.
 */
package com.galbelix.home.delegates;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.favorite.FavoriteIcon;
import com.galbelix.homesdk.data.preferences.UserPreferences;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.util.context.ContextUtil;

public class FavoriteListDelegate {

    @Nullable
    protected MenuItem mMenuItem;

    @Nullable
    protected FavoriteIcon mFavoriteIcon;

    /**
     * Counts how often a favoritable list was seen, but only increments while the stored count is
     * 3 or less, so the count stops at 4. Always returns true.
     */
    public boolean init(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.menu_favorite_generic, menu);
        mMenuItem = menu.findItem(R.id.action_favorite);
        // The menu's action view must be a FavoriteIcon; any other view makes this cast throw
        // ClassCastException.
        mFavoriteIcon = (FavoriteIcon) MenuItemCompat.getActionView(mMenuItem);
        if (UserPreferences.getCountFavoritableListSeen(mFavoriteIcon.getContext()) <= 3) {
            UserPreferences.incrFavoritableListSeen(mFavoriteIcon.getContext());
        }
        updateMenuItemState();
        return true;
    }

    /**
     * Setup for an icon that does not come from a menu; mMenuItem stays null, so the visibility
     * methods have no effect after this.
     */
    public void init(FavoriteIcon favoriteIcon) {
        mFavoriteIcon = favoriteIcon;
    }

    public void updateMenuItemState() {
        if (mFavoriteIcon == null) {
            return;
        }

        mFavoriteIcon.updateMenuItemState();
    }

    /**
     * Walks the context up to its activity, and only a BaseToolbarActivity is updated; any other
     * context does nothing. The term is stored in the activity before
     * updateFavoriteListButtonState runs, so the refresh sees it.
     */
    public static void updateParentActivityIntent(@NonNull Context context, Term term) {
        AppCompatActivity parentActivity = ContextUtil.scanForActivity(context);
        if (parentActivity != null && parentActivity instanceof BaseToolbarActivity) {
            BaseToolbarActivity baseSearchActivity = (BaseToolbarActivity) parentActivity;
            new BundleManager().from(baseSearchActivity)
                    .attachTerm(term)
                    .into(baseSearchActivity);

            baseSearchActivity.updateFavoriteListButtonState();
        }
    }

    /**
     * Same flow as the Term overload, but it stores a ProductionType.
     */
    public static void updateParentActivityIntent(@NonNull Context context, ProductionType productionType) {
        AppCompatActivity parentActivity = ContextUtil.scanForActivity(context);
        if (parentActivity != null && parentActivity instanceof BaseToolbarActivity) {
            BaseToolbarActivity baseSearchActivity = (BaseToolbarActivity) parentActivity;
            new BundleManager().from(baseSearchActivity)
                    .attachProductionType(productionType)
                    .into(baseSearchActivity);

            baseSearchActivity.updateFavoriteListButtonState();
        }
    }

    public void hideMenuItem() {
        setMenuItemVisibility(false);
    }

    public void showMenuItem() {
        setMenuItemVisibility(true);
    }

    /**
     * Has no effect until init(MenuInflater, Menu) has found the menu item.
     */
    public void setMenuItemVisibility(boolean visibility) {
        if (mMenuItem == null) {
            return;
        }
        mMenuItem.setVisible(visibility);
    }
}
