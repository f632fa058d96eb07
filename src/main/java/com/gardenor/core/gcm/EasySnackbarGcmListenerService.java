/*
 * Extends the notification service so that, while a usable activity is in front, a push is shown
 * as a snackbar in that activity instead of as a system notification. The activity comes from the
 * application state manager; a splash activity, or one whose window is missing or inactive, counts
 * as none, and the base notification path runs instead. The snackbar goes on the UI thread into
 * the first CoordinatorLayout under the content view, or into the content view itself. Its action
 * tracks the open and starts the intent the subclass builds from the link.
 */
package com.gardenor.core.gcm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.gardenor.core.application.managers.EasyApplicationStateManager;
import com.gardenor.core.splash.activities.EasySplashActivity;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.view.ViewUtil;

import java.util.List;

public abstract class EasySnackbarGcmListenerService extends EasyGcmListenerService {

    @Override
    public void onMessageReceived(final String from, @Nullable final Bundle data) {
        if (data != null && !data.isEmpty()) {
            // Looked up on the calling thread; the view work below has to run on the UI thread,
            // hence runOnUiThread.
            Activity activity = getCurrentActivity();

            if (activity != null) {
                // Tracked here directly, because the base onMessageReceived would also post a
                // notification.
                trackNotificationReceived(data);
                final Activity finalActivity = activity;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        View root = finalActivity.findViewById(android.R.id.content);

                        if (root != null) {
                            List<? extends View> coordinatorLayouts = ViewUtil.findViews(root, CoordinatorLayout.class);
                            // Uses the first CoordinatorLayout found when there is one; otherwise
                            // the snackbar attaches to the content root.
                            View view = !IterUtil.isEmpty(coordinatorLayouts) ? coordinatorLayouts.get(0) : root;
                            sendSnackbar(finalActivity, view, data);
                        }
                    }
                });

                // Returns without a system notification even when sendSnackbar later shows
                // nothing, for example for a push with no link.
                return;
            }
        }
        // Reached for null or empty data, or when no usable activity exists; the base method drops
        // null or empty data itself.
        super.onMessageReceived(from, data);
    }

    protected Activity getCurrentActivity() {
        Activity activity = EasyApplicationStateManager.get(this).getLastActivity();

        if (activity instanceof EasySplashActivity)
            activity = null;
        // A missing or inactive window also gives null, so the push goes to the system
        // notification path.
        return activity != null && (activity.getWindow() == null || !activity.getWindow().isActive()) ? null : activity;
    }

    protected void sendSnackbar(final Activity activity, final View view, Bundle notification) {
        EasyPushInfo pushInfo = extractPushInfo(notification);
        if (pushInfo == null) {
            return;
        }
        String snackBarMessage = pushInfo.getMessage();

        // Needs either a message or a title, plus a non-empty link; the snackbar shows the
        // message, or the title when there is no message.
        if (!TextUtils.isEmpty(TextUtils.isEmpty(snackBarMessage) ? pushInfo.getTitle() : snackBarMessage) && !TextUtils.isEmpty(pushInfo.getLink())) {

            // A null intent from the subclass means no snackbar is shown.
            final Intent newIntent = getSnackbarIntent(pushInfo.getLink());

            if (newIntent != null) {

                Snackbar snackbar = Snackbar.make(
                        view,
                        TextUtils.isEmpty(snackBarMessage) ? pushInfo.getTitle() : snackBarMessage,
                        Snackbar.LENGTH_LONG
                );

                snackbar.setAction(getSnackbarOpenTitle(), new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Tracking gets the activity's own launch intent, not the push data.
                        trackNotificationOpened(activity.getIntent());
                        activity.startActivity(newIntent);
                    }
                });
                snackbar.show();
            }
        }
    }

    @StringRes
    protected abstract int getSnackbarOpenTitle();

    protected abstract Intent getSnackbarIntent(final String targetUrl);

    protected abstract void trackNotificationOpened(final Intent intent);

}
