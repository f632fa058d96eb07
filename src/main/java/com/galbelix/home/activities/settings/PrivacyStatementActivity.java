/*
 * Shows the privacy statement page in a web view under a plain toolbar with an up arrow. It is put
 * together the same way as the legal notice screen, from the overrides the base toolbar activity
 * calls. Unlike that screen, it does not override tagScreen.
 */
package com.galbelix.home.activities.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.webview.WebViewFragment;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Privacy statement, the page of R.string.privacy_statement_url in a web view.
 */
public class PrivacyStatementActivity extends BaseToolbarActivity {

    public static void openMe(Context context) {
        context.startActivity(new Intent(context, PrivacyStatementActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        // Resolved from string resources on each call, so the page follows the current locale.
        return WebViewFragment.getInstance(getString(R.string.privacy_statement_url));
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        // Fixed title with a non-collapsing toolbar, as on the other settings screens.
        params.title = getString(R.string.settings_privacy_statement_title);
        params.isCollapsing = false;
        return params;
    }
}
