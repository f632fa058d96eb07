/*
 * Receives GCM push messages, passes each one to Localytics, then builds and posts a notification
 * from the bundle's title, message, link and image keys. A message without the title key produces
 * no notification. An image URL is fetched synchronously through GlideLoader and shown in
 * big-picture style. Tapping opens SplashActivity with the link and tracking extras when there is
 * a link, and Localytics' PushTrackingActivity with the push bundle otherwise. On Android 8 and
 * later the push channel is created before posting.
 */
package com.galbelix.home.localytics;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.galbelix.home.R;
import com.galbelix.home.activities.home.SplashActivity;
import com.galbelix.home.glide.GlideLoader;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.gcm.GcmListenerService;
import com.localytics.android.Localytics;
import com.localytics.android.PushTrackingActivity;
import com.gardenor.util.screen.ScreenUtil;

public class LocaGCMIntentListenerService extends GcmListenerService {

    /**
     * Extra keys put on the SplashActivity intent when the push carries a link: a needs-tracking
     * flag, the tracking intent holding the push bundle, and a push flag.
     */
    public static final String LOCALYTICS_NEEDS_TRACKING = "LOCALYTICS_NEEDS_TRACKING";
    public static final String LOCALYTICS_TRACKING_INTENT = "LOCALYTICS_TRACKING_INTENT";
    public static final String LOCALYTICS_PUSH = "LOCALYTICS_PUSH";

    private static final String TAG = LocaGCMIntentListenerService.class.getSimpleName();
    private static final String CHANNEL_ID = "push";

    /**
     * Bundle keys the push payload is read from; only TITLE has to be present for a notification
     * to be built.
     */
    private static final String TITLE = "app_title";
    private static final String MESSAGE = "app_message";
    private static final String LINK = "app_link";
    private static final String IMAGE = "app_image";

    @Override
    public void onMessageReceived(String data, Bundle bundle) {
        super.onMessageReceived(data, bundle);

        // Localytics sees every received message, including those that sendNotification then
        // ignores for lacking a title.
        Localytics.handlePushNotificationReceived(bundle);
        sendNotification(bundle);
    }

    /**
     * Create a notification
     *
     * @param bundle the push data
     */
    private void sendNotification(Bundle bundle) {
        if (!bundle.containsKey(TITLE)) {
            // If there is no title, don't handle the notification
            return;
        }

        String title = bundle.getString(TITLE);
        String message = bundle.getString(MESSAGE);
        String link = bundle.getString(LINK);
        String urlImage = bundle.getString(IMAGE);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.galbelix_home_notification_icon)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setAutoCancel(true);

        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

        // A failed decode only drops the large icon; the notification is still built.
        try {
            Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
            builder.setLargeIcon(largeIcon);
        }
        catch (Exception e) {
            Log.w(TAG, "Unable to set large icon", e);
        }

        // The title key can be present with an empty value, so content title and ticker are set
        // only when it is non-empty, and such a push still posts a notification.
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
            builder.setTicker(title);
        }

        if (!TextUtils.isEmpty(message)) {
            builder.setContentText(message);
        }

        Bitmap largeImage = null;
        if (!TextUtils.isEmpty(urlImage)) {
            try {
                // get() blocks until Glide delivers a bitmap sized to the screen width and a third
                // of the screen height, for example 1080 by 640 on a 1080 by 1920 screen. If
                // loading fails, the error is logged and reported, and the notification stays in
                // plain text style.
                largeImage = (Bitmap) GlideLoader.loadAsBitmap(getApplicationContext(),
                        urlImage)
                        .into(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this) / 3)
                        .get();

                if (largeImage != null) {
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
                            .bigPicture(largeImage);

                    if (!TextUtils.isEmpty(title)) {
                        bigPictureStyle.setBigContentTitle(title);
                    }

                    if (!TextUtils.isEmpty(message)) {
                        bigPictureStyle.setSummaryText(message);
                    }

                    builder.setStyle(bigPictureStyle);
                }
            } catch (Exception e) {
                Log.w(TAG, "Unable to load push image", e);
                Crashlytics.log(urlImage);
                Crashlytics.logException(e);
            }
        }

        PendingIntent contentIntent;
        if (!TextUtils.isEmpty(link)) {
            Intent splashActivity = new Intent(this, SplashActivity.class);

            splashActivity.setData(Uri.parse(link));
            splashActivity.putExtra(LOCALYTICS_NEEDS_TRACKING, true);

            Intent trackingIntent = new Intent();
            trackingIntent.putExtras(bundle);
            splashActivity.putExtra(LOCALYTICS_TRACKING_INTENT, trackingIntent);
            splashActivity.putExtra(LOCALYTICS_PUSH, true);

            // The link is used as action so that each link gets its own pending intent
            splashActivity.setAction(link);

            // The request code is the current time cut down to an int, so successive notifications
            // usually get distinct pending intents, and FLAG_UPDATE_CURRENT refreshes the extras
            // if an existing one matches.
            contentIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), splashActivity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        else {
            // Without a link, Localytics' tracking activity receives the push bundle directly.
            Intent activity = new Intent(this, PushTrackingActivity.class);
            activity.putExtras(bundle);
            contentIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), activity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        builder.setContentIntent(contentIntent);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Since Android 8 a notification is shown only in a channel that the app has created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists is allowed, so the channel is created on
            // every push without first checking for it.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }
        try {
            // The notification id is also the truncated time, so each push normally adds a new
            // notification instead of replacing the previous one.
            manager.notify((int) System.currentTimeMillis(), builder.build());
        }
        catch (Exception e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(link)) {
                // Report the link along with the exception
                Crashlytics.setString("LargeImage", link);
            }
            Crashlytics.logException(e);

            // Clean bitmap in case of an exception
            if (largeImage != null) {
                largeImage.recycle();
            }
        }
    }
}
