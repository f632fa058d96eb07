/*
 * Feed of products, with a lookup that finds the first product sold under a given catalog code.
 */
package com.galbelix.homesdk.model.container;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.model.object.Product;
import com.google.gson.annotations.SerializedName;
import com.gardenor.util.collection.IterUtil;

import java.util.List;

public class FeedProductList extends Feed {

    @SerializedName("product")
    private List<Product> products;

    public List<Product> getProducts() {
        return products;
    }

    @Nullable
    public Product getFirstCatalogProduct(String catalogCode) {
        if (IterUtil.isEmpty(this.products)) {
            return null;
        }
        for(Product p: getProducts()) {
            // Products without a seller are skipped; the first match in list order wins, and no
            // match yields null.
            if(p.getProductSeller() != null && p.getProductSeller().getCode().equals(catalogCode)) {
                return p;
            }
        }
        return null;
    }

}
