/*
 * The "All" page of the catalog offers pager. It reuses the unfiltered vertical catalog offers
 * listing and only adds screen tagging. Its factory stores the same arguments as the parent's
 * factory, and the parent's onCreate reads them into the fields that tagScreenInPager uses.
 */
package com.galbelix.home.fragments.listing.catalog;

import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.ga.ScreenGA;
import com.galbelix.home.delegates.ProductionTaggingDelegate;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.screen.GAScreenTag;

public class MPVerticalCatalogOffersListingFragment extends VerticalCatalogOffersListingFragment {

    /**
     * Tags the screen with the production label plus the fixed "_All_Vod_Offers" suffix, then
     * records an "All_Offers" user action in Loca.
     */
    private ProductionTaggingDelegate mTaggingDelegate = new ProductionTaggingDelegate() {

        @Override
        public void tag(final Production production) {
            ((GAScreenTag.GAScreenBuilder) TagManager.ga()
                    .screen(ScreenGA.getProductionScreenLabel(production) + "_All_Vod_Offers")
                    .customDimens(new CustomDimGABuilder().buildProduction(production).build())).tag();

            TagManager.loca().event("Item_User_Actions").attribute("All_Offers", "Yes").tag();
        }
    };

    // ***************************************
    // Factory
    // ***************************************

    public static MPVerticalCatalogOffersListingFragment getInstance(final String productionCode, final ProductionType productionType) {
        // Creates this subclass rather than calling the parent's factory, which would build a
        // plain VerticalCatalogOffersListingFragment without the pager tagging.
        final MPVerticalCatalogOffersListingFragment instance = new MPVerticalCatalogOffersListingFragment();
        new BundleManager().attachProductionCode(productionCode).attachProductionType(productionType).into(instance);
        return instance;
    }

    @Override
    public void tagScreenInPager() {
        // Uses the fields filled by the parent's onCreate, so the page must already have been
        // created when the pager calls this.
        mTaggingDelegate.tag(mProductionType, productionCode);
    }
}
