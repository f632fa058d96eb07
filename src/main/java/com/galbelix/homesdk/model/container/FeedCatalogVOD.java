/*
 * VOD catalog feed read from the productseller key. On its first call, getCatalogs removes entries
 * whose code is in the forbidden set and records that the filtering is done.
 */
package com.galbelix.homesdk.model.container;

import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.object.DirtyCatalogVOD;
import com.google.gson.annotations.SerializedName;
import com.gardenor.util.collection.IterUtil;

import java.util.List;

public class FeedCatalogVOD extends Feed {

    @SerializedName("productseller")
    private List<DirtyCatalogVOD> catalogs;

    protected boolean hasBeenFiltered = false;
    public List<DirtyCatalogVOD> getCatalogs() {
        if (!hasBeenFiltered) {
            // Filter unsupported catalogs
            int i = catalogs.size();
            while (--i >= 0) {
                if (IterUtil.contains(Catalog.FORBIDDEN_CATALOG, catalogs.get(i).getCode())) {
                    catalogs.remove(i);
                }
            }
            // Later calls skip the scan and return the already pruned list.
            hasBeenFiltered = true;
        }

        return catalogs;
    }
}
