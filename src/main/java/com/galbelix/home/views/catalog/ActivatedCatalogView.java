/*
 * Horizontal picker of enabled catalogs with one selected at a time. updateDisplayedCatalogs()
 * rebuilds one CatalogView per catalog plus a trailing null "add" cell. It keeps the previous
 * selection when that catalog is still listed, and otherwise falls back to the first cell.
 * select() highlights a cell, stores its catalog in selectedCatalog and notifies the weakly held
 * OnProviderClicked listener. Clicks on the add cell report onMoreProviderClicked() instead.
 */
package com.galbelix.home.views.catalog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActivatedCatalogView extends CustomLayout implements View.OnClickListener {

    /**
     * Index used when select() gets an empty or null code. Index 0 is the first catalog cell, or
     * the add cell when no catalog is enabled; select() skips the add cell, so nothing gets
     * selected in that case.
     */
    public static final int DEFAULT_SELECTION = 0;
    protected ViewGroup mCatalogViewContainer;
    private Catalog selectedCatalog;
    /**
     * Held weakly so this view does not keep the listener alive; each use checks get() for null.
     */
    private WeakReference<OnProviderClicked> onProviderClicked;

    public ActivatedCatalogView(Context context) {
        super(context);
    }

    public ActivatedCatalogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivatedCatalogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ActivatedCatalogView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        inflate(R.layout.view_activated_catalog);
        mCatalogViewContainer = (ViewGroup) findViewById(R.id.horizontal_catalog_view_container);
    }

    public void updateDisplayedCatalogs() {
        // add(null) below modifies this list in place, so getEnabledCatalog() must return a
        // mutable list.
        List<Catalog> list = CatalogsFile.get().getCatalogContainer().getEnabledCatalog();
        // A null entry stands for the "add catalogs" cell
        list.add(null);
        updateDisplayedCatalogs(list);
    }


    protected void updateDisplayedCatalogs(List<Catalog> catalogList) {
        // Drops a selection that is no longer listed (checked with Catalog.equals), so the
        // fallback at the end selects the first cell instead.
        if (selectedCatalog != null && !catalogList.contains(selectedCatalog)) {
            selectedCatalog = null;
        }

        mCatalogViewContainer.removeAllViews();
        for (int i = 0; i < catalogList.size(); i++) {
            Catalog catalog = catalogList.get(i);
            CatalogView catalogView = new CatalogView(getContext());
            catalogView.setCatalog(catalog);
            catalogView.setOnClickListener(this);

            if (catalog != null) {
                // Restores the highlight by code; the null add cell never gets a selected state.
                catalogView.setCatalogSelected(selectedCatalog != null && selectedCatalog.getCode().equals(catalog.getCode()));
            }

            mCatalogViewContainer.addView(catalogView);
        }

        // Example: for [A, B, null] with B selected before, B stays highlighted and no callback
        // fires. If B has been removed, A is selected and reported through onProviderSelected.
        if (selectedCatalog == null) {
            select((String) null);
        }
    }

    protected void select(CatalogView catalogView) {
        select(catalogView.getCatalog());
    }

    public void select(Catalog catalog) {
        select(catalog.getCode());
    }

    /**
     * Walks every cell, selecting the one whose code matches (or index 0 for an empty code) and
     * clearing the rest. The listener fires once per matching cell. A code that matches nothing
     * clears every highlight, while selectedCatalog keeps its old value.
     */
    public void select(@Nullable String catalogCode) {
        CatalogView catalogView;
        for (int i = 0; i < mCatalogViewContainer.getChildCount(); i++) {
            catalogView = (CatalogView) mCatalogViewContainer.getChildAt(i);
            Catalog catalog = catalogView.getCatalog();

            if (catalog != null) {
                if ((TextUtils.isEmpty(catalogCode) && i == DEFAULT_SELECTION) || catalog.getCode().equals(catalogCode)) {
                    catalogView.setCatalogSelected(true);
                    selectedCatalog = catalog;
                    if (onProviderClicked != null && onProviderClicked.get() != null) {
                        onProviderClicked.get().onProviderSelected(catalog);
                    }
                } else {
                    catalogView.setCatalogSelected(false);
                }
            }
        }
    }

    public Catalog getSelectedCatalog() {
        return selectedCatalog;
    }

    @Override
    public void onClick(View view) {
        CatalogView view1 = ((CatalogView) view);
        // Tapping the cell that is already selected does nothing, so the listener is not notified
        // again. The add cell's null catalog never equals a non-null selection, so that cell
        // always reaches the branch below.
        if (selectedCatalog != null && selectedCatalog.equals(view1.getCatalog())) {
            return;
        }
        if (view1.isAddMoreView()) {
            if (onProviderClicked != null && onProviderClicked.get() != null) {
                onProviderClicked.get().onMoreProviderClicked();
            }
        } else {
            select(view1);
        }
    }

    public void setOnProviderClicked(OnProviderClicked onProviderClicked) {
        this.onProviderClicked = new WeakReference<>(onProviderClicked);
    }

    @Override
    protected int getLayoutParamsWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public interface OnProviderClicked {
        void onProviderSelected(Catalog catalog);

        void onMoreProviderClicked();
    }
}
