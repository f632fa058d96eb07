package com.gardenor.webediads.player.layers;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.gardenor.util.network.NetworkUtil;
import com.gardenor.webediads.player.interfaces.PlayerInterface;
import com.gardenor.webediads.player.interfaces.VideoInterface;
import com.gardenor.webediads.player.models.PlayerParams;
import com.gardenor.webediads.player.models.tags.krux.KruxEvent;
import com.gardenor.webediads.player.views.ImaCancelButton;

import fr.gardenor.android.player.R;

import java.util.Locale;

import org.torroza.sourcekit.vast.model.TRACKING_EVENTS_TYPE;

@SuppressWarnings("WeakerAccess")
public class ImaPrerollPlayerLayer extends Layer implements AdErrorEvent.AdErrorListener, AdEvent.AdEventListener {
    private static final String TAG = "ImaPrerollPlayerLayer";
    private ImaSdkFactory mSdkFactory;
    private AdsLoader mAdsLoader;
    private AdsManager mAdsManager;
    private boolean mIsAdDisplayed;
    private final ViewGroup prerollLayout;
    private final ImaCancelButton cancelButton;
    private VideoInterface mPreRollInterface;

    private static final String DIGITAL_AD_RATING_HIT_URL = "https://secure-cert.imrworldwide.com/cgi-bin/m?ci=YOUR_CLIENT_ID&am=3&at=view&rt=banner&st=image&ca=YOUR_CAMPAIGN_ID&cr=crtve&pc=YOUR_PLACEMENT_ID&ce=YOUR_ENTITY&r=%1$d&c9=%2$s&c13=%4$s&uoo=%3$s";
    private static final String DIGITAL_AD_RATING_ID = "YOUR_DIGITAL_AD_RATING_ID";


    /**
     * @param root PlayerLayoutView
     * @param pi   PlayerInterface
     * @param p    PlayerParams
     */
    public ImaPrerollPlayerLayer(final View root, final PlayerInterface pi, final PlayerParams p, final VideoInterface preRollInterface) {
        super(root, pi, p);
        mPreRollInterface = preRollInterface;
        prerollLayout = root.findViewById(R.id.webediads_player_video_preroll_header_footer);
        cancelButton = new ImaCancelButton(getContext());
        cancelButton.skin(p.getUiConfiguration());

        // Create an AdsLoader.
        mSdkFactory = ImaSdkFactory.getInstance();

        ImaSdkSettings settings = mSdkFactory.createImaSdkSettings();
        settings.setLanguage(Locale.getDefault().getLanguage());
        mAdsLoader = mSdkFactory.createAdsLoader(getContext(), settings);

        // Add listeners for when ads are loaded and for errors.
        mAdsLoader.addAdErrorListener(this);
        // The AdsManager exists only after this callback, so every use of mAdsManager elsewhere
        // has to tolerate null until then.
        mAdsLoader.addAdsLoadedListener(new AdsLoader.AdsLoadedListener() {
            @Override
            public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
                // Ads were successfully loaded, so get the AdsManager instance. AdsManager has
                // events for ad playback and errors.
                mAdsManager = adsManagerLoadedEvent.getAdsManager();

                // Attach event and error event listeners.
                mAdsManager.addAdErrorListener(ImaPrerollPlayerLayer.this);
                mAdsManager.addAdEventListener(ImaPrerollPlayerLayer.this);
                // Listeners are attached before init() so that no early event or error is missed.
                mAdsManager.init();
            }
        });

        // The request goes out from the constructor, so the loaded and error listeners must
        // already be attached above.
        requestAds(getPlayerParams().getContentMedia().getPrerollVastUrl());

        if (getPlayerInterface().isAdvertisingOptOut() != null) {
            // Format arguments are bound by position: %1$d gets the current time in milliseconds,
            // %2$s the advertising id, %3$s "0" when opted out and "1" otherwise, and %4$s the
            // rating id.
            NetworkUtil.hit(String.format(DIGITAL_AD_RATING_HIT_URL, System.currentTimeMillis(), getPlayerInterface().getAdvertisingId(), getPlayerInterface().isAdvertisingOptOut() ? "0" : "1", DIGITAL_AD_RATING_ID));
        }
    }

    private void requestAds(final String url) {
        // Create an AdDisplayContainer. Use the same instance of AdDisplayContainer for all ads.
        AdDisplayContainer container = mSdkFactory.createAdDisplayContainer();
        container.setAdContainer(prerollLayout);

        // Create the ads request.
        AdsRequest request = mSdkFactory.createAdsRequest();
        request.setAdTagUrl(url);
        request.setAdDisplayContainer(container);
        mAdsLoader.requestAds(request);

        raiseGoogleAnalyticsEvent("video-player",
                "calls-vast");
    }

    @Override
    public void onResume() {
        // This only resumes while an ad holds the screen, so content playback is never driven
        // through the ads manager.
        if (mAdsManager != null && mIsAdDisplayed) {
            mAdsManager.resume();
        }
    }

    @Override
    public void onPause() {
        if (mAdsManager != null && mIsAdDisplayed) {
            mAdsManager.pause();
        }
    }

    @Override
    public void setOrientation(int orientation) {

    }

    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        // Any load or playback error ends the preroll step, so the host moves on without the ad.
        mPreRollInterface.onStepCompleted();
        raiseGoogleAnalyticsEventCrash("video-preroll",
                "crash", adErrorEvent.getError().getMessage());
    }

    @Override
    public void onAdEvent(AdEvent event) {
        Log.i(TAG, "Event: " + event.getType());
        // These are the suggested event types to handle. For full list of all ad event
        // types, see the documentation for AdEvent.AdEventType.
        switch (event.getType()) {
            case LOADED:
                // AdEventType.LOADED will be fired when ads are ready to be played.
                // AdsManager.start() begins ad playback. This method is ignored for VMAP or
                // ad rules playlists, as the SDK will automatically start executing the
                // playlist.
                hideLoadingScreen();
                // The container is shown and the cancel button added only once an ad is ready, so
                // a failed request never shows them.
                prerollLayout.setVisibility(View.VISIBLE);
                // This runs on every LOADED event. The button view is added only when it has no
                // parent yet.
                showCancelButton();
                mAdsManager.start();
                break;
            case STARTED:
                Bundle params = new Bundle();
                params.putString("WEBEDIADS_BUNDLE_KRUX_AD_ID", event.getAd().getAdId());
                raiseKruxEvent(KruxEvent.PREROLL_START, params);
                raiseGoogleAnalyticsEvent("starts");
                // The ad view is added to the same container after the button, so the button is
                // raised to stay on top.
                cancelButton.bringToFront();
                break;
            case FIRST_QUARTILE:
                raiseGoogleAnalyticsEvent("play-25");
                break;
            case MIDPOINT:
                raiseGoogleAnalyticsEvent("play-50");
                break;
            case THIRD_QUARTILE:
                raiseGoogleAnalyticsEvent("play-75");
                break;
            case COMPLETED:
                raiseGoogleAnalyticsEvent("finish");
                break;
            case CONTENT_PAUSE_REQUESTED:
                // AdEventType.CONTENT_PAUSE_REQUESTED will be fired when the SDK wants your
                // app to pause the content. This means an ad is either about to be displayed,
                // or one of the ads in a ad rules playlist is about to be displayed.
                // The IMA SDK will handle pausing the ad that is playing, and once all ads
                // are complete in a playlist, it will send CONTENT_RESUME_REQUESTED.
                mIsAdDisplayed = true;
                // The content video is paused so that it never plays under the ad.
                getVideoView().pause();
                break;
            case CONTENT_RESUME_REQUESTED:
                // AdEventType.CONTENT_RESUME_REQUESTED will be fired when the SDK wants your
                // app to resume the content. This means an ad has just finished displaying or
                // that one of the ads in a ad rules playlist has just finished displaying and
                // another one will be shown shortly.
                // The IMA SDK will handle playing the next ad in the playlist, or
                // CONTENT_COMPLETE.
                mIsAdDisplayed = false;
                break;
            case ALL_ADS_COMPLETED:
                // AdEventType.ALL_ADS_COMPLETED will be fired when all the ads in a playlist
                // have finished playing, either through normal playback or through
                // skipping the ads.
                if (mAdsManager != null) {
                    // The manager is released and cleared before the step completes. After this,
                    // onPause, onResume and the title getter see null and do nothing.
                    mAdsManager.destroy();
                    mAdsManager = null;
                }
                mPreRollInterface.onStepCompleted();
                break;
            case CLICKED:
                raiseGoogleAnalyticsEvent("click");
                // This reuses the Bundle variable declared in the STARTED case; a new instance is
                // created so no earlier values are carried over.
                params = new Bundle();
                params.putString("WEBEDIADS_BUNDLE_KRUX_AD_ID", event.getAd().getAdId());
                raiseKruxEvent(KruxEvent.PREROLL_CLICKED, params);
                break;
            case SKIPPED:
                // The skip is also reported through the handler's VAST tracking, not only to
                // analytics.
                getHandler().sendTrackingEvent(TRACKING_EVENTS_TYPE.skip);
                raiseGoogleAnalyticsEvent("skip");
                break;
            default:
                break;
        }
    }

    private void showCancelButton() {
        if (cancelButton.getParent() == null)
            prerollLayout.addView(cancelButton);
        // On TV builds the button is still added to the layout but hidden.
        if (getResources().getBoolean(R.bool.webediads_player_is_TV))
            cancelButton.setVisibility(View.GONE);
    }

    @Override
    protected String getCustomDimensionVideoPlayingTitle() {
        // Null when no ads manager or current ad is available, for example before load or after
        // all ads have completed.
        return mAdsManager != null && mAdsManager.getCurrentAd() != null ? mAdsManager.getCurrentAd().getAdId() : null;
    }
}
