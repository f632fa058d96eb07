/*
 * Shows one production's offers restricted to a single offer type, as one page of the catalog
 * offers pager. The factory stores the filter string as the query argument, together with the
 * production code and type. onCreate reads all three back, and createContent builds the filtered
 * vertical listing view from them. The pager hook tagScreenInPager drives screen tagging, whose
 * labels and attributes are derived from the same filter.
 */
package com.galbelix.home.fragments.listing.catalog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.ga.ScreenGA;
import com.galbelix.home.analytics.loca.AttributeLoca;
import com.galbelix.home.delegates.ProductionTaggingDelegate;
import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.fragments.vertical.catalog.MPVerticalFilteredCatalogOffersListingView;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.constant.OfferTypes;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.screen.GAScreenTag;

public class MPFilteredOffersListingFragment extends VerticalListingFragment {

    /**
     * The screen label is the production's label plus a suffix for the offer type recovered from
     * the filter. A Loca event then records which offer type was viewed.
     */
    private ProductionTaggingDelegate mTaggingDelegate = new ProductionTaggingDelegate() {

        @Override
        public void tag(final Production production) {
            // Turns the stored filter string back into its OfferTypes value, which selects both
            // the screen suffix and the Loca attribute key.
            final OfferTypes offerType = OfferTypes.fromApiFilter(mFilterCode);
            ((GAScreenTag.GAScreenBuilder) TagManager.ga()
                    .screen(ScreenGA.getProductionScreenLabel(production) + ScreenGA.getVODOfferTypeSuffix(offerType))
                    .customDimens(new CustomDimGABuilder().buildProduction(production).build())).tag();

            // Records a user action whose attribute key depends on the offer type, with the value
            // "Yes".
            TagManager.loca().event("Item_User_Actions").attribute(AttributeLoca.getVODOfferAttributeKey(offerType), "Yes").tag();
        }
    };

    private String mProductionCode;
    private ProductionType mProductionType;
    /**
     * The API filter of the tab that opened this page, stored as the query argument.
     */
    private String mFilterCode;
    // ***************************************
    // Factory
    // ***************************************

    public static MPFilteredOffersListingFragment getInstance(final String productionCode, final ProductionType productionType, final String filterCode) {
        final MPFilteredOffersListingFragment instance = new MPFilteredOffersListingFragment();
        // The filter code is stored as the query entry, which onCreate reads back with
        // extractQuery.
        new BundleManager().attachQuery(filterCode).attachProductionCode(productionCode).attachProductionType(productionType).into(instance);
        return instance;
    }

    // ***************************************
    // Override parent
    // ***************************************

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One BundleManager bound to this fragment's arguments serves all three extractions.
        final BundleManager bundleManager = new BundleManager().from(this);

        mProductionCode = bundleManager.extractProductionCode();
        mProductionType = bundleManager.extractProductionType();
        mFilterCode = bundleManager.extractQuery();
    }

    @Override
    protected View createContent() {
        // The filter goes to the view's constructor, while the production code and type are set
        // afterwards through setData.
        MPVerticalFilteredCatalogOffersListingView view = new MPVerticalFilteredCatalogOffersListingView(getContext(), mFilterCode);
        view.setData(mProductionCode, mProductionType);
        return view;
    }

    @Override
    public void tagScreenInPager() {
        // Passes this fragment's production type and code to the delegate when the pager shows
        // this page.
        mTaggingDelegate.tag(mProductionType, mProductionCode);
    }
}
