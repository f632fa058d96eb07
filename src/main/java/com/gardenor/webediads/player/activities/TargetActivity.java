/*
 * Restarts the host app's launch activity with REORDER_TO_FRONT, which moves an existing instance
 * forward instead of creating a new one, then finishes so this activity does not stay in the back
 * stack.
 */
package com.gardenor.webediads.player.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Activity the cast notification and lock screen controls open: it brings the host app back to
 * the front through its launcher intent and closes itself.
 */
public class TargetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // A package with no launcher entry gives null, and the activity then simply closes.
        if (launchIntent != null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(launchIntent);
        }
        // Reached on both paths, so this activity never stays open.
        finish();
    }
}
