/*
 * Lists series for one editorial tag, optionally narrowed to a catalog. Every openMe overload ends
 * in the Catalog variant, which packs the tag index, title and catalog into the intent. onCreate
 * reads all three, creates the base screen, and then sends a screen view whose name depends on
 * whether a catalog was given. Only the toolbar reads the title from the intent again.
 */
package com.galbelix.home.activities.edito;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.listing.edito.VerticalEditoSerieListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class SerieEditoActivity extends BaseToolbarActivity {
    private int editorialTagIndex;
    private Catalog mCatalog;

    public static void openMe(Context context, int editorialTagIndex, String title) {
        // Casting null to Catalog picks that overload, because a bare null would be ambiguous
        // between the String and the Catalog versions.
        openMe(context, editorialTagIndex, title, (Catalog) null);
    }

    public static void openMe(Context context, int editorialTagIndex, String title, @Nullable String catalogCode) {
        // A null or empty code falls back to opening without a catalog instead of looking one up
        // by code.
        if (!TextUtils.isEmpty(catalogCode)) {
            openMe(context, editorialTagIndex, title, CatalogsFile.get().getCatalogContainer().getCatalogByCode(catalogCode));
        } else {
            openMe(context, editorialTagIndex, title);
        }
    }

    public static void openMe(Context context, int editorialTagIndex, String title, @Nullable Catalog catalog) {
        Intent intent = new Intent(context, SerieEditoActivity.class);
        new BundleManager().attachInt(editorialTagIndex).attachString(title).attachCatalog(catalog).into(intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BundleManager bundleManager = new BundleManager().from(this);
        editorialTagIndex = bundleManager.extractInt();
        mCatalog = bundleManager.extractCatalog();
        String title = bundleManager.extractString();

        super.onCreate(savedInstanceState);
        activateHomeAsUp();

        // Tagging happens here, after the base onCreate, rather than in a tagScreen override. With
        // the title Drama, the screen is named Selection_Edito_Drama, or Catalogues_Edito_Drama
        // when a catalog is set.
        if (mCatalog == null) {
            TagManager
                    .ga()
                    .screen("Selection_Edito_" + title)
                    .tag();
        } else {
            TagManager
                    .ga()
                    .screen("Catalogues_Edito_" + title)
                    .tag();
        }
    }

    @Override
    public Fragment getContentFragment() {
        return VerticalEditoSerieListingFragment.getInstance(editorialTagIndex, mCatalog);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = new BundleManager().from(this).extractString();
        params.isCollapsing = true;
        return params;
    }
}
