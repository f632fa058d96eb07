/*
 * Shows the legal notice page in a web view under a plain toolbar with an up arrow. openMe starts
 * the activity with no extras. The screen is then built from the overrides below, which the base
 * toolbar activity calls: the content fragment, the toolbar parameters and the screen tag.
 */
package com.galbelix.home.activities.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.webview.WebViewFragment;
import com.galbelix.home.analytics.ga.ScreenGA;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Legal notice and terms of use, the page of R.string.legal_mentions_url in a web view.
 */
public class MentionActivity extends BaseToolbarActivity {

    public static void openMe(Context context) {
        context.startActivity(new Intent(context, MentionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the up arrow in the toolbar. It comes after super.onCreate, so the base
        // activity's setup runs first.
        activateHomeAsUp();
    }

    @Override
    protected void tagScreen() {
        // Reported to analytics under the legal settings screen constant.
        TagManager.ga().screen(ScreenGA.SETTINGS_LEGAL).tag();
    }

    @Override
    public Fragment getContentFragment() {
        // The URL is read from string resources, so each locale can point to its own page.
        return WebViewFragment.getInstance(getString(R.string.legal_mentions_url));
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.settings_parameters_legals_item_title);
        params.isCollapsing = false;
        return params;
    }
}
