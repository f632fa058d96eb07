package tv.melsadex.sdk.featureFlags;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * This class aims at managing feature configs, both remote and local.
 */
public class FeatureConfigManager {

    /**
     * Created lazily without synchronization. Only the context passed on the first call is ever
     * used.
     */
    private static FeatureConfigManager instance;
    private ActiveFeatureConfig activeConfig;

    public static FeatureConfigManager getInstance(Context context) {
        if(instance == null) {
            instance = new FeatureConfigManager(context);
        }
        return instance;
    }

    private FeatureConfigManager(Context context) {
        activeConfig = new ActiveFeatureConfig(context);
    }

    /**
     * Update current featureConfig with a new remoteFeatureConfig.
     *
     * When the new config can be parsed, its features replace the current ones.
     */
    public void updateConfig(@Nullable String remoteFeatureConfig) {
        // Null or empty input leaves the current features untouched.
        if(TextUtils.isEmpty(remoteFeatureConfig)) {
            return;
        }
        activeConfig.updateFromRemoteConfig(remoteFeatureConfig);
    }


    /**
     * Check if a specific feature is enabled
     * @param featureNameAndVersion Name of the feature
     * @return true if the feature is included and enabled, false otherwise (no entry or entry set to false)
     */
    public boolean isFeatureEnabled(String featureNameAndVersion) {
        List<Feature> features = activeConfig.getFeatures();
        // The first entry with a matching name decides. Unknown names report false.
        for(Feature feature : features) {
            if (feature.a != null && feature.a.equals(featureNameAndVersion)) {
                return feature.b;
            }
        }
        return false;
    }
}
