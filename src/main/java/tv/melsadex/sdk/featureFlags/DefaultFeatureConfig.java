/*
 * Supplies the fallback flag list, one enabled "VPAID" entry, which ActiveFeatureConfig uses when
 * loadStoredFeatures returns null.
 */
package tv.melsadex.sdk.featureFlags;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

class DefaultFeatureConfig {
    @NonNull
    static List<Feature> createDefaultFeatures() {
        List<Feature> features = new ArrayList<>();
        features.add(new Feature("VPAID", true));
        return features;
    }
}
