/*
 * Hosts ListCatalogActivationFragment under a fixed, non-collapsing toolbar with an Up button,
 * titled with the catalog list string. Launching needs no extras, and this class overrides no
 * screen tagging.
 */
package com.galbelix.home.activities.catalog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.catalog.ListCatalogActivationFragment;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class CatalogActivationActivity extends BaseToolbarActivity {

    /**
     * Uses a plain intent with no extras, so the fragment is created without any arguments.
     */
    public static void openMe(Context context) {
        Intent cIntent = new Intent(context, CatalogActivationActivity.class);
        context.startActivity(cIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        return ListCatalogActivationFragment.getInstance();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        // Non-collapsing toolbar, unlike the casting screens, which collapse.
        params.isCollapsing = false;
        params.title = getString(R.string.catalog_list);
        return params;
    }
}
