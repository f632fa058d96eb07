/*
 * Gson model of the server reply, holding the campaign list under the key ads; the list is null
 * when that key is absent.
 */
package com.gardenor.core.ads.immersive.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The campaigns list that the immersive server returns (JSON key "ads").
 */
public class AdList {
    @SerializedName("ads")
    private List<EasyImmersiveAd> mAds;

    public List<EasyImmersiveAd> getAds() {
        return mAds;
    }
}
