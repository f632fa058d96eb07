/*
 * Runs a video player as a chain of layers: an optional IMA preroll, then the main content layer,
 * then an optional postroll, and finally either next-content info or an end callback to the host.
 * The host activity or parent fragment must implement PlayerInterface. Parameters arrive through
 * setArguments or the Builder, are merged into a PlayerConfig, and are saved across recreation.
 * play() starts the chain, and each layer's VideoInterface callback releases that layer and
 * creates the next. A cast consumer forwards session and status changes to the current layer's
 * media player, while lifecycle methods manage the deferred pause, the cast UI counter and exit
 * reasons.
 */
package com.gardenor.webediads.player.fragments;

import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.gardenor.util.screen.ImmersiveUtil;
import com.gardenor.util.screen.ScreenUtil;
import com.gardenor.webediads.player.activities.TargetActivity;
import com.gardenor.webediads.player.debug.LocalyticsDebug;
import com.gardenor.webediads.player.interfaces.PlayerInterface;
import com.gardenor.webediads.player.interfaces.VideoInterface;
import com.gardenor.webediads.player.layers.ImaPrerollPlayerLayer;
import com.gardenor.webediads.player.layers.Layer;
import com.gardenor.webediads.player.layers.MainPlayerLayer;
import com.gardenor.webediads.player.layers.PostrollPlayerLayer;
import com.gardenor.webediads.player.models.ContentMedia;
import com.gardenor.webediads.player.models.PlayerConfig;
import com.gardenor.webediads.player.models.PlayerEvent;
import com.gardenor.webediads.player.models.PlayerParams;
import com.gardenor.webediads.player.models.ResultAPI;
import com.gardenor.webediads.player.models.UiConfiguration;
import com.gardenor.webediads.player.models.VideoSummary;
import com.gardenor.webediads.player.models.tags.ga.GoogleAnalyticsIds;

import fr.gardenor.android.player.R;

import java.security.InvalidParameterException;

import org.torroza.sourcekit.util.HttpTools;
import org.torroza.sourcekit.vast.model.VASTModel;

public class PlayerFragment extends Fragment
{
    /**
     * Stays null until the cast singleton exists; onResume and initChromecast both refresh it from
     * VideoCastManager.getInstance().
     */
    private VideoCastManager mCastManager;
    private MediaRouteButton mMediaRouteButton;
    /**
     * Bundle key for the saved player params, written in onSaveInstanceState and read back in
     * onCreateView.
     */
    private static final String ARG_PARAMS = "arg-params";
    /**
     * Set by destroy(); the deferred pause runnable checks it so it leaves a torn-down layer
     * alone.
     */
    private boolean isDestroyed = false;

    /**
     * Set when play() is called before the fragment is added; onViewCreated clears it and replays
     * play().
     */
    private boolean delayPlay = false;
    /**
     * The layer now on screen (preroll, main or postroll). Each step replaces it, and most public
     * methods do nothing while it is null.
     */
    private Layer mCurrentLayer;
    private PlayerConfig mConfig;
    /**
     * When true, a remote session finishing its media restarts the workflow once; the status
     * callback clears it.
     */
    private boolean hasPendingCasting = false;
    /**
     * Posts the deferred pause from onPause; onResume cancels everything queued on it.
     */
    private Handler pauseHandler;
    /**
     * Local position captured in onPause, and -1 until then; the deferred pause seeks back to it.
     */
    private int pausedPosition = -1;
    /**
     * Delay in milliseconds before the deferred pause check runs.
     */
    public static final int isPauseOrStopCheckDuration = 1000;

    /**
     * The config is created here so setArguments, called by Builder.build right after
     * construction, has something to merge into.
     */
    public PlayerFragment () {
        super();
        mConfig = new PlayerConfig();
    }

    @Override
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Fails before inflating anything, because every layer is built with the PlayerInterface
        // and calls back into it.
        if (getPlayerInterface() == null) {
            throw new InvalidParameterException(getClass().getCanonicalName() + " requires its parent fragment or activity to implement " + PlayerInterface.class.getCanonicalName());
        }

        // On recreation the saved params go back through setArguments, so they are merged into
        // mConfig just like fresh arguments.
        if (savedInstanceState != null && savedInstanceState.containsKey(ARG_PARAMS)) {
            setArguments(savedInstanceState.getBundle(ARG_PARAMS));
        }

        LocalyticsDebug.init(getPlayerInterface());

        if (getActivity() != null) {
            // Volume keys adjust the media stream, the screen stays on and the window is hardware
            // accelerated while the player is shown.
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            HttpTools.init(getActivity(), "1.0");
            LocalyticsDebug.logEvent("Activity init id", String.valueOf(System.identityHashCode(getActivity())));
        }

        LocalyticsDebug.logEvent("Fragment init id", String.valueOf(System.identityHashCode(this)));
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.webediads_player_main_fragment, container, false);
    }

    @Override
    public void onViewCreated (View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Cast setup runs only when the boolean resource marks a non-TV build.
        if (!getResources().getBoolean(R.bool.webediads_player_is_TV))
        {
            initChromecast();
        }

        handleImmersiveMode();

        // Replays a play() that arrived before the fragment was added, now that getView() exists
        // for the layer constructors.
        if (delayPlay) {
            delayPlay = false;
            this.play();
        }
    }

    @Override
    public void onResume ()
    {
        // Cancels a deferred pause queued by onPause, so returning within one second leaves
        // playback running.
        if (pauseHandler != null) {
            pauseHandler.removeCallbacksAndMessages(null);
        }

        // incrementUiCounter here pairs with decrementUiCounter in onPause.
        mCastManager = VideoCastManager.getInstance();
        if (mCastManager != null) {
            mCastManager.incrementUiCounter();
        }
        if (mCurrentLayer != null && getView() != null) {
            mCurrentLayer.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause ()
    {
        // On TV builds with API 21 or higher, pausing the fragment skips the cast counter, the
        // deferred pause and the layer's onPause.
        if (getResources().getBoolean(R.bool.webediads_player_is_TV) && Build.VERSION.SDK_INT >= 21)
        {
            super.onPause();
            return;
        }

        if (mCastManager != null) {
            mCastManager.decrementUiCounter();
        }

        // Only local playback that is not stopped gets the deferred pause; remote playback keeps
        // going.
        if (mCurrentLayer != null && mCurrentLayer.isPlaybackLocal() && !mCurrentLayer.getVideoView().isStopped()) {
            pausedPosition = mCurrentLayer.getVideoView().getCurrentPosition();
            pauseHandler = new Handler();
            // After 1000 ms, if the fragment is not destroyed and the video is still not paused,
            // the runnable pauses the layer and rewinds to the saved position. For example, if
            // onPause saw 42000 ms, the video returns to 42000 ms even if it kept playing
            // meanwhile.
            pauseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCurrentLayer != null && !isDestroyed && !mCurrentLayer.getVideoView().isPaused()) {
                        mCurrentLayer.pause();
                        mCurrentLayer.getVideoView().seekTo(pausedPosition);
                    }
                }
            }, isPauseOrStopCheckDuration);

        }
        // getView() is checked so layers are not told to pause after their view is gone.
        if (mCurrentLayer != null && getView() != null) {
            mCurrentLayer.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop ()
    {
        super.onStop();
        if (mCurrentLayer != null && mCurrentLayer instanceof MainPlayerLayer) {

            MainPlayerLayer mainLayer = (MainPlayerLayer) mCurrentLayer;

            // Without another exit reason, leaving the screen counts as a user exit
            if (mainLayer.getVideoSummary().getExitReason() == null) {
                mainLayer.getVideoSummary().setExitReason(VideoSummary.ExitReason.USER_EXIT);
            }

            // When canShowLanguet accepts the current duration and position, leaving the screen
            // also raises the postroll preview-overlay-close analytics event.
            if (mainLayer.canShowLanguet(mainLayer.getVideoView().getDuration(), mainLayer.getVideoView().getCurrentPosition())) {
                mainLayer.raiseGoogleAnalyticsEvent("video-postroll", "preview-overlay-close");
            }
        }
    }

    @Override
    public void onSaveInstanceState (Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Only the params bundle is saved; the current layer and playback position are not.
        if (mConfig != null && mConfig.getPlayerParams() != null) {
            outState.putBundle(ARG_PARAMS, mConfig.getPlayerParams().getBundle());
        }
    }

    /**
     * Marks the fragment destroyed and unregisters the cast consumer. For local playback with a
     * media player, it stops an active video, releases the layer if it is not already released,
     * then releases and detaches the local player. Remote playback is not touched.
     */
    public void destroy () {
        isDestroyed = true;
        if (mCastManager != null) {
            mCastManager.removeVideoCastConsumer(mVideoCastConsumer);
        }
        if (mCurrentLayer != null && mCurrentLayer.getVideoView().getMediaPlayer() != null && mCurrentLayer.isPlaybackLocal()) {
            // stop() is called only from an active state; stopped, idle and completed players skip
            // it.
            if (!mCurrentLayer.getVideoView().isStopped() && !mCurrentLayer.getVideoView().isIdle() && !mCurrentLayer.getVideoView().isCompleted()) {
                mCurrentLayer.stop();
            }
            if (!mCurrentLayer.isReleased()) {
                mCurrentLayer.release();
            }
            mCurrentLayer.getVideoView().releaseLocal(true);
            mCurrentLayer.getVideoView().setMediaPlayer(null);
        }
    }

    @Override
    public void onDestroy() {
        // destroy() runs before super.onDestroy(), while the layer still has its view.
        destroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged (Configuration newConfig)
    {
        // Passes the new orientation to the layer, raises a Rotation player event carrying it, and
        // for the main layer records the orientation change in the video summary.
        if (mCurrentLayer != null) {
            mCurrentLayer.setOrientation(newConfig.orientation);

            Bundle extras = new Bundle();
            extras.putInt("WEBEDIADS_BUNDLE_VIDEO_ROTATION_ORIENTATION", newConfig.orientation);
            mCurrentLayer.raisePlayerEvent(PlayerEvent.Rotation, extras);
            LocalyticsDebug.logEvent("orientation", (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait"));
            if (mCurrentLayer instanceof MainPlayerLayer) {
                MainPlayerLayer mainPlayerLayer = (MainPlayerLayer) mCurrentLayer;
                mainPlayerLayer.getVideoSummary().setIsOrientationChanged(true);
                mainPlayerLayer.getVideoSummary().setOrientation(newConfig.orientation);
                // When the params require it, the host supplies a new additional layout for the
                // current step, and it is re-attached through the child fragment manager.
                if (getPlayerInterface() != null && mConfig.getPlayerParams().isRotationRequireNewAdditionalLayout()) {
                    mainPlayerLayer.attachAdditionalLayout(getChildFragmentManager(), getPlayerInterface().getAdditionalLayout(mCurrentLayer.getCurrentStep()));
                }
            }
        }
        // Immersive mode is reapplied even when no layer exists yet.
        handleImmersiveMode(newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Routes an external API result to the current layer by code. A null result is ignored and an
     * empty or null code throws. The postroll layer takes the result only if its VAST model has
     * next ad parameters with the same code. The main layer takes it only if the code equals its
     * postroll ad parameters' code. With a preroll layer or no layer, the result is dropped.
     */
    public void setResultFromExternalAPI (ResultAPI result)
    {
        if (result == null) {
            return;
        }

        if (result.getCode() == null || result.getCode().isEmpty()) {
            throw new IllegalArgumentException("Requested media code must be set");
        }
        LocalyticsDebug.log("media", result.toString());
        if (mCurrentLayer instanceof PostrollPlayerLayer) {
            PostrollPlayerLayer postrollPlayerLayer = (PostrollPlayerLayer) mCurrentLayer;
            if (postrollPlayerLayer.getVastModel().hasNextAdParameters() && result.getCode().equals(postrollPlayerLayer.getVastModel().getNextPostrollAdParameters().getCode())) {
                postrollPlayerLayer.setResultFromExternalAPI(result);
                LocalyticsDebug.logEvent("setResultFromExternalAPI", "transmit to postroll layer");
            }
        } else if (mCurrentLayer instanceof MainPlayerLayer) {
            // Any exception while matching or forwarding to the main layer is logged with the
            // layer, fragment and activity identity hashes. The host then gets
            // onCloseButtonClicked, which ends the player.
            try {
                LocalyticsDebug.logEvent("setResultFromExternalAPI", "transmit to main layer");
                MainPlayerLayer mainPlayerLayer = (MainPlayerLayer) mCurrentLayer;
                if (result.getCode().equals(mainPlayerLayer.getVastModel().getPostrollAdParameters().getCode())) {
                    mainPlayerLayer.setResultFromExternalAPI(result);
                }

            } catch (Exception e) {
                LocalyticsDebug.logEvent("CRASH MainPlayerLayer id", String.valueOf(System.identityHashCode(mCurrentLayer)));
                LocalyticsDebug.logEvent("CRASH Fragment id", String.valueOf(System.identityHashCode(this)));
                // activityKey is logged only when an activity exists, so its fallback text is
                // never sent.
                String activityKey = getActivity() == null ? "No more activity" : String.valueOf(System.identityHashCode(getActivity()));
                if (getActivity() != null) {
                    LocalyticsDebug.logEvent("CRASH Activity id", activityKey);
                }
                if (getPlayerInterface() != null) {
                    getPlayerInterface().onCloseButtonClicked();
                }
            }
        }
    }

    /**
     * Defers the call until onViewCreated if the fragment is not added, and starts the workflow if
     * no layer exists. An existing layer is told to play only when its playback is remote; a local
     * layer is left as it is.
     */
    public void play ()
    {
        if (!isAdded())
        {
            delayPlay = true;
            return;
        }

        if (mCurrentLayer == null)
        {
            startWorkFlow();
        }
        else if (!mCurrentLayer.isPlaybackLocal()) {
            mCurrentLayer.play();
        }
    }

    /**
     * Jumps to a content media position only on the main layer; other layers ignore the call.
     */
    public void play (int newPosition) {
        if (mCurrentLayer instanceof MainPlayerLayer) {
            MainPlayerLayer mainPlayerLayer = (MainPlayerLayer) mCurrentLayer;
            mainPlayerLayer.launchVideoAtPosition(newPosition);
        }
    }

    public void pause () {
        if (mCurrentLayer == null) {
            return;
        }

        mCurrentLayer.pause();
    }

    public void refreshUiConfiguration ()
    {
        if (mCurrentLayer != null && mCurrentLayer instanceof MainPlayerLayer) {
            MainPlayerLayer mainPlayerLayer = (MainPlayerLayer) mCurrentLayer;
            mainPlayerLayer.refreshUiConfiguration();
        }
    }

    public boolean isPlaying () {
        return mCurrentLayer != null && mCurrentLayer.getVideoView() != null && mCurrentLayer.getVideoView().isPlaying();
    }

    /**
     * Returns -1 when there is no layer or video view.
     */
    public int getDuration () {
        if (mCurrentLayer == null || mCurrentLayer.getVideoView() == null) {
            return -1;
        }

        return mCurrentLayer.getVideoView().getDuration();
    }

    /**
     * Bundles are wrapped in PlayerParams and handed to mConfig.mergeParams, the same path as the
     * Builder.
     */
    @Override
    public void setArguments (Bundle args)
    {
        setArguments(new PlayerParams(args));
    }

    public void setArguments (PlayerParams params)
    {
        mConfig.mergeParams(params);
    }

    /**
     * onStop fills the exit reason only when it is null, so LAYER_CLICKED set here is kept when
     * the screen is left afterwards.
     */
    public void notifyLayerClicked() {
        if (mCurrentLayer != null && mCurrentLayer instanceof MainPlayerLayer) {
            MainPlayerLayer mainLayer = (MainPlayerLayer) mCurrentLayer;
            mainLayer.getVideoSummary().setExitReason(VideoSummary.ExitReason.LAYER_CLICKED);
        }
    }

    public void updateToolbarButton (@IdRes int buttonId, @DrawableRes int iconId) {
        if (mCurrentLayer != null && mCurrentLayer instanceof MainPlayerLayer) {
            MainPlayerLayer mainPlayerLayer = (MainPlayerLayer) mCurrentLayer;
            mainPlayerLayer.updateToolbarButton(buttonId, iconId);
        }
    }

    /**
     * Invalid params are logged and nothing starts, so mCurrentLayer keeps its current value. A
     * preroll VAST URL selects the preroll step first; otherwise the main video starts directly.
     */
    private void startWorkFlow () {

        if (!mConfig.getPlayerParams().isValid()) {
            Log.e("WebediadsPlayer", "PlayerParams incomplet : id null ou url null");
            return;
        }

        if (mConfig.getPlayerParams().hasPrerollVastUrl()) {
            startPreroll();
        } else {
            startVideo();
        }
    }

    /**
     * The preroll layer's PrerollEvent callback starts the main video when the ad completes.
     */
    private void startPreroll () {
        if (!isAdded()) { return; }

        mCurrentLayer = new ImaPrerollPlayerLayer(getView(), getPlayerInterface(), mConfig.getPlayerParams(), new PrerollEvent());
    }

    private void startVideo () {
        if (!isAdded()) { return; }

        // The postroll VAST model is preloaded at once, so postrollOrEnd can decide from
        // isPostrollFollowing when the main video completes.
        MainPlayerLayer mainPlayerLayer = new MainPlayerLayer(getView(), getPlayerInterface(), mConfig.getPlayerParams(), new MainVideoEvent(), getChildFragmentManager());
        mCurrentLayer = mainPlayerLayer;
        LocalyticsDebug.logEvent("MainPlayerLayer init", Thread.currentThread().getStackTrace());
        LocalyticsDebug.logEvent("MainPlayerLayer init id", String.valueOf(System.identityHashCode(mainPlayerLayer)));
        mainPlayerLayer.preloadPostrollVastModel();
    }

    /**
     * Rewinds the VAST ad iterator so the postroll begins with the first ad. The model and
     * external result are set before start().
     */
    private void startPostroll (VASTModel linearVastModel, ResultAPI resultAPI) {
        if (!isAdded()) { return; }

        linearVastModel.resetAdIterator();
        PostrollPlayerLayer postrollPlayerLayer = new PostrollPlayerLayer(getView(), getPlayerInterface(), mConfig.getPlayerParams(), new PostrollEvent(), getChildFragmentManager());
        postrollPlayerLayer.setVastModel(linearVastModel);
        postrollPlayerLayer.setResultFromExternalAPI(resultAPI);
        // mCurrentLayer is assigned before start(), so callbacks fired during start see the
        // postroll layer.
        mCurrentLayer = postrollPlayerLayer;
        postrollPlayerLayer.start();
    }

    /**
     * Only a completed main layer can lead to a postroll. Its local player is released before the
     * postroll layer is built on the same view.
     */
    private void postrollOrEnd () {

        if (mCurrentLayer == null || !(mCurrentLayer instanceof MainPlayerLayer)) {
            return;
        }

        MainPlayerLayer mainPlayerLayer = (MainPlayerLayer) mCurrentLayer;
        if (mainPlayerLayer.isPostrollFollowing()) {
            mCurrentLayer.getVideoView().releaseLocal(true);
            startPostroll(mainPlayerLayer.getVastModel(), mainPlayerLayer.getResultFromExternalAPI());
        } else {
            close();
        }
    }

    /**
     * Freezes the main layer's controls, then either shows next-content info or reports the end.
     * If the content is not the last one and the current layer is a postroll, neither happens,
     * because only the main layer shows that info.
     */
    private void close () {

        if (getPlayerInterface() == null) {
            return;
        }

        if (mCurrentLayer instanceof MainPlayerLayer) {
            MainPlayerLayer mainPlayerLayer = (MainPlayerLayer) mCurrentLayer;
            mainPlayerLayer.fixControls();
        }

        if (!mConfig.getPlayerParams().isLastContentMedia()) {
            if (mCurrentLayer instanceof MainPlayerLayer) {
                MainPlayerLayer mainPlayerLayer = (MainPlayerLayer) mCurrentLayer;
                mainPlayerLayer.showNextContentMediaInfo();
            }
        } else {
            getPlayerInterface().onPlayerEnd();
        }
    }

    public void handleImmersiveMode() {

        if (getActivity() == null) {
            return;
        }
        handleImmersiveMode(ScreenUtil.getScreenOrientation(getActivity()));
    }

    /**
     * Immersive mode is always cleared first and set again only in landscape, so portrait leaves
     * the bars visible. The whole step is skipped unless fullscreen is enabled.
     */
    public void handleImmersiveMode(int orientation) {
        if (mConfig.getUiConfiguration().isFullscreenEnabled() && getActivity() != null) {
            ImmersiveUtil.unsetImmersiveFullscreenMode(getActivity());
            boolean immersive = (orientation == Configuration.ORIENTATION_LANDSCAPE);
            if (immersive) {
                ImmersiveUtil.setImmersiveFullscreenMode(getActivity(), true);
            }
        }
    }

    /**
     * The activity takes precedence over the parent fragment; null means neither implements
     * PlayerInterface.
     */
    private PlayerInterface getPlayerInterface() {

        if (getActivity() != null && getActivity() instanceof PlayerInterface) {
            return (PlayerInterface) getActivity();
        }

        if (getParentFragment() != null && getParentFragment() instanceof PlayerInterface) {
            return (PlayerInterface) getParentFragment();
        }

        return null;
    }

    /**
     * Shared base for the three step callbacks; inner classes reach the fragment's current layer
     * and config.
     */
    private abstract class PlayerFragmentVideoInterface implements VideoInterface {
        @Override
        public boolean isAdded() {
            return PlayerFragment.this.isAdded();
        }

        /**
         * The layer is released before the range check. With 3 content medias, position 3 releases
         * the layer and starts nothing, while position 1 sets the position and reruns the
         * workflow, including a preroll if one is configured.
         */
        @Override
        public void onVideoAtPosition(int position) {
            mCurrentLayer.release();
            if (position >= 0 && position < mConfig.getPlayerParams().getContentMedias().size()) {
                mConfig.getPlayerParams().setVideoPosition(position);
                startWorkFlow();
            }
        }
    }

    public class PrerollEvent extends PlayerFragmentVideoInterface
    {
        @Override
        public void onStepCompleted ()
        {
            // Preroll finished: release the ad layer and start the main video.
            mCurrentLayer.release();
            startVideo();
        }
    }

    public class MainVideoEvent extends PlayerFragmentVideoInterface
    {
        @Override
        public void onStepCompleted ()
        {
            // Main video finished: release it and go to the postroll or the end.
            mCurrentLayer.release();
            postrollOrEnd();
        }
    }

    public class PostrollEvent extends PlayerFragmentVideoInterface
    {
        @Override
        public void onStepCompleted ()
        {
            // Postroll finished: release it and run the end logic.
            mCurrentLayer.release();
            close();
        }
    }

    /**
     * Collects settings into one PlayerParams, which build() passes to setArguments so they are
     * merged like any other arguments.
     */
    public static class Builder {

        private PlayerParams extras;

        public Builder() {
            extras = new PlayerParams();
        }

        @SuppressWarnings("unused")
        public Builder setContentMedia(ContentMedia contentMedia) {
            extras.setContentMedia(contentMedia);
            return this;
        }

        @SuppressWarnings("unused")
        public Builder setVideoFloatingText(String floatingText) {
            extras.setFloatingText(floatingText);
            return this;
        }

        @SuppressWarnings("unused")
        public Builder setPostrollMessage(String postrollText) {
            extras.setVideoPostrollMessage(postrollText);
            return this;
        }

        @SuppressWarnings("unused")
        public Builder setChromecastImageHdUrl(String chromecastImageHdUrl) {
            extras.setChromecastImageHdUrl(chromecastImageHdUrl);
            return this;
        }

        @SuppressWarnings("unused")
        public Builder setChromecastImageLdUrl(String chromecastImageLdUrl) {
            extras.setChromecastImageLdUrl(chromecastImageLdUrl);
            return this;
        }

        @SuppressWarnings("unused")
        public Builder setRotationRequireNewAdditionalLayout(boolean bool) {
            extras.setRotationRequireNewAdditionalLayout(bool);
            return this;
        }


        @SuppressWarnings("unused")
        public Builder setUiConfiguration(UiConfiguration uiConfiguration) {
            extras.setUiConfiguration(uiConfiguration);
            return this;
        }

        @SuppressWarnings("unused")
        public Builder setGoogleAnalyticsIds(GoogleAnalyticsIds googleAnalyticsIds) {
            // This setter is static on PlayerParams, so the ids are not stored in this builder's
            // extras.
            PlayerParams.setGoogleAnalyticsIds(googleAnalyticsIds);
            return this;
        }

        public PlayerFragment build() {
            PlayerFragment fragment = new PlayerFragment();
            fragment.setArguments(extras);
            return fragment;
        }
    }

    /**
     * Returns without cast support when Google Play services is not available. The cast singleton
     * is created once, with the application context and TargetActivity. Then the route button is
     * shown and bound, the consumer is registered, a session reconnect is attempted, and
     * exceptions from the remote playing query are swallowed.
     */
    private void initChromecast ()
    {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        if (googleApiAvailability.isGooglePlayServicesAvailable(getActivity()) != ConnectionResult.SUCCESS) {
            return;
        }
        if (VideoCastManager.getInstance() == null) {
            VideoCastManager videoCastManager = VideoCastManager.initialize(getActivity().getApplicationContext(), "CC1AD845", TargetActivity.class, null);
            videoCastManager.enableFeatures(
                    VideoCastManager.FEATURE_NOTIFICATION |
                            VideoCastManager.FEATURE_LOCKSCREEN |
                            VideoCastManager.FEATURE_DEBUGGING |
                            VideoCastManager.FEATURE_CAPTIONS_PREFERENCE |
                            VideoCastManager.FEATURE_WIFI_RECONNECT |
                            VideoCastManager.FEATURE_DEBUGGING);
        }
        mCastManager = VideoCastManager.getInstance();
        // The button is made visible here; onCastAvailabilityChanged later hides it when no cast
        // device is present.
        mMediaRouteButton = (MediaRouteButton) getView().findViewById(R.id.webediads_player_media_route_buttonn);
        mMediaRouteButton.setVisibility(View.VISIBLE);
        mCastManager.addMediaRouterButton(mMediaRouteButton);
        mCastManager.addVideoCastConsumer(mVideoCastConsumer);
        mCastManager.reconnectSessionIfPossible(20);
        try {
            mCastManager.isRemoteMediaPlaying();
        } catch (Exception ignored) {}
    }
    /**
     * Registered in initChromecast and removed in destroy(); it forwards cast events to whichever
     * layer is current.
     */
    VideoCastConsumerImpl mVideoCastConsumer = new VideoCastConsumerImpl() {

        @Override
        public void onCastAvailabilityChanged(boolean castPresent) {
            mMediaRouteButton.setVisibility(castPresent ? View.VISIBLE : View.GONE);

        }

        @Override
        public void onApplicationConnected(ApplicationMetadata appMetadata,
                                           String sessionId, boolean wasLaunched) {
            super.onApplicationConnected(appMetadata, sessionId, wasLaunched);
            Log.v("CAST", mCastManager.getRemoteMediaPlayer() + "");
            if (mCurrentLayer != null && mCurrentLayer.getVideoView() != null) {
                // The current layer's media player receives the cast manager, and the layer raises
                // the Chromecast player event and analytics event.
                mCurrentLayer.getVideoView().getMediaPlayer().onChromeCastConnected(mCastManager);
                mCurrentLayer.raisePlayerEvent(PlayerEvent.Chromecast);
                mCurrentLayer.raiseGoogleAnalyticsEvent("chromecast");
            }
            LocalyticsDebug.logEvent("chromecast", "start");
        }

        @Override
        public void onDisconnected() {
            super.onDisconnected();
            // Hands the video view back to the media player only while the fragment is added and a
            // layer with a view exists.
            if (PlayerFragment.this.isAdded() && mCurrentLayer != null && mCurrentLayer.getVideoView() != null) {
                mCurrentLayer.getVideoView().getMediaPlayer().onChromeCastDisconnected(mCurrentLayer.getVideoView());
            }
            LocalyticsDebug.logEvent("chromecast", "end");
        }

        @Override
        public void onApplicationDisconnected(int errorCode) {
            super.onApplicationDisconnected(errorCode);
            if (PlayerFragment.this.isAdded() && mCurrentLayer != null && mCurrentLayer.getVideoView() != null) {
                mCurrentLayer.getVideoView().getMediaPlayer().onChromeCastDisconnected(mCurrentLayer.getVideoView());
            }
            LocalyticsDebug.logEvent("chromecast", "end");
        }

        // An idle state with reason FINISHED, while a cast is pending, restarts the workflow and
        // skips the usual forwarding. Every other status goes to the base class and then to the
        // current layer's media player.
        @Override
        public void onRemoteMediaPlayerStatusUpdated() {
            final MediaStatus mediaStatus = mCastManager.getRemoteMediaPlayer().getMediaStatus();
            boolean finished = mediaStatus != null && mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE;
            if (finished && mediaStatus.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED && hasPendingCasting) {
                hasPendingCasting = false;
                startWorkFlow();
                return;
            }
            super.onRemoteMediaPlayerStatusUpdated();
            if (mCurrentLayer != null && mCurrentLayer.getVideoView() != null) {
                mCurrentLayer.getVideoView().getMediaPlayer().onRemoteMediaPlayerStatusUpdated(mCastManager);
            }
        }
    };
}
