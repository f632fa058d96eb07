/*
 * Singleton that loads smart ads in three ways: HTTP JSON requests through OkHttp parsed by Gson
 * into a class chosen by the caller, native ad elements through SASNativeAdManager, and ad views
 * through SASAdView.loadAd. init must run first. It stores the application context, version name,
 * site id and base URL, then reads the advertising id from preferences or fetches it on a
 * background thread. Typed requests made while init is still running are queued, and finishInit
 * replays them. Each path adds the version name and immersive targets to the args before loading,
 * and the asynchronous completions post their results to the main thread.
 */
package com.gardenor.core.ads.smart.managers;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.smartadserver.android.library.model.SASNativeAdElement;
import com.smartadserver.android.library.model.SASNativeAdManager;
import com.smartadserver.android.library.model.SASNativeAdPlacement;
import com.smartadserver.android.library.ui.SASAdView;
import com.gardenor.core.ads.exceptions.EasyNoArgsException;
import com.gardenor.core.ads.immersive.utils.EasyImmersiveManager;
import com.gardenor.core.ads.smart.exceptions.EasyInsufficientDataException;
import com.gardenor.core.ads.smart.exceptions.EasyNoAdvertisingInfoIdAvailable;
import com.gardenor.core.ads.smart.exceptions.EasyNoSmartAdAvailable;
import com.gardenor.core.ads.smart.interfaces.EasyOnSASNativeResult;
import com.gardenor.core.ads.smart.interfaces.EasyOnSmartNativeResult;
import com.gardenor.core.ads.smart.models.EasyBasicSmartResponse;
import com.gardenor.core.ads.smart.models.EasySmartArgs;
import com.gardenor.core.ads.smart.models.EasySmartLibConstant;
import com.gardenor.core.ads.smart.models.EasySmartSharedPreferences;
import com.gardenor.util.application.AppsUtil;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.math.CryptoUtil;
import com.gardenor.util.thread.ThreadUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EasySmartQueriesManager {

    private static final String TAG = "EasySmartQueriesManager";

    /**
     * Init moves NO_INIT, then INIT_STARTED while init works, then INIT_DONE in finishInit. init,
     * finishInit, checkInitBeforeRequest and loadAd access it under INIT_LOCK.
     */
    private static final int NO_INIT = 0;
    private static final int INIT_STARTED = 1;
    private static final int INIT_DONE = 2;
    private static final Object INIT_LOCK = new Object();
    private int mInitState = NO_INIT;

    private static EasySmartQueriesManager sInstance;
    /**
     * parseJsonResponse registers one adapter per response class on this shared builder, so
     * registrations build up across calls.
     */
    private static GsonBuilder sGsonBuilder = new GsonBuilder();
    private Integer mSiteId;
    private String mVersionName;
    /**
     * Advertising id. It stays null until read from preferences or fetched, and the fetch writes
     * it from a background thread.
     */
    private String mUUID;
    private Uri mSmartBaseUrl;

    private OkHttpClient mOkHttpClient;
    /**
     * Typed requests that arrive during INIT_STARTED, held with their callbacks and replayed in
     * arrival order by finishInit.
     */
    private Queue<Pair<EasySmartArgs, EasyOnSmartNativeResult<?>>> mQueuedRequests = new ArrayDeque<>();
    private EasyImmersiveManager mImmersiveManager;
    private SASNativeAdManager mSASNativeAdManager;
    private Context context;

    /**
     * Connect and read timeouts of 15 seconds apply to every JSON request made through request.
     */
    private EasySmartQueriesManager() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls share one
     * object.
     */
    public synchronized static EasySmartQueriesManager get() {
        if (sInstance == null) {
            sInstance = new EasySmartQueriesManager();
        }
        return sInstance;
    }

    /**
     * Make smart loading functional.<br>
     * This method should be called only once and preferable on the Application#onCreate
     *
     * @param context Any kind of context, is internally storing only the Application context
     */
    public synchronized void init(Context context, int siteId) {

        // The state is set before any work starts, so typed requests made during init are queued
        // rather than dropped.
        synchronized (INIT_LOCK) {
            mInitState = INIT_STARTED;
        }
        // Keeping the application context means the long-lived singleton holds no reference to the
        // Context it was given.
        this.context = context.getApplicationContext();

        mImmersiveManager = EasyImmersiveManager.get(context);

        mVersionName = AppsUtil.getApplicationVersionName(context);

        mSiteId = siteId;

        mSmartBaseUrl = Uri.parse(context.getResources().getString(EasySmartLibConstant.SMART_BASE_URL_RESOURCE_ID));

        // A stored id skips the Play services lookup, and finishInit then runs at once on the
        // calling thread.
        if (EasySmartSharedPreferences.isAdvertisingIdInfoStored(context)) {
            mUUID = EasySmartSharedPreferences.getAdvertisingIdInfo(context);
        }

        if (TextUtils.isEmpty(mUUID)) {
            // AdvertisingIdClient.getAdvertisingIdInfo blocks and cannot run on the main thread,
            // so the lookup gets its own thread.
            Thread getIdInfoThread = new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        if ((advertisingIdInfo != null) && (!TextUtils.isEmpty(advertisingIdInfo.getId()))) {
                            // When limited ad tracking is on, the id is neither kept nor stored
                            // and nothing is thrown. mUUID stays empty, and getAdvertisingIdInfo
                            // returns "".
                            if (!advertisingIdInfo.isLimitAdTrackingEnabled()) {
                                mUUID = advertisingIdInfo.getId();
                                EasySmartSharedPreferences.storeAdvertisingIdInfo(context, mUUID);
                            }
                        } else {
                            // Thrown only to reach the shared warning log below.
                            throw new EasyNoAdvertisingInfoIdAvailable();
                        }

                    } catch (EasyNoAdvertisingInfoIdAvailable | IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                        Log.w(TAG, "Unable to get advertising id", e);
                    } finally {
                        // finishInit runs even when the lookup fails, so init always completes and
                        // queued requests are not left waiting.
                        finishInit();
                    }
                }
            });
            getIdInfoThread.start();
        } else {
            finishInit();
        }
    }

    /**
     * Marks init done and replays the queue while holding INIT_LOCK. Each replayed request finds
     * INIT_DONE in checkInitBeforeRequest and goes ahead instead of being queued again. The
     * reentrant lock lets that nested check pass on the same thread. The replay runs on whichever
     * thread calls finishInit.
     */
    private void finishInit() {
        synchronized (INIT_LOCK) {
            mInitState = INIT_DONE;
            Pair<EasySmartArgs, EasyOnSmartNativeResult<?>> request;
            while ((request = mQueuedRequests.poll()) != null) {
                request(request.first, request.second);
            }
        }
    }

    /**
     * Unwraps the response's "ad" member. For {"ad":{...}}, only the inner object is parsed into
     * the requested type. A fresh Gson without this adapter does the parsing, so the adapter is
     * not applied to its own output. If "ad" is absent, Gson returns null.
     */
    class SmartAdResponseDeserializer implements JsonDeserializer<EasyBasicSmartResponse> {

        @Override
        public EasyBasicSmartResponse deserialize(JsonElement element, Type type, JsonDeserializationContext context)
                throws JsonParseException {

            JsonObject o = element.getAsJsonObject();
            JsonElement ad = o.get("ad");
            return new Gson().fromJson(ad, type);
        }
    }

    /**
     * Registers the unwrapping adapter for classType and builds a Gson on the shared builder under
     * its monitor, then parses the whole raw JSON.
     */
    public <T extends EasyBasicSmartResponse> T parseJsonResponse(String rawJson, Class<T> classType) {

        Gson gson;
        synchronized (sGsonBuilder) {
            sGsonBuilder.registerTypeAdapter(classType, new SmartAdResponseDeserializer());
            gson = sGsonBuilder.create();
        }
        return gson.fromJson(rawJson, classType);
    }

    /**
     * Returns true only after init is done. Before init it logs and drops the request without
     * calling the callback. During init it queues the request and returns false.
     */
    private <T extends EasyBasicSmartResponse> boolean checkInitBeforeRequest(EasySmartArgs smartArgs, EasyOnSmartNativeResult<T> easyOnSmartNativeResult) {

        synchronized (INIT_LOCK) {

            if (mInitState == INIT_DONE) {
                return true;
            } else if (mInitState == NO_INIT) {
                Log.e(TAG, "Couldn't load ad because init hasn't been done");
                return false;
            } else {
                mQueuedRequests.add(new Pair<>(smartArgs, easyOnSmartNativeResult));
                return false;
            }
        }
    }

    /**
     * Native loading is not queued: before INIT_DONE the listener gets an IllegalStateException
     * right away. Each call creates a new SASNativeAdManager and replaces the one in the field.
     */
    public void requestSASNativeAdElement(EasySmartArgs args, final EasyOnSASNativeResult<SASNativeAdElement> listener) {

        if (mInitState != INIT_DONE) {
            listener.onSmartNativeError(new IllegalStateException(TAG + " not initialized yet"));
            return;
        }
        if (!args.isRequiredDataSet()) {
            listener.onSmartNativeError(new EasyInsufficientDataException());
            return;
        }

        completeArgsTargets(args);
        // A site id defined on the args overrides the one passed to init.
        int siteId = args.isDifferentSiteIdDefined() ? args.getSiteId() : mSiteId;

        // The placement uses this fixed host and not mSmartBaseUrl.
        SASNativeAdPlacement demoPlacement = new SASNativeAdPlacement("https://mobile.smartadserver.com", siteId, args.getPageId(), args.getFormatId(), args.getJoinedTargets());
        mSASNativeAdManager = new SASNativeAdManager(context, demoPlacement);

        SASNativeAdManager.NativeAdResponseHandler responseHandler = new SASNativeAdManager.NativeAdResponseHandler() {
            @Override
            public void nativeAdLoadingCompleted(final SASNativeAdElement sasNativeAdElement) {
                ThreadUtil.postInMainThread(new Runnable() {
                    public void run() {
                        listener.onSmartNativeSuccess(sasNativeAdElement);
                    }
                });
            }

            @Override
            public void nativeAdLoadingFailed(final Exception e) {

                ThreadUtil.postInMainThread(new Runnable() {
                    public void run() {
                        listener.onSmartNativeError(e);
                    }
                });

            }
        };

        // Start loading the ad
        mSASNativeAdManager.requestNativeAd(responseHandler, 5000);
    }

    /**
     * Checks init, checks the required args, adds targets, builds the URL and sends it with
     * OkHttp. Parsing runs on a separate thread, and success or error reaches the callback on the
     * main thread.
     */
    public <T extends EasyBasicSmartResponse> void request(EasySmartArgs args, final EasyOnSmartNativeResult<T> easyOnSmartNativeResult) {

        // A false result means the request was queued or dropped, and the callback is not invoked
        // here.
        if (!checkInitBeforeRequest(args, easyOnSmartNativeResult))
            return;

        if (!args.isRequiredDataSet()) {
            easyOnSmartNativeResult.onSmartNativeError(new EasyInsufficientDataException());
            return;
        }

        // This adds targets to the args object itself, before buildUri reads its joined targets.
        completeArgsTargets(args);
        Uri url = buildUri(args);

        Request request = new Request.Builder().url(url.toString()).build();

        // OkHttp runs these callbacks on its own threads, so each result is reposted to the main
        // thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                ThreadUtil.postInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        easyOnSmartNativeResult.onSmartNativeError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Reading the body and parsing it happen on a new thread rather than in the OkHttp
                // callback.
                Thread jsonParsingThread = new Thread(new Runnable() {
                    public void run() {

                        try {

                            // A non-2xx status, or an empty body below, is reported as
                            // EasyNoSmartAdAvailable.
                            if (!response.isSuccessful())
                                throw new EasyNoSmartAdAvailable();

                            String rawJson = response.body().string();

                            if (TextUtils.isEmpty(rawJson))
                                throw new EasyNoSmartAdAvailable();

                            // Parses into the class the callback was built with, then attaches the
                            // raw JSON to the result.
                            final T nativeAd = parseJsonResponse(rawJson, easyOnSmartNativeResult.getGenericClass());
                            nativeAd.setRawJson(rawJson);
                            ThreadUtil.postInMainThread(new Runnable() {
                                public void run() {
                                    easyOnSmartNativeResult.onSmartNativeSuccess(nativeAd);
                                }
                            });
                        } catch (final Exception e) {
                            // Any failure in this block, including parsing errors, goes to the
                            // error callback on the main thread.
                            ThreadUtil.postInMainThread(new Runnable() {
                                public void run() {
                                    easyOnSmartNativeResult.onSmartNativeError(e);
                                }
                            });
                        }
                    }
                });
                jsonParsingThread.start();
            }
        });
    }

    /**
     * Appends segments in a fixed order: site, page, format, master value, current millis, joined
     * targets, advertising id. For example, site 123, page "home" and format 45 give
     * base/123/home/45/master/millis/targets/id. The millis segment makes each URL different even
     * when the args are the same.
     */
    @NonNull
    protected Uri buildUri(@NonNull EasySmartArgs smartArgs) {

        Uri.Builder uriBuilder = mSmartBaseUrl.buildUpon();

        if (smartArgs.isDifferentSiteIdDefined()) {
            uriBuilder.appendPath(String.valueOf(smartArgs.getSiteId()));
        } else {
            uriBuilder.appendPath(String.valueOf(mSiteId));
        }
        uriBuilder.appendPath(smartArgs.getPageId());
        uriBuilder.appendPath(String.valueOf(smartArgs.getFormatId()));
        uriBuilder.appendPath(smartArgs.getMasterValue());
        uriBuilder.appendPath(String.valueOf(System.currentTimeMillis()));
        uriBuilder.appendPath(smartArgs.getJoinedTargets());
        uriBuilder.appendPath(getAdvertisingIdInfo());

        return uriBuilder.build();
    }

    /**
     * Works even before init: it fills the version name and immersive manager from the view's
     * context. The load itself is handed to the SASAdView.
     */
    public void loadAd(@NonNull SASAdView smartAdView, @NonNull EasySmartArgs smartArgs, SASAdView.AdResponseHandler adResponseHandler) {

        synchronized (INIT_LOCK) {
            // Allow to load ad even if not initialized
            if (mInitState != INIT_DONE && smartAdView.getContext() != null) {
                mVersionName = AppsUtil.getApplicationVersionName(smartAdView.getContext());
                try {
                    // An IllegalStateException from EasyImmersiveManager.get is swallowed, and
                    // mImmersiveManager keeps its previous value.
                    mImmersiveManager = EasyImmersiveManager.get(smartAdView.getContext());
                } catch (IllegalStateException e) {
                    // This can occurs if the immersiveManager has not been initialized
                }
            }
        }

        completeArgsTargets(smartArgs);
        // siteId stays null when init never ran and the args set no override. The handler then
        // gets a failure, or nothing happens if the handler is null.
        Integer siteId = null;
        if (smartArgs.isDifferentSiteIdDefined()) {
            siteId = smartArgs.getSiteId();
        } else {
            siteId = mSiteId;
        }
        if (siteId == null) {
            if (adResponseHandler != null) {
                adResponseHandler.adLoadingFailed(new EasyNoArgsException("No site id"));
            }
        } else {
            smartAdView.loadAd(siteId, smartArgs.getPageId(), smartArgs.getFormatId(), smartArgs.isMaster(), smartArgs.getJoinedTargets(), adResponseHandler);
        }

    }

    /**
     * This is an internal method, but can be useful depending on the situations.
     *
     * @param easySmartArgs The input {@link EasySmartArgs} to complete
     */
    public void completeArgsTargets(EasySmartArgs easySmartArgs) {
        // Null args are ignored. Otherwise it adds the version name when set, then any immersive
        // targets.
        if (easySmartArgs != null) {
            if (!TextUtils.isEmpty(mVersionName))
                easySmartArgs.addTarget(mVersionName);
            if (mImmersiveManager != null) {
                List<String> immersiveTargets = mImmersiveManager.getSmartTargets();
                if (!IterUtil.isEmpty(immersiveTargets)) {
                    easySmartArgs.addTargets(immersiveTargets);
                }
            }
        }
    }

    /**
     * mSiteId is null until init runs, so unboxing it here before init throws
     * NullPointerException.
     */
    public int getSiteId() {
        return mSiteId;
    }

    /**
     * Never returns null: an unknown id is returned as "".
     */
    public String getAdvertisingIdInfo() {
        return mUUID == null ? "" : mUUID;
    }

    /**
     * Hashes whatever getAdvertisingIdInfo returns.
     */
    public String getAdvertisingIdInfoMD5() {
        return CryptoUtil.md5(getAdvertisingIdInfo());
    }

    /**
     * True only after a non-empty id has been read from preferences or fetched.
     */
    public boolean isAdvertisingInfoIdAvailable() {
        return !TextUtils.isEmpty(mUUID);
    }

    public Uri getSmartBaseUrl() {
        return mSmartBaseUrl;
    }

    /**
     * Affects later buildUri calls, but a later init overwrites it with the resource value.
     */
    public void setSmartBaseUrl(Uri smartBaseUrl) {
        mSmartBaseUrl = smartBaseUrl;
    }
}
