/*
 * Holds a mutable list of MergedCatalogOffer entries and derives views and counts from it. These
 * are a filtered copy keeping entries whose catalog is enabled, an offer total summed over
 * entries, catalog counts and a shuffled copy. Callers fill the list through the two add methods.
 * getMergedCatalogOffers returns the live backing list, so edits made through it change every
 * later result.
 */
package com.galbelix.homesdk.model.wrapper;

import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * {@link List} of {@link MergedCatalogOffer}.
 * </p>
 *
 */
public class ListCatalogOffer {

    /*----------------------------------------------*/
    /*                  Inner Data                  */
    /*----------------------------------------------*/

    protected List<MergedCatalogOffer> mMergedCatalogOffers = new ArrayList<>();



    /*----------------------------------------------*/
    /*                   Methods                    */
    /*----------------------------------------------*/

    public void addMergedCatalogOffer(MergedCatalogOffer mergedCatalogOffer) {
        mMergedCatalogOffers.add(mergedCatalogOffer);
    }

    /**
     * Appends in the given order after any existing entries; a null argument makes
     * ArrayList.addAll throw NullPointerException.
     */
    public void addAllMergedCatalogOffer(List<MergedCatalogOffer> mergedCatalogOffers) {
        mMergedCatalogOffers.addAll(mergedCatalogOffers);
    }

    public List<MergedCatalogOffer> getMergedCatalogOffers() {
        return mMergedCatalogOffers;
    }

    /**
     * Builds a new list, so callers can change it without touching the backing list. Each entry's
     * getCatalog() must be non-null or the loop throws.
     */
    public List<MergedCatalogOffer> getEnabledMergedCatalogOffers() {
        List<MergedCatalogOffer> mergedCatalogOffers = new ArrayList<>();
        if (IterUtil.isEmpty(mMergedCatalogOffers)) {
            return mergedCatalogOffers;
        }

        for (MergedCatalogOffer catalogOffers : mMergedCatalogOffers) {
            if (catalogOffers.getCatalog().isEnabled()) {
                mergedCatalogOffers.add(catalogOffers);
            }
        }

        return mergedCatalogOffers;
    }

    /**
     * Adds each entry's getCountOffer, which collapses to 1 for an entry holding a SUBSCRIBE
     * product. For example, an entry of three products including a subscription plus an entry of
     * two plain products gives 1 + 2 = 3.
     */
    public int getCountOffers() {
        if (IterUtil.isEmpty(mMergedCatalogOffers)) {
            return 0;
        }

        int countOffer = 0;
        for (MergedCatalogOffer catalogOffers : mMergedCatalogOffers) {
            countOffer += catalogOffers.getCountOffer();
        }

        return countOffer;
    }

    public int getCountCatalogs() {
        return getMergedCatalogOffers().size();
    }

    public int getEnabledCatalogCount() {
        return getEnabledMergedCatalogOffers().size();
    }

    public boolean isEmpty() {
        return IterUtil.isEmpty(mMergedCatalogOffers);
    }

    /**
     * Shuffles a copy, so the stored order is kept and each call can return a different order.
     */
    public List<MergedCatalogOffer> getShuffleMergedCatalogsOffers() {
        List<MergedCatalogOffer> mergedCatalogOffers = new ArrayList<>(mMergedCatalogOffers);

        Collections.shuffle(mergedCatalogOffers);

        return mergedCatalogOffers;
    }
}
