/*
 * Shows a production's catalog offers as a single horizontal row of cells, loaded in one page. The
 * data comes from the Production given to setProduction: request reads its merged catalog offer
 * list and passes the enabled entries to the parent's onPageLoaded. The parent builds cells
 * through onAdapterCreateCellView and onAdapterCreateViewHolder, then calls onAdapterBindRealData
 * for each item. That method binds the offer and sets a click listener that tags the click against
 * the same production.
 */
package com.galbelix.home.fragments.listing.catalog;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.views.viewholer.catalogs.CatalogOfferViewHolder;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.wrapper.ListCatalogOffer;
import com.galbelix.homesdk.model.wrapper.MergedCatalogOffer;

public class HorizontalCatalogOffersListing extends SmartAutoReloadRecyclerView {

    /**
     * Source of the offers and of the click tagging. It must be set before request runs, because
     * request dereferences it without a null check.
     */
    protected Production mProduction;

    // ****************************************
    // Constructors
    // ****************************************

    public HorizontalCatalogOffersListing(final Context context) {
        super(context);
    }

    public HorizontalCatalogOffersListing(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalCatalogOffersListing(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ****************************************
    // Parent overrides
    // ****************************************

    @Override
    protected void request(final boolean isRefresh) {
        // Reads the offers directly from the production object, so isRefresh does not change what
        // is loaded.
        final ListCatalogOffer catalogOffers = mProduction.getMergedCatalogOffer();
        // When the list is null or empty, onPageLoaded is not called and no page is delivered to
        // the parent.
        if (catalogOffers != null && !catalogOffers.isEmpty()) {
            // Only the enabled subset is shown, and it arrives as one page.
            onPageLoaded(catalogOffers.getEnabledMergedCatalogOffers());
        }
    }

    @Override
    public boolean isPageable() {
        // Returning false tells the parent there is no next page to request after the first one.
        return false;
    }

    @Override
    protected void onAdapterBindRealData(final RecyclerView.ViewHolder holder, final Parcelable data, final int position) {
        // The cast relies on onAdapterCreateViewHolder always creating a CatalogOfferViewHolder.
        final CatalogOfferViewHolder catalogOfferViewHolder = (CatalogOfferViewHolder) holder;
        // A new listener is set on every bind, so a recycled holder never keeps the listener from
        // its previous item.
        catalogOfferViewHolder.setOnCatalogOfferClickListener(new CatalogOfferViewHolder.OnCatalogOfferClickListener() {
            @Override
            public void onCatalogClicked() {
                // The click is tagged with the production held when the click happens, not the one
                // held when the cell was bound.
                catalogOfferViewHolder.tagOfferClickedFromMyCatalog(mProduction);
            }
        });
        // The cast relies on getInnerDataClass declaring MergedCatalogOffer as the item type.
        catalogOfferViewHolder.bind((MergedCatalogOffer) data);
    }

    @NonNull
    @Override
    protected View onAdapterCreateCellView(final ViewGroup parent, final int viewType) {
        // Inflates with attachToRoot false so the RecyclerView can attach the cell itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_horizontal_catalog_offer, parent, false);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(final View view, final ViewGroup parent, final int viewType) {
        return new CatalogOfferViewHolder(view);
    }

    @Override
    protected Class<?> getInnerDataClass() {
        // Declares the item class that onAdapterBindRealData casts each Parcelable to.
        return MergedCatalogOffer.class;
    }

    @Override
    public int getNbColumns() {
        // A single column combined with the horizontal orientation gives one scrolling row.
        return 1;
    }

    @Override
    public int getRecyclerOrientation() {
        return LinearLayoutManager.HORIZONTAL;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Uses the top spacing dimension and the side spacing dimension, both read in pixels from
        // resources.
        return new SpacesItemDecoration(getResources().getDimension(R.dimen.horizontal_listing_space_top), getResources()
                .getDimension(R.dimen.horizontal_listing_fiche_space_side));
    }

    // ****************************************
    // Getters / Setters
    // ****************************************

    public Production getProduction() {
        return mProduction;
    }

    public void setProduction(final Production production) {
        // Only replaces the reference. Offers are read from it the next time request runs.
        mProduction = production;
    }

}
