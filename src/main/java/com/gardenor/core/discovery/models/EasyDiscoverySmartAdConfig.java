/*
 * Wraps the Smart ad query arguments that a discovery view uses to fetch its ad, and makes sure
 * those arguments carry the "discovery" target. Both the setter and the deprecated constructor
 * call addDiscoveryTarget after storing the arguments. The builder goes through the setter, so
 * every path gets the same result.
 */
package com.gardenor.core.discovery.models;

import androidx.annotation.Nullable;

import com.gardenor.core.ads.smart.models.EasySmartArgs;

public class EasyDiscoverySmartAdConfig extends EasyDiscoveryConfig {

    private static final String AD_TARGET_DISCOVERY = "discovery";
    private EasySmartArgs mSmartArgs;

    @Nullable
    public EasySmartArgs getSmartArgs() {
        return mSmartArgs;
    }

    public void setSmartArgs(EasySmartArgs _smartArgs) {
        this.mSmartArgs = _smartArgs;
        addDiscoveryTarget();
    }

    EasyDiscoverySmartAdConfig() {
    }

    /**
     * Sets the Easy Smart arguments directly.
     * The "discovery" target is automatically added to the targets.
     *
     * @param _smartArgs <p>The Smart Arguments</p>
     */
    @Deprecated()
    public EasyDiscoverySmartAdConfig(EasySmartArgs _smartArgs) {
        this.mSmartArgs = _smartArgs;
        addDiscoveryTarget();
    }

    /**
     * Does nothing for null args; the containsTarget check stops repeated calls, for example from
     * the setter and then the constructor path, from adding the target twice.
     */
    private void addDiscoveryTarget() {
        if (mSmartArgs != null) {
            if (!mSmartArgs.containsTarget(AD_TARGET_DISCOVERY)) {
                mSmartArgs.addTarget(AD_TARGET_DISCOVERY);
            }
        }
    }

    public static class Builder extends EasyDiscoveryConfig.Builder<EasyDiscoverySmartAdConfig> {

        private EasySmartArgs smartArgs;

        @Override()
        public EasyDiscoverySmartAdConfig _build() {
            final EasyDiscoverySmartAdConfig _config = new EasyDiscoverySmartAdConfig();
            _config.setSmartArgs(smartArgs);
            return _config;
        }

        /**
         * The target is added later, when _build() passes these args to setSmartArgs, not here.
         */
        public static EasyDiscoverySmartAdConfig.Builder with(EasySmartArgs smartArgs) {
            Builder _builder = new EasyDiscoverySmartAdConfig.Builder();
            _builder.smartArgs = smartArgs;
            return _builder;
        }
    }
}
