/*
 * Catalog view whose no-argument refresh takes the catalog list from CatalogsFile's container and
 * passes it to the base class's list-taking updateDisplayedCatalogs overload.
 */
package de.obnetec.home.fragments.listing.catalog;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.views.catalog.ActivatedCatalogView;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;

public class MPActivatedCatalogView extends ActivatedCatalogView {
    public MPActivatedCatalogView(Context context) {
        super(context);
    }

    public MPActivatedCatalogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPActivatedCatalogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void updateDisplayedCatalogs() {
        // The list is read again on each call, so changes in CatalogsFile appear on the next
        // update.
        updateDisplayedCatalogs(CatalogsFile.get().getCatalogContainer().getCatalogList());
    }
}
