/*
 * Orders catalogs by display name with case ignored, so "news" and "News" tie.
 */
package com.galbelix.homesdk.data.catalog.update;

import java.util.Comparator;

public class CatalogAlphabeticComparator implements Comparator<Catalog> {
    @Override
    public int compare(Catalog o1, Catalog o2) {
        return o1.getName().compareToIgnoreCase(o2.getName());
    }
}
