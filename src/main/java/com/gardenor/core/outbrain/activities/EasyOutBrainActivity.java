/*
 * Opens a URL in its own screen with a toolbar. openMe and addExtra pack the URL, an optional
 * title and the web view choice into intent extras. createToolbarParams reads the title back for
 * the toolbar, and the content fragment reads the URL and flag from this activity's intent.
 * onCreate makes the toolbar the action bar and shows the up arrow, whose taps end in
 * onHomeAsUpClicked.
 */
package com.gardenor.core.outbrain.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.gardenor.core.coordinator.activities.EasyCoordinatorActivity;
import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.core.outbrain.fragments.EasyOutBrainFragment;

public class EasyOutBrainActivity extends EasyCoordinatorActivity {

    /**
     * Intent extra keys: EasyOutBrainFragment reads EASY_URL_KEY and EASY_USE_OBWEBVIEW from the
     * hosting activity's intent, not from fragment arguments.
     */
    public static final String EASY_TITLE = "easy_uri_title";
    public static final String EASY_URL_KEY = "easy_url_key";
    public static final String EASY_USE_OBWEBVIEW = "easy_use_obwebview";

    public static void openMe(@NonNull Context context, @NonNull String url, String title, boolean useObWebView) {
        Intent intent = new Intent(context, EasyOutBrainActivity.class);

        addExtra(intent, url, title, useObWebView);

        context.startActivity(intent);
    }

    public static void addExtra(Intent intent, @NonNull String url, String title, boolean useObWebView) {
        // A null or empty title leaves EASY_TITLE unset, so createToolbarParams keeps the default
        // title.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(EASY_TITLE, title);
        }

        intent.putExtra(EASY_URL_KEY, url);
        intent.putExtra(EASY_USE_OBWEBVIEW, useObWebView);
    }

    @Override
    public Fragment getContentFragment() {
        return EasyOutBrainFragment.getInstance();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams easyToolbarParams = new EasyToolbarParams();

        if (getIntent().hasExtra(EASY_TITLE)) {
            easyToolbarParams.title = getIntent().getStringExtra(EASY_TITLE);
        }

        easyToolbarParams.isCollapsing = false;

        return easyToolbarParams;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The up arrow needs an action bar, so the toolbar is installed before activateHomeAsUp;
        // otherwise getSupportActionBar may return null and the arrow is skipped.
        setSupportActionBar(getEasyToolbar());

        activateHomeAsUp();
    }

    public void activateHomeAsUp() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home; returning true marks the tap as handled.
        if (item.getItemId() == android.R.id.home) {
            onHomeAsUpClicked();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onHomeAsUpClicked() {
        // From Lollipop on, finishAfterTransition plays any exit transition before finishing;
        // older versions fall back to a back press.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            onBackPressed();
        }
    }
}
