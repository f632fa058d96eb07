/*
 * Holds one index/value string pair, as used in Message's lists. It serializes the pair as a JSON
 * object and leaves out either key when its value is null.
 */
package com.gardenor.analytics.logging.models;

import org.json.JSONException;
import org.json.JSONObject;

public class Pair {
    public String index;
    public String value;

    public Pair(String index, String value) {
        this.index  = index;
        this.value = value;
    }

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("index", index);
            json.putOpt("value", value);
        } catch (JSONException e) {
            // do nothing
        }
        return json;
    }
}
