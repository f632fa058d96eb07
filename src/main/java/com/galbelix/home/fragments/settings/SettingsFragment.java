/*
 * Concrete settings screen built on the base one. After the base view is built, it fills an
 * optional version text and keeps the login shortcut button. It refreshes that button's visibility
 * on every resume. The parameters menu becomes share, legal notices and a privacy statement entry.
 * Icons on base-built items are turned off, and the privacy id is handled here before any other
 * click goes to the base switch.
 */
package com.galbelix.home.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.activities.settings.PrivacyStatementActivity;
import com.galbelix.home.views.settings.SettingsMenu;
import com.galbelix.home.views.settings.SettingsMenuItem;

import de.obnetec.home.views.settings.MPLoginShortcutButton;

import java.util.ArrayList;

public class SettingsFragment extends MainSettingsFragment {
    public static final int PARAMETERS_ITEM_PRIVACY = 2000;
    private MPLoginShortcutButton mLoginBtn;

    public static SettingsFragment getInstance() {
        return new SettingsFragment();
    }


    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base call inflates the layout and builds the menus. The hasMenuItemIcons override is
        // already in effect at that point.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        TextView version = (TextView) v.findViewById(R.id.version);
        if (version != null) {
            version.setText(getVersionDetails());
        }

        // The field is set here and used in onResume without a null check, so the layout must
        // contain btn_login.
        mLoginBtn = (MPLoginShortcutButton) v.findViewById(R.id.btn_login);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the button's visibility is recomputed each time the screen
        // returns to the foreground.
        mLoginBtn.updateVisibility();
    }

    @Override
    protected ArrayList<SettingsMenuItem> getParametersMenuItems() {
        ArrayList<SettingsMenuItem> parametersMenuItemList = new ArrayList<>();
        parametersMenuItemList.add(getShareMenuItem());
        parametersMenuItemList.add(getLegalMenuItem());
        parametersMenuItemList.add(getPrivacyMenuItem());
        return parametersMenuItemList;
    }

    @Override
    public void onClickItem(View v, SettingsMenuItem item) {
        // Id 2000 is intercepted here. Every other id falls through to the base routing.
        if(item.getId() == PARAMETERS_ITEM_PRIVACY){
            showPrivacy();
        }else {
            super.onClickItem(v,item);
        }
    }

    private SettingsMenuItem getPrivacyMenuItem() {
        // A SettingsMenu is returned where an item is expected, so it must be assignable to
        // SettingsMenuItem. No icon is attached.
        return new SettingsMenu(PARAMETERS_ITEM_PRIVACY, getString(R.string.settings_privacy_statement_title));
    }

    private void showPrivacy() {
        PrivacyStatementActivity.openMe(getContext());
    }


    @Override
    protected boolean hasMenuItemIcons() {
        return false;
    }
}
