/*
 * A Localytics messaging listener that takes over in-app campaigns whose trimmed name starts with
 * the silent prefix. Such campaigns are never displayed. When the app is in the foreground, a
 * click impression is tagged and the campaign goes either to the rating manager, if the name ends
 * with the rating suffix, or to the subclass. Every other callback lets pushes, places pushes,
 * configurations and builders through unchanged and does not delay session-start messages.
 */
package com.gardenor.core.gcm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.localytics.android.InAppCampaign;
import com.localytics.android.InAppConfiguration;
import com.localytics.android.Localytics;
import com.localytics.android.MessagingListenerV2;
import com.localytics.android.PlacesCampaign;
import com.localytics.android.PushCampaign;
import com.gardenor.core.application.managers.EasyApplicationStateManager;
import com.gardenor.core.rate.manager.EasyRateManager;

public abstract class SilentPushMessagingListener implements MessagingListenerV2 {

    /**
     * Checked case-sensitively against the start of the trimmed campaign name, so "silentPromo"
     * matches and "Silent" does not.
     */
    public static final String SILENT_PUSH_PREFIX_ID = "silent";

    private Application mApplication;

    public SilentPushMessagingListener(final Application application) {
        mApplication = application;
    }

    protected void onRatingPopupSilentlyAsked(final Application application, @NonNull final InAppCampaign campaign) {
        // Leaves the decision to the rate manager, which may show nothing; subclasses can override
        // this to react in their own way.
        EasyRateManager.get(application).launchIfNeeded();
    }

    public static boolean isSilentInApp(final String campaignName) {
        // A null or empty name is never silent.
        return !TextUtils.isEmpty(campaignName) && campaignName.startsWith(SILENT_PUSH_PREFIX_ID);
    }

    public static boolean isRatingPopupSilentlyAsked(final String campaignName) {
        // Only the suffix is checked here; the listener pairs it with isSilentInApp, so a campaign
        // without the silent prefix is shown normally even with this suffix.
        return !TextUtils.isEmpty(campaignName)
                && campaignName.endsWith("presentSystemRateView");
    }

    @Override
    public boolean localyticsShouldShowInAppMessage(@NonNull final InAppCampaign campaign) {
        // Trimmed so leading or trailing spaces do not defeat the prefix and suffix checks.
        final String campaignName = campaign.getName().trim();

        final boolean campaignSilent = isSilentInApp(campaignName);

        // In the background a silent campaign is neither shown nor acted on, and no impression is
        // tagged.
        if (campaignSilent && !EasyApplicationStateManager.get(mApplication).isAppInBackground()) {
            Localytics.tagInAppImpression(campaign, Localytics.ImpressionType.CLICK);

            if (isRatingPopupSilentlyAsked(campaignName)) {
                onRatingPopupSilentlyAsked(mApplication, campaign);
            } else {
                onSilentInApp(campaign);
            }
        }

        // false suppresses display for every silent campaign whatever the app state; every other
        // campaign returns true.
        return !campaignSilent;
    }

    /**
     * Called only in the foreground, and only for silent campaigns that are not the rating
     * request.
     */
    protected abstract void onSilentInApp(@NonNull final InAppCampaign campaign);

    @Override
    public void localyticsWillDisplayInAppMessage() {
    }

    @Override
    public void localyticsDidDisplayInAppMessage() {

    }

    @Override
    public void localyticsWillDismissInAppMessage() {

    }

    @Override
    public void localyticsDidDismissInAppMessage() {

    }

    @Override
    @NonNull
    public InAppConfiguration localyticsWillDisplayInAppMessage(@NonNull InAppCampaign campaign, @NonNull InAppConfiguration config) {
        return config;
    }

    @Override
    public boolean localyticsShouldShowPushNotification(@NonNull PushCampaign pushCampaign) {
        return true;
    }

    @Override
    public boolean localyticsShouldShowPlacesPushNotification(@NonNull PlacesCampaign placesCampaign) {
        return true;
    }

    @Override
    public boolean localyticsShouldDelaySessionStartInAppMessages() {
        return false;
    }

    @Override
    @NonNull
    public NotificationCompat.Builder localyticsWillShowPushNotification(@NonNull NotificationCompat.Builder builder, @NonNull PushCampaign pushCampaign) {
        return builder;
    }

    @Override
    @NonNull
    public NotificationCompat.Builder localyticsWillShowPlacesPushNotification(@NonNull NotificationCompat.Builder builder, @NonNull PlacesCampaign placesCampaign) {
        return builder;
    }
}
