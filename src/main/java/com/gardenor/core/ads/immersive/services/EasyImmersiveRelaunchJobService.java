/*
 * When a scheduled job runs, this turns its extras back into a download intent (type 0) and starts
 * EasyImmersiveDownloadService under a wake lock.
 */
package com.gardenor.core.ads.immersive.services;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;

import androidx.legacy.content.WakefulBroadcastReceiver;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class EasyImmersiveRelaunchJobService extends JobService {

	@Override
	public boolean onStartJob(JobParameters params) {
		PersistableBundle extras = params.getExtras();
		Intent intent = new Intent(this, EasyImmersiveDownloadService.class);
		intent.putExtra("type", 0);
		intent.putExtra("adId", extras.getInt("adId"));
		intent.putExtra("url", extras.getString("url"));
		intent.putExtra("assetType", extras.getInt("assetType"));
		// Tells the download service to release the wake lock when it finishes this intent.
		intent.putExtra("fromConnectionRetry", true);
		// The retry marker is stored as the int 1; jobs scheduled for a missing connection lack
		// it, so they read as false.
		intent.putExtra("fromRetry", extras.getInt("fromRetry", 0) == 1);
		WakefulBroadcastReceiver.startWakefulService(this, intent);
		// Returning false reports the job finished here; the download itself runs in the service.
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		return false;
	}
}
