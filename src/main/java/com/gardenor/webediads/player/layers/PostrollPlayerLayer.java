/*
 * Plays a chain of postroll ads from a VAST model, reusing the main player layer's playback and
 * controls. launchNextPostroll advances the model, picks a media file, sets the video URI and asks
 * the player for extra data about the following ad; onPrepared then fires impressions and builds
 * the per-second progression tracker. Completion, media errors and clicks go through nextAdOrEnd
 * or postrollCompleted, which move on to the remaining ads and finally tell the video interface
 * the step is done. Two external API results are kept: one for the ad now playing and one for the
 * next ad, which the languet banner announces.
 */
package com.gardenor.webediads.player.layers;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.gardenor.util.network.NetworkUtil;
import com.gardenor.webediads.player.interfaces.OnVolumeChangedListener;
import com.gardenor.webediads.player.interfaces.PlayerInterface;
import com.gardenor.webediads.player.interfaces.VideoInterface;
import com.gardenor.webediads.player.models.PlayerEvent;
import com.gardenor.webediads.player.models.PlayerParams;
import com.gardenor.webediads.player.models.ResultAPI;
import com.gardenor.webediads.player.models.VideoProgressionTrackingEvents;
import com.gardenor.webediads.player.models.VideoSummary;
import com.gardenor.webediads.player.models.tags.ga.CustomMetrics;
import com.gardenor.webediads.player.models.tags.krux.KruxEvent;
import com.gardenor.webediads.player.util.MediaPlayerStateWrapper;
import com.gardenor.webediads.player.views.Languet;

import fr.gardenor.android.player.R;

import org.torroza.sourcekit.vast.model.TRACKING_EVENTS_TYPE;
import org.torroza.sourcekit.vast.model.VASTErrors;
import org.torroza.sourcekit.vast.model.VASTMediaFile;

public class PostrollPlayerLayer extends MainPlayerLayer implements OnVolumeChangedListener,Languet.OnLanguetClicked {
    /**
     * Result for the ad now playing, filled from resultFromExternalAPI when launchNextPostroll
     * starts an ad.
     */
    protected ResultAPI currentResultApi;
    /**
     * Media file chosen by getBestMedia for the current ad; null when no media suited, and that ad
     * is then reported as an error.
     */
    protected VASTMediaFile currentVastMediaFile;
    /**
     * Built in onPrepared from the ad's tracking events and its prepared duration;
     * eachSecondProgress reads it, so it has to exist before progress ticks arrive.
     */
    private VideoProgressionTrackingEvents videoProgressionTrackingEvents;

    /**
     * Registers itself for volume changes and banner clicks, so mute and unmute become VAST
     * tracking events and a banner tap acts like an ad click.
     */
    public PostrollPlayerLayer(final View view, final PlayerInterface playerInterface, final PlayerParams playerParams, VideoInterface videoInterface, FragmentManager fragmentManager) {
        super(view, playerInterface, playerParams, videoInterface, fragmentManager);
        setOnVolumeChangedListener(this);
        languet.setOnLanguetClicked(this);
    }

    //
    // Video
    //

    @Override
    public void onPrepared(MediaPlayerStateWrapper mp) {
        super.onPrepared(mp);
        // Built here because the duration is only read once the player is prepared, and the
        // tracker places its progression hits by position within that duration.
        videoProgressionTrackingEvents = new VideoProgressionTrackingEvents(getVastModel().getTrackingEvents(), getVideoView().getDuration());
        manageImpressionEvent();
    }

    @Override
    protected void eachSecondProgress(int position) {
        super.eachSecondProgress(position);
        // Hits whatever progression URLs the tracker returns for this position.
        NetworkUtil.hit(videoProgressionTrackingEvents.getProgressionHitURLWhen(position));
    }

    /**
     * Fires the VAST impression URLs and a start event carrying the ad id; called from onPrepared,
     * so once each time an ad's media is prepared.
     */
    public void manageImpressionEvent() {
        NetworkUtil.hit(getVastModel().getImpressions());
        Bundle extras = new Bundle();
        extras.putString("WEBEDIADS_BUNDLE_KRUX_AD_ID", getVastModel().getAdId());
        raiseKruxEvent(KruxEvent.POSTROLL_START, extras);
    }

    //
    // Postroll start
    //

    public void setCurrentResultFromExternalAPI(ResultAPI currentResultApi) {
        this.currentResultApi = currentResultApi;
    }

    @Override
    public void setResultFromExternalAPI(ResultAPI resultFromExternalAPI) {
        // Stores the result for the next ad only; launchNextPostroll promotes it to
        // currentResultApi when that ad starts.
        this.resultFromExternalAPI = resultFromExternalAPI;
    }

    @Override
    protected void adjustPostRollMessageCountDown(int max, int position) {
        int timeRemaining = max - position;
        // Gestion du thumbnail
        if(canShowLanguet(max, position)) {
            String title = getVastModel().getNextPostrollAdParameters().getTitle();
            if(title == null) title = "";
            String message = getCountDownMessage(timeRemaining);

            // Thumbnail of the pending result for the next ad; no image is loaded while that
            // result is still null.
            if(resultFromExternalAPI != null) {
                String url = resultFromExternalAPI.getThumbnailURL();
                languet.loadImage(url);
            }

            languet.show(message, title);
        } else if (getVastModel().hasAdParameters() && currentResultApi != null){
            if(isControlDisplayed()) {
                String title = getVastModel().getPostrollAdParameters().getTitle();
                if(title == null) title = "";
                String moreInfos = getContext().getString(R.string.webediads_player_more_infos);
                String nowWatching = getContext().getString(R.string.webediads_player_now_watching);
                String url = currentResultApi.getThumbnailURL();

                // With the is_TV resource flag set, the banner shows a now-watching label and the
                // title in white; otherwise the title with a more-info line in the seek bar
                // colour.
                if(getResources().getBoolean(R.bool.webediads_player_is_TV)) {
                    languet.show(nowWatching, title, getResources().getColor(android.R.color.white));
                } else {
                    languet.show(title, moreInfos, getUiConfiguration().getColorSeekBarProgress());
                }
                languet.loadImage(url);
            } else {
                // Hidden when controls are hidden; if neither outer branch applies, the banner is
                // left as it is.
                languet.hide();
            }
        }
    }

    /**
     * Stops the current media and then starts whatever comes next; shared by completion and
     * errors.
     */
    public void nextAdOrEnd() {
        stop();
        start();
    }

    /**
     * Either plays the next ad or, when none remain, ends the postroll step through the video
     * interface.
     */
    public void start() {
        if (getVastModel().hasNextAd()) {
            launchNextPostroll();
        } else {
            postrollCompleted();
        }
    }

    protected void postrollCompleted() {
        videoInterface.onStepCompleted();
    }

    public void launchNextPostroll() {
        //Play if need some !
        if ((getVastModel() != null) && (getVastModel().hasNextAd())) {
            reinitializeData();

            getVastModel().nextAd();

            currentVastMediaFile = getVastModel().getBestMedia(getContext());
            // No usable media: reported as MEDIA_ERROR_IO with extra 403, which onError turns into
            // VAST code 403 before advancing again, so consecutive ads without media are skipped
            // one after another through this recursion until one plays or none remain.
            if (currentVastMediaFile == null) {
                onError(null, MediaPlayer.MEDIA_ERROR_IO, 403);
            } else {
                getHandler().sendTrackingEvent(TRACKING_EVENTS_TYPE.creativeView);

                // Promotes the result fetched for this ad before asking for the next ad's data, so
                // the new request fills resultFromExternalAPI without replacing the playing ad's
                // data.
                setCurrentResultFromExternalAPI(resultFromExternalAPI);
                // Extra data is requested only when another ad with parameters follows; its code
                // identifies that next ad.
                if(getVastModel().hasNextAd() && getVastModel().hasNextAdParameters()) {
                    getPlayerInterface().onExtraDataNeeded(getVastModel().getNextPostrollAdParameters().getCode());
                }

                setVideoURI(currentVastMediaFile.getValue());

                // Video infos are set only when a result exists; a missing postroll parameter
                // block gives an empty title.
                if (currentResultApi != null) {
                    setVideoInfos(getVastModel().getPostrollAdParameters() != null ?
                            getVastModel().getPostrollAdParameters().getTitle() : "", currentResultApi.getHdImageURL(),
                            currentResultApi.getThumbnailURL());
                }
                if (getVastModel().hasAdParameters()) {
                    setVideoTitle(getVastModel().getPostrollAdParameters().getTitle());
                }
            }
        }
    }

    public VASTMediaFile getCurrentVastMediaFile() {
        return currentVastMediaFile;
    }

    //
    // Event
    //

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        getHandler().sendTrackingEvent(TRACKING_EVENTS_TYPE.closeLinear);
    }

    @Override
    public void onCompletion(MediaPlayerStateWrapper mp) {
        // Recorded before nextAdOrEnd, which may end the whole step.
        getVideoSummary().setCompleted(true);
        getVideoSummary().setExitReason(VideoSummary.ExitReason.VIDEO_COMPLETED);

        nextAdOrEnd();
        buttonPlay.setSelected(false);
    }

    @Override
    public boolean onError(MediaPlayerStateWrapper mp, int what, int extra) {
        buttonPlay.setSelected(false);
        getVideoSummary().setExitReason(VideoSummary.ExitReason.ERROR);
        raiseGoogleAnalyticsEventCrash( "video-postroll",
                "crash",
                "What : " + what + " Extra : " + extra);

        // Map the media player error to a VAST error code
        int errorCode;

        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                errorCode = 405;
                break;

            case MediaPlayer.MEDIA_ERROR_MALFORMED:
            case MediaPlayer.MEDIA_ERROR_IO:
                // Example: the missing-media path arrives here as MEDIA_ERROR_IO with extra 403
                // and is reported as 403; the same error with any other extra becomes 405.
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

        // Reports the current ad's error URL with the chosen code filled in, then moves on so one
        // failing ad does not stop the chain.
        NetworkUtil.hit(VASTErrors.format(getVastModel().getErrorOnAd(), errorCode));

        Log.d("PostrollLayer", "Can't play video from ad " + getVastModel().getCurrentAdIndex());
        nextAdOrEnd();

        return true;
    }

    /**
     * A click ends the whole postroll step, not just this ad: after tracking and opening the
     * click-through in a browser (only when non-empty), playback stops, the step completes and the
     * player is told to close.
     */
    public void clickAction() {
        NetworkUtil.hit(getVastModel().getClickTracking());
        raiseGoogleAnalyticsEvent("video-postroll", "overlay-clic");
        String clickThrough = getVastModel().getClickThrough();
        if (clickThrough != null && !clickThrough.isEmpty()) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickThrough));
            getContext().startActivity(browserIntent);
        }
        getVideoSummary().setExitReason(VideoSummary.ExitReason.USER_EXIT);
        stop();
        postrollCompleted();
        getPlayerInterface().onCloseButtonClicked();
    }

    @Override
    protected void share() {
        // The share event carries the postroll code only when parameters and code both exist;
        // otherwise its extras are null.
        Bundle extra = null;
        if (getVastModel().getPostrollAdParameters() != null && getVastModel().getPostrollAdParameters().getCode() != null) {
            extra = new Bundle();
            extra.putString("WEBEDIADS_BUNDLE_VIDEO_CODE", getVastModel().getPostrollAdParameters().getCode());
        }
        raisePlayerEvent(PlayerEvent.Share, extra);
    }

    @Override
    protected void applyPlayerParams() {
        // Do nothing
    }

    /**
     * Resolves the tracking type to the current ad's URLs and hits them.
     */
    @Override
    protected void handleTrackingEvents(TRACKING_EVENTS_TYPE type) {
        NetworkUtil.hit(getVastModel().getTrackingEvent(type));
    }

    @Override
    protected void showFloatingText() {
        // Do nothing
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
    public void onLanguetClicked() {
        clickAction();
    }

    /**
     * Showing and hiding controls both refresh the banner at once, since its current-ad branch
     * depends on isControlDisplayed.
     */
    @Override
    public void showControls() {
        super.showControls();
        adjustPostRollMessageCountDown(getVideoView().getDuration(),getVideoView().getCurrentPosition());
    }

    @Override
    public void hideControls() {
        super.hideControls();
        adjustPostRollMessageCountDown(getVideoView().getDuration(),getVideoView().getCurrentPosition());
    }

    @Override
    protected void handleTagging(int position) {
        super.handleTagging(position);
    }

    //
    // <PlayerLayerTags>
    //

    @Override
    public CustomMetrics getCustomMetrics() {
        CustomMetrics metrics = super.getCustomMetrics();
        if(getVastModel() != null) {
            // Adds one to the ad index, so an index of 0 is reported as position 1.
            metrics.putVideoPostrollPosition(getVastModel().getCurrentAdIndex() + 1);
        }

        return metrics;
    }

    @Override
    public boolean isPostrollFollowing() {
        // True only while a model exists and it still has an ad after the current one.
        return getVastModel() != null && getVastModel().hasNextAd();
    }

    //
    // </PlayerLayerTags>
    //
}
