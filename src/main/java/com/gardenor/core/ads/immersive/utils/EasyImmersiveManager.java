/*
 * Keeps immersive ad campaigns in a single shared instance, tracks which of their assets are on
 * disk, and answers whether an ad URL can be opened and which ad ids are ready. Creation queues
 * loading of the saved campaign JSON on a one-thread executor and registers a receiver for
 * download and delete broadcasts. That receiver updates the URL-to-asset cache and the per-ad
 * downloaded flags. updateCampaigns fetches a fresh list over HTTP, saves it, and on the same
 * executor stores newer ads and asks the download service for their missing assets. The ads, the
 * asset cache and the status flags are shared state, mostly guarded by mAds, DOWNLOADED_LOCK and
 * STATUS_LOCK respectively.
 */
package com.gardenor.core.ads.immersive.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.GAFeature;
import com.gardenor.core.R;
import com.gardenor.core.ads.immersive.activities.EasyImmersiveActivity;
import com.gardenor.core.ads.immersive.model.AdList;
import com.gardenor.core.ads.immersive.model.DownloadableAsset;
import com.gardenor.core.ads.immersive.model.DownloadedAsset;
import com.gardenor.core.ads.immersive.model.DownloadedImage;
import com.gardenor.core.ads.immersive.model.DownloadedVideo;
import com.gardenor.core.ads.immersive.model.EasyImmersiveAd;
import com.gardenor.core.ads.immersive.model.Panel;
import com.gardenor.core.ads.immersive.providers.EasyImmersiveContentProvider;
import com.gardenor.core.ads.immersive.services.EasyImmersiveDownloadService;
import com.gardenor.util.collection.IterUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class EasyImmersiveManager {
    /**
     * Handled by the constructor's receiver, which reads url, path, assetType and size or thumb
     * extras and adds the asset to mUrlCache.
     */
    private static final String ACTION_DOWNLOADED = "com.gardenor.core.ACTION_DOWNLOADED";
    /**
     * Sent by removeDownload with an adId extra when an ad is expired or has no period.
     */
    public static final String ACTION_DELETE = "com.gardenor.core.ACTION_DELETE";
    private static final String ACTION_DELETED = "com.gardenor.core.ACTION_DELETED";
    /**
     * Sent by downloadAll before it queues the downloads, carrying the adId and the asset count
     * under EXTRA_NB_DOWNLOADS.
     */
    public static final String ACTION_DOWNLOAD = "com.gardenor.core.ACTION_DOWNLOAD";
    /**
     * Sent once saved-campaign loading ends, whether it succeeded or not.
     */
    public static final String ACTION_RETRIEVED_CACHED = "com.gardenor.core.ACTION_RETRIEVED_CACHED";
    public static final String EXTRA_NB_DOWNLOADS = "com.gardenor.core.EXTRA_NB_DOWNLOAD";
    private static final String TAG = "EasyImmersiveManager";
    private static final String PREFS_NAME = "easy_immersive";
    /**
     * Preference key holding the last non-empty campaign list body received over HTTP.
     */
    private static final String JSON = "json";

    /**
     * Guards creation of sInstance and the static status queries.
     */
    private static final Object CREATION_LOCK = new Object();
    private static final Object DOWNLOADED_LOCK = new Object();
    private static final Object STATUS_LOCK = new Object();
    private static final Object INIT_LOCK = new Object();
    private static final Gson DEFAULT_GSON = new Gson();
    /**
     * Parses campaign JSON and gives each panel its index in the list, so three panels get
     * positions 0, 1 and 2.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(EasyImmersiveAd.class, new JsonDeserializer<EasyImmersiveAd>() {
                @Override
                public EasyImmersiveAd deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    // The plain Gson instance is used because deserializing the same type through
                    // the context would re-enter this adapter.
                    EasyImmersiveAd ad = DEFAULT_GSON.fromJson(json, typeOfT);
                    if(ad != null) {
                        if(!IterUtil.isEmpty(ad.getPanels())){
                            for(int i = 0; i < ad.getPanels().size(); i++){
                                ad.getPanels().get(i).setPosition(i);
                            }
                        }
                    }
                    return ad;
                }
            }).create();
    private static final String IMMERSIVE_SCHEME = "immersive";

    @SuppressLint("StaticFieldLeak")
    private static EasyImmersiveManager sInstance;
    /**
     * Starts true and is cleared by whichever finishes second: the constructor or
     * retrieveSavedCampaigns.
     */
    private AtomicBoolean mInitializing = new AtomicBoolean(true);
    private AtomicBoolean mInitialized = new AtomicBoolean(false);
    private AtomicBoolean mCacheRetrievalDone = new AtomicBoolean(false);
    private ContentResolver mContentResolver;
    private SharedPreferences mSharedPreferences;
    private OkHttpClient mHttpClient;
    private ExecutorService mBackgroundExecutor;
    private Uri mDownloadUri;
    private String mImmersiveScheme = IMMERSIVE_SCHEME;
    /**
     * Density divided by 3 scales stored image sizes. For example, a density of 1.5 gives 0.5.
     */
    private float mScaleFactor;
    private Resources mResources;

    private WeakReference<Context> mContextRef;

    private SparseArray<EasyImmersiveAd> mAds;
    private Map<String, DownloadedAsset> mUrlCache;
    private SparseBooleanArray mDownloadStatus;

    private String mTrackerId;

    /**
     * The first call builds the instance from its context, and later calls ignore their argument.
     * If the constructor throws, sInstance stays null, so the next call tries again.
     */
    public static EasyImmersiveManager get(Context context) throws  IllegalStateException {
        synchronized (CREATION_LOCK) {
            if(sInstance == null){
                sInstance = new EasyImmersiveManager(context);
            }
            return sInstance;
        }
    }

    public static boolean isInitializing(){
        synchronized (CREATION_LOCK) {
            return sInstance != null && sInstance.mInitializing.get();
        }
    }

    /**
     * True only once the constructor has run and saved campaigns have been loaded.
     */
    public static boolean isInitialized(){
        synchronized (CREATION_LOCK) {
            return sInstance != null && !sInstance.mInitializing.get() && sInstance.mInitialized.get() && sInstance.mCacheRetrievalDone.get();
        }
    }

    private EasyImmersiveManager(@NonNull Context context) throws IllegalStateException{
        try {
            // The application context is held weakly for later broadcasts and service starts,
            // while resources come from the context passed in.
            mContextRef = new WeakReference<>(context.getApplicationContext());
            mResources = context.getResources();
            mContentResolver = context.getContentResolver();
            mHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            mBackgroundExecutor = Executors.newSingleThreadExecutor();
            mSharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            mScaleFactor = context.getResources().getDisplayMetrics().density / 3;
            mDownloadUri = EasyImmersiveContentProvider.getDownloadUri(context);
            mAds = new SparseArray<>();
            mUrlCache = new ArrayMap<>();
            mDownloadStatus = new SparseBooleanArray();
            // Loading the saved campaigns runs first on the single-thread executor, so any
            // campaign update submitted later runs after it.
            mBackgroundExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    retrieveSavedCampaigns();
                }
            });

            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_DOWNLOADED);
            filter.addAction(ACTION_DELETED);
            BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A missing adId gives -1, whose ad lookup is normally null, so a false status
                    // is stored for -1.
                    int adId = intent.getIntExtra("adId", -1);
                    if (ACTION_DOWNLOADED.equals(intent.getAction())) {
                        synchronized (DOWNLOADED_LOCK) {
                            String path = intent.getStringExtra("path");
                            int assetType = intent.getIntExtra("assetType", 0);
                            String url = intent.getStringExtra("url");
                            DownloadedAsset asset;
                            // An asset type of 0 means an image with its size, and any other value
                            // means a video with a thumbnail path.
                            if (assetType == 0) {
                                int width = intent.getIntExtra("width", 0);
                                int height = intent.getIntExtra("height", 0);
                                asset = new DownloadedImage(path, width, height);
                            } else {
                                String thumbPath = intent.getStringExtra("thumb_path");
                                asset = new DownloadedVideo(path, thumbPath);
                            }
                            mUrlCache.put(url, asset);
                        }
                    } else {
                        synchronized (DOWNLOADED_LOCK) {
                            String url = intent.getStringExtra("url");
                            mUrlCache.remove(url);
                        }
                    }
                    EasyImmersiveAd ad;
                    synchronized (mAds) {
                        ad = mAds.get(adId);
                    }
                    // Recomputes the ad's flag now that its set of cached assets has changed.
                    checkDownloadStatus(adId, ad);
                }
            };
            // From API 33 on, registering needs an export flag, and this receiver is kept to
            // broadcasts from inside the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.getApplicationContext().registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.getApplicationContext().registerReceiver(broadcastReceiver, filter);
            }
            TagManager.checkInit();
            mTrackerId = context.getString(R.string.easy_immersive_ga_id);
            TagManager.get().addGATrackerId(mTrackerId);
            // Compares the shared main tracker with the one for this tracker id, and only logs an
            // error if they are the same.
            if(TagManager.get().getTracker() == TagManager.get().getTracker(mTrackerId)){
                Log.e(TAG, "Immersive tracker should not be the main tracker");
            }
        } finally {
            // Runs even if setup throws. It clears mInitializing only if cache retrieval has
            // already finished, and otherwise retrieveSavedCampaigns clears it.
            mInitialized.set(true);
            if(mCacheRetrievalDone.get()){
                mInitializing.set(false);
            }
        }
    }

    /**
     * Takes STATUS_LOCK and then DOWNLOADED_LOCK inside isFullyDownloaded. A null ad stores false.
     */
    private void checkDownloadStatus(int adId, EasyImmersiveAd ad) {
        synchronized (STATUS_LOCK) {
            boolean downloaded = ad!= null && isFullyDownloaded(ad);
            mDownloadStatus.put(adId, downloaded);
        }
    }

    @WorkerThread
    private void retrieveSavedCampaigns(){
        try {
            // Seconds since the epoch, compared with each period's end.
            long unix = System.currentTimeMillis() / 1000L;
            String savedCampaings = mSharedPreferences.getString(JSON, null);
            if (!TextUtils.isEmpty(savedCampaings)) {
                try {
                    AdList adList = GSON.fromJson(savedCampaings, AdList.class);
                    if (adList != null && !IterUtil.isEmpty(adList.getAds())) {
                        for (EasyImmersiveAd ad : adList.getAds()) {
                            int adId = ad.getId();
                            // An ad with no period, or whose end is at or before now, has its
                            // files removed and is not kept in mAds.
                            if (ad.getPeriod() == null || ad.getPeriod().getEnd() <= unix) {
                                removeDownload(adId);
                            } else {
                                synchronized (mAds) {
                                    mAds.put(adId, ad);
                                }
                                // Cached rows are loaded before the status check, so already
                                // downloaded assets count toward the ad's flag.
                                refreshDownloaded(adId);
                                checkDownloadStatus(adId, ad);
                            }
                        }
                    }
                } catch (JsonSyntaxException | IncompatibleClassChangeError e) {
                    Log.w(TAG, "Unable to retrieve saved campaigns", e);
                }
            }
        } finally {
            // Always runs, so waiters receive ACTION_RETRIEVED_CACHED even after a parse failure.
            mCacheRetrievalDone.set(true);
            if(mInitialized.get()) {
                mInitializing.set(false);
            }
            if(mContextRef.get() != null) {
                mContextRef.get().sendBroadcast(new Intent(ACTION_RETRIEVED_CACHED));
            }
        }
    }

    /**
     * Reads the provider rows for this ad whose status is 1 and puts each asset into mUrlCache
     * under its URL. The cursor is closed even if reading fails.
     */
    private void refreshDownloaded(int adId) {
        Cursor cursor = null;
        try {
            String url = "url";
            String path = "path";
            String thumbPath = "thumb_path";
            String assetType = "assetType";
            String width = "width";
            String height = "height";
            cursor = mContentResolver.query(mDownloadUri, new String[]{url, path, thumbPath, assetType, width, height},
                    "status = ? AND adId = ?",
                    new String[]{ Integer.toString(1), Integer.toString(adId)}, null);
            if(cursor != null){
                int columnUrl = cursor.getColumnIndex(url);
                int columnPath = cursor.getColumnIndex(path);
                int columnThumbPath = cursor.getColumnIndex(thumbPath);
                int columnAssetType = cursor.getColumnIndex(assetType);
                int columnWidth = cursor.getColumnIndex(width);
                int columnHeight = cursor.getColumnIndex(height);
                synchronized (DOWNLOADED_LOCK) {
                    while (cursor.moveToNext()) {
                        String path_ = cursor.getString(columnPath);
                        DownloadedAsset asset;
                        if(cursor.getInt(columnAssetType) == 0){
                            asset = new DownloadedImage(path_, cursor.getInt(columnWidth), cursor.getInt(columnHeight));
                        } else {
                            asset = new DownloadedVideo(path_, cursor.getString(columnThumbPath));
                        }
                        mUrlCache.put(cursor.getString(columnUrl), asset);
                    }
                }
            }
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * Asks the download service to delete, using type 1, and announces the deletion. It does
     * nothing once the context is collected, and it leaves mAds untouched.
     */
    private void removeDownload(int adId) {
        if(mContextRef.get() != null) {
            Context context = mContextRef.get();
            Intent downloadIntent = new Intent(context, EasyImmersiveDownloadService.class);
            downloadIntent.putExtra("type", 1);
            downloadIntent.putExtra("adId", adId);
            context.startService(downloadIntent);
            Intent delete = new Intent(ACTION_DELETE);
            delete.putExtra("adId", adId);
            context.sendBroadcast(delete);
        }
    }

    /**
     * Returns true only if every asset URL has a cache entry, so an ad with no assets counts as
     * downloaded.
     */
    private boolean isFullyDownloaded(EasyImmersiveAd ad){
        synchronized (DOWNLOADED_LOCK) {
            if (ad == null) {
                return false;
            }
            for (DownloadableAsset asset : ad.getAssets()) {
                DownloadedAsset downloaded = mUrlCache.get(asset.getUrl());
                if (downloaded == null) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Broadcasts the asset count first, then starts the download service once per asset with type
     * 0, the ad id, the URL and the asset type.
     */
    private void downloadAll(EasyImmersiveAd ad){
        if(ad != null && mContextRef.get() != null) {
            Context context = mContextRef.get();
            Set<DownloadableAsset> assets = ad.getAssets();
            Intent downloadStartIntent = new Intent(ACTION_DOWNLOAD);
            downloadStartIntent.putExtra("adId", ad.getId());
            downloadStartIntent.putExtra(EXTRA_NB_DOWNLOADS, assets.size());
            context.sendBroadcast(downloadStartIntent);

            for (DownloadableAsset asset : assets) {
                Intent downloadIntent = new Intent(context, EasyImmersiveDownloadService.class);
                downloadIntent.putExtra("type", 0);
                downloadIntent.putExtra("adId", ad.getId());
                downloadIntent.putExtra("url", asset.getUrl());
                downloadIntent.putExtra("assetType", asset.getAssetType());
                context.startService(downloadIntent);
            }
        }
    }

    /**
     * Fetches asynchronously on the HTTP client's thread. Failures and non-success codes are only
     * logged.
     */
    public void updateCampaigns(@NonNull String campaignsUrl){
        if(!TextUtils.isEmpty(campaignsUrl)) {
            Request request = new Request.Builder().url(campaignsUrl).build();
            mHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    Log.w(TAG, "Unable to download campaigns list", e);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if(response.isSuccessful() && response.body() != null){
                        AdList adList = null;
                        try {
                            String jsonResponse = response.body().string();
                            if(!TextUtils.isEmpty(jsonResponse)) {
                                // The raw body is stored before parsing, so the next start reloads
                                // this list.
                                mSharedPreferences.edit().putString(JSON, jsonResponse).apply();
                                adList = GSON.fromJson(jsonResponse, AdList.class);
                            }
                        } catch (Exception|Error e) {
                            Log.w(TAG, "Unable to parse campaigns list", e);
                        }

                        if(adList != null && !IterUtil.isEmpty(adList.getAds())) {
                            final List<EasyImmersiveAd> ads = adList.getAds();
                            // Hands the list to the background executor so that it runs after
                            // saved-campaign loading.
                            mBackgroundExecutor.submit(new Runnable() {
                                @Override
                                public void run() {
                                    updateCampaigns(ads);
                                }
                            });

                        }
                    } else {
                        Log.w(TAG, "Unable to download campaign list : " + response.code() + " " + response.message());
                    }
                }
            });
        }
    }

    @WorkerThread
    private void updateCampaigns(@NonNull List<EasyImmersiveAd> ads){
        long unix = System.currentTimeMillis() / 1000L;
        for(EasyImmersiveAd ad : ads){
            int adId = ad.getId();
            if(ad.getPeriod() == null || ad.getPeriod().getEnd() <= unix) {
                removeDownload(adId);
            } else {
                EasyImmersiveAd old = mAds.get(adId);
                if(old == null || ad.getPeriod().getLastModified() > old.getPeriod().getLastModified()){
                    synchronized (mAds) {
                        mAds.put(adId, ad);
                    }
                    boolean downloaded;
                    // The flag is reset, recomputed and read back under one hold of STATUS_LOCK,
                    // so no other thread's write can be seen in between.
                    synchronized (STATUS_LOCK) {
                        mDownloadStatus.put(adId, false);
                        checkDownloadStatus(adId, ad);
                        downloaded = mDownloadStatus.get(adId);
                    }
                    // Downloads are queued only when some asset URL is missing from the cache.
                    if(!downloaded) {
                        downloadAll(ad);
                    }
                }
            }
        }
    }

    /**
     * Returns null for an empty URL, an uncached URL, an empty path, or a file that is missing or
     * unreadable.
     */
    public File getDownloadedFile(String url){
        if(!TextUtils.isEmpty(url)) {
            DownloadedAsset asset;
            synchronized (DOWNLOADED_LOCK) {
                asset = mUrlCache.get(url);
            }
            if(asset != null && !TextUtils.isEmpty(asset.getPath())) {
                File file = new File(asset.getPath());
                if(file.exists() && file.canRead()){
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * Only images with positive width and height get a size. For example, 900x600 at a density of
     * 1.5 gives a factor of 0.5, so the result is 450x300.
     */
    public Point getDownloadedImageTargetSize(String url){
        DownloadedAsset downloadedAsset = mUrlCache.get(url);
        if(downloadedAsset instanceof DownloadedImage){
            DownloadedImage downloadedImage = (DownloadedImage) downloadedAsset;
            if(downloadedImage.getWidth() > 0 && downloadedImage.getHeight() > 0){
                int width = (int) (mScaleFactor * downloadedImage.getWidth());
                int height = (int) (mScaleFactor * downloadedImage.getHeight());
                return new Point(width, height);
            }
        }
        return null;
    }

    /**
     * Returns the video's thumbnail file only if the cached asset is a video whose thumbnail
     * exists and is readable, and null otherwise.
     */
    public File getDownloadedThumbnailFile(String url){
        DownloadedAsset downloadedAsset = mUrlCache.get(url);
        if(downloadedAsset instanceof DownloadedVideo){
            DownloadedVideo downloadedVideo = (DownloadedVideo) downloadedAsset;
            if(!TextUtils.isEmpty(downloadedVideo.getThumbPath())){
                File file = new File(downloadedVideo.getThumbPath());
                if(file.exists() && file.canRead()){
                    return file;
                }
            }
        }
        return null;
    }

    public void setImmersiveScheme(String scheme) {
        mImmersiveScheme = scheme;
    }

    /**
     * Requires a URL that resolves to a known ad, a true downloaded flag (unknown ids read as
     * false), a valid helper class, and a device whose tablet flag is false.
     */
    public boolean canOpenImmersiveAd(String url, Class<? extends EasyImmersiveFragmentCreator> helperClass){
        EasyImmersiveAd ad = getAdFromUrl(url);
        return ad != null && mDownloadStatus.get(ad.getId()) && isHelperValid(helperClass)
                && !mResources.getBoolean(R.bool.easy_is_tablet);
    }

    // The helper class must be public and not anonymous or local, so it can be instantiated by reflection
    private boolean isHelperValid(Class<? extends EasyImmersiveFragmentCreator> helperClass) {
        if(helperClass == null){
            return false;
        }
        int modifiers = helperClass.getModifiers();
        // Anonymous classes fail, and so do non-public ones. Top-level and public member classes
        // pass, whether static or not.
        return !helperClass.isAnonymousClass() && (Modifier.isStatic(modifiers) || !helperClass.isLocalClass()) && Modifier.isPublic(modifiers);
    }

    @Nullable
    private EasyImmersiveAd getAdFromUrl(String url) {
        if(TextUtils.isEmpty(url)){
            return null;
        }
        Uri uri = Uri.parse(url);
        if(TextUtils.equals(mImmersiveScheme, uri.getScheme()) && !TextUtils.isEmpty(uri.getAuthority()) && TextUtils.isDigitsOnly(uri.getAuthority())) {
            try {
                int adId = Integer.parseInt(uri.getAuthority());
                return mAds.get(adId);
            } catch (NumberFormatException e){
                return null;
            }
        } else {
            return null;
        }
    }

    public Intent getImmersiveIntent(Context context, String url, Class<? extends EasyImmersiveFragmentCreator> helperClass) {
        EasyImmersiveAd ad = getAdFromUrl(url);
        // The ad can be null when the URL does not resolve, and it is passed through as is.
        return EasyImmersiveActivity.getIntent(context, ad, helperClass);
    }

    /**
     * Ids whose flag is true, in the ascending key order of SparseBooleanArray.
     */
    public List<Integer> getDownloadedIds() {
        List<Integer> result;
        synchronized (STATUS_LOCK) {
            result = new ArrayList<>();
            for (int i = 0; i < mDownloadStatus.size(); i++) {
                if (mDownloadStatus.valueAt(i)) {
                    result.add(mDownloadStatus.keyAt(i));
                }
            }
        }
        return result;
    }

    @NonNull
    public List<String> getSmartTargets() {
        List<String> result;
        synchronized (STATUS_LOCK) {
            result = new ArrayList<>();
            for (int i = 0; i < mDownloadStatus.size(); i++) {
                if (mDownloadStatus.valueAt(i)) {
                    result.add("immersive_" + mDownloadStatus.keyAt(i));
                }
            }
        }
        return result;
    }


    @Nullable
    public Pair<String, String> getWebediadsTarget() {
        synchronized (STATUS_LOCK) {
            if(mDownloadStatus == null || mDownloadStatus.size() == 0){
                return null;
            }
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            for(int i = 0; i < mDownloadStatus.size(); i++){
                if(mDownloadStatus.valueAt(i)){
                    if(first){
                        first = false;
                    } else {
                        builder.append('|');
                    }
                    builder.append(mDownloadStatus.keyAt(i));
                }
            }

            return TextUtils.isEmpty(builder) ? null : new Pair<>("immersive", builder.toString());
        }
    }

    public GAFeature ga(){
        return TagManager.ga(mTrackerId);
    }

    public SparseArray<String> getCustomDimens(int adId) {
        // Slot 1 always holds the platform. Slots 2 and 3 hold the id and name only for a known
        // ad.
        SparseArray<String> dimens = new SparseArray<>(3);
        dimens.put(1, "Android");
        EasyImmersiveAd ad = mAds.get(adId);
        if(ad != null) {
            dimens.put(2, Integer.toString(adId));
            dimens.put(3, ad.getName());
        }
        return dimens;
    }

    public SparseArray<String> getChildCustomDims(int adId, int position) {
        SparseArray<String> dimens = getCustomDimens(adId);
        EasyImmersiveAd ad = mAds.get(adId);
        // Adds slot 4, the bottom asset's type, only for a position inside the panel list whose
        // panel has a bottom asset.
        if(ad != null && ad.getPanels() != null && position >= 0 && position < ad.getPanels().size()) {
            Panel panel = ad.getPanels().get(position);
            if(panel.getBottomAsset() != null){
                dimens.put(4, panel.getBottomAsset().getType());
            }
        }
        return dimens;
    }
}
