/*
 * Narrows a list of merged catalog offers before the parent listing view handles them, keeping
 * only offers with at least one product whose type code equals the stored code. processOffers runs
 * this filter first and hands the reduced list to the parent.
 */
package com.galbelix.home.fragments.vertical.catalog;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.views.vertical.catalog.VerticalCatalogOffersListingView;
import com.galbelix.homesdk.model.object.Product;
import com.galbelix.homesdk.model.wrapper.MergedCatalogOffer;

import java.util.ArrayList;
import java.util.List;

public class MPVerticalFilteredCatalogOffersListingView extends VerticalCatalogOffersListingView {

    /**
     * Type code that offers are matched against; only the context-and-code constructor sets it.
     */
    private String code;

    public MPVerticalFilteredCatalogOffersListingView(Context context, String typeCode) {
        super(context);
        this.code = typeCode;
    }

    public MPVerticalFilteredCatalogOffersListingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MPVerticalFilteredCatalogOffersListingView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void processOffers(List<MergedCatalogOffer> catalogOfferList) {
        catalogOfferList = getDisplayedCatalogs(catalogOfferList);
        super.processOffers(catalogOfferList);
    }

    protected List<MergedCatalogOffer> getDisplayedCatalogs(List<MergedCatalogOffer> catalogOfferList){
        List<MergedCatalogOffer> result =  new ArrayList<>();
        // Builds a new list in input order; an offer with null products is skipped, and the break
        // stops at the first matching product so each offer is added at most once.
        for(MergedCatalogOffer offer : catalogOfferList){
            List<Product> products = offer.getProducts();
            if( products != null){
                for(Product product : products){
                    if( product.getType().getCode().equals(code)){
                        result.add(offer);
                        break;
                    }
                }
            }
        }
        return result;
    }
}
