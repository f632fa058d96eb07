/*
 * Sorts products cheapest first and puts every priced product before unpriced ones, which compare
 * as equal among themselves.
 */
package com.galbelix.homesdk.model.comparator;

import com.galbelix.homesdk.model.object.Product;

import java.util.Comparator;

public class CheapestProductComparator implements Comparator<Product> {

    @Override
    public int compare(Product lhs, Product rhs) {
        if (!lhs.hasPrice() && !rhs.hasPrice())
            return 0;
        if (lhs.hasPrice() && !rhs.hasPrice())
            return -1;
        if (!lhs.hasPrice() && rhs.hasPrice())
            return 1;
        // When both products are priced, base prices are compared in their natural ascending
        // order.
        return lhs.getBasePrice().getPrice().compareTo(rhs.getBasePrice().getPrice());
    }
}
