/*
 * Shows an ad's click URL in an in-app web view. openMe stores the URL in the intent extras with
 * BundleManager, and onCreate reads it into mClickUrl. getContentFragment, which the base activity
 * calls during super.onCreate, then builds the WebViewFragment from it.
 */
package com.galbelix.home.activities.ads.smart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.webview.WebViewFragment;
import com.galbelix.home.utils.BundleManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Opens the click URL of an ad that asks to be shown inside the app, in a web view under the
 * toolbar.
 */
public class AdsClickedWebViewActivity extends BaseToolbarActivity {

    /**
     * Read again from the intent on every onCreate, including after the activity is recreated.
     */
    protected String mClickUrl;

    public static void openMe(Context context, String clickUrl) {
        Intent intent = new Intent(context, AdsClickedWebViewActivity.class);
        new BundleManager().attachString(clickUrl).into(intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which asks for the content fragment.
        mClickUrl = new BundleManager().from(this).extractString();
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        return WebViewFragment.getInstance(mClickUrl);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        // Unlike the other screens, no title is given here, and the toolbar keeps a fixed height.
        params.isCollapsing = false;
        return params;
    }
}
