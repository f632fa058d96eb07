/*
 * Pairs one catalog with its products and answers questions over that list: offer count, cheapest
 * product, SD/HD split, type lookup and redirection link. The constructor sorts the products with
 * CheapestProductComparator, so every "first match" lookup follows that order. As a Parcelable it
 * writes the catalog then the product list, and the Parcel constructor reads them back in the same
 * order without sorting again.
 */
package com.galbelix.homesdk.model.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.comparator.CheapestProductComparator;
import com.galbelix.homesdk.model.constant.OfferTypes;
import com.galbelix.homesdk.model.object.Product;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MergedCatalogOffer implements Parcelable {

    /*----------------------------------------------*/
    /*                  Inner Data                  */
    /*----------------------------------------------*/

    private Catalog mCatalog;
    /**
     * This is the very list object passed to the constructor, sorted in place, so the caller's
     * list is reordered too.
     */
    private List<Product> mCheapestProduct;

    public List<Product> getProducts() {
        return mCheapestProduct;
    }

    /*----------------------------------------------*/
    /*                  Constructor                 */
    /*----------------------------------------------*/

    public MergedCatalogOffer(Catalog catalog, List<Product> cheapestProducts) {
        mCatalog = catalog;
        mCheapestProduct = cheapestProducts;
        // Sorting here gives the lookups below their "earliest in comparator order" meaning; a
        // null list throws at this point.
        sortProducts(mCheapestProduct);
    }

    /*----------------------------------------------*/
    /*                   Methods                    */
    /*----------------------------------------------*/

    public Catalog getCatalog() {
        return mCatalog;
    }

    /**
     * Any SUBSCRIBE product makes the whole entry count as one offer. Otherwise each product
     * counts, so three products of other types give 3.
     */
    public int getCountOffer() {
        if (hasProductOfType(OfferTypes.SUBSCRIBE)) {
            return 1;
        }
        return mCheapestProduct.size();
    }

    /**
     * An empty or null list gives null. Replay catalogs return the first sorted product even if it
     * has no price; other catalogs return the first product with a price, or null if none has one.
     */
    @Nullable
    public Product getCheapestProduct() {
        if (IterUtil.isEmpty(mCheapestProduct)) {
            return null;
        }

        if (getCatalog().isCatalogReplay()) {
            return mCheapestProduct.get(0);
        }

        for (Product product : mCheapestProduct) {
            if (product.hasPrice()) {
                return product;
            }
        }
        return null;
    }

    public List<Product> getSDProducts() {
        return getTypedProducts(false);
    }

    public List<Product> getHDProducts() {
        return getTypedProducts(true);
    }

    /**
     * Shared filter behind getSDProducts and getHDProducts; it returns a new list, which is empty
     * when no product matches.
     */
    private List<Product> getTypedProducts(boolean isHD) {
        List<Product> hdProducts = new ArrayList<>();
        for (Product product : mCheapestProduct) {
            if (product.isHD() == isHD) {
                hdProducts.add(product);
            }
        }

        return hdProducts;
    }

    public boolean hasProductOfType(OfferTypes types) {
        for (Product product : mCheapestProduct) {
            // Products with a null type are skipped rather than compared.
            if (product.getProductType() != null && product.getProductType().equals(types)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Gives the href of the first product, in sorted order, that reports a redirection, or null if
     * none does.
     */
    @Nullable
    public String getOfferRedirection() {
        for (Product product : mCheapestProduct) {
            if (product.hasRedirection()) {
                return product.getHref();
            }
        }
        return null;
    }

    /*----------------------------------------------*/
    /*                    Parcelable                */
    /*----------------------------------------------*/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor below.
        dest.writeParcelable(mCatalog, 0);
        dest.writeTypedList(mCheapestProduct);
    }

    /**
     * Restores the fields without calling sortProducts; the list keeps whatever order it had when
     * written.
     */
    protected MergedCatalogOffer(Parcel in) {
        mCatalog = in.readParcelable(Catalog.class.getClassLoader());
        mCheapestProduct = in.createTypedArrayList(Product.CREATOR);
    }

    public static final Creator<MergedCatalogOffer> CREATOR = new Creator<MergedCatalogOffer>() {
        @Override
        public MergedCatalogOffer createFromParcel(Parcel source) {
            return new MergedCatalogOffer(source);
        }

        @Override
        public MergedCatalogOffer[] newArray(int size) {
            return new MergedCatalogOffer[size];
        }
    };

    private void sortProducts(List<Product> cheapestProducts) {

        Collections.sort(cheapestProducts, new CheapestProductComparator());

    }
}
