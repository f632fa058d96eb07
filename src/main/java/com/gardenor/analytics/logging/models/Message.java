/*
 * Describes one tracked event: its screen, category, action and label, plus three optional lists
 * of index/value Pairs. toJsonObject turns it into the nested JSON object that Hit places under
 * "message".
 */
package com.gardenor.analytics.logging.models;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message {
    public String type;
    public String screen;
    public String category;
    public String action;
    public String label;
    public List<Pair> dimens;
    public List<Pair> metrics;
    public List<Pair> attributes;

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so any string field left unset adds no key at all.
            json.putOpt("type", type);
            json.putOpt("screen", screen);
            json.putOpt("category", category);
            json.putOpt("action", action);
            json.putOpt("label", label);
            // A null list still adds its key, with an empty array as the value; each Pair in order
            // adds one object.
            JSONArray jsonDimens = new JSONArray();
            if (dimens != null) {
                for (Pair pair : dimens) {
                    jsonDimens.put(pair.toJsonObject());
                }
            }
            json.putOpt("customDim" , jsonDimens);

            JSONArray jsonMetrics = new JSONArray();
            if (metrics != null) {
                for (Pair pair : metrics) {
                    jsonMetrics.put(pair.toJsonObject());
                }
            }
            json.putOpt("customMetric" , jsonMetrics);
            JSONArray jsonAttributes = new JSONArray();
            if (attributes != null) {
                for (Pair pair : attributes) {
                    jsonAttributes.put(pair.toJsonObject());
                }
            }
            json.putOpt("attributes" , jsonAttributes);
        } catch (JSONException e) {
            // do nothing
        }
        // If a JSONException stops the filling early, the object comes back with only the keys
        // added so far.
        return json;
    }
}
