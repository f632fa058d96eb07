/*
 * Replay catalog feed that lazily removes forbidden providers from its catalog list on the first
 * getCatalogs call, then returns the same mutated list.
 */
package com.galbelix.homesdk.model.container;

import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.object.DirtyCatalogReplay;
import com.google.gson.annotations.SerializedName;
import com.gardenor.util.collection.IterUtil;

import java.util.List;

public class FeedCatalogReplay extends Feed {

    @SerializedName("catalog")
    private List<DirtyCatalogReplay> catalogs;

    protected boolean hasBeenFiltered = false;
    public List<DirtyCatalogReplay> getCatalogs() {
        if (!hasBeenFiltered) {
            // Filter unsupported catalogs
            int i = catalogs.size();
            // Walks backward so removing index i never shifts entries still to be checked; e.g.
            // with size 3 it checks 2, 1, then 0.
            while (--i >= 0) {
                if (IterUtil.contains(Catalog.FORBIDDEN_CATALOG, catalogs.get(i).getProviderId())) {
                    catalogs.remove(i);
                }
            }
            hasBeenFiltered = true;
        }

        return catalogs;
    }
}
