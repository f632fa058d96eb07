/*
 * Orders wishlist items by adding date, newest first. Items without a date come after dated ones
 * and count as equal among themselves.
 */
package com.galbelix.homesdk.data.wishlist;

import com.galbelix.homesdk.data.wishlist.model.CollectionProduction;

import java.util.Comparator;

public class OrderingWishlistComparator implements Comparator<CollectionProduction> {
    @Override
    public int compare(CollectionProduction production1, CollectionProduction production2) {
        if (!production1.isAddingDateSet() && !production2.isAddingDateSet()) {
            return 0;
        } else if (production1.isAddingDateSet() && !production2.isAddingDateSet()) {
            return -1;
        } else if (!production1.isAddingDateSet() && production2.isAddingDateSet()) {
            return 1;
        }

        // Negating compareTo reverses date order, so an item added later compares as smaller and
        // sorts first.
        return production1.getAddingDate().compareTo(production2.getAddingDate()) * -1;
    }
}
