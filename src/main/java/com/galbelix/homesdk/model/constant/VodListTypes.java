/*
 * Maps VOD list kinds to API values, returned either as a list or joined with commas.
 */
package com.galbelix.homesdk.model.constant;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public enum VodListTypes {
    VOD("vod"),
    SVOD("svod");

    private String apiValue;

    public String getApiValue() {
        return apiValue;
    }

    VodListTypes(String apiValue) {
        this.apiValue = apiValue;
    }

    /**
     * get(VOD, SVOD) gives vod,svod; argument order is kept, and no arguments give an empty
     * string.
     */
    public static String get(VodListTypes... vodListTypesList) {
        return TextUtils.join(",", apiValue(vodListTypesList));
    }

    public static List<String> apiValue(VodListTypes... vodListTypesList) {
        List<String> listStrType = new ArrayList<>();
        for (VodListTypes type : vodListTypesList)
            listStrType.add(type.apiValue);
        return listStrType;
    }
}
