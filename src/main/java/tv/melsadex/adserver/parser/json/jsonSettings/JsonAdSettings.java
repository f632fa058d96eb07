/*
 * Gson target for the settings object of an ad. Any of the three groups is null when its key is
 * missing from the JSON.
 */
package tv.melsadex.adserver.parser.json.jsonSettings;

import com.google.gson.annotations.SerializedName;

/**
 * Settings of an ad: its values, behaviours and components.
 */
public class JsonAdSettings {

    @SerializedName("values")
    public JsonAdValues mValues;

    @SerializedName("behaviors")
    public JsonAdBehavior mBehavior;

    @SerializedName("components")
    public JsonAdComponents mComponents;
}
