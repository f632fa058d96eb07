/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics.Tracker): only the members the
 * app calls, plus getSentHits() so a test can read back what was sent. Nothing leaves the device.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A tracker that keeps its parameters (such as the screen name, "&cd") and every hit it is sent.
 */
public class Tracker {
    private final Map<String, String> mParams = new HashMap<>();
    private final List<Map<String, String>> mSentHits = new ArrayList<>();

    Tracker(String trackingId) {
        mParams.put("&tid", trackingId);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        // no advertising id is collected by the stand-in
    }

    public void setScreenName(String screenName) {
        mParams.put("&cd", screenName);
    }

    /**
     * Returns a tracker parameter, e.g. "&cd" for the current screen name.
     */
    public String get(String key) {
        return mParams.get(key);
    }

    /**
     * Keeps the hit, merged with the tracker's own parameters as the real tracker would send it.
     */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(mParams);
        hit.putAll(params);
        mSentHits.add(hit);
    }

    /**
     * Stand-in only: the hits sent so far, oldest first.
     */
    public List<Map<String, String>> getSentHits() {
        // The live list is returned, so it grows with each later send.
        return mSentHits;
    }
}
