/*
 * Shows an image ad. showIn adds a DisplayFrameLayout to the view's media container, downloads the
 * media file through an enqueued network call and decodes it. It then posts the bitmap back to the
 * main thread. For a display ad, playback means only being visible, and applyPlayback uses the
 * first visible moment to track the impression once.
 */
package tv.melsadex.sdk.adContent.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import tv.melsadex.adserver.adData.DisplayAdContentData;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.network.NetworkCall;
import tv.melsadex.network.NetworkCallback;
import tv.melsadex.network.NetworkFactory;
import tv.melsadex.network.NetworkResponse;
import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.adContent.display.views.DisplayFrameLayout;
import tv.melsadex.sdk.adContent.views.AdContentView;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;

/**
 * A display ad: its image, fetched in the background, in the media container of its view. The
 * impression is tracked the first time it may be seen.
 */
public class DisplayAdContent extends AdContent {

    /**
     * Set on the first visible playback and never cleared, so the impression is tracked at most
     * once for each content object.
     */
    private boolean impressionTracked;

    public DisplayAdContent(Context context, MelsadexConfiguration configuration) {
        super(context, configuration);
    }

    @Override
    protected void showIn(final AdContentView view) {
        // Each showIn adds a new layout, so every view the ad moves into gets its own image
        // layout.
        DisplayFrameLayout imageLayout = new DisplayFrameLayout(mContext);
        view.getMediaContainer().addView(imageLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        view.setDisplayImageLayout(imageLayout);

        // Created before the call is enqueued, so the callback can post the view work back to the
        // main looper whatever thread it runs on.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        NetworkFactory factory = new NetworkFactory();
        factory.createNetworkClient()
                .newCall(factory.createNetworkRequestBuilder().url(ad.getMediaFile().mediaFileURL).build())
                .enqueue(new NetworkCallback() {
                    @Override
                    public void onFailure(NetworkCall call, Exception cause) {
                        ConsoleLog.w("DisplayAdContent", "Unable to load the ad image: " + cause);
                    }

                    @Override
                    public void onResponse(NetworkCall call, NetworkResponse response) {
                        // An unsuccessful response, or a body that does not decode, gives null and
                        // nothing is shown.
                        final Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                        response.body().close();
                        if (bitmap == null) {
                            return;
                        }
                        mainHandler.post(() -> {
                            // The ad may have moved to another view meanwhile
                            if (mAdContentView == view && view.getDisplayImageLayout() != null) {
                                view.addImage(bitmap);
                            }
                        });
                    }
                });
    }

    @Override
    protected void applyPlayback(boolean visible) {
        // Only DisplayAdContentData tracks an impression; with other ad data the flag stays false.
        if (visible && !impressionTracked && ad instanceof DisplayAdContentData) {
            impressionTracked = true;
            ((DisplayAdContentData) ad).trackImpression(mContext);
        }
    }
}
