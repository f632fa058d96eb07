/*
 * Maps list sort orders to API order strings, with Gson names equal to the constant names except
 * BEST_FORECAST, which is serialized as FORECAST.
 */
package com.galbelix.homesdk.model.constant;

import com.google.gson.annotations.SerializedName;

public enum ProductionListOrderType {
    @SerializedName("MOST_VIEWED") MOST_VIEWED("viewcount"),
    @SerializedName("TOP_SPECTATOR") TOP_SPECTATOR("rating:user"),
    @SerializedName("TOP_PRESS") TOP_PRESS("rating:press"),
    @SerializedName("MOST_RECENT") MOST_RECENT("release"),
    @SerializedName("FORECAST") BEST_FORECAST("forecast");

    private String apiFilter;

    public String getApiFilter() {
        return apiFilter;
    }

    ProductionListOrderType(String apiFilter) {
        this.apiFilter = apiFilter;
    }
}
