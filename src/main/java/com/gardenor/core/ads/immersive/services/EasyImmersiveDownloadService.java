/*
 * Downloads ad assets into a per-ad cache folder, records each (adId, url) pair in a content
 * provider table, and deletes an ad's files and rows on request. onStartCommand queues every
 * intent on one background handler thread, so work runs one item at a time in arrival order. The
 * "type" extra selects the task: 0 downloads and 1 deletes. A download skips files already on disk
 * and defers itself when offline. Failed downloads are retried later through JobScheduler or an
 * alarm, up to a try limit. Success stores image size or a video thumbnail and broadcasts
 * ACTION_DOWNLOADED.
 */
package com.gardenor.core.ads.immersive.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.gardenor.core.ads.immersive.providers.EasyImmersiveContentProvider;
import com.gardenor.core.ads.immersive.receivers.EasyImmersiveRetryReceiver;
import com.gardenor.util.application.AppsUtil;
import com.gardenor.util.io.IOUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

@SuppressWarnings("WeakerAccess")
public class EasyImmersiveDownloadService extends Service {
	private static final String TAG = "ImmersiveDLService";
	/**
	 * Broadcast after a successful download, with extras adId, url, path, thumb_path, assetType,
	 * width and height.
	 */
	public static final String ACTION_DOWNLOADED = "com.gardenor.core.ACTION_DOWNLOADED";
	/**
	 * Broadcast once for each file that delete() actually removes, with extras adId and url.
	 */
	public static final String ACTION_DELETED = "com.gardenor.core.ACTION_DELETED";
	/**
	 * Job ids count up from zero within this process, and ids of jobs that are still pending are
	 * skipped so they are not replaced.
	 */
	private static final AtomicInteger JOB_ID = new AtomicInteger(0);

	private ServiceHandler mServiceHandler;
	private ConnectivityManager mConnectivityManager;
	private ContentResolver mContentResolver;
	private Uri mDownloadUri;
	private OkHttpClient mHttpClient;
	/**
	 * Null when no cache root exists or the folder cannot be created; onStartCommand then drops
	 * every request.
	 */
	private File mCacheDir;
	/**
	 * Set, together with mJobScheduler, only on Lollipop and above; the other branches use
	 * mAlarmManager instead.
	 */
	private ComponentName mRetryComponentName;
	private AlarmManager mAlarmManager;
	private JobScheduler mJobScheduler;

	public EasyImmersiveDownloadService() {
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		mContentResolver = getContentResolver();
		mHttpClient = new OkHttpClient.Builder()
				.connectTimeout(15, TimeUnit.SECONDS)
				.readTimeout(15, TimeUnit.SECONDS)
				.build();
		mDownloadUri = EasyImmersiveContentProvider.getDownloadUri(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mRetryComponentName = new ComponentName(this, EasyImmersiveRelaunchJobService.class);
			mJobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
		}

		File cacheRoot = AppsUtil.findBestCacheDir(this, true);
		if (cacheRoot != null) {
			mCacheDir = new File(cacheRoot, "easyImmersive");
			if (!mCacheDir.exists() && !mCacheDir.mkdirs()) {
				mCacheDir = null;
			}
		}

		// A single background thread serialises downloads and deletions, so two requests for the
		// same row never run at once.
		HandlerThread thread = new HandlerThread("DownloadService", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		Looper looper = thread.getLooper();
		mServiceHandler = new ServiceHandler(looper);
	}

	@Override
	public void onDestroy() {
		// Quitting the looper ends the worker thread, and messages still queued are discarded.
		mServiceHandler.getLooper().quit();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Without a cache folder nothing can be stored, so the request is finished at once.
		if (mCacheDir == null) {
			stopAndReleaseLock(intent, startId);
		} else {
			Message msg = mServiceHandler.obtainMessage();
			// A missing "type" extra defaults to 0, which means a download.
			msg.what = intent.getIntExtra("type", 0);
			msg.arg1 = startId;
			msg.obj = intent;
			// The extras are copied into the message data because download() and delete() read
			// their inputs from getData().
			msg.setData(intent.getExtras());
			mServiceHandler.sendMessage(msg);
		}
		// If the process dies before stopSelf(startId) runs, the system delivers the same intent
		// again.
		return START_REDELIVER_INTENT;
	}

	/**
	 * stopSelf(startId) stops the service only when startId is the newest start, so queued work
	 * keeps it alive. Intents from the relaunch job came through startWakefulService, so their
	 * wake lock must be released here.
	 */
	private void stopAndReleaseLock(Intent intent, int startId) {
		stopSelf(startId);
		if (intent.getBooleanExtra("fromConnectionRetry", false)) {
			WakefulBroadcastReceiver.completeWakefulIntent(intent);
		}
	}

	private final class ServiceHandler extends Handler {
		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				// Unknown types do nothing, but the finally block still stops the service for
				// them.
				switch (msg.what) {
					case 1:
						delete(msg);
						break;
					case 0:
						download(msg);
						break;
				}
			} catch (Exception e) {
				Log.w(TAG, "Error while processing message", e);
			} finally {
				// Runs even when the task throws, so every start is matched by a stop and a lock
				// release.
				stopAndReleaseLock(((Intent) msg.obj), msg.arg1);
			}
		}
	}

	private void download(Message message) {
		int adId = message.getData().getInt("adId");
		String url = message.getData().getString("url");
		int assetType = message.getData().getInt("assetType", 0);
		boolean fromRetry = message.getData().getBoolean("fromRetry");
		String path = null;
		boolean isDownloadNeeded = true;
		// Stays 1 unless a retry finds a failed row (status 2), in which case the stored count is
		// used.
		int tries = 1;
		// True when a row for this adId and url already exists; saveToDatabase then updates that
		// row instead of inserting a new one.
		boolean previousTryCheck = false;
		ContentValues values = new ContentValues();
		values.put("adId", adId);
		values.put("url", url);
		values.put("assetType", assetType);
		values.put("tries", 1);
		values.put("width", 0);
		values.put("height", 0);
		// With an empty url nothing is fetched and nothing is written.
		if (TextUtils.isEmpty(url)) {
			isDownloadNeeded = false;
		}
		Cursor queryResult = null;
		try {
			queryResult = mContentResolver.query(mDownloadUri, new String[]{"status", "path", "tries"}, "adId = ? AND url = ?",
					new String[]{Integer.toString(adId), url}, null);
			if (queryResult != null && queryResult.moveToFirst()) {
				int status = queryResult.getInt(queryResult.getColumnIndex("status"));
				previousTryCheck = true;
				// A row with status 1 whose file is missing or unreadable is downloaded again.
				if (status == 1) {
					File file = new File(queryResult.getString(queryResult.getColumnIndex("path")));
					if (file.exists() && file.canRead()) {
						Log.v(TAG, "No need to download " + url);
						isDownloadNeeded = false;
					}

				} else if (fromRetry && status == 2) {
					tries = queryResult.getInt(queryResult.getColumnIndex("tries"));
				}
			}
		} finally {
			if (queryResult != null) {
				queryResult.close();
			}
		}

		if (isDownloadNeeded) {
			NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
			// Offline handling: on Lollipop and above, a job is scheduled and nothing is written
			// here. On older versions, status 3 is stored and no retry is scheduled.
			if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
				Log.i(TAG, "No connection, scheduled " + url + " to later");
				isDownloadNeeded = false;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					PersistableBundle bundle = new PersistableBundle(3);
					bundle.putInt("adId", adId);
					bundle.putString("url", url);
					bundle.putInt("assetType", assetType);
					// This job has no delay and no fromRetry extra, so when it relaunches the
					// download, tries restarts at 1.
					JobInfo jobInfo = new JobInfo.Builder(nextJobId(), mRetryComponentName)
							.setExtras(bundle)
							.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
							.build();
					mJobScheduler.schedule(jobInfo);
				} else {
					values.put("status", 3);
					saveToDatabase(values, previousTryCheck);
				}

			}
		}

		if (isDownloadNeeded) {
			// Status 0 is written before the request, so the row exists and every later save in
			// this method can update it.
			values.put("status", 0);
			saveToDatabase(values, previousTryCheck);

			boolean success = false;
			try {
				Request request = new Request.Builder()
						.url(url)
						.build();
				Response response = mHttpClient.newCall(request).execute();
				if (!response.isSuccessful()) {
					Log.w(TAG, "Unable to download " + url + ", error " + response.code() + " " + response.message());
				} else {
					File dir = new File(mCacheDir, Integer.toString(adId));
					boolean dirReady = true;
					if (!dir.exists()) {
						if (!dir.mkdir()) {
							dirReady = false;
						}
					}
					// Without a directory the attempt counts as a failed try
					if (dirReady) {
						// A random UUID gives each successful download a fresh file name inside
						// the ad's folder.
						File file = new File(dir, UUID.randomUUID().toString());
						path = file.getPath();
						BufferedSource source = null;
						BufferedSink sink = null;
						try {
							source = response.body().source();
							sink = Okio.buffer(Okio.sink(file));
							sink.writeAll(source);
							Log.v(TAG, "Downloaded " + url + " to " + file + ", size " + IOUtil.humanReadableByteCount(response.body().contentLength(), true));
							success = true;
						} finally {
							IOUtil.closeQuietly(sink);
							IOUtil.closeQuietly(source);
						}
					}
				}
			} catch (IOException e) {
				// Any I/O failure leaves success false and clears path, so the failure branch
				// below runs.
				Log.w(TAG, "Unable to download " + url, e);
				path = null;
			}

			String thumbPath = null;
			int width = 0;
			int height = 0;
			if (success) {
				// Asset type 0 is treated as an image, and any other value as a video. The
				// bounds-only decode reads the dimensions without loading pixels; if decoding
				// fails, both values come back as -1.
				if (assetType == 0) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(path, options);
					width = options.outWidth;
					height = options.outHeight;
					values.put("width", width);
					values.put("height", height);
					Log.v(TAG, "Image size for " + url + " was " + width + 'x' + height);
				} else {
					Bitmap[] sampleBitmap = new Bitmap[1];
					FileOutputStream thumbnailOutputStream = null;
					try {
						MediaMetadataRetriever retriever = new MediaMetadataRetriever();
						retriever.setDataSource(path);
						sampleBitmap[0] = retriever.getFrameAtTime(0);
						if (sampleBitmap[0] != null) {
							thumbPath = path + ".thumb";
							thumbnailOutputStream = new FileOutputStream(thumbPath);
							sampleBitmap[0].compress(Bitmap.CompressFormat.WEBP, 90, thumbnailOutputStream);
							values.put("thumb_path", thumbPath);
							Log.v(TAG, "Created thumbnail for " + url + " at " + thumbPath);
						}
					} catch (Exception e) {
						// A thumbnail failure does not fail the download; the row is still marked
						// status 1, with no thumb_path.
						Log.w(TAG, "Unable to compute thumbnail", e);
					} finally {
						IOUtil.closeQuietly(thumbnailOutputStream);
						// Recycling frees the frame's pixel memory now instead of waiting for
						// garbage collection.
						if (sampleBitmap[0] != null && !sampleBitmap[0].isRecycled()) {
							sampleBitmap[0].recycle();
							sampleBitmap[0] = null;
						}
					}
				}
				values.put("status", 1);
				values.put("path", path);
				saveToDatabase(values, true);
				Intent intent = new Intent(ACTION_DOWNLOADED);
				intent.putExtra("adId", adId);
				intent.putExtra("url", url);
				intent.putExtra("path", path);
				intent.putExtra("thumb_path", thumbPath);
				intent.putExtra("assetType", assetType);
				intent.putExtra("width", width);
				intent.putExtra("height", height);
				sendBroadcast(intent);
			} else {
				// Worked example: the first failure raises tries from 1 to 2 and schedules a
				// retry. A retry that reads 2 stores 3 and schedules again. A retry that reads 3
				// stores 4 and schedules nothing.
				tries++;
				values.put("tries", tries);
				values.put("status", 2);
				saveToDatabase(values, true);
				if (tries <= 3) {
					scheduleNewTry(message, adId, url, assetType);
				}
			}
		}
	}

	/**
	 * Updates match on adId and url, the same key download() uses in its query.
	 */
	private void saveToDatabase(ContentValues values, boolean previousTryCheck) {
		if (previousTryCheck) {
			mContentResolver.update(mDownloadUri, values, "adId = ? AND url = ?",
					new String[]{values.getAsString("adId"), values.getAsString("url")});
		} else {
			mContentResolver.insert(mDownloadUri, values);
		}
	}

	/**
	 * Takes counter values in order, skipping any id already held by a pending job, because
	 * scheduling with an existing id replaces that job. The pending list is read once before the
	 * loop.
	 */
	private int nextJobId() {
		List<JobInfo> pending = mJobScheduler.getAllPendingJobs();
		while (true) {
			int id = JOB_ID.getAndIncrement();
			boolean used = false;
			for (JobInfo job : pending) {
				if (job.getId() == id) {
					used = true;
					break;
				}
			}
			if (!used) {
				return id;
			}
		}
	}

	/**
	 * Retries after 5 minutes. On Lollipop and above, a job also waits for any network and sets
	 * fromRetry to 1. On older versions, an alarm broadcasts to the retry receiver with the
	 * original message data.
	 */
	private void scheduleNewTry(Message message, int adId, String url, int assetType) {
		Log.v(TAG, "Scheduling " + url + " to be downloaded in 5 minutes");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			PersistableBundle bundle = new PersistableBundle(3);
			bundle.putInt("adId", adId);
			bundle.putString("url", url);
			bundle.putInt("assetType", assetType);
			bundle.putInt("fromRetry", 1);
			JobInfo jobInfo = new JobInfo.Builder(nextJobId(), mRetryComponentName)
					.setExtras(bundle)
					.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
					.setMinimumLatency(TimeUnit.MINUTES.toMillis(5))
					.build();
			mJobScheduler.schedule(jobInfo);
		} else {
			Intent intent = new Intent(this, EasyImmersiveRetryReceiver.class);
			intent.putExtra("extras", message.getData());
			// Intent.filterEquals compares the data URI but not the extras, so this URI keeps one
			// ad/url PendingIntent from matching another's.
			intent.setData(new Uri.Builder()
					.scheme("immersive")
					.authority("download")
					.appendQueryParameter("adId", Integer.toString(adId))
					.appendQueryParameter("url", url)
					.build());
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
					0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
			long delay = TimeUnit.MINUTES.toMillis(5);
			long firedAt = SystemClock.elapsedRealtime() + delay;
			// ELAPSED_REALTIME does not wake the device, so the alarm can fire after the 5 minutes
			// once the device next wakes.
			mAlarmManager.set(AlarmManager.ELAPSED_REALTIME, firedAt, pendingIntent);
		}
	}

	/**
	 * Deletes every cached file recorded for adId, then every row for adId, whether or not each
	 * file removal succeeded.
	 */
	private void delete(Message message) {
		int adId = message.getData().getInt("adId");
		Cursor queryResult = null;

		try {
			queryResult = mContentResolver.query(mDownloadUri, new String[]{"url", "path"}, "adId = ?",
					new String[]{Integer.toString(adId)}, null);

			if (queryResult != null) {
				int urlIndex = queryResult.getColumnIndex("url");
				int pathIndex = queryResult.getColumnIndex("path");
				while (queryResult.moveToNext()) {
					String path = queryResult.getString(pathIndex);
					// An empty path or a failed removal only logs a warning; no ACTION_DELETED is
					// sent for that row.
					if (!TextUtils.isEmpty(path) && new File(path).delete()) {
						Log.v(TAG, "Deleted " + path);
						Intent intent = new Intent(ACTION_DELETED);
						intent.putExtra("adId", adId);
						intent.putExtra("url", queryResult.getString(urlIndex));
						sendBroadcast(intent);
					} else {
						Log.w(TAG, "Unable to delete file " + path);
					}
				}
			}
		} finally {
			if (queryResult != null) {
				queryResult.close();
				queryResult = null;
			}
		}
		mContentResolver.delete(mDownloadUri, "adId = ?", new String[]{Integer.toString(adId)});
		Log.v(TAG, "Deleted files for " + adId);
	}
}
