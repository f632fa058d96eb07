/*
 * Stand-in for the Localytics SDK (com.localytics.android.MessagingListenerV2): the callbacks the
 * app's listener implements. The stand-in SDK never calls them.
 */
package com.localytics.android;

import androidx.core.app.NotificationCompat;

/**
 * Callbacks around in-app and push messages.
 */
public interface MessagingListenerV2 {
    boolean localyticsShouldShowInAppMessage(InAppCampaign campaign);

    void localyticsWillDisplayInAppMessage();

    void localyticsDidDisplayInAppMessage();

    void localyticsWillDismissInAppMessage();

    void localyticsDidDismissInAppMessage();

    InAppConfiguration localyticsWillDisplayInAppMessage(InAppCampaign campaign, InAppConfiguration configuration);

    boolean localyticsShouldShowPushNotification(PushCampaign campaign);

    boolean localyticsShouldShowPlacesPushNotification(PlacesCampaign campaign);

    boolean localyticsShouldDelaySessionStartInAppMessages();

    NotificationCompat.Builder localyticsWillShowPushNotification(NotificationCompat.Builder builder, PushCampaign campaign);

    NotificationCompat.Builder localyticsWillShowPlacesPushNotification(NotificationCompat.Builder builder, PlacesCampaign campaign);
}
