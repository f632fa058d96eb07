/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics.HitBuilders): only the builders
 * and setters the app calls. Each builder fills a map of Measurement Protocol parameters.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders for the screen, event and timing hits given to {@link Tracker#send(Map)}.
 */
public class HitBuilders {

    /**
     * Base builder holding the hit parameters.
     */
    public static class HitBuilder<T extends HitBuilder> {
        private final Map<String, String> mMap = new HashMap<>();

        HitBuilder(String hitType) {
            mMap.put("&t", hitType);
        }

        @SuppressWarnings("unchecked")
        T put(String key, String value) {
            mMap.put(key, value);
            return (T) this;
        }

        public T setCustomDimension(int index, String dimension) {
            return put("&cd" + index, dimension);
        }

        public T setCustomMetric(int index, float metric) {
            return put("&cm" + index, Float.toString(metric));
        }

        public Map<String, String> build() {
            return new HashMap<>(mMap);
        }
    }

    /**
     * A screen view hit.
     */
    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            super("screenview");
        }
    }

    /**
     * An event hit.
     */
    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            return put("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return put("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return put("&el", label);
        }

        public EventBuilder setValue(long value) {
            return put("&ev", Long.toString(value));
        }

        public EventBuilder setNonInteraction(boolean nonInteraction) {
            return put("&ni", nonInteraction ? "1" : "0");
        }
    }

    /**
     * A user timing hit.
     */
    public static class TimingBuilder extends HitBuilder<TimingBuilder> {
        public TimingBuilder() {
            super("timing");
        }

        public TimingBuilder setCategory(String category) {
            return put("&utc", category);
        }

        public TimingBuilder setValue(long value) {
            return put("&utt", Long.toString(value));
        }

        public TimingBuilder setVariable(String variable) {
            return put("&utv", variable);
        }

        public TimingBuilder setLabel(String label) {
            return put("&utl", label);
        }
    }
}
