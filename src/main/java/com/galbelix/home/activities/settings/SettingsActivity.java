/*
 * Hosts the settings list fragment under a plain toolbar with an up arrow and reports the settings
 * screen view. openMe starts it without extras, so everything shown comes from the overrides the
 * base toolbar activity calls. The legal notice and privacy statement pages are separate
 * activities, each with its own openMe.
 */
package com.galbelix.home.activities.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.ga.ScreenGA;
import com.galbelix.home.fragments.settings.SettingsFragment;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Settings: providers, lists, notifications, sharing and legal pages.
 */
public class SettingsActivity extends BaseToolbarActivity {

    public static void openMe(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    protected void tagScreen() {
        // Tagged as the settings page, not as any of its sub-pages.
        TagManager.ga().screen(ScreenGA.SETTINGS_PAGE).tag();
    }

    @Override
    public Fragment getContentFragment() {
        // A new fragment each time the base activity asks for one; it is given no arguments.
        return SettingsFragment.getInstance();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.settings_parameters_menu_title);
        params.isCollapsing = false;
        return params;
    }
}
