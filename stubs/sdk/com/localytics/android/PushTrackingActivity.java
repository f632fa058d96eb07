/*
 * Stand-in for the Localytics SDK (com.localytics.android.PushTrackingActivity): the activity a
 * push notification opens when it has no link of its own. It reports the open to the stand-in
 * (which keeps nothing) and starts the app's launcher activity.
 */
package com.localytics.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Tracks a push open, then hands over to the app.
 */
public class PushTrackingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Localytics.handlePushNotificationOpened(getIntent());
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            startActivity(launch);
        }
        finish();
    }
}
