// Stand-in for the Outbrain SDK's entry point (vendor-hosted, not served here). It does no network
// work: every recommendations request answers that there are none.
package com.outbrain.OBSDK;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.FetchRecommendations.OBRequest;
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener;
import com.outbrain.OBSDK.Viewability.OBTextView;

/**
 * Recommendations SDK entry point.
 */
public final class Outbrain {

    private static String sPartnerKey;

    private Outbrain() {
    }

    public static void register(Context context, String partnerKey) throws OutbrainException {
        if (partnerKey == null || partnerKey.isEmpty()) {
            throw new OutbrainException("No partner key");
        }
        sPartnerKey = partnerKey;
    }

    /**
     * Tells the listener on the main thread that there are no recommendations.
     */
    public static void fetchRecommendations(OBRequest request, final RecommendationsListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onOutbrainRecommendationsFailure(new OutbrainException("No recommendations"));
            }
        });
    }

    public static void registerOBTextView(OBTextView textView, String widgetId, String url) {
        textView.setTag(widgetId);
    }

    public static String getUrl(OBRecommendation recommendation) {
        return recommendation.getUrl();
    }
}
