/*
 * A settings row that switches one catalog on or off. setData first detaches the listeners, then
 * fills the logo, name, optional detail and switch state, and reattaches the listeners last, so
 * only user changes reach onCheckedChanged. A tap anywhere on the row flips the switch. That
 * change saves the new state through CatalogsFile and sends GA, loca and profile tags, plus an
 * AppsFlyer event when a catalog is enabled.
 */
package com.galbelix.home.views.viewholer.catalogs;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.galbelix.home.R;
import com.galbelix.home.analytics.appsflyer.AppsFlyerEvent;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.analytics.loca.ProfileHelperLoca;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.home.utils.RoundedBitmapImageViewTarget;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.bumptech.glide.Glide;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.analytics.ga.event.GAEventTag;

public class CatalogActivationViewHolder extends BaseViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static final int layoutId = R.layout.cell_catalog_activation;

    public ImageView imageViewProvider;
    public TextView textViewProvider;
    public SwitchCompat switchCompatProvider;
    /**
     * Null when the inflated layout has no catalog_cell_detail view; setData then skips the detail
     * text.
     */
    @Nullable
    protected TextView mTextViewDetail;
    /**
     * Catalog from the latest setData; both listeners act on it, so they must not fire before
     * setData has run.
     */
    private Catalog mCatalog;

    public CatalogActivationViewHolder(View itemView) {
        super(itemView);
        imageViewProvider = (ImageView) itemView.findViewById(R.id.catalog_cell_img);
        textViewProvider = (TextView) itemView.findViewById(R.id.catalog_cell_name);
        switchCompatProvider = (SwitchCompat) itemView.findViewById(R.id.catalog_cell_switch);
        mTextViewDetail = (TextView) itemView.findViewById(R.id.catalog_cell_detail);
    }

    public void setData(Catalog catalog) {
        mCatalog = catalog;
        // first, change listener to null to avoid update from beginning;
        switchCompatProvider.setOnCheckedChangeListener(null);
        itemView.setOnClickListener(null);
        // The placeholder shows while the image loads; clearing Glide first cancels any load still
        // pending for the previous catalog on this recycled view.
        imageViewProvider.setBackgroundResource(R.drawable.placeholder_small_cover);
        Glide.clear(imageViewProvider);
        GlideLoader.loadAsBitmap(getContext(), catalog.getPicture(getContext())).into(new RoundedBitmapImageViewTarget(imageViewProvider));

        // The name is only set when a code exists, so a catalog without a code shows an empty
        // name.
        if (catalog.getCode() != null) {
            textViewProvider.setText(catalog.getName());
        } else {
            textViewProvider.setText(null);
        }

        if (mTextViewDetail != null) {

            mTextViewDetail.setText(getString(catalog.getCatalogType().getSmallDescriptionId()));
        }
        // set value
        switchCompatProvider.setChecked(mCatalog.isEnabled());
        // then add listener;
        itemView.setOnClickListener(this);
        switchCompatProvider.setOnCheckedChangeListener(this);

    }


    @Override
    public void onClick(View v) {
        // Toggling the switch in code fires onCheckedChanged, so a row tap and a switch tap follow
        // the same path.
        switchCompatProvider.setChecked(!switchCompatProvider.isChecked());
    }

    /**
     * Persists the new state before tagging; this runs for both direct switch changes and row
     * taps.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // update item
        CatalogsFile.get().setEnable(mCatalog, isChecked);
        // tagging
        tag(isChecked);


    }

    /**
     * The add and remove branches send matching GA and loca events and update the loca profile;
     * only adding also reports to AppsFlyer.
     */
    protected void tag(boolean isChecked) {
        if (isChecked) {
            // GA
            ((GAEventTag.GAEventTagBuilder) TagManager.ga().event(Category.CRM, "Catalogues")
                    .label("Catalogues_Added")
                    .customDimens(new CustomDimGABuilder().build26(mCatalog).build()))
                    .tag();

            // loc
            TagManager.loca().event("Catalog_User_Actions")
                    .attribute("Add", HelperLoca.getValue(mCatalog))
                    .tag();

            ProfileHelperLoca.addCatalog(HelperLoca.getValue(mCatalog));

            AppsFlyerEvent.tagCatalogAdded(getContext(), mCatalog);
        }
        // remove
        else {
            // GA
            ((GAEventTag.GAEventTagBuilder) TagManager.ga().event(Category.CRM, "Catalogues")
                    .label("Catalogues_Removed")
                    .customDimens(new CustomDimGABuilder().build26(mCatalog).build()))
                    .tag();

            // loc
            TagManager.loca().event("Catalog_User_Actions")
                    .attribute("Delete", HelperLoca.getValue(mCatalog))
                    .tag();

            ProfileHelperLoca.removeCatalog(HelperLoca.getValue(mCatalog));

        }
    }
}
