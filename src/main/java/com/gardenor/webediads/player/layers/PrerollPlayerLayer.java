/*
 * Plays a chain of preroll VAST ads in a full-height container with its own countdown, close
 * button and call-to-action views. The constructor hides the main header, footer and side panel,
 * styles the views and, when a preroll VAST URL is set, loads the model with this layer as the
 * callback and sends an ad-rating hit. onVastSuccess starts the chain: launchNextPreroll advances
 * the model and sets the media URI, onPrepared starts playback and impressions, eachSecondProgress
 * updates countdowns and tracking, and completion, skip or error go through nextAdOrEnd. When no
 * ads remain or the VAST load fails, the video interface is told the step is complete.
 */
package com.gardenor.webediads.player.layers;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.gardenor.util.network.NetworkUtil;
import com.gardenor.webediads.player.debug.LocalyticsDebug;
import com.gardenor.webediads.player.interfaces.OnVolumeChangedListener;
import com.gardenor.webediads.player.interfaces.PlayerInterface;
import com.gardenor.webediads.player.interfaces.VideoInterface;
import com.gardenor.webediads.player.models.PlayerParams;
import com.gardenor.webediads.player.models.VideoProgressionTrackingEvents;
import com.gardenor.webediads.player.models.tags.ga.TaggingGA;
import com.gardenor.webediads.player.models.tags.krux.KruxEvent;
import com.gardenor.webediads.player.util.MediaPlayerStateWrapper;
import com.gardenor.webediads.player.util.TimeFormat;
import com.gardenor.webediads.player.views.TypeFacedTextView;

import fr.gardenor.android.player.R;

import java.util.Date;
import java.util.List;

import org.torroza.sourcekit.vast.model.PrerollAdParameters;
import org.torroza.sourcekit.vast.model.TRACKING_EVENTS_TYPE;
import org.torroza.sourcekit.vast.model.VASTErrors;
import org.torroza.sourcekit.vast.model.VASTMediaFile;

public class PrerollPlayerLayer extends Layer implements
        MediaPlayerStateWrapper.OnPreparedListener,
        MediaPlayerStateWrapper.OnErrorListener,
        MediaPlayerStateWrapper.OnCompletionListener,
        Layer.VastResponse, OnVolumeChangedListener {

    /**
     * Format arguments by position: 1 the current time in ms, 2 the advertising id, 3 "0" when
     * opted out and "1" otherwise, 4 DIGITAL_AD_RATING_ID.
     */
    private static final String DIGITAL_AD_RATING_HIT_URL = "https://secure-cert.imrworldwide.com/cgi-bin/m?ci=YOUR_CLIENT_ID&am=3&at=view&rt=banner&st=image&ca=YOUR_CAMPAIGN_ID&cr=crtve&pc=YOUR_PLACEMENT_ID&ce=YOUR_COMPANY_ID&r=%1$d&c9=%2$s&c13=%4$s&uoo=%3$s";
    private static final String DIGITAL_AD_RATING_ID = "YOUR_DIGITAL_AD_RATING_APP_ID";
    /**
     * Marks currentVideoDuration as not yet read; updateUI retries reading it while it holds this
     * value.
     */
    private static final int NO_VIDEO_DURATION = -1;
    private VideoProgressionTrackingEvents videoProgressionTrackingEvents;


    private ViewGroup videoContainer;
    public TypeFacedTextView callToAction;
    public TypeFacedTextView endTrailer;
    private ViewGroup prerollLayout;

    private View countdownContainer;
    public TypeFacedTextView remainingPrerollTime;
    public TypeFacedTextView remainingTimeToClosable;
    /**
     * Duration of the current ad in ms, set in onPrepared and used for the remaining-time text.
     */
    private int currentVideoDuration = NO_VIDEO_DURATION;
    private View closeButton;

    private View headerFooterLayout;
    private View rightFragment;


    /**
     * Told when the preroll step ends, either after the last ad or after a VAST load failure.
     */
    private VideoInterface preRollInterface;



    // OnClickListeners

    protected View.OnClickListener onCloseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            skip();
        }
    };

    /**
     * Attached to the video container and the call-to-action only once an ad is prepared.
     */
    public View.OnClickListener onMoreInfosClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickAction();
        }
    };

    public PrerollPlayerLayer(final View view, final PlayerInterface iPlayerLayer, final PlayerParams playerParams, VideoInterface videoInterface) {
        super(view, iPlayerLayer, playerParams);
        preRollInterface = videoInterface;
        videoContainer = ((ViewGroup) view.findViewById(R.id.webediads_player_video_view_container));


        rightFragment = view.findViewById(R.id.webediads_player_additional_layer_container);
        headerFooterLayout = view.findViewById(R.id.webediads_player_video_main_header_footer);
        remainingPrerollTime = ((TypeFacedTextView) view.findViewById(R.id.webediads_player_preroll_remaining_time_text));
        prerollLayout = ((ViewGroup) view.findViewById(R.id.webediads_player_video_preroll_header_footer));
        remainingTimeToClosable = ((TypeFacedTextView) view.findViewById(R.id.webediads_player_preroll_remaining_time_to_close));
        closeButton = (view.findViewById(R.id.webediads_player_preroll_close_button));

        callToAction = (TypeFacedTextView)view.findViewById(R.id.webediads_player_preroll_call_to_action);
        endTrailer = (TypeFacedTextView) view.findViewById(R.id.webediads_player_preroll_end_trailer);
        countdownContainer = view.findViewById(R.id.webediads_player_preroll_countdown_container);

        // Setup
        closeButton.setOnClickListener(onCloseClickListener);
        // Runs after all views are bound above, since both calls touch them; applyConfiguration
        // reads the public text views directly.
        toggleVisibility();
        PrerollUiHandler.applyConfiguration(this);

        setOnVolumeChangedListener(this);


        // Get the VAST Info
        if (getPlayerParams().getContentMedia().getPrerollVastUrl() != null && !getPlayerParams().getContentMedia().getPrerollVastUrl().isEmpty()) {
            setVastResponse(this);
            loadVastModel(getPlayerParams().getContentMedia().getPrerollVastUrl());

            // The ad-rating hit is sent only when the opt-out status is known; the non-null value
            // is then turned into "0" or "1".
            if (getPlayerInterface().isAdvertisingOptOut() != null) {
                NetworkUtil.hit(String.format(DIGITAL_AD_RATING_HIT_URL, System.currentTimeMillis(), getPlayerInterface().getAdvertisingId(), (getPlayerInterface().isAdvertisingOptOut()?"0":"1"), DIGITAL_AD_RATING_ID));
            }

        }
    }


    @Override
    public void onResume() {
        // Skips the base resume until a VAST model exists.
        if (getVastModel() != null) {
            super.onResume();
        }
    }

    // Utilities//

    @Override
    public void setOrientation(int orientation) {
    }


    /**
     * Toggle main view visibility
     */
    protected void toggleVisibility() {
        // Makes the ad fill the area: the main header and footer stay laid out but invisible, the
        // side panel leaves the layout, and the video container is stretched to full height.
        headerFooterLayout.setVisibility(View.INVISIBLE);
        rightFragment.setVisibility(View.GONE);
        videoContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Skip handling
     */
    public void skip() {
        // Sends skip tracking and analytics for the current ad before stopping it and moving to
        // the next ad or ending.
        getHandler().sendTrackingEvent(TRACKING_EVENTS_TYPE.skip);
        raiseGoogleAnalyticsEvent("skip");
        nextAdOrEnd();
    }

    /**
     * Unlike the close button, a click leaves playback running: it only tracks the click, reports
     * it with the ad id and opens the click-through when one is set.
     */
    public void clickAction() {
        NetworkUtil.hit(getVastModel().getClickTracking());
        raiseGoogleAnalyticsEvent("click");
        Bundle extras = new Bundle();
        extras.putString("WEBEDIADS_BUNDLE_KRUX_AD_ID", getVastModel().getAdId());
        raiseKruxEvent(KruxEvent.PREROLL_CLICKED, extras);
        String clickThrough = getVastModel().getClickThrough();
        if (clickThrough != null && !clickThrough.isEmpty()) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickThrough));
            getContext().startActivity(browserIntent);
        }
    }

    @Override
    public void onPrepared(MediaPlayerStateWrapper mp) {
        super.onPrepared(mp);
        // Read here, once the player knows the duration, for the remaining-time countdown.
        currentVideoDuration = getVideoView().getDuration();
        videoContainer.setOnClickListener(onMoreInfosClickListener);
        if (callToAction != null) {
            callToAction.setOnClickListener(onMoreInfosClickListener);
        }

        // Playback starts as soon as the ad is prepared; the overlay hidden in launchNextPreroll
        // is shown only now.
        play();
        prerollLayout.setVisibility(View.VISIBLE);
        // Progression tracker rebuilt for each ad from that ad's events and duration;
        // handleTagging depends on it.
        videoProgressionTrackingEvents = new VideoProgressionTrackingEvents(getVastModel().getTrackingEvents(), getVideoView().getDuration());
        manageImpressionEvent();
    }


    /**
     * Fires impression URLs and a start event with the ad id, once per prepared ad.
     */
    public void manageImpressionEvent() {
        NetworkUtil.hit(getVastModel().getImpressions());
        Bundle extras = new Bundle();
        extras.putString("WEBEDIADS_BUNDLE_KRUX_AD_ID", getVastModel().getAdId());
        raiseKruxEvent(KruxEvent.PREROLL_START, extras);
    }

    @Override
    public boolean onError(MediaPlayerStateWrapper mp, int what, int extra) {

        // Map the media player error to a VAST error code
        int errorCode;
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                errorCode = 405;
                break;

            case MediaPlayer.MEDIA_ERROR_MALFORMED:
            case MediaPlayer.MEDIA_ERROR_IO:
                // Example: the missing-media path calls this with MEDIA_ERROR_IO and extra 403 and
                // reports 403; an IO error with any other extra reports 405.
                if (extra != 403) {
                    errorCode = 405;
                } else {
                    errorCode = 403;
                }
                break;

            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                errorCode = 402;
                break;

            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                errorCode = 900;
                break;

            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                errorCode = 401;
                break;

            default:
                errorCode = 405;
                break;
        }

        // Reported before nextAdOrEnd, because the next launch moves the model on and the error
        // URL and index would then belong to another ad.
        NetworkUtil.hit(VASTErrors.format(getVastModel().getErrorOnAd(), errorCode));
        Log.d("PrerollLayer", "Can't play video from ad " + getVastModel().getCurrentAdIndex());
        raiseGoogleAnalyticsEventCrash("video-preroll",
                "crash",
                "What : " + what + " Extra : " + extra );
        // Releases the player before stop and start move to the next ad or end the step.
        release();
        nextAdOrEnd();

        return true;
    }

    @Override
    public void onCompletion(MediaPlayerStateWrapper mp) {
        // Each finished ad leads to the next one, or to prerollCompleted after the last.
        nextAdOrEnd();
    }

    /**
     * private method to launch a new Preroll from the VAST model
     * (the caller should verify that the model is ready)
     */
    private void launchNextPreroll() {
        // sanity check
        if (!getVastModel().hasNextAd()) {
            // Returns without completing the step, so callers check hasNextAd first, as start
            // does.
            return;
        }

        // Advances first, so everything below reads the new current ad.
        getVastModel().nextAd();
        // Hides the overlay until the new ad is prepared.
        prerollLayout.setVisibility(View.GONE);
        VASTMediaFile vastMediaFile = getVastModel().getBestMedia(getContext());
        if (vastMediaFile == null) {
            // No suitable media: treated as an IO error with extra 403, which onError reports as
            // 403 and then advances again, so ads without media are skipped one after another
            // through this recursion.
            onError(null, MediaPlayer.MEDIA_ERROR_IO, 403);
        } else {
            getHandler().sendTrackingEvent(TRACKING_EVENTS_TYPE.creativeView);
            // Each ad starts with the close button hidden and the time-to-close text shown;
            // updateUI swaps them once the skip offset is reached.
            closeButton.setVisibility(View.INVISIBLE);
            remainingTimeToClosable.setVisibility(View.VISIBLE);
            // The countdown block is shown only for skippable ads.
            if (getVastModel().isSkippable()) {
                countdownContainer.setVisibility(View.VISIBLE);
            } else {
                countdownContainer.setVisibility(View.INVISIBLE);
            }
            PrerollAdParameters pap = getVastModel().getPrerollAdParameters();
            // When this ad has no call-to-action, the previous ad's text stays on the view.
            if ((pap != null) && (pap.getCallToAction() != null)) {
                callToAction.setText(pap.getCallToAction());
            }
            setVideoURI(vastMediaFile.getValue());
        }
    }

    public void start() {
        if (getVastModel().hasNextAd()) {
            launchNextPreroll();
        } else {
            prerollCompleted();
        }
    }

    /**
     * Stops the current ad, then either launches the next one or completes the step; shared by
     * completion, skip and error.
     */
    public void nextAdOrEnd() {
        stop();
        start();
    }

    protected void prerollCompleted() {
        preRollInterface.onStepCompleted();
    }

    @Override
    protected void eachSecondProgress(int position) {
        // Each second, the countdowns are refreshed first, then progression and analytics hits are
        // sent for the same position.
        super.eachSecondProgress(position);
        updateUI(position);
        handleTagging(position);
    }



    // Tagging GA section

    public void handleTagging(int position) {

        // Depends on videoProgressionTrackingEvents having been built in onPrepared.
        NetworkUtil.hit(videoProgressionTrackingEvents.getProgressionHitURLWhen(position));
        // Each percentage crossed at this position gets one analytics action, and
        // latestPercentProgression ends as the last one in the list.
        List<Integer> progression = percentProgressionChecker.getPercentageWhen(position);
        for (int i = 0; i < progression.size(); i++) {
            // Send Google Analytics
            raiseGoogleAnalyticsEvent(TaggingGA.Preroll.Actions.getAction(progression.get(i)));
            latestPercentProgression = progression.get(i);
        }
    }


    /**
     * Update UI (remaining time, close button, etc...)
     * @param position position (ms)
     */
    private int updateUI (int position) {
        // Returns 0 without touching the views when no video view is attached; otherwise returns
        // the given position.
        if (getVideoView() == null) {
            return 0;
        }
        // If the reading taken in onPrepared was still -1, try again now.
        if (currentVideoDuration == NO_VIDEO_DURATION) {
            currentVideoDuration = getVideoView().getDuration();
        }
        if (currentVideoDuration != NO_VIDEO_DURATION) {
            // Remaining time is duration minus position, e.g. 15000 - 4200 = 10800 ms, formatted
            // with TimeFormat's sec format.
            String roundedTime = TimeFormat.getInstance().sec.format(new Date(currentVideoDuration - position));
            remainingPrerollTime.setText(roundedTime);
        }

        if (getVastModel().isSkippable()) {
            // Time left before skipping is allowed: skip offset in ms minus position, e.g. offset
            // 5000 at position 1200 gives 3800.
            long millisUntilFinished = getVastModel().getSkipOffset().getTime() - position;
            // Under 100 ms counts as reached; the visibility check makes the swap and focus
            // request happen once, and later ticks take the else branch and only update the hidden
            // text.
            if ((millisUntilFinished < 100) && (closeButton.getVisibility() != View.VISIBLE)) {
                closeButton.setVisibility(View.VISIBLE);
                remainingTimeToClosable.setVisibility(View.INVISIBLE);
                closeButton.requestFocus();
            }
            else {
                // Rounds to the nearest whole second: 3800 + 500 = 4300, / 1000 = 4, * 1000 =
                // 4000, while 3400 would give 3000.
                millisUntilFinished = ((millisUntilFinished + 500) / 1000) * 1000;

                String timeToClosable = TimeFormat.getInstance().sec.format(new Date(millisUntilFinished));
                remainingTimeToClosable.setText(timeToClosable);
            }
        }
        return position;
    }

    @Override
    protected void handleTrackingEvents(TRACKING_EVENTS_TYPE type) {
        // Resolves the tracking type to the current ad's URLs and hits them.
        NetworkUtil.hit(getVastModel().getTrackingEvent(type));

    }

    @Override
    public void onVideoViewChanged() {
        // Re-attaches this layer as error and completion listener on the current video view, so
        // errors and completion from a replaced view still advance the chain.
        super.onVideoViewChanged();
        getVideoView().setOnErrorListener(this);
        getVideoView().setOnCompletionListener(this);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        // A back press also reports closeLinear for the current ad after the base handling.
        getHandler().sendTrackingEvent(TRACKING_EVENTS_TYPE.closeLinear);
    }

    @Override
    public void onMute() {
        getHandler().sendTrackingEvent(TRACKING_EVENTS_TYPE.mute);
    }

    @Override
    public void onUnmute() {
        getHandler().sendTrackingEvent(TRACKING_EVENTS_TYPE.unmute);
    }

    @Override
    public void onVastSuccess() {
        // Starts the chain once the model is loaded, after logging the ad count and calling
        // hitEventualBlackAd.
        LocalyticsDebug.log("preroll count", String.valueOf(getVastModel().getCountAd()));
        hitEventualBlackAd();
        start();
    }

    @Override
    public void onVastError(Exception e) {
        // A failed VAST load is reported along with the VAST URL, and the step then ends without
        // any ad being played.
        raiseGoogleAnalyticsEventCrash("video-preroll",
                "crash",
                e.getMessage());
        sendVastErrorEvent(getPlayerParams().getContentMedia().getPrerollVastUrl(), e);
        prerollCompleted();
    }

}
