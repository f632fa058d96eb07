/*
 * Stand-in for the Crashlytics SDK (com.crashlytics.android.core.CrashlyticsCore): only the
 * builder the app calls. It reports nothing.
 */
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

/**
 * Core crash reporting kit.
 */
public class CrashlyticsCore extends Kit {

    /**
     * Builds the core kit.
     */
    public static class Builder {
        /**
         * Ignored here; the real one disables reporting.
         */
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
