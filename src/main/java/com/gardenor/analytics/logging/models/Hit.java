/*
 * Builds one logging record with a type. At construction it stamps the app version, the app name
 * and the Android device ID, all read through the context that TagManager holds. toJson writes the
 * record and its Message into a JSON array string holding one object.
 */
package com.gardenor.analytics.logging.models;

import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.gardenor.analytics.TagManager;
import com.gardenor.util.application.AppsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Hit {
    public String type;
    public Message message;
    public String version;
    public String appName;
    public String deviceId;

    public Hit(String type) {
        this.type = type;
        PackageInfo info = AppsUtil.getPackageInfo(TagManager.get().getContext());
        // Joins both version fields into one value in the form "versionName #versionCode".
        version = info.versionName + " #" + info.versionCode;
        appName = AppsUtil.getApplicationName(TagManager.get().getContext());
        try {
            // If reading the ID throws SecurityException, deviceId stays null and toJson leaves
            // the "deviceId" key out.
            deviceId = Settings.Secure.getString(TagManager.get().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (SecurityException e) {
            // do nothing
        }
    }

    public String toJson() {
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.putOpt("type", type);
            object.putOpt("version", version);
            object.putOpt("appName", appName);
            object.putOpt("message", message.toJsonObject());
            object.putOpt("os", "Android");
            if (deviceId != null) {
                object.putOpt("deviceId", deviceId);
            }
        } catch (JSONException e) {
            // do nothing
        }
        // The object is put in an array even though it is the only entry, so the output is an
        // array string.
        array.put(object);
        return array.toString();
    }
}
