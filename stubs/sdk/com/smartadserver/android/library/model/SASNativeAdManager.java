// Stand-in for the Smart AdServer SDK's SASNativeAdManager (vendor-hosted, not served here).
// It does no network work: every native ad request answers "no ad".
package com.smartadserver.android.library.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smartadserver.android.library.exception.SASNoAdToDeliverException;

/**
 * Asks for native ads of one placement.
 */
public class SASNativeAdManager {

    /** Native ad loading outcome. */
    public interface NativeAdResponseHandler {
        void nativeAdLoadingCompleted(SASNativeAdElement element);

        void nativeAdLoadingFailed(Exception e);
    }

    private final Context mContext;
    private final SASNativeAdPlacement mPlacement;

    public SASNativeAdManager(Context context, SASNativeAdPlacement placement) {
        mContext = context;
        mPlacement = placement;
    }

    /**
     * No ad server is reachable here: the handler is told on the main thread that there is no ad.
     */
    public void requestNativeAd(final NativeAdResponseHandler handler, int timeout) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.nativeAdLoadingFailed(new SASNoAdToDeliverException("No native ad to deliver"));
            }
        });
    }
}
