/*
 * Holds one ad of an ad server response as read by Gson: a type string, optional settings and the
 * XML content as a string. fromJson builds a fresh Gson on each call, with a creator that clears
 * the close button countdown before the JSON fields are filled in.
 */
package tv.melsadex.adserver.parser.json;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.annotations.SerializedName;

import tv.melsadex.adserver.adData.setting.components.CloseButton;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdSettings;

/**
 * One ad of an ad response: its creative type ("VastXml" or "DisplayXml"), its settings and its
 * XML content.
 */
public class JsonAdData {

    @SerializedName("type")
    private String mType;

    @SerializedName("settings")
    private JsonAdSettings mSettings;

    @SerializedName("content")
    private String mContent;

    public JsonAdData(String type, @Nullable JsonAdSettings settings, String content) {
        mType = type;
        mSettings = settings;
        mContent = content;
    }

    /**
     * Reads an ad from its JSON. A close button read here has a null countdown unless the JSON
     * gives one, so the skip offset of the creative can fill it in.
     */
    public static JsonAdData fromJson(String json) {
        // Gson calls this creator for every CloseButton it builds and then overwrites only the
        // fields present in the JSON. A countdown missing from the JSON therefore stays null
        // instead of taking whatever the constructor set.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(CloseButton.class, (InstanceCreator<CloseButton>) type -> {
                    CloseButton closeButton = new CloseButton();
                    closeButton.setCountdown(null);
                    return closeButton;
                })
                .create();
        // A missing "settings" key leaves getSettings null, so callers must check it before
        // reading values, behaviours or components.
        return gson.fromJson(json, JsonAdData.class);
    }

    public String getType() {
        return mType;
    }

    @Nullable
    public JsonAdSettings getSettings() {
        return mSettings;
    }

    public String getContent() {
        return mContent;
    }
}
