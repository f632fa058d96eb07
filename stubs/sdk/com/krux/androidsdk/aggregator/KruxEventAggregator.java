/*
 * Stand-in for the Krux SDK (com.krux.androidsdk.aggregator.KruxEventAggregator): only the members
 * the app calls. It keeps the last page view and event it is given and sends nothing; the getLast*()
 * readers are stand-in only, for tests.
 */
package com.krux.androidsdk.aggregator;

import android.content.Context;
import android.os.Bundle;

/**
 * Static facade of the DMP stand-in.
 */
public class KruxEventAggregator {
    private static String sLastPageUrl;
    private static Bundle sLastPageAttributes;
    private static Bundle sLastUserAttributes;
    private static String sLastEventUid;
    private static Bundle sLastEventAttributes;

    public static void initialize(Context context, String configId, KruxSegments segments, boolean debug) {
        // no segments are fetched, so the callback is never called
    }

    public static synchronized void trackPageView(String pageUrl, Bundle pageAttributes, Bundle userAttributes) {
        sLastPageUrl = pageUrl;
        sLastPageAttributes = pageAttributes;
        sLastUserAttributes = userAttributes;
    }

    public static synchronized void fireEvent(String eventUid, Bundle attributes) {
        sLastEventUid = eventUid;
        sLastEventAttributes = attributes;
    }

    public static synchronized String getLastPageUrl() {
        return sLastPageUrl;
    }

    public static synchronized Bundle getLastPageAttributes() {
        return sLastPageAttributes;
    }

    public static synchronized Bundle getLastUserAttributes() {
        return sLastUserAttributes;
    }

    public static synchronized String getLastEventUid() {
        return sLastEventUid;
    }

    public static synchronized Bundle getLastEventAttributes() {
        return sLastEventAttributes;
    }
}
