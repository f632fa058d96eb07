/*
 * Hosts ListCatalogSortingFragment under a fixed, non-collapsing toolbar with an Up button, titled
 * with the catalogs string. Launching needs no extras, and this class overrides no screen tagging.
 */
package com.galbelix.home.activities.catalog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.catalog.ListCatalogSortingFragment;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class CatalogSortingActivity extends BaseToolbarActivity {

    /**
     * Uses a plain intent with no extras, so the fragment is created without any arguments.
     */
    public static void openMe(Context context) {
        Intent cIntent = new Intent(context, CatalogSortingActivity.class);
        context.startActivity(cIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        return ListCatalogSortingFragment.getInstance();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.catalogs);
        // Non-collapsing toolbar, unlike the casting screens, which collapse.
        params.isCollapsing = false;
        return params;
    }
}
