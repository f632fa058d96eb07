/*
 * Lists movies for one editorial tag, optionally narrowed to a catalog. Every openMe overload ends
 * in the Catalog variant, which stores the tag index, title and catalog in the intent. onCreate
 * reads back only the index and the catalog; the title is read from the intent again wherever it
 * is needed. Whether a catalog is present decides which family of analytics names tagScreen sends.
 */
package com.galbelix.home.activities.edito;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.listing.edito.VerticalEditoMovieListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class MovieEditoActivity extends BaseToolbarActivity {
    private int editorialTagIndex;
    private Catalog mCatalog;

    public static void openMe(Context context, int editorialTagIndex, String title) {
        // The cast selects the Catalog overload. A bare null would match both the String and the
        // Catalog versions and would not compile.
        openMe(context, editorialTagIndex, title, (Catalog) null);
    }

    public static void openMe(Context context, int editorialTagIndex, String title, @Nullable String catalogCode) {
        // A null or empty code skips the lookup and opens the list without a catalog. Otherwise
        // the catalog is resolved by its code from the loaded catalogs file.
        if (!TextUtils.isEmpty(catalogCode)) {
            openMe(context, editorialTagIndex, title, CatalogsFile.get().getCatalogContainer().getCatalogByCode(catalogCode));
        } else {
            openMe(context, editorialTagIndex, title);
        }
    }

    public static void openMe(Context context, int editorialTagIndex, String title, @Nullable Catalog catalog) {
        Intent intent = new Intent(context, MovieEditoActivity.class);
        new BundleManager().attachInt(editorialTagIndex).attachString(title).attachCatalog(catalog).into(intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BundleManager bundleManager = new BundleManager().from(this);
        editorialTagIndex = bundleManager.extractInt();
        mCatalog = bundleManager.extractCatalog();

        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    protected void tagScreen() {
        // The title is not kept in a field, so it is extracted from the intent again here.
        BundleManager bundleManager = new BundleManager().from(this);
        String title = bundleManager.extractString();

        if (mCatalog == null) {
            TagManager
                    .ga()
                    .screen("Selection_Edito_" + title)
                    .tag();

            // With the title Drama, the attribute value is edito:Drama and the simple-list tag
            // below becomes selection_edito:Drama.
            TagManager
                    .loca()
                    .event("Selection_Users_Actions")
                    .attribute("See_More", String.format("edito:%1$s", title))
                    .tag();

            HelperLoca.tagSimpleList("selection_" + String.format("edito:%1$s", title));
        } else {
            // When a catalog is set, the same three tags use catalog names instead, for example
            // Catalogues_Edito_Drama, Catalog_User_Actions and catalog_edito:Drama.
            TagManager
                    .ga()
                    .screen("Catalogues_Edito_" + title)
                    .tag();

            TagManager
                    .loca()
                    .event("Catalog_User_Actions")
                    .attribute("See_More", String.format("edito:%1$s", title))
                    .tag();

            HelperLoca.tagSimpleList("catalog_" + String.format("edito:%1$s", title));
        }
    }

    @Override
    public Fragment getContentFragment() {
        return VerticalEditoMovieListingFragment.getInstance(editorialTagIndex, mCatalog);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = new BundleManager().from(this).extractString();
        params.isCollapsing = true;
        return params;
    }
}
