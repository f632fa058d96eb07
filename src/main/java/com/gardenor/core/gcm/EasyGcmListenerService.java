/*
 * A base listener service that turns a non-empty GCM data bundle into a system notification.
 * Subclasses supply the bundle keys, icons, channel, sound and vibration choices, the tracking
 * hook and the intent to open. extractPushInfo reads the keys, and only a bundle with a title
 * produces a notification. sendNotification waits on Glide for the large icon and an optional
 * picture, uses a big-picture style when the picture loads and a big-text style otherwise, and
 * clears every Glide target in a finally block.
 */
package com.gardenor.core.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.gcm.GcmListenerService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public abstract class EasyGcmListenerService extends GcmListenerService {

    private static final String TAG = "EasyGcmListenerService";

    protected static final String NOTIF_TAG = "push";

    private NotificationManager mNotificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set once in onCreate; sendNotification depends on it, so notifications can only be
        // posted after onCreate.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onMessageReceived(final String from, @Nullable final Bundle data) {

        // Null or empty bundles are dropped, with no tracking and no notification.
        if (data != null && !data.isEmpty()) {
            trackNotificationReceived(data);
            sendNotification(data);
        }
    }

    protected EasyPushInfo extractPushInfo(@NonNull Bundle data){
        // The title gates the whole push: without one, null comes back even if a message, link or
        // image is present; the other three values may be null.
        if (data.getString(getTitleKey()) != null) {
            return new EasyPushInfo(
                    data.getString(getTitleKey()),
                    data.getString(getMessageKey()),
                    data.getString(getLinkKey()),
                    data.getString(getImageKey())
            );
        }
        return null;
    }

    protected void sendNotification(@NonNull final Bundle data) {
        EasyPushInfo pushInfo = extractPushInfo(data);

        // Gathers every Glide target started below so the finally block can release them,
        // including after a failed get.
        final List<FutureTarget> futureTargets = new ArrayList<>();
        try {
            if(pushInfo != null) {
                final NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(this, getNotificationChannelId())
                        .setSmallIcon(getSmallIcon())
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(NotificationCompat.CATEGORY_SOCIAL)
                        .setAutoCancel(true)
                        .setContentTitle(pushInfo.getTitle())
                        .setTicker(pushInfo.getTitle());

                if (!TextUtils.isEmpty(pushInfo.getMessage())) {
                    notifBuilder.setContentText(pushInfo.getMessage());
                }

                // false keeps vibration in the defaults for the first attempt to notify.
                setReminders(notifBuilder, false);

                //try to set the large icon (blocking load)
                try {
                    FutureTarget<Bitmap> bitmapFutureTarget = Glide.with(this)
                            .load(getLargeIcon())
                            .asBitmap()
                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    futureTargets.add(bitmapFutureTarget);
                    // get blocks until the bitmap loads or fails; a failure is only logged, and
                    // the notification goes out without a large icon.
                    notifBuilder.setLargeIcon(bitmapFutureTarget.get());
                } catch (InterruptedException | ExecutionException e) {
                    Log.w(TAG, "Unable to set large icon", e);
                }

                NotificationCompat.Style notifStyle = null;

                if (!TextUtils.isEmpty(pushInfo.getImageUrl())) {
                    final NotificationCompat.BigPictureStyle bigPictureStyle;

                    try {
                        FutureTarget<Bitmap> bitmapFutureTarget = Glide.with(this)
                                .load(pushInfo.getImageUrl())
                                .asBitmap()
                                .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                        futureTargets.add(bitmapFutureTarget);
                        final Bitmap image = bitmapFutureTarget.get();

                        // A null bitmap leaves notifStyle null, so the big-text style below is
                        // used.
                        if (image != null) {
                            //Utiliser bigPictureStyle afin d'avoir le grand titre
                            bigPictureStyle = new NotificationCompat.BigPictureStyle()
                                    .bigPicture(image)
                                    .setBigContentTitle(pushInfo.getTitle());
                            if (!TextUtils.isEmpty(pushInfo.getMessage())) {
                                bigPictureStyle.setSummaryText(pushInfo.getMessage());
                            }

                            notifStyle = bigPictureStyle;
                        }
                    } catch (InterruptedException | ExecutionException e) {
                        Log.w(TAG, "Unable to load push image", e);
                    }


                }

                // Reached when there is no image URL, or the image failed to load or came back
                // null; bigText may be null when there is no message.
                if (notifStyle == null) {
                    final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                            .bigText(pushInfo.getMessage())
                            .setBigContentTitle(pushInfo.getTitle());
                    if (!TextUtils.isEmpty(pushInfo.getMessage())) {
                        bigTextStyle.setSummaryText(pushInfo.getMessage());
                    }

                    notifStyle = bigTextStyle;
                }

                notifBuilder.setStyle(notifStyle);

                notifBuilder.setContentIntent(getContentIntent(pushInfo, data));

                try {
                    // The id is the info's hash, which includes the creation time, so two pushes
                    // with the same text still get their own notifications instead of one
                    // replacing the other.
                    mNotificationManager.notify(NOTIF_TAG, pushInfo.hashCode(), notifBuilder.build());
                } catch (SecurityException e) {
                    // On a SecurityException the same build is sent again with setReminders(true),
                    // which leaves DEFAULT_VIBRATE out; a second SecurityException is thrown to
                    // the caller.
                    setReminders(notifBuilder, true);
                    mNotificationManager.notify(NOTIF_TAG, pushInfo.hashCode(), notifBuilder.build());
                }
            }
        } finally {
            // Runs even when building or posting throws, so bitmaps are released; the list holds
            // zero, one or two targets.
            for (FutureTarget<Bitmap> futureTarget : futureTargets) {
                Glide.clear(futureTarget);
            }
        }
    }

    protected PendingIntent getContentIntent(final EasyPushInfo pushInfo, final Bundle bundle) {
        // The request code is the info's hash, so each push gets its own PendingIntent and keeps
        // its own link and extras.
        return PendingIntent.getActivity(this, pushInfo.hashCode(), getNotificationIntentToOpen(pushInfo.getLink(), bundle), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    protected void setReminders(final NotificationCompat.Builder builder, final boolean after) {
        // Lights are always set and sound follows the subclass flag; vibration is added only when
        // after is false and the subclass allows it, so sound on, vibration on and after true give
        // lights plus sound.
        int defaults = Notification.DEFAULT_LIGHTS;
        if (addSoundToNotification())
            defaults |= Notification.DEFAULT_SOUND;

        if (!after && addVibrationToNotification())
            defaults |= Notification.DEFAULT_VIBRATE;

        builder.setDefaults(defaults);
    }

    @DrawableRes
    protected abstract int getSmallIcon();

    @DrawableRes
    protected abstract int getLargeIcon();

    @NonNull
    protected abstract String getTitleKey();

    @NonNull
    protected abstract String getMessageKey();

    @NonNull
    protected abstract String getLinkKey();

    @NonNull
    protected abstract String getImageKey();

    /**
     * Called for each non-empty bundle before any notification is built, even when the bundle has
     * no title.
     */
    protected abstract void trackNotificationReceived(final Bundle data);


    /**
     * link is the raw link value from the bundle and may be null.
     */
    protected abstract Intent getNotificationIntentToOpen(final String link, final Bundle data);


    protected abstract boolean addSoundToNotification();

    protected abstract boolean addVibrationToNotification();

    protected abstract String getNotificationChannelId();


}
