/*
 * Single-series feed read from the tvseries key; getProduction exposes that Serie so it can be
 * used wherever a FeedProduction is expected.
 */
package com.galbelix.homesdk.model.container;

import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.Serie;
import com.google.gson.annotations.SerializedName;

public class FeedSerie extends FeedProduction {

    @SerializedName("tvseries")
    private Serie serie;

    public Serie getSerie() {
        return serie;
    }

    @Override
    public Production getProduction() {
        return getSerie();
    }
}
