/*
 * Re-queues pending downloads when connectivity returns. On each broadcast it checks the active
 * network and, if it is connected or connecting, queries the download table through the content
 * provider for rows with status 3. It then starts the download service once per row. Each service
 * intent carries the row's ad id, URL and asset type plus FROM_CONNECTION_RETRY, and is started
 * with a wake lock through WakefulBroadcastReceiver.
 */
package com.gardenor.core.ads.immersive.receivers;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.gardenor.core.ads.immersive.providers.EasyImmersiveContentProvider;
import com.gardenor.core.ads.immersive.services.EasyImmersiveDownloadService;

public class EasyImmersiveConnectionReceiver extends WakefulBroadcastReceiver {
    public static final String FROM_CONNECTION_RETRY = "fromConnectionRetry";

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no active network nothing is queried, so rows keep their status until a later
        // broadcast.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            Cursor c = null;
            try {
                // Downloads waiting for a retry (status 3)
                c = context.getContentResolver()
                        .query(EasyImmersiveContentProvider.getDownloadUri(context),
                                new String[]{
                                        "adId",
                                        "url",
                                        "assetType"
                                },
                                "status = ?",
                                new String[]{Integer.toString(3)},
                                null);

                // A null cursor starts nothing; column indexes are looked up once, before the
                // loop.
                if (c != null) {
                    int adIdIndex = c.getColumnIndex("adId");
                    int urlIndex = c.getColumnIndex("url");
                    int assetTypeIndex = c.getColumnIndex("assetType");

                    while (c.moveToNext()) {
                        int adId = c.getInt(adIdIndex);
                        String url = c.getString(urlIndex);
                        int assetType = c.getInt(assetTypeIndex);

                        Intent downloadIntent = new Intent(context, EasyImmersiveDownloadService.class);
                        downloadIntent.putExtra(
                                "type",
                                0);
                        downloadIntent.putExtra(
                                "adId",
                                adId);
                        downloadIntent.putExtra(
                                "url",
                                url);
                        downloadIntent.putExtra(
                                "assetType",
                                assetType);
                        downloadIntent.putExtra(FROM_CONNECTION_RETRY, true);
                        // Acquires a wake lock tied to this intent, so the device stays awake
                        // until the service releases it.
                        startWakefulService(context, downloadIntent);
                    }
                }
            } finally {
                // The cursor is closed in finally so it is released even if starting a service
                // throws.
                if (c != null) {
                    c.close();
                }
            }
        }
    }
}
