/*
 * Keeps the feature flags that FeatureConfigManager searches. At construction it loads them from
 * SharedPreferences, and falls back to the built-in default list when nothing is stored.
 * updateFromRemoteConfig replaces the list wholesale. For each feature in a remote JSON string, it
 * keeps the boolean under the most specific version key that matches the fixed string "2.5.12".
 * The result is saved as a Gson array before it becomes the in-memory list, and getFeatures never
 * returns null.
 */
package tv.melsadex.sdk.featureFlags;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import tv.melsadex.logger.ConsoleLog;

class ActiveFeatureConfig {

    private static String LOG_TAG = "ActiveFeatureConfig";
    private Context context;
    private List<Feature> features;

    ActiveFeatureConfig(Context context) {
        this.context = context;

        // Null comes back only without a context or without a stored string. A stored string that
        // fails to parse gives an empty or partial list, which is kept and not replaced by the
        // defaults.
        features = loadStoredFeatures();

        if(features == null) {
            features = DefaultFeatureConfig.createDefaultFeatures();
        }
    }

    @NonNull
    List<Feature> getFeatures() {
        if(features == null) {
            features = new ArrayList<>();
        }
        return features;
    }

    /**
     * Saves first, then swaps the list in. An empty, malformed or throwing config parses to null
     * and leaves both copies untouched. An empty "featureAndroid" object replaces them with an
     * empty list. Features missing from the remote config, the default "VPAID" included, are gone
     * after a successful update.
     */
    void updateFromRemoteConfig(@NonNull String config) {
        List<Feature> remoteFeatures = parseRemoteFeatures(config);
        if (remoteFeatures != null) {
            storeFeatures(remoteFeatures);
            features = remoteFeatures;
        }
    }

    @Nullable
    private List<Feature> loadStoredFeatures() {
        if(context == null) {
            return null;
        }
        // File and key names must match those in storeFeatures, which writes the value read here.
        SharedPreferences prefs = context.getSharedPreferences("MelsadexActiveFeatureConfigFile", Context.MODE_PRIVATE);
        String featuresString = prefs.getString("MelsadexActiveFeatureConfigKey", null);
        if(TextUtils.isEmpty(featuresString)) {
            return null;
        }

        List<Feature> features = new ArrayList<>();
        Gson gson = new Gson();

        try {
            JsonReader reader = new JsonReader(new StringReader(featuresString));
            JsonArray array = new JsonParser().parse(reader).getAsJsonArray();

            for(JsonElement el : array) {
                Feature f = gson.fromJson(el, Feature.class);
                // Elements that deserialize to null or have a null a field are skipped. An
                // exception ends the loop but keeps the entries already added.
                if(f != null && f.a != null) {
                    features.add(f);
                }
            }
            reader.close();
        } catch (Exception e) {
            ConsoleLog.w(LOG_TAG, "Could not parse stored config: " + e);
        }
        return features;
    }

    private void storeFeatures(@Nullable List<Feature> features) {
        if(features == null || context == null) {
            return;
        }
        String featuresStr = new Gson().toJson(features);
        SharedPreferences prefs = context.getSharedPreferences("MelsadexActiveFeatureConfigFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("MelsadexActiveFeatureConfigKey", featuresStr);
        editor.apply();
    }

    @Nullable
    private List<Feature> parseRemoteFeatures(String config) {
        if(TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            JSONObject main = new JSONObject(config);
            JSONObject featureAndroid = main.getJSONObject("featureAndroid");
            Iterator<String> allKeys = featureAndroid.keys();
            List<Feature> remoteFeatures = new ArrayList<>();

            while(allKeys.hasNext()) {
                String featureName = allKeys.next();
                JSONObject featureValues = featureAndroid.getJSONObject(featureName);

                Iterator<String> versions = featureValues.keys();
                // Starting at -1 lets a bare "*" key, whose score is 0, win when it is the only
                // match.
                int mostSpecificVersion = -1;
                Feature mostSpecificFeature = null;

                while(versions.hasNext()) {
                    String version = versions.next();
                    int length = version.length();

                    // A trailing "*" does not count toward the score. "2.*" scores 2, "2.5.*"
                    // scores 4 and "2.5.12" scores 6, so the longest matching key wins, and on a
                    // tie the strict comparison keeps the first one seen. An empty key makes
                    // substring throw, which discards the whole remote config.
                    if (version.substring(length - 1).equals("*")) {
                        length -= 1;
                    }

                    // getBoolean runs only for a key that matches and beats the current best. A
                    // non-boolean value there throws and makes the parse return null.
                    if (mostSpecificVersion < length && matchesFeatureName("2.5.12", version)) {
                        mostSpecificVersion = length;
                        mostSpecificFeature = new Feature(featureName, featureValues.getBoolean(version));
                    }
                }
                if(mostSpecificFeature != null && mostSpecificFeature.a != null) {
                    remoteFeatures.add(mostSpecificFeature);
                }
            }
            return remoteFeatures;
        } catch (Exception e) {
            ConsoleLog.w(LOG_TAG, "Could not parse remote config: " + e);
            return null;
        }
    }

    private boolean matchesFeatureName(@NonNull String featureName, @NonNull String featureVersionPath) {
        String[] featurePath = featureName.split("\\.");
        String[] featureVersion = featureVersionPath.split("\\.");
        return matchesPathSegments(featurePath, featureVersion);
    }

    /**
     * A lone "*" matches whatever path remains, and a lone literal matches only the final path
     * segment. Otherwise, equal heads recurse on the tails. Trace "2.5" against "2.5.12": the 2s
     * match, then "5" equals "5" but two path segments remain, so it recurses with no pattern left
     * and fails.
     */
    private boolean matchesPathSegments(String[] pathSegments, String[] versionSegments) {
        if(versionSegments.length == 0 || pathSegments.length == 0) {
            return false;
        }

        if (versionSegments.length == 1 && (versionSegments[0].equals("*") || (versionSegments[0].equals(pathSegments[0]) && pathSegments.length == 1))) {
            return true;
        }

        if (versionSegments[0].equals(pathSegments[0])) {
            return matchesPathSegments(Arrays.copyOfRange(pathSegments, 1, pathSegments.length), Arrays.copyOfRange(versionSegments, 1, versionSegments.length));
        }

        return false;
    }
}
