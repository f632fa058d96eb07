/*
 * Catalog offer block styled for a production page: grey background, white header title, the
 * my-catalogs heading and no subheader. After the base class picks a layout, it sets the no-offer
 * message for a movie, a series or a season. With no offers it turns the bottom header into an
 * inert grey label instead of doing nothing. When no catalog is enabled, it shows the no-offer
 * panel in place of the no-catalog one.
 */
package com.galbelix.home.views.production;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.homesdk.model.object.Production;

public class ProductionCatalogOfferView extends MainProductionCatalogOfferView {

    public ProductionCatalogOfferView(Context context) {
        super(context);
    }

    public ProductionCatalogOfferView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductionCatalogOfferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ProductionCatalogOfferView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        super.init(attrs);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mp_gray));
        mBottomHeader.setTitleColor(ContextCompat.getColor(getContext(), android.R.color.white));
        // Hidden from the start, and the manageEmptyCatalogLayout override hides it again, so this
        // panel does not stay visible in this subclass.
        mEmptyCatalogViewGroup.setVisibility(GONE);
        ((HorizontalListingHeader) findViewById(R.id.txt_header)).setTitle(R.string.my_catalogs);
        findViewById(R.id.txt_sub_header).setVisibility(GONE);
    }

    @Override
    protected void processProduction(Production production) {
        // The message is picked from the fetched production's type after the layout choice; a type
        // that is none of the three keeps whatever text the view had.
        super.processProduction(production);
        if (production.isMovie()) {
            mEmptyOfferViewGroup.setText(R.string.no_available_in_your_catalog_movie);
        } else if (production.isSerie()) {
            mEmptyOfferViewGroup.setText(R.string.no_available_in_your_catalog_series);
        } else if (production.isSeason()) {
            mEmptyOfferViewGroup.setText(R.string.no_available_in_your_catalog_season);
        }
    }


    @Override
    protected void manageNoOffers() {
        setVisibility(VISIBLE);
        // Removing the listener and the more link makes the header non-clickable, and its title
        // reads as a plain grey notice that there are no other offers.
        mBottomHeader.setOnHeaderClickListener(null);
        mBottomHeader.hideTextViewMore();
        mBottomHeader.setTitle(getString(R.string.No_other_offers));
        mBottomHeader.setTitleColor(ContextCompat.getColor(getContext(), R.color.title_gray));
    }

    @Override
    protected void manageEmptyCatalogLayout() {
        // The base call binds the production and makes the view visible; then the panels are
        // swapped so the no-offer message shows instead.
        super.manageEmptyCatalogLayout();
        mEmptyCatalogViewGroup.setVisibility(GONE);
        mEmptyOfferViewGroup.setVisibility(VISIBLE);
    }

}
