/*
 * Relays a scheduled retry to the download service. It copies the bundle stored under EXTRAS into
 * a new service intent, marks it with both FROM_CONNECTION_RETRY and FROM_RETRY, and starts it
 * while holding a wake lock.
 */
package com.gardenor.core.ads.immersive.receivers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.gardenor.core.ads.immersive.services.EasyImmersiveDownloadService;

public class EasyImmersiveRetryReceiver extends WakefulBroadcastReceiver {
    public static final String EXTRAS = "extras";
    public static final String FROM_RETRY = "fromRetry";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getBundleExtra(EXTRAS);

        Intent downloadIntent = new Intent(context, EasyImmersiveDownloadService.class);
        downloadIntent.putExtras(extras);
        // These flags are set after putExtras so they override any keys of the same name in the
        // copied bundle.
        downloadIntent.putExtra(EasyImmersiveConnectionReceiver.FROM_CONNECTION_RETRY, true);
        downloadIntent.putExtra(FROM_RETRY, true);
        startWakefulService(context, downloadIntent);
    }
}
