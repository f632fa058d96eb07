/*
 * Stand-in for the Localytics SDK (com.localytics.android.Localytics): only the members the app
 * calls. It keeps the last event, screen and profile attributes it is given and sends nothing; the
 * getLast*() and getProfileAttributes() readers are stand-in only, for tests.
 */
package com.localytics.android;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Static facade of the marketing SDK stand-in.
 */
public final class Localytics {

    /**
     * How an in-app message was acted on.
     */
    public enum ImpressionType {
        CLICK
    }

    private static boolean sNotificationsDisabled;
    private static String sLastEvent;
    private static Map<String, String> sLastEventAttributes;
    private static String sLastScreen;
    private static final Map<String, Object> sProfile = new HashMap<>();

    private Localytics() {
    }

    public static void integrate(Context context, String appKey) {
        // nothing to set up: no session is ever uploaded
    }

    public static void autoIntegrate(Application application, String appKey) {
        // nothing to set up: no session is ever uploaded
    }

    public static void openSession() {
    }

    public static void setNotificationsDisabled(boolean disabled) {
        sNotificationsDisabled = disabled;
    }

    public static boolean areNotificationsDisabled() {
        return sNotificationsDisabled;
    }

    public static void setMessagingListener(MessagingListenerV2 listener) {
        // no campaign is ever delivered, so the listener is never called
    }

    public static void tagInAppImpression(InAppCampaign campaign, ImpressionType impressionType) {
    }

    public static void handlePushNotificationReceived(Bundle data) {
    }

    public static void handlePushNotificationOpened(Intent intent) {
    }

    public static synchronized void tagEvent(String eventName, Map<String, String> attributes) {
        sLastEvent = eventName;
        sLastEventAttributes = attributes == null ? new HashMap<String, String>() : new HashMap<>(attributes);
    }

    public static synchronized void tagScreen(String screenName) {
        sLastScreen = screenName;
    }

    public static synchronized void setProfileAttribute(String attributeName, String value) {
        sProfile.put(attributeName, value);
    }

    @SuppressWarnings("unchecked")
    public static synchronized void addProfileAttributesToSet(String attributeName, String[] values) {
        Object current = sProfile.get(attributeName);
        // A plain value stored earlier under the same name by setProfileAttribute is dropped
        // rather than kept. For example, setProfileAttribute("x", "a") and then
        // addProfileAttributesToSet("x", {"b"}) leaves only the set {"b"}.
        Set<String> set = current instanceof Set ? (Set<String>) current : new LinkedHashSet<String>();
        set.addAll(Arrays.asList(values));
        sProfile.put(attributeName, set);
    }

    public static synchronized void removeProfileAttributesFromSet(String attributeName, String[] values) {
        Object current = sProfile.get(attributeName);
        if (current instanceof Set) {
            ((Set<?>) current).removeAll(Arrays.asList(values));
        }
    }

    public static synchronized String getLastEvent() {
        return sLastEvent;
    }

    public static synchronized Map<String, String> getLastEventAttributes() {
        return sLastEventAttributes;
    }

    public static synchronized String getLastScreen() {
        return sLastScreen;
    }

    /**
     * A String per single attribute, a Set of Strings per set attribute.
     */
    public static synchronized Map<String, Object> getProfileAttributes() {
        return sProfile;
    }
}
