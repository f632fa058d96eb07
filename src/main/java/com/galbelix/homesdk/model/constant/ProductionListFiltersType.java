/*
 * Maps production list filters (best, last, all, kids or similar, for replay or VOD) to API filter
 * strings, with Gson names for serialized values. Two helpers pick the best or last variant
 * depending on whether the catalog is a replay catalog.
 */
package com.galbelix.homesdk.model.constant;

import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.google.gson.annotations.SerializedName;

public enum ProductionListFiltersType {
    @SerializedName("REPLAY_BEST") REPLAY_BEST("replay:best"),
    @SerializedName("REPLAY_LAST") REPLAY_LAST("replay:last"),
    @SerializedName("VOD_BEST") VOD_BEST("vod:best"),
    @SerializedName("VOD_LAST") VOD_LAST("vod:last"),
    @SerializedName("VOD_ALL") VOD_ALL("vod:all"),
    @SerializedName("VOD_KIDS") VOD_KIDS("vod:kids"),
    /**
     * Gson serializes this constant as SIMILAR, not SIMILAR_X. Fill the placeholder with
     * String.format, so code 1234 gives similar:1234.
     */
    @SerializedName("SIMILAR") SIMILAR_X("similar:%1$s"); // The placeholder will be filled out with a content code

    private String apiFilter;

    public String getApiFilter() {
        return apiFilter;
    }

    ProductionListFiltersType(String apiFilter) {
        this.apiFilter = apiFilter;
    }

    public static ProductionListFiltersType getFilterBest(Catalog catalog) {
        return catalog.isCatalogReplay() ? REPLAY_BEST : VOD_BEST;
    }

    public static ProductionListFiltersType getFilterLast(Catalog catalog) {
        return catalog.isCatalogReplay() ? REPLAY_LAST : VOD_LAST;
    }

    /**
     * Only the two replay constants return true; VOD_KIDS, VOD_ALL and SIMILAR_X return false.
     */
    public boolean isReplay() {
        return equals(REPLAY_BEST) || equals(REPLAY_LAST);
    }
}
