/*
 * Abstract base for one player layer. It binds a TextureVideoView and a LoadingScreen found inside
 * a RelativeLayout root, drives play, pause and stop, and runs a per-second progress tick on a
 * Handler. It also loads a VAST model through VASTClient and reports player, Krux and Google
 * Analytics events through the PlayerInterface. Subclasses plug in through eachSecondProgress,
 * continueUpdate, handleTrackingEvents and handleMessages. The video view can be swapped for a
 * fresh instance, and every swap goes through setVideoViewChange so that listeners follow the new
 * view. mMediaData is created by setVideoURI, so that call must come before setVideoInfos and
 * before the view reports onPrepared.
 */
package com.gardenor.webediads.player.layers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gardenor.util.network.NetworkUtil;
import com.gardenor.webediads.player.debug.LocalyticsDebug;
import com.gardenor.webediads.player.interfaces.OnBackClickListener;
import com.gardenor.webediads.player.interfaces.OnRemoteMediaPausedListener;
import com.gardenor.webediads.player.interfaces.OnVolumeChangedListener;
import com.gardenor.webediads.player.interfaces.PlayerInterface;
import com.gardenor.webediads.player.models.MediaData;
import com.gardenor.webediads.player.models.PercentProgressionChecker;
import com.gardenor.webediads.player.models.PlaybackLocation;
import com.gardenor.webediads.player.models.PlayerEvent;
import com.gardenor.webediads.player.models.PlayerParams;
import com.gardenor.webediads.player.models.StepProcess;
import com.gardenor.webediads.player.models.UiConfiguration;
import com.gardenor.webediads.player.models.tags.ga.CustomDimensions;
import com.gardenor.webediads.player.models.tags.ga.CustomMetrics;
import com.gardenor.webediads.player.models.tags.ga.TaggingGA;
import com.gardenor.webediads.player.models.tags.global.PercentTracking;
import com.gardenor.webediads.player.models.tags.krux.KruxEvent;
import com.gardenor.webediads.player.models.tags.krux.KruxSummary;
import com.gardenor.webediads.player.models.tags.krux.TaggingKrux;
import com.gardenor.webediads.player.models.tags.loca.LocalyticsEvent;
import com.gardenor.webediads.player.tv.NowPlayingUtils;
import com.gardenor.webediads.player.util.MediaPlayerStateWrapper;
import com.gardenor.webediads.player.util.MediaPlayerWrapper;
import com.gardenor.webediads.player.vast.VASTClient;
import com.gardenor.webediads.player.views.LoadingScreen;
import com.gardenor.webediads.player.views.TextureVideoView;

import fr.gardenor.android.player.R;

import java.util.List;

import org.torroza.sourcekit.util.HttpTools;
import org.torroza.sourcekit.vast.model.TRACKING_EVENTS_TYPE;
import org.torroza.sourcekit.vast.model.VASTModel;

/**
 * Implements four listener interfaces so the layer itself is handed to the loading screen
 * (cancel), the video view (back, prepared) and click sources.
 */
public abstract class Layer implements LoadingScreen.OnCancelLoadingListener, View.OnClickListener, OnBackClickListener, MediaPlayerStateWrapper.OnPreparedListener {
    private static final String TAG = "Layer";

    /**
     * intent's variables
     */
    public static final String VAST_ERROR_ACTION = "com.gardenor.webediads.player.action.VAST_ERROR";
    /**
     * The three keys below are the extras of the local broadcast built in sendVastErrorEvent under
     * VAST_ERROR_ACTION.
     */
    public static final String LAYER_TYPE = "com.gardenor.webediads.player.layerType";
    public static final String VAST_URL = "com.gardenor.webediads.player.vastUrl";
    public static final String VAST_ERROR = "com.gardenor.webediads.player.vastError";


    /**
     * Cast from the constructor's view, so that view must be a RelativeLayout; getContext and
     * getResources both read from it.
     */
    public RelativeLayout rootView;

    /**
     * Reassigned whenever the texture view is recreated, so always read it through getVideoView
     * rather than caching it.
     */
    private TextureVideoView videoView;
    private LoadingScreen loadingScreen;

    protected VASTModel vastModel;
    private VastResponse vastResponse;

    private PlayerParams playerParams;
    /**
     * Set by release and never reset, so a layer is not meant to be reused once released.
     */
    private boolean isReleased = false;
    private PlayerInterface playerInterface;

    // Events data
    protected KruxSummary kruxSummary;
    protected int latestPercentProgression;
    /**
     * Static, so it is shared by every Layer in the process and the "video-player"/"starts" event
     * is raised only by the first layer constructed.
     */
    private static boolean isPlayerStartEventSent;
    /**
     * Per instance and cleared by setVideoURI, so each new video source produces exactly one Start
     * event on its first play.
     */
    private boolean isStartEventSent = false;
    /**
     * Null until setVideoURI runs; setVideoInfos and onPrepared write into it without a null
     * check.
     */
    MediaData mMediaData;

    /**
     * Rebuilt in onPrepared from the prepared duration, so it is null before the first prepare.
     */
    protected PercentProgressionChecker percentProgressionChecker;

    /**
     * Created only by play on TV builds at Lollipop or later; it stays null otherwise, which is
     * why every use is null-checked.
     */
    MediaSession mSession;

    public Layer(View v, PlayerInterface playerInterface, PlayerParams playerParams) {
        this.playerInterface = playerInterface;

        this.playerParams = playerParams;
        this.rootView = (RelativeLayout)v;

        // playerParams must already be assigned here, because the analytics overload reads its
        // content media to get the qualities.
        if (!isPlayerStartEventSent) {
            isPlayerStartEventSent = true;
            raiseGoogleAnalyticsEvent("video-player", "starts");
        }

        videoView = (TextureVideoView) v.findViewById(R.id.webediads_player_video_view);

        loadingScreen = (LoadingScreen) v.findViewById(R.id.webediads_player_loading_screen);
        // Skinning happens before the first show so the loading screen never appears unstyled.
        loadingScreen.skin(playerParams.getUiConfiguration());
        loadingScreen.setOnCancel(this);

        // showLoadingScreen may replace the looked-up video view through blackScreen, so the
        // listener wiring in onVideoViewChanged runs afterwards on whichever view is current.
        showLoadingScreen();

        onVideoViewChanged();
    }

    public void onResume() {
        // A destroyed view is replaced by a new one with the same id, state, parent and layout
        // params, and the old media player is handed to it and restarted.
        if ( videoView.isDestroyed() ) { // the video view has been destroyed
            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();

            // recreate a new textureView
            TextureVideoView newVideoView = new TextureVideoView(videoView.getContext());
            newVideoView.setId( videoView.getId() );
            newVideoView.setGlobalCurrentState( videoView.getGlobalCurrentState() );
            ViewGroup parent = (ViewGroup) videoView.getParent();
            parent.removeView(videoView);
            parent.addView(newVideoView, layoutParams);

            MediaPlayerWrapper mediaPlayer = videoView.getMediaPlayer();
            newVideoView.setMediaPlayer(mediaPlayer);
            // Playback restarts on the transferred player before the listeners are re-attached by
            // setVideoViewChange.
            mediaPlayer.start();

            setVideoViewChange(newVideoView);
        }
        // A hidden loading screen means play had already run; play hides the screen, so this
        // resumes only content that was showing, and it raises another Play event.
        if (loadingScreen.getVisibility() != View.VISIBLE) {
            play();
        }
    }

    public void onPause() {}

    public boolean isReleased() {
        return isReleased;
    }

    public void release() {
        // The flag is set first, then the volume receiver, back listener and tick are detached,
        // and finally the media session is released.
        isReleased = true;

        // Passing null goes through unsetVolumeChangedListener, which unregisters the broadcast
        // receiver if one is held.
        this.setOnVolumeChangedListener(null);

        getVideoView().setOnBackClickListener(null);
        stopEachSecondTimer();

        if (mSession != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSession.setActive(false);
            mSession.release();
        }
    }

    /**
     * Volume management
     */
    private OnVolumeChangedListener onVolumeChangedListener;

    public void setOnVolumeChangedListener(OnVolumeChangedListener onVolumeChangedListener) {
        this.onVolumeChangedListener = onVolumeChangedListener;

        // A null listener unregisters the receiver; a non-null one creates and registers a new
        // VolumeKeyReceiver on the context.
        if (this.onVolumeChangedListener == null) {
           unsetVolumeChangedListener();
        }
        else {
            setVolumeChangedListener();
        }
    }

    private VolumeKeyReceiver keyReceiver;

    private void setVolumeChangedListener() {
        // register
        keyReceiver = new VolumeKeyReceiver();
        IntentFilter filter = new IntentFilter();
        // The receiver reacts only to this volume-change broadcast action.
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        getContext().registerReceiver(keyReceiver, filter);
    }

    private void unsetVolumeChangedListener() {
        // unregister
        if (keyReceiver != null) {
            getContext().unregisterReceiver(keyReceiver);
            keyReceiver = null;
        }
    }

    /**
     * Listens to hardware change volume
     */
    private class VolumeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // get the volume and detect changes
            Bundle extras = intent.getExtras();
            // Bundle.getInt returns 0 for a missing key, which handleVolumeChanged would read as a
            // muted volume.
            int volume = extras.getInt("android.media.EXTRA_VOLUME_STREAM_VALUE");
            int lastVolume = extras.getInt("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE");

            handleVolumeChanged(volume, lastVolume);
        }
    }

    /**
     * Loading screen management
     */
    @Override
    public void onCancelLoading() {
        // Cancelling the loading screen is only forwarded; the layer's own playback state is left
        // untouched.
        if (playerInterface != null) {
            playerInterface.onCancelLoading();
        }
    }

    @Override
    public void onPrepared(MediaPlayerStateWrapper mp) {
        // Runs when the view is prepared: the duration goes into the media data, the session
        // metadata is refreshed, and a progress checker is built over that duration.
        int duration = getVideoView().getDuration();

        mMediaData.setDuration( duration );

        if ( mSession != null ) {
            NowPlayingUtils.updateMetadata( mSession, mMediaData );
        }

        percentProgressionChecker = new PercentProgressionChecker(
                duration,
                PercentTracking.trackingPercentages
        );
    }

    protected void handleVolumeChanged(int volume, int lastVolume) {
        if (onVolumeChangedListener == null) {
            return;
        }

        // Only crossings of zero matter: 0 to 3 calls onUnmute, 5 to 0 calls onMute, and 3 to 5
        // does nothing.
        if (lastVolume == 0 && volume > 0) {
            // unmute
            onVolumeChangedListener.onUnmute();
        }
        else if (lastVolume > 0 && volume == 0) {
            // mute
            onVolumeChangedListener.onMute();
        }
    }

    /**
     * Besides showing the loading screen, this swaps in a new empty texture view when the current
     * one is attached.
     */
    public void showLoadingScreen() {
        loadingScreen.show();
        blackScreen();
    }

    /**
     * Unlike onResume, this swap neither transfers the media player nor starts playback; it only
     * carries over the id, global state and layout params.
     */
    private void blackScreen() {
        // only a video view attached to a window is replaced
        if ( !getVideoView().isAttached() ) {
            return;
        }

        TextureVideoView videoViewCopy = getVideoView();
        ViewGroup.LayoutParams layoutParams = videoViewCopy.getLayoutParams();

        // recreate a new textureView
        TextureVideoView newVideoView = new TextureVideoView(videoViewCopy.getContext());
        newVideoView.setId( videoViewCopy.getId() );
        newVideoView.setGlobalCurrentState( videoViewCopy.getGlobalCurrentState() );
        ViewGroup parent = (ViewGroup) videoViewCopy.getParent();
        parent.removeView(videoViewCopy);
        parent.addView(newVideoView, layoutParams);

        setVideoViewChange( newVideoView );
    }

    public void hideLoadingScreen() {
        loadingScreen.hide();
    }

    /**
     *  Each second timer management
     */
    public void stopEachSecondTimer() {
        // Removing pending tick messages is what stops the per-second chain; a tick already
        // running still finishes.
        mHandler.removeMessages(LayerHandler.MESSAGE_EACH_SECOND);
    }

    public void startEachSecondTimer() {
        // The first tick runs as soon as the handler gets to it, and each tick then schedules the
        // next one itself.
        mHandler.sendEmptyMessage(LayerHandler.MESSAGE_EACH_SECOND);
    }

    /**
     * Video View management
     */
    public void setVideoViewChange(TextureVideoView textureVideoView) {
        // The field must be set before onVideoViewChanged, which attaches listeners through
        // getVideoView.
        setVideoView(textureVideoView);
        onVideoViewChanged();
    }

    /**
     * When called by subclasses, please call the superclass.
     */
    public void onVideoViewChanged() {
        // Must run after every swap because the listeners belong to the old view object; subclass
        // overrides add their own wiring on top of this.
        getVideoView().setOnBackClickListener(this);

        getVideoView().setOnPauseListener(new OnRemoteMediaPausedListener() {
            @Override
            public void onRemoteMediaPaused() {
                // A remote pause goes through pause so the session state, the tick and the Pause
                // event stay consistent.
                pause();
            }
        });

        getVideoView().setOnPreparedListener(this);
    }

    public void setVideoURI(String videoUrl) {
        // Reset before the new source so its first play raises Start again.
        isStartEventSent = false;

        getVideoView().setVideoURI(Uri.parse(videoUrl));
        // The media data is recreated for each new source, discarding any title, posters or
        // duration from the previous one.
        mMediaData = new MediaData();
        mMediaData.setContentUrl( videoUrl );
    }

    public void setVideoInfos( String title, String posterHdUrl, String posterUrl ) {
        getVideoView().setVideoInfos( title, posterHdUrl, posterUrl );
        mMediaData.setTitle(title);
        mMediaData.setPosterHdUrl( posterHdUrl );
        mMediaData.setPosterUrl( posterUrl );

        if ( mSession != null ) {
            NowPlayingUtils.updateMetadata(mSession, mMediaData);
        }
    }

    public void play() {
        // A fresh Krux summary is built on every play, including a resume after pause, with the
        // step taken from the concrete layer type.
        kruxSummary = new KruxSummary();
        kruxSummary.setStepProcess( getCurrentStep() );

        // The VAST ad id is recorded only for ad steps that have a loaded model; content playback
        // keeps no ad id.
        if (!getCurrentStep().equals(StepProcess.CONTENT) && getVastModel() != null) {
            kruxSummary.setVastAdId( getVastModel().getAdId() );
        }

        // Hiding the loading screen here is also what later lets onResume call play again.
        hideLoadingScreen();
        getVideoView().start();
        startEachSecondTimer();

        // First play after setVideoURI raises Play then Start; every later play raises Play alone.
        if (!isStartEventSent) {
            isStartEventSent = true;

            raisePlayerEvent(PlayerEvent.Play);
            raisePlayerEvent(PlayerEvent.Start);
        }
        else {
            raisePlayerEvent(PlayerEvent.Play);
        }

        // The TV flag comes from a boolean resource, and MediaSession requires Lollipop, so both
        // must hold.
        if ( getResources().getBoolean(R.bool.webediads_player_is_TV)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {

            // The current session, possibly null, is passed in and the returned session replaces
            // the field.
            mSession = NowPlayingUtils.createMediaSession(getContext(), mSession);
            mSession.setActive(true);

            NowPlayingUtils.setMediaSessionState( mSession, PlaybackState.STATE_PLAYING, getVideoView().getCurrentPosition() );

            NowPlayingUtils.updateMetadata(mSession, mMediaData);
        }
    }

    public void pause() {
        // The session records the paused position before the view is paused.
        if ( mSession != null ) {
            NowPlayingUtils.setMediaSessionState(mSession, PlaybackState.STATE_PAUSED, getVideoView().getCurrentPosition() );
        }

        getVideoView().pause();
        stopEachSecondTimer();
        raisePlayerEvent(PlayerEvent.Pause);
    }

    public void stop() {
        // The session is only deactivated here; releasing it is left to release.
        getVideoView().stopGlobalPlayback();
        stopEachSecondTimer();
        raisePlayerEvent(PlayerEvent.Stop);

        if ( mSession != null ) {
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mSession.setActive(false);
            }
        }

        // kruxSummary is set only by play, so a stop before any play sends no Krux summary.
        if ( kruxSummary != null ) {
            // The stored percent is whatever TaggingKrux.getSentPercent derives from the latest
            // progression value.
            kruxSummary.setProgressionPercent( TaggingKrux.getSentPercent( latestPercentProgression ) );
            Bundle extras = new Bundle();
            extras.putParcelable("WEBEDIADS_BUNDLE_KRUX_SUMMARY", kruxSummary);
            raiseKruxEvent(KruxEvent.SUMMARY, extras);
        }
    }

    public Context getContext() {
        return this.rootView.getContext();
    }

    public TextureVideoView getVideoView() {
        return videoView;
    }

    public void setVideoView(TextureVideoView videoView) {
        this.videoView = videoView;
    }

    /**
     * Each second timer
     */
    public static final int UPDATE_DELAY = 1000;
    /**
     * Handler's no-arg constructor binds to the Looper of the thread constructing the Layer, so
     * ticks and tracking events run on that thread.
     */
    protected LayerHandler mHandler = new LayerHandler();

    public LayerHandler getHandler() {
        return mHandler;
    }

    protected class LayerHandler extends Handler {
        /**
         * MESSAGE_EACH_SECOND drives the progress tick and MESSAGE_TRACKING_EVENT carries a
         * TRACKING_EVENTS_TYPE in obj; any other value goes to handleMessages.
         */
        private static final int MESSAGE_EACH_SECOND = 1;
        private static final int MESSAGE_TRACKING_EVENT = 5;

        public LayerHandler() {
            super();
        }

        @Override
        public void handleMessage(Message inputMessage) {
            switch (inputMessage.what) {
                case MESSAGE_EACH_SECOND:
                    // Clearing pending ticks first keeps a single chain even if
                    // startEachSecondTimer was called several times.
                    removeMessages(MESSAGE_EACH_SECOND);

                    int currentPosition = getVideoView().getCurrentPosition();

                    // When the view is not playing, no tick is rescheduled and the chain ends
                    // until startEachSecondTimer is called again.
                    if (getVideoView().isPlaying()) {
                        eachSecondProgress(currentPosition);
                        // Example: at position 2350 ms the delay is 1000 - 350 = 650 ms, so the
                        // next tick lands near 3000 ms; at 4000 ms the delay is a full 1000 ms.
                        if (continueUpdate()) {
                            // next tick aligned on the next full second of playback
                            sendMessageDelayed(obtainMessage(MESSAGE_EACH_SECOND), 1000 - (currentPosition % 1000));
                        }
                    }
                    break;

                case MESSAGE_TRACKING_EVENT:
                    // Tracking events that arrive before a VAST model is set are dropped.
                    if (getVastModel() != null) {
                        handleTrackingEvents( (TRACKING_EVENTS_TYPE) inputMessage.obj );
                    }
                    break;

                default:
                    // Subclasses can define their own message codes and receive them here.
                    handleMessages(inputMessage);
                    break;
            }
        }

        public void sendTrackingEvent( TRACKING_EVENTS_TYPE type ) {
            // The event type travels in Message.obj and is cast back in handleMessage.
            sendMessage(obtainMessage(MESSAGE_TRACKING_EVENT, type));
        }
    }

    /**
     * No-op hooks for subclasses: unknown handler messages and VAST tracking events.
     */
    protected void handleMessages(Message inputMessage) {}
    protected void handleTrackingEvents( TRACKING_EVENTS_TYPE trackingEvents ) {}

    /**
     * Subclasses return false to end the tick chain after the current tick.
     */
    protected boolean continueUpdate() {
        return true;
    }
    /**
     * Called once per tick while playing, with the position in milliseconds read before the call.
     */
    protected void eachSecondProgress(int currentPosition) {

    }

    public void loadVastModel(String url) {
        // The GA event is raised before the request starts, so it counts calls, not successes.
        raiseGoogleAnalyticsEvent("video-player", "calls-vast");


        LocalyticsDebug.logEvent("vast load", url);
        Log.d("vast load", url);

        // The result comes back asynchronously through vastLoadingResponse, which stores the model
        // and notifies vastResponse.
        new VASTClient(vastLoadingResponse).execute(url);
    }

    public VASTModel getVastModel() {
        return vastModel;
    }

    public VastResponse getVastResponse() {
        return vastResponse;
    }

    public void setVastModel(VASTModel vastModel) {
        this.vastModel = vastModel;
        // Builds a debug string with one ad id entry per ad counted by the model, or "vast null".
        String all = "";
        if (vastModel == null) {
            all = "vast null";
        } else {
            for (int i = 0; i < vastModel.getCountAd(); i++) {
                all += vastModel.getAdId() + " ";
            }
        }
        // Logs the ids and the calling stack both to the Localytics debug channel and to logcat.
        LocalyticsDebug.logEvent("set vastmodel", all);
        LocalyticsDebug.logEvent("set vastmodel", Thread.currentThread().getStackTrace());
        Log.d("set vastmodel", all);
        Log.d("set vastmodel", Thread.currentThread().getStackTrace().toString());
    }

    /**
     * At most one VastResponse is kept; setting another replaces it.
     */
    public void setVastResponse(VastResponse vastResponse) {
        this.vastResponse = vastResponse;
    }

    public PlayerInterface getPlayerInterface() {
        return playerInterface;
    }

    public PlayerParams getPlayerParams() {
        return playerParams;
    }

    /**
     * {@link VASTClient.Response} implementation
     */
    VASTClient.Response vastLoadingResponse = new VASTClient.Response() {

        @Override
        public void onVASTSuccess(VASTModel vastModel) {
            String all = "";
            if (vastModel == null) {
                all = "vast null";
            } else {
                for (int i = 0; i < vastModel.getCountAd(); i++) {
                    all += vastModel.getAdId() + " ";
                }
            }
            LocalyticsDebug.logEvent("vast response", "ok " + all);
            Log.d("vast response", "ok " + all);
            setVastModel(vastModel);

            if (vastResponse != null) {
                vastResponse.onVastSuccess();
            }

            // Runs after the listener returns, on every success including a null model.
            HttpTools.recordWID(getContext());
        }

        @Override
        public void onVASTError(Exception e) {
            LocalyticsDebug.logEvent("vast response", "failed");
            Log.w(TAG, "VAST failed", e);
            if (vastResponse != null) {
                vastResponse.onVastError(e);
            }
        }
    };

    /**
     * Callback invoked when the vast model loading succeeds or fails.
     */
    public interface VastResponse {
        void onVastSuccess();
        void onVastError(Exception e);
    }

    /**
     * Each concrete layer decides how to lay itself out for a new orientation value.
     */
    public abstract void setOrientation(int newOrientation);

    /**
     * Clicks management
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Back press management
     */
    @Override
    public void onBackClicked() {

    }

    public Resources getResources() {
        return this.rootView.getResources();
    }

    /**
     * Broadcasts locally that a VAST error has occurred
     */
    protected void sendVastErrorEvent(String vastUrl, Throwable throwable) {
        // Throwable is Serializable, so it goes into the intent as a Serializable extra; receivers
        // must register for VAST_ERROR_ACTION with LocalBroadcastManager.
        Intent errorIntent = new Intent(VAST_ERROR_ACTION);
        errorIntent.putExtra(LAYER_TYPE, this.getClass().getName());
        errorIntent.putExtra(VAST_URL, vastUrl);
        errorIntent.putExtra(VAST_ERROR, throwable);
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(errorIntent);
        }
    }

    public StepProcess getCurrentStep() {
        // Both preroll layer types map to PREROLL; any subclass outside these four types gets
        // null.
        if (this instanceof ImaPrerollPlayerLayer || this instanceof PrerollPlayerLayer) {
            return StepProcess.PREROLL;

        } else if (this instanceof PostrollPlayerLayer) {
            return StepProcess.POSTROLL;

        } else if (this instanceof MainPlayerLayer) {
            return StepProcess.CONTENT;
        }
        return null;
    }

    public void seekTo(int msec) {
        getVideoView().seekTo(msec);
    }

    public UiConfiguration getUiConfiguration() {
        return playerParams.getUiConfiguration();
    }

    // raise events

    public void raisePlayerEvent(PlayerEvent playerEvent) {
        // Events are tagged with the current step; this overload sends no extras.
        getPlayerInterface().onPlayerEvent(getCurrentStep(), playerEvent, null);
    }

    public void raisePlayerEvent(PlayerEvent playerEvent, Bundle extra) {
        getPlayerInterface().onPlayerEvent(getCurrentStep(), playerEvent, extra);
    }

    public void raiseLocalyticsEvent(LocalyticsEvent localyticsEvent, Bundle metrics) {
        getPlayerInterface().onTaggingLocalytics(localyticsEvent, metrics);
    }

    public void raiseKruxEvent(KruxEvent kruxEvent) {
        getPlayerInterface().onTaggingKrux(kruxEvent, new Bundle());
    }

    public void raiseKruxEvent(KruxEvent kruxEvent, @Nullable Bundle metrics) {
        getPlayerInterface().onTaggingKrux(kruxEvent, metrics);
    }

    public void raiseGoogleAnalyticsEventCrash(String category, String action, String crashDetails) {
        // Every overload that can be skipped returns early when no Google Analytics ids are
        // configured.
        if (!PlayerParams.hasGoogleAnalyticsIds()) {
            return;
        }

        CustomDimensions customDimensions = getCustomDimensions();
        customDimensions.putCrashDetails(crashDetails);
        // Crash details are added to the usual dimensions before the event is sent.
        raiseGoogleAnalyticsEvent(customDimensions, getCustomMetrics(), category, action, playerParams.getContentMedia().getQualityMedias());
    }

    public void raiseGoogleAnalyticsEvent(String action) {
        if (!PlayerParams.hasGoogleAnalyticsIds()) {
            return;
        }

        // The category is derived from this layer through TaggingGA.getCategory.
        raiseGoogleAnalyticsEvent(TaggingGA.getCategory(this), action, playerParams.getContentMedia().getQualityMedias());
    }

    public void raiseGoogleAnalyticsEvent(String category, String action) {
        if (!PlayerParams.hasGoogleAnalyticsIds()) {
            return;
        }

        raiseGoogleAnalyticsEvent(category, action, playerParams.getContentMedia().getQualityMedias());
    }

    public void raiseGoogleAnalyticsEvent(String category, String action, String qualities) {
        if (!PlayerParams.hasGoogleAnalyticsIds()) {
            return;
        }

        raiseGoogleAnalyticsEvent(getCustomDimensions(), getCustomMetrics(), category, action, qualities);
    }

    /**
     * Every other overload ends here; this one does no id check and forwards straight to the
     * PlayerInterface.
     */
    public void raiseGoogleAnalyticsEvent(CustomDimensions customDimensions, CustomMetrics customMetrics, String category, String action, String qualities) {
        getPlayerInterface().onTaggingGoogleAnalytics(customDimensions, customMetrics, category, action, qualities);
    }

    public CustomDimensions getCustomDimensions() {
        // Each dimension is put only when its source is non-null, so absent values are left out
        // rather than sent empty.
        CustomDimensions customDimensions = new CustomDimensions();

        if (playerParams.getContentMedia().getContentTitle() != null) {
            customDimensions.putVideoTitle(playerParams.getContentMedia().getContentTitle());
        }

        String videoPlayingTitle = getCustomDimensionVideoPlayingTitle();
        if (videoPlayingTitle != null) {
            customDimensions.putVideoPlayingTitle( videoPlayingTitle );
        }

        String vastUrl = getCustomDimensionVastURL();
        if (vastUrl != null) {
            customDimensions.putVastUrl(vastUrl);
        }

        String videoPlayingQuality = getCustomDimensionVideoPlayingQuality();
        if (videoPlayingQuality != null) {
            customDimensions.putVideoPlayingQuality(videoPlayingQuality);
        }

        return customDimensions;
    }

    public String getCustomDimensionVastURL() {
        // Only ImaPrerollPlayerLayer reports the preroll URL; PrerollPlayerLayer falls through to
        // null.
        if (this instanceof ImaPrerollPlayerLayer) {
            return playerParams.getContentMedia().getPrerollVastUrl();
        }
        else if (this instanceof PostrollPlayerLayer) {
            return playerParams.getContentMedia().getPostrollVastUrl();
        }

        return null;
    }

    protected String getCustomDimensionVideoPlayingTitle() {
        String videoPlayingTitle = null;
        if (this instanceof PostrollPlayerLayer) {
            // The postroll title comes from the VAST postroll ad parameters, with each level
            // null-checked.
            if ( ((PostrollPlayerLayer) this).getVastModel() != null
                    && ((PostrollPlayerLayer) this).getVastModel().getPostrollAdParameters() != null
                    && ((PostrollPlayerLayer) this).getVastModel().getPostrollAdParameters().getTitle() != null ) {
                videoPlayingTitle = ((PostrollPlayerLayer) this).getVastModel().getPostrollAdParameters().getTitle();
            }
        }
        else if (this instanceof MainPlayerLayer) {
            // The main layer uses the content title, so it can appear both as the video title and
            // as the playing title.
            if ( playerParams != null
                    && playerParams.getContentMedia() != null
                    && playerParams.getContentMedia().getContentTitle() != null ) {
                videoPlayingTitle = playerParams.getContentMedia().getContentTitle();
            }
        }

        return videoPlayingTitle;
    }

    public String getCustomDimensionVideoPlayingQuality() {
        if (this instanceof MainPlayerLayer) {
            // The main layer's current quality field is read directly.
            return ((MainPlayerLayer) this).mCurrentQuality;
        }
        return null;
    }

    public CustomMetrics getCustomMetrics() {
        CustomMetrics customMetrics = new CustomMetrics();

        if (getVideoView() != null) {
            int duration = getVideoView().getDuration();
            // A duration of -1 is left out of the metrics.
            if (duration != -1) {
                customMetrics.putVideoPlayingLength( duration );
            }
        }

        return customMetrics;
    }

    // Cast management functions

    public PlaybackLocation getPlaybackLocation() {
        // Playback location comes from the media player behind the current video view.
        return getVideoView().getMediaPlayer().getPlayBackLocation();
    }

    public boolean isPlaybackLocal() {
        return PlaybackLocation.LOCAL.equals(getPlaybackLocation());
    }

    public boolean isPlaybackRemote() {
        return PlaybackLocation.REMOTE.equals(getPlaybackLocation());
    }

    /**
     * Hit eventual bad ads from VAST Response
     */
    public void hitEventualBlackAd() {
        // With no model there is nothing to report or remove.
        if (vastModel == null) return;
        // sent notification about preload Ad that we weren't able to display
        List badAdList = vastModel.getBadAdImpression();

        // The list is passed even when empty or null; only a non-empty list is logged.
        NetworkUtil.hit(badAdList);

        if (badAdList != null && !badAdList.isEmpty()) {
            Log.d("Hitman", "ad with id = 0 " + badAdList.toString());
        }

        // The model cache is cleared only when at least one bad ad was actually removed.
        int countRemovedItems = vastModel.removeBadAd();
        if (countRemovedItems > 0) {
            vastModel.clearCache();
        }
    }
}
