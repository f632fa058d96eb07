/*
 * Builds the main content playback layer on top of Layer. The constructor binds the overlay views
 * from the parent layout and routes clicks, TV keys and seekbar callbacks back to this object. It
 * then applies the PlayerParams to pick a source, either a local file or the stored or default
 * quality. During playback, eachSecondProgress drives updateUI and handleTagging, which refresh
 * the seekbar, the time labels, the postroll preview overlay (the Languet) and the VideoSummary
 * statistics. The layer handler carries delayed messages 2 and 4 to hide the controls and the
 * floating text, and a second handler runs the one-second auto-play countdown that ends in
 * launchNextVideo.
 */
package com.gardenor.webediads.player.layers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.context.ContextUtil;
import com.gardenor.util.resource.ResourcesUtil;
import com.gardenor.webediads.player.debug.LocalyticsDebug;
import com.gardenor.webediads.player.interfaces.PlayerInterface;
import com.gardenor.webediads.player.interfaces.VideoInterface;
import com.gardenor.webediads.player.models.ContentMedia;
import com.gardenor.webediads.player.models.PlayerEvent;
import com.gardenor.webediads.player.models.PlayerParams;
import com.gardenor.webediads.player.models.QualityMedia;
import com.gardenor.webediads.player.models.ResultAPI;
import com.gardenor.webediads.player.models.ToolbarButtonParams;
import com.gardenor.webediads.player.models.VideoSummary;
import com.gardenor.webediads.player.models.tags.ga.TaggingGA;
import com.gardenor.webediads.player.models.tags.loca.LocalyticsEvent;
import com.gardenor.webediads.player.util.Font;
import com.gardenor.webediads.player.util.MediaPlayerStateWrapper;
import com.gardenor.webediads.player.util.TimeFormat;
import com.gardenor.webediads.player.views.AutoPlayAnimation;
import com.gardenor.webediads.player.views.AutoPlayButton;
import com.gardenor.webediads.player.views.CheckableImageButton;
import com.gardenor.webediads.player.views.CustomisableMediaRouteButton;
import com.gardenor.webediads.player.views.Languet;
import com.gardenor.webediads.player.views.ToolbarImageButton;
import com.gardenor.webediads.player.views.TypeFacedTextView;

import fr.gardenor.android.player.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Main Player Layer
 * Its the main reference layer : it makes the views running and sends the event up to the {@link PlayerInterface}
 */

public class MainPlayerLayer extends Layer implements SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, MediaPlayerStateWrapper.OnPreparedListener, MediaPlayerStateWrapper.OnErrorListener,
        CheckableImageButton.OnCheckedChangeListener, MediaPlayerStateWrapper.OnCompletionListener, Layer.VastResponse {

    /**
     * Shared preference name to store user's video quality preference
     */
    private static final String SHARED_VIDEO_PLAYER_NAME = "webediads-videoplayer";

    /**
     * View references looked up once in the constructor; findViewById returns null for ids the
     * inflated layout lacks, which is why some of these are null-checked before use.
     */
    public ViewGroup headerLayout;
    public ViewGroup footerLayout;
    public TypeFacedTextView title_position_1;
    public ImageButton closeButton;
    public ImageButton buttonLike;
    public ImageButton buttonShare;
    public ImageButton buttonFloatingMode;
    public TypeFacedTextView textVideoLength;
    public TypeFacedTextView textTimeRemaining;
    public ViewGroup postRollMessageContainer;
    public SeekBar seekbar;
    public ImageButton buttonQuality;
    public CheckableImageButton buttonExpand;
    public ImageButton buttonPlay;
    public ImageButton buttonForward;
    public ImageButton buttonRewind;
    public ViewGroup rightFragment;
    public ViewGroup videoContainer;

    public ViewGroup headerFooterLayout;
    public ViewGroup prerollLayout;
    public TypeFacedTextView floatingText;
    public CustomisableMediaRouteButton mediaRouteButton;
    public ViewGroup headerControlsLayout;
    public ViewGroup headerControlsExtraLayout;
    public ViewGroup footerControlsExtraLayout;

    public TypeFacedTextView nextTitleText;
    public TypeFacedTextView nextVideoNextVideoText;
    public TypeFacedTextView nextVideoRemainingText;
    public ViewGroup nextVideoContainer;
    public ImageView contentPoster;
    public AutoPlayButton autoPlayBtn;
    public LinearLayout qualityChooserContainer;

    /**
     * Set true by showControls and fixControls and false by hideControls; starts true. On TV it
     * decides whether a click only reveals the controls.
     */
    private boolean isControlDisplayed = true;

    /**
     * Both delays are in milliseconds and are used with the layer handler's messages 2 and 4.
     */
    private static final int DELAY_BEFORE_HIDING_HEADERS_AND_FOOTERS = 3 * 1000;
    private static final int DELAY_BEFORE_HIDING_FLOATING_TEXT = 3 * 1000;
    /**
     * Remaining playback time in milliseconds at which the postroll preview may appear. For
     * example, with a duration of 120000 and a position of 109000, 11000 remains, so the overlay
     * shows; at 108999 it does not.
     */
    private static final int POST_ROLL_ANTICIPATION_DELAY = 11000;
    protected Languet languet;
    protected VideoSummary videoSummary;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch. While true, updateUI skips
     * its refresh, continueUpdate stops the per-second timer, and onProgressChanged seeks.
     */
    private boolean mSeekBarDragging;
    final VideoInterface videoInterface;
    /**
     * Forward and rewind step, in milliseconds.
     */
    private static final int SEEK_INTERVAL = 10 * 1000;
    protected ResultAPI resultFromExternalAPI;
    /**
     * Quality key used to pick the content URL. It is set from preferences in the multi-quality
     * branch of applyPlayerParams and by changeVideoQuality; the single-quality branch passes it
     * on without setting it.
     */
    protected String mCurrentQuality;
    /**
     * Filled by refreshUiConfiguration; always checked with IterUtil.isEmpty before it is
     * iterated.
     */
    private ArrayList<ToolbarButtonParams> extraToolbarButtons;

    public MainPlayerLayer(View parent, PlayerInterface playerInterface, PlayerParams params, VideoInterface videoInterface,
                           FragmentManager fragmentManager) {
        super(parent, playerInterface, params);
        this.videoInterface = videoInterface;

        // Each lookup casts to the type the layout is expected to hold at that id.
        headerLayout = (ViewGroup) parent.findViewById(R.id.webediads_player_header_video);
        footerLayout = (ViewGroup) parent.findViewById(R.id.webediads_player_footer_video);
        title_position_1 = (TypeFacedTextView) parent.findViewById(R.id.webediads_player_title_position_1);
        closeButton = (ImageButton) parent.findViewById(R.id.webediads_player_close_button);
        buttonLike = (ImageButton) parent.findViewById(R.id.webediads_player_like_btn);
        buttonShare = (ImageButton) parent.findViewById(R.id.webediads_player_share_btn);
        buttonFloatingMode = (ImageButton) parent.findViewById(R.id.webediads_player_floating_mode_btn);
        textVideoLength = (TypeFacedTextView) parent.findViewById(R.id.webediads_player_length_text);
        textTimeRemaining = (TypeFacedTextView) parent.findViewById(R.id.webediads_player_remaining_time_text);
        postRollMessageContainer = (ViewGroup) parent.findViewById(R.id.webediads_player_languet_container);
        seekbar = (SeekBar) parent.findViewById(R.id.webediads_player_seekBar);
        buttonQuality = (CheckableImageButton) parent.findViewById(R.id.webediads_player_quality_btn);
        buttonExpand = (CheckableImageButton) parent.findViewById(R.id.webediads_player_expand_btn);
        buttonPlay = (ImageButton) parent.findViewById(R.id.webediads_player_play_btn);
        buttonForward = (ImageButton) parent.findViewById(R.id.webediads_player_forward_btn);
        buttonRewind = (ImageButton) parent.findViewById(R.id.webediads_player_backward_btn);
        rightFragment = (ViewGroup) parent.findViewById(R.id.webediads_player_additional_layer_container);
        videoContainer = (ViewGroup) parent.findViewById(R.id.webediads_player_video_view_container);

        headerFooterLayout = (ViewGroup) parent.findViewById(R.id.webediads_player_video_main_header_footer);
        prerollLayout = (ViewGroup) parent.findViewById(R.id.webediads_player_video_preroll_header_footer);
        floatingText = (TypeFacedTextView) parent.findViewById(R.id.webediads_player_floating_text);
        mediaRouteButton = (CustomisableMediaRouteButton) parent.findViewById(R.id.webediads_player_media_route_buttonn);
        headerControlsLayout = (ViewGroup) parent.findViewById(R.id.webediads_player_menu_items_container);
        headerControlsExtraLayout = (ViewGroup) parent.findViewById(R.id.webediads_player_menu_extra_items_container);
        footerControlsExtraLayout = (ViewGroup) parent.findViewById(R.id.webediads_player_footer_extra_buttons);

        nextTitleText = (TypeFacedTextView) parent.findViewById(R.id.webediads_player_next_video_title_text);
        nextVideoNextVideoText = (TypeFacedTextView) parent.findViewById(R.id.webediads_player_next_video_text);
        nextVideoRemainingText = (TypeFacedTextView) parent.findViewById(R.id.webediads_player_next_video_remaining_text);
        nextVideoContainer = (ViewGroup) parent.findViewById(R.id.webediads_player_next_video);
        contentPoster = (ImageView) parent.findViewById(R.id.webediads_player_next_video_img);
        autoPlayBtn = (AutoPlayButton) parent.findViewById(R.id.webediads_player_auto_play_btn);
        qualityChooserContainer = (LinearLayout) parent.findViewById(R.id.webediads_player_quality_chooser_container);

        // The Languet is the postroll preview overlay; it is driven by
        // adjustPostRollMessageCountDown, onVastSuccess and setResultFromExternalAPI.
        languet = new Languet(parent, videoInterface, getUiConfiguration());

        // Resets the preroll and next-video views before attachAdditionalLayout, which may hide
        // the right panel again when there is no fragment.
        toggleVisibility();

        // The host supplies the side fragment for the current step; it is only attached if the
        // VideoInterface is added.
        attachAdditionalLayout(fragmentManager, playerInterface.getAdditionalLayout(getCurrentStep()));

        // Non-TV builds wire the toolbar, like, share, expand and seekbar listeners. TV builds
        // skip that and instead map the media play/pause key on the focusable buttons.
        if (!getResources().getBoolean(R.bool.webediads_player_is_TV)) {
            refreshUiConfiguration();
        }else{
            View.OnKeyListener onKeyListener = new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only ACTION_DOWN is handled, so one key press toggles playback once rather
                    // than again on key-up; returning true consumes the event.
                    if(keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Showing the controls first matters: performClick goes through onClick,
                        // which on TV returns early while controls are hidden. With
                        // isControlDisplayed now true, the click reaches the play/pause branch.
                        showControls();
                        buttonPlay.requestFocus();
                        buttonPlay.performClick();
                        return true;
                    }
                    return false;
                }
            };
            buttonPlay.setOnKeyListener(onKeyListener);
            buttonForward.setOnKeyListener(onKeyListener);
            buttonRewind.setOnKeyListener(onKeyListener);
            closeButton.setOnKeyListener(onKeyListener);

        }

        // A tap on the video area either collapses the open side panel or toggles the controls
        // (see onClick).
        videoContainer.setOnClickListener(this);
        buttonPlay.setOnClickListener(this);

        // Rewind and forward buttons are optional in the layout, so listeners are attached only
        // when they exist.
        if (buttonRewind != null) {
            buttonRewind.setOnClickListener(this);
        }

        if (buttonForward != null) {
            buttonForward.setOnClickListener(this);
        }

        closeButton.setOnClickListener(this);
        // Each child of the overlay container sends its clicks to onClick, which dispatches by
        // view id.
        for (int i = 0; i < postRollMessageContainer.getChildCount(); i++) {
            postRollMessageContainer.getChildAt(i).setOnClickListener(this);
        }

        MainUiHandler.handleSkinConfiguration(this);
        // videoSummary must exist before applyPlayerParams, because setContentId writes into it.
        videoSummary = new VideoSummary();
        videoSummary.setOrientation(getResources().getConfiguration().orientation);
        // Subclassing as PostrollPlayerLayer is what marks the summary as a postroll.
        videoSummary.setIsPostroll(this instanceof PostrollPlayerLayer);


        // Runs last because it needs the bound views and the VideoSummary created above.
        applyPlayerParams();
    }

    /**
     * Can be called again after the UI configuration changes; addExtrasToolbarIcons clears the
     * previous extra buttons first, so repeated calls do not duplicate them.
     */
    public void refreshUiConfiguration() {
        extraToolbarButtons = getUiConfiguration().getExtraToolbarButtons();
        addExtrasToolbarIcons();

        buttonExpand.setOnCheckedChangeListener(this);
        // Like and share get a listener only when the configuration enables them; otherwise they
        // are removed from layout with GONE.
        if (getUiConfiguration().hasLikeButton()) {
            buttonLike.setOnClickListener(this);
        } else {
            buttonLike.setVisibility(View.GONE);
        }
        if (getUiConfiguration().hasShareButton()) {
            buttonShare.setOnClickListener(this);
        } else {
            buttonShare.setVisibility(View.GONE);
        }
        buttonFloatingMode.setOnClickListener(this);
        seekbar.setOnSeekBarChangeListener(this);
        // Title centring is delegated to MainUiHandler once the toolbar content above has been
        // set.
        MainUiHandler.centerTitle(MainPlayerLayer.this);
    }

    /**
     * Apply the passed params to the videoPlayerView
     */
    protected void applyPlayerParams() {
        setFloatingInformation(getPlayerParams().getFloatingText());
        setOrientation(getResources().getConfiguration().orientation);
        // Local playback needs both the flag and a non-empty local URL; otherwise the content is
        // streamed.
        boolean playbackFromLocal = getPlayerParams().isLocalPlayingEnabled() &&
                !TextUtils.isEmpty(getPlayerParams().getContentMedia().getContentLocalURL());

        // Determine video quality
        if(playbackFromLocal) {
            // A local file has a single source, so the quality chooser button is hidden.
            if(buttonQuality != null)
                buttonQuality.setVisibility(View.GONE);
            setVideoURI(getPlayerParams().getContentMedia().getContentLocalURL());
        } else if(getPlayerParams().getContentMedia().hasMultipleQualities()) {
            // The stored "quality" preference wins over the player's default quality. For example,
            // if "HD" is stored but the media lacks HD, the media's default quality is used
            // instead; if it has no default, the unavailable key is kept.
            mCurrentQuality = getContext().getSharedPreferences(SHARED_VIDEO_PLAYER_NAME, Context.MODE_PRIVATE)
                                          .getString("quality", getPlayerParams().getDefaultVideoQuality());

            if(!getPlayerParams().getContentMedia().hasQuality(mCurrentQuality)) {
                QualityMedia defMedia = getPlayerParams().getContentMedia().getDefault();

                if(defMedia != null)
                    mCurrentQuality = defMedia.getContentQuality();
            }

            // Manually update the button value here (already set to the user's preferred value)
            updateQualityButtonIcon();

            // The button is only shown and clickable when more than one quality exists.
            if(buttonQuality != null) {
                buttonQuality.setVisibility(View.VISIBLE);
                buttonQuality.setOnClickListener(this);
            }

            // The URL is resolved for the quality chosen above.
            setVideoURI(getPlayerParams().getContentMedia().getContentURL(mCurrentQuality));
        } else {
            if(buttonQuality != null)
                buttonQuality.setVisibility(View.GONE);
            // With a single quality, the URL is requested using whatever mCurrentQuality holds.
            setVideoURI(getPlayerParams().getContentMedia().getContentURL(mCurrentQuality));
        }

        setVideoTitle(getPlayerParams().getContentMedia().getContentTitle());
        setContentId(getPlayerParams().getContentMedia().getContentId());
        // The title and HD/LD images are passed on as the video infos alongside the title and id
        // set above.
        setVideoInfos(getPlayerParams().getContentMedia().getContentTitle(), getPlayerParams().getChromecastImageHdUrl(), getPlayerParams().getChromecastImageLdUrl());
    }

    /**
     * Loads the postroll VAST model if a postroll VAST URL is available.
     */
    public void preloadPostrollVastModel() {
        // Without a postroll VAST URL nothing is loaded, so isPostrollFollowing stays false and
        // the overlay never appears.
        if (!getPlayerParams().hasPostrollVastUrl()) {
            return;
        }
        // Registers this layer so the load ends in onVastSuccess or onVastError.
        setVastResponse(this);
        loadVastModel(getPlayerParams().getContentMedia().getPostrollVastUrl());
    }

    @Override
    public void onVastSuccess() {
        // After the model loads, the first ad is taken with nextAd. Only when it carries ad
        // parameters does its title go to the overlay's bottom label and its code go to the host
        // through onExtraDataNeeded.
        hitEventualBlackAd();
        LocalyticsDebug.log("postroll count" , String.valueOf(getVastModel().getCountAd()));
        // With no ad in the model, nothing is shown or requested.
        if (getVastModel().hasNextAd()) {
            getVastModel().nextAd();
            if (!getVastModel().hasAdParameters()) {
                return;
            }
            String message = getVastModel().getPostrollAdParameters().getTitle();
            if (message != null) {
                languet.setBottomLabel(message);
            }
            String adParams = getVastModel().getPostrollAdParameters().getCode();
            LocalyticsDebug.logEvent("onExtraDataNeeded" , adParams);
            getPlayerInterface().onExtraDataNeeded(adParams);
        }
    }

    @Override
    public void onVastError(Exception e) {
        // A load failure is reported twice: as a Google Analytics crash event and as a VAST error
        // event carrying the postroll URL.
        raiseGoogleAnalyticsEventCrash("video-postroll", "crash", e.getMessage());
        sendVastErrorEvent(getPlayerParams().getContentMedia().getPostrollVastUrl(), e);
    }

    public void setResultFromExternalAPI(ResultAPI resultFromExternalAPI) {
        // The argument is dereferenced, so it must be non-null. The thumbnail is only loaded into
        // the overlay when its URL is non-null.
        this.resultFromExternalAPI = resultFromExternalAPI;

        if (resultFromExternalAPI.getThumbnailURL() != null) {
            languet.loadImage(resultFromExternalAPI.getThumbnailURL());
        }
    }

    public ResultAPI getResultFromExternalAPI() {
        return resultFromExternalAPI;
    }

    /**
     * Updates the postroll countdown message, or hides the languet when it should not be shown
     */
    protected void adjustPostRollMessageCountDown(int duration, int currentPosition) {
        // Called on every tick and during drags. The countdown is the remaining milliseconds, and
        // the overlay is hidden as soon as the conditions in canShowLanguet fail, for example
        // after a rewind.
        if (canShowLanguet(duration, currentPosition)) {
            int countDown = duration - currentPosition;
            String message = getCountDownMessage(countDown);
            languet.setTopLabel(message);
            displayLanguet();
        } else {
            languet.hide();
        }
    }

    protected void displayLanguet() {
        // The analytics event fires only on the hidden-to-visible transition, so it is raised once
        // per appearance even though this runs every second.
        if (!languet.isVisible()) {
            languet.display();
            raiseGoogleAnalyticsEvent("video-postroll", "preview-overlay-appears");
        }
    }

    protected String getCountDownMessage(int countDown) {
        // A custom message is used as a format string with one integer argument; if it has no
        // specifier, Java's String.format simply ignores the argument.
        String customMessage = getPlayerParams().getVideoPostrollMessage();
        String messageFormat = customMessage != null
                ? customMessage
                : getContext().getResources().getString(R.string.webediads_player_default_postroll_message);
        // Milliseconds are truncated to whole seconds; for example, 7500 remaining shows 7.
        return String.format(messageFormat, countDown / 1000);
    }


    public boolean canShowLanguet(int duration, int currentPosition) {
        // The overlay needs both a pending postroll ad and a position within the anticipation
        // window.
        return isPostrollFollowing() && isTimeForNextAdLanguet(duration, currentPosition);
    }

    public boolean isTimeForNextAdLanguet(int duration, int currentPosition) {
        // For example, 11000 ms remaining returns true and 11001 returns false.
        return (duration - currentPosition) <= POST_ROLL_ANTICIPATION_DELAY;
    }

    public boolean isPostrollFollowing() {
        // Returns false when no VAST model is set, and true while the model has either a current
        // or a next ad.
        return getVastModel() != null && (getVastModel().hasCurrentAd() || getVastModel().hasNextAd());
    }

    // TODO: don't attach if it already is
    public void attachAdditionalLayout(FragmentManager fragmentManager, Fragment additionalLayout) {
        // Nothing happens unless the VideoInterface is added. replace swaps out any fragment
        // already in the container, and commitAllowingStateLoss lets the commit proceed even after
        // state has been saved.
        if (videoInterface.isAdded()) {
            if (additionalLayout != null) {
                fragmentManager
                        .beginTransaction()
                        .replace(rightFragment.getId(), additionalLayout)
                        .commitAllowingStateLoss();
            }else {
                // Without a fragment, the panel is hidden and the expand button is made invisible
                // with zero width. INVISIBLE keeps the view in the RelativeLayout, so siblings
                // anchored to it still resolve, while the zero width frees its space.
                rightFragment.setVisibility(View.GONE);
                if (buttonExpand != null) {
                    buttonExpand.setVisibility(View.INVISIBLE);
                    ((RelativeLayout.LayoutParams) buttonExpand.getLayoutParams()).width = 0;
                }
            }
        }
    }

    protected void toggleVisibility() {
        // Puts the view in its main-content state: preroll header/footer and next-video card
        // hidden, side panel shown.
        prerollLayout.setVisibility(View.GONE);
        rightFragment.setVisibility(View.VISIBLE);
        nextVideoContainer.setVisibility(View.GONE);
    }


    @Override
    public void stop() {
        // After the base stop, the VideoSummary is sent as a parcelable in the Localytics SUMMARY
        // event. onError and onCompletion set the exit reason just before calling stop, so it is
        // included.
        super.stop();
        Bundle payload = new Bundle();
        payload.putParcelable("WEBEDIADS_BUNDLE_VIDEO_SUMMARY", getVideoSummary());
        raiseLocalyticsEvent(LocalyticsEvent.SUMMARY, payload);
    }

    private void updateUI(int currentPosition) {
        // Skipped while dragging so that the periodic refresh does not fight the user's thumb
        // position.
        if (getVideoView() != null && !mSeekBarDragging) {
            // Stores the position in whole seconds; for example, 65400 ms becomes 65.
            getVideoSummary().setMaxPosition(currentPosition/1000);
            TimeFormat df = TimeFormat.getInstance();
            int duration = getVideoView().getDuration();
            // The seekbar is only moved once a positive duration is known, that is after
            // preparation.
            if (seekbar != null && duration > 0) {
                seekbar.setProgress(currentPosition);
                // 0-100
                int secondaryProgress = getVideoView().getBufferPercentage();
                // The buffer percentage is turned into seekbar units, which are milliseconds
                // because max is the duration. For example, 200000 ms at 40% gives 80000.
                seekbar.setSecondaryProgress((duration * secondaryProgress) / 100);
            }
            if (textTimeRemaining != null) {
                // Remaining time is shown with a leading "- ", elapsed time without one.
                textTimeRemaining.setText("- " + df.stringForTime(duration - currentPosition));
            }
            if (textVideoLength != null) {
                textVideoLength.setText(df.stringForTime(currentPosition));
            }
            adjustPostRollMessageCountDown(duration, currentPosition);
        }
    }

    protected void handleTagging(int currentPosition){
        // The checker returns every percentage milestone crossed up to this position, possibly
        // none. Each one is first marked as viewed in the summary, then sent to analytics;
        // latestPercentProgression ends up holding the last one in the list.
        List<Integer> segments = percentProgressionChecker.getPercentageWhen(currentPosition);
        for (int i = 0 ; i < segments.size() ; i++){
            getVideoSummary().setSegmendViewed(segments.get(i));
        }


        for (int i = 0 ; i < segments.size() ; i++){
            latestPercentProgression = segments.get(i);
            raiseGoogleAnalyticsEvent(TaggingGA.Content.Actions.getAction(segments.get(i)));
        }
    }

    public boolean isControlDisplayed() {
        return isControlDisplayed;
    }

    public void toggleControls() {
        // Uses the header's translationY as the visibility test: 0 means the controls are showing,
        // anything else means they are hidden.
        if (headerLayout.getTranslationY() != 0) {
            showControls();
        } else {
            hideControls();
        }
    }

    public void fixControls() {
        // Uses the two-argument MainUiHandler call with false, unlike showControls; both mark the
        // controls as displayed.
        MainUiHandler.showHeaderAndFooter(MainPlayerLayer.this, false);
        isControlDisplayed = true;
    }

    public void showControls() {
        MainUiHandler.showHeaderAndFooter(MainPlayerLayer.this);
        isControlDisplayed = true;
    }

    public void hideControls() {
        MainUiHandler.hideHeaderAndFooter(MainPlayerLayer.this);
        isControlDisplayed = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Acting only while dragging keeps the programmatic setProgress calls from updateUI from
        // seeking the video. Each move during a drag seeks, refreshes the labels and the overlay,
        // and raises a Move event.
        if (mSeekBarDragging) {
            getVideoView().seekTo(progress);
            TimeFormat df = TimeFormat.getInstance();
            int duration = getVideoView().getDuration();
            if (textTimeRemaining != null) {
                textTimeRemaining.setText("- " + df.stringForTime(duration - progress));
            }
            if (textVideoLength != null) {
                textVideoLength.setText(df.stringForTime(progress));
            }
            adjustPostRollMessageCountDown(duration, progress);
            raisePlayerEvent(PlayerEvent.Move);
        }
    }

    /**
     * Seconds left in the auto-play countdown; set by showNextContentMediaInfo and decremented on
     * each run of the task below.
     */
    private int mAutoPlayRemainingTime;
    /**
     * A dedicated handler so that the countdown can be cancelled by runnable without touching the
     * layer handler's messages 2 and 4.
     */
    private final Handler mRemainingHandler = new Handler();
    private Runnable updateRemainingTextTask = new Runnable() {
        // The accent colour and prefix text are resolved once, when the layer is constructed.
        final int color_2 = ContextCompat.getColor(getContext(),R.color.webediads_player_auto_play_accent_color);
        final String firstPart = getContext().getString(R.string.webediads_player_remaining_time_first_part);

        @Override
        public void run() {
            // Starting from 3, the task shows 3, 2 and 1 one second apart and launches the next
            // video on the fourth run. The total wait is therefore the initial value in seconds.
            if (mAutoPlayRemainingTime > 0) {
                String fullString = firstPart + " "
                        + getContext().getResources().getQuantityString(R.plurals.webediads_player_remaining_time, mAutoPlayRemainingTime, mAutoPlayRemainingTime);
                nextVideoRemainingText.setText(fullString, TextView.BufferType.SPANNABLE);
                Spannable s = (Spannable) nextVideoRemainingText.getText();
                // The span starts at the end of the prefix, so the separating space and the plural
                // count text are drawn in the accent colour.
                s.setSpan(new ForegroundColorSpan(color_2), firstPart.length(), fullString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mAutoPlayRemainingTime--;
                // Re-posts itself each second until the counter reaches zero or the task is
                // removed.
                mRemainingHandler.postDelayed(updateRemainingTextTask, TimeUnit.SECONDS.toMillis(1));
            } else {
                launchNextVideo();
            }
        }
    };

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Cancels the pending hide so the controls stay on screen while scrubbing, and counts the
        // scrub in the summary.
        mSeekBarDragging = true;

        // Cancel the pending header hiding (message 2) while moving the seekbar
        getHandler().removeMessages(2);

        getVideoSummary().setHasBeenScrubbed(true);
        getVideoSummary().incrementScrubbedCount();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The flag must be cleared before the timer restarts, because continueUpdate returns false
        // while it is set.
        mSeekBarDragging = false;
        startEachSecondTimer();
        // Restart fade timer (puts 3 seconds)
        requestForHidingHeadersInAWhile();
        raiseGoogleAnalyticsEvent("seek");
    }

    @Override
    public void onClick(@NonNull final View v) {
        // On TV, the first press while the controls are hidden only reveals them and is not acted
        // on.
        if (getResources().getBoolean(R.bool.webediads_player_is_TV)) {
            if (!isControlDisplayed()) {
                showControls();
                return;
            }
        }

        int id = v.getId();

        // When the side panel is open (width above 0), a tap collapses it by toggling the expand
        // button, which reaches onCheckedChanged. Otherwise it toggles the controls. It returns
        // early so no hide is scheduled.
        if (id == R.id.webediads_player_video_view_container) {
            if (rightFragment.getLayoutParams().width > 0) {
                if (buttonExpand != null) {
                    buttonExpand.toggle();
                }
            } else {
                toggleControls();
            }
            return;
        } else if (id == R.id.webediads_player_close_button) {
            // Close returns before the hide timer is rescheduled.
            close();
            return;
        } else if (id == R.id.webediads_player_play_btn) {
            // Play and pause are chosen from the video view's current playing state.
            if (getVideoView().isPlaying()) {
                pause();
            } else {
                resume();
            }
        } else if (id == R.id.webediads_player_like_btn) {
            like();
        } else if (id == R.id.webediads_player_share_btn) {
            share();
        } else if (id == R.id.webediads_player_floating_mode_btn) {
            // Nothing to do besides rescheduling the header hiding
        } else if (id == R.id.webediads_player_forward_btn) {
            // For example, from 30000 this seeks to 40000. updateUI runs at once so the labels and
            // seekbar move without waiting for the next tick.
            int time = getVideoView().getCurrentPosition() + SEEK_INTERVAL;
            getVideoView().seekTo(time);
            updateUI(time);
        } else if (id == R.id.webediads_player_backward_btn) {
            // For example, from 30000 this seeks to 20000, with the UI refreshed immediately as
            // for forward.
            int time = getVideoView().getCurrentPosition() - SEEK_INTERVAL;
            getVideoView().seekTo(time);
            updateUI(time);
        } else if(id == R.id.webediads_player_quality_btn) {
            // Opens the chooser and tells the host, passing the button id in the payload.
            showQualityChooser();

            Bundle payload = new Bundle();
            payload.putInt("WEBEDIADS_BUNDLE_EXTRA_TOOLBAR_BUTTON_ID", id);
            raisePlayerEvent(PlayerEvent.Quality, payload);
        } else if (isExtraToolbarButtonId(id)) {
            Bundle payload = new Bundle();
            payload.putInt("WEBEDIADS_BUNDLE_EXTRA_TOOLBAR_BUTTON_ID", id);
            raisePlayerEvent(PlayerEvent.ExtraToolbarButtonClicked, payload);
        }

        // Every branch that reaches this point restarts the 3-second auto-hide of the controls.
        requestForHidingHeadersInAWhile();
    }

    /**
     * Shows a modal to let the user choose the video quality he wants to stream. This only applies
     * if the {@link PlayerParams} given to the player has multiple qualities set
     */
    private void showQualityChooser() {
        // Playback stays paused until a card or the backdrop is tapped.
        pause();  // pause playback until a preference is set

        // Each card's tag holds its quality string. The choice is persisted under "quality", so
        // the next applyPlayerParams starts with it.
        final View.OnClickListener qualityListener = new View.OnClickListener() {
            public void onClick(View v) {
                String quality = String.valueOf(v.getTag());
                changeVideoQuality(quality);
                getContext().getSharedPreferences(SHARED_VIDEO_PLAYER_NAME, Context.MODE_PRIVATE)
                            .edit()
                            .putString("quality", quality)
                            .apply();
                qualityChooserContainer.setVisibility(View.INVISIBLE);
            }
        };

        // Tapping the backdrop outside the cards dismisses the chooser and resumes playback
        // without changing quality.
        qualityChooserContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                qualityChooserContainer.setVisibility(View.INVISIBLE);
                play();
            }
        });

        // The cards are rebuilt on every opening so that the highlight matches the current
        // quality.
        qualityChooserContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        for(String quality : getPlayerParams().getContentMedia().getQualities()) {
            TextView child = (TextView) inflater.inflate(R.layout.webedias_player_quality_card, qualityChooserContainer, false);
            child.setText(quality);
            child.setTag(quality);
            child.setOnClickListener(qualityListener);

            // Only the card equal to the current quality gets the pressed background.
            if(quality.equals(mCurrentQuality))
                child.setBackgroundResource(R.drawable.webediads_player_quality_bg_pressed);

            qualityChooserContainer.addView(child);
        }

        qualityChooserContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Switches playback to the given quality, then resumes playback
     * @param quality
     */
    public void changeVideoQuality(String quality) {
        // A non-empty quality shows the loading screen, updates the field and icon, switches the
        // source and plays. An empty one just resumes playback.
        if(!TextUtils.isEmpty(quality)) {
            showLoadingScreen();

            mCurrentQuality = quality;

            updateQualityButtonIcon();

            setVideoURI(getPlayerParams().getContentMedia().getContentURL(mCurrentQuality));

            play();
        } else {
            play();  // must call play here if the user clicks the button without changing the quality
        }
    }

    /**
     * The configured drawable is tried first. If that gives 0, a drawable is looked up by name;
     * for example, "HD" is looked for as webediads_player_bt_hd. If both give 0, the icon is left
     * unchanged.
     */
    private void updateQualityButtonIcon() {
        // Update the button
        if(mCurrentQuality != null && buttonQuality != null) {
            int newQualityButtonDrawable = getPlayerParams().getUiConfiguration().getQualityButtonRes(mCurrentQuality);

            if (newQualityButtonDrawable == 0) {
                String buttonId = "bt_" + mCurrentQuality.toLowerCase();
                newQualityButtonDrawable = ResourcesUtil.getResourceId(R.drawable.class, "webediads_player_" + buttonId);
            }


            if (newQualityButtonDrawable != 0) {
                buttonQuality.setImageResource(newQualityButtonDrawable);
                if (getPlayerParams().getUiConfiguration().colorQualityButtons()) {
                    MainUiHandler.colorButton(this, buttonQuality);
                }
            }
        }
    }


    protected void share(){
        // The host receives the content id in the Share event; the summary records that a share
        // happened.
        Bundle payload = new Bundle();
        payload.putString("WEBEDIADS_BUNDLE_VIDEO_CODE", getPlayerParams().getContentMedia().getContentId());
        raisePlayerEvent(PlayerEvent.Share, payload);
        raiseGoogleAnalyticsEvent("share");
        getVideoSummary().setDidShare(true);
    }

    protected void like(){
        // Raises a Favor event for the host.
        raisePlayerEvent(PlayerEvent.Favor);
    }

    @Override
    public void onCheckedChanged(CheckableImageButton checkableImageButton, boolean b) {
        // Only the expand button's check state is handled here.
        if (checkableImageButton.getId() == R.id.webediads_player_expand_btn) {
            switchRightFragmentState(checkableImageButton);
        }
    }

    @Override
    public void play() {
        // On TV, focus moves to the close button unless the play button already holds it.
        super.play();
        if (getResources().getBoolean(R.bool.webediads_player_is_TV)) {
            if(!buttonPlay.hasFocus())
                closeButton.requestFocus();
        }

        // The play button's selected state mirrors playback: set here, cleared on pause, error and
        // completion.
        buttonPlay.setSelected(true);
        showFloatingText();
        showControls();
        getVideoSummary().setVideoTitle(getPlayerParams().getContentMedia().getContentTitle());
    }

    public void resume(){
        // Unlike a bare play, such as the automatic one from onPrepared, resume also raises a
        // "resume" analytics event.
        play();
        raiseGoogleAnalyticsEvent("resume");
    }

    protected void showFloatingText() {
        // The floating text is shown only when it is non-empty; message 4 hides it after 3
        // seconds.
        if (floatingText.getText() != null && !floatingText.getText().equals("")) {
            floatingText.setVisibility(View.VISIBLE);
            // Message 4 hides the floating text
            this.getHandler().sendEmptyMessageDelayed(4, DELAY_BEFORE_HIDING_FLOATING_TEXT);
        }
    }

    @Override
    public void pause() {
        // Every pause call counts in the summary, including the one made when the quality chooser
        // opens.
        super.pause();
        buttonPlay.setSelected(false);
        raiseGoogleAnalyticsEvent("pause");

        getVideoSummary().setHasBeenPaused(true);
        getVideoSummary().incrementPauseCount();
    }

    @Override
    public void setOrientation(int orientation) {
        MainUiHandler.setOrientation(this, orientation);
    }

    /**
     * Removing before sending keeps a single pending message 2, so each interaction pushes the
     * hide back to 3 seconds from now.
     */
    public void requestForHidingHeadersInAWhile() {
        // Message 2 hides the headers and footers
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessageDelayed(2, DELAY_BEFORE_HIDING_HEADERS_AND_FOOTERS);
    }

    /*
     * Shows or hides the right side panel
     */
    private void switchRightFragmentState(CheckableImageButton buttonExpand) {
        // MainUiHandler.enableAnimations runs before the width change. Unchecked collapses the
        // panel to width 0 and shows the title; checked sets the drawer width and hides the title.
        MainUiHandler.enableAnimations(this);

        if (!buttonExpand.isChecked()) {
            rightFragment.getLayoutParams().width = 0;
            rightFragment.requestLayout();
            title_position_1.setVisibility(View.VISIBLE);
        } else {
            rightFragment.getLayoutParams().width = rightFragment.getResources().getDimensionPixelSize(R.dimen.webediads_player_right_drawer_width);
            rightFragment.requestLayout();
            title_position_1.setVisibility(View.INVISIBLE);
        }
        // Toggling the panel also restarts the 3-second auto-hide.
        requestForHidingHeadersInAWhile();
    }

    public void setVideoTitle(String title) {
        title_position_1.setText(title);
    }

    protected void reinitializeData() {
        // Clears the floating text, the title and the overlay.
        floatingText.setVisibility(View.INVISIBLE);
        setVideoTitle("");
        languet.hide();
    }

    public void setFloatingInformation(String text) {
        // A null text leaves the previous floating text in place.
        if (text != null) {
            floatingText.setText(text);
        }
    }

    @Override
    public void onPrepared(MediaPlayerStateWrapper mp) {
        // The seekbar max is set to the duration in milliseconds, so all progress values are in
        // milliseconds; the summary stores the duration in seconds.
        super.onPrepared(mp);

        int duration = getVideoView().getDuration();
        getVideoSummary().setDuration(duration/1000);
        seekbar.setMax(duration);
        seekbar.setSecondaryProgress(0);

        // Playback starts automatically unless the video view's target state is PAUSED.
        if (!getVideoView().getTargetState().equals(MediaPlayerStateWrapper.State.PAUSED))
            play();
    }

    @Override
    public boolean onError(MediaPlayerStateWrapper mp, int what, int extra) {
        // The exit reason is set before stop so that the summary event carries ERROR. The local
        // video and the layer are then released and the host is told the what/extra codes.
        // Returning true reports the error as handled to the wrapper.
        buttonPlay.setSelected(false);
        getVideoSummary().setExitReason(VideoSummary.ExitReason.ERROR);
        raiseGoogleAnalyticsEventCrash("video-content", "crash", "What : " + String.valueOf(what) + " Extra : " + String.valueOf(extra));
        stop();
        getVideoView().releaseLocal(true);
        release();
        getPlayerInterface().onMainContentVideoError(what, extra);

        return true;
    }

    @Override
    public void onCompletion(MediaPlayerStateWrapper mp) {
        // Completion and exit reason are recorded before stop so that they reach the summary
        // event; then the VideoInterface is told the step has ended.
        getVideoSummary().setCompleted(true);
        getVideoSummary().setExitReason(VideoSummary.ExitReason.VIDEO_COMPLETED);
        stop();

        if (videoInterface != null) {
            videoInterface.onStepCompleted();
        }
        buttonPlay.setSelected(false);
    }

    protected void close(){
        // Records USER_EXIT for the summary sent by stop, then leaves closing to the host.
        getVideoSummary().setExitReason(VideoSummary.ExitReason.USER_EXIT);
        getPlayerInterface().onCloseButtonClicked();
    }

    @Override
    public void release() {
        // Pending hide messages and the auto-play countdown are removed so that nothing acts on
        // the views after release.
        super.release();
        mHandler.removeMessages(2);
        mHandler.removeMessages(4);
        // The auto-play countdown is cancelled so it does not launch a video from a released layer.
        mRemainingHandler.removeCallbacks(updateRemainingTextTask);
    }

    @Override
    protected void handleMessages(Message msg) {
        // Message 2 clears any duplicates and hides the controls only when isPlaybackLocal is
        // true; otherwise they stay visible. Message 4 hides the floating text. Any other code is
        // ignored.
        switch (msg.what) {
            case 2: // hide headers
                getHandler().removeMessages(2);
                if(isPlaybackLocal()) {
                    hideControls();
                }
                break;
            case 4: // hide floating text
                floatingText.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onVideoViewChanged() {
        // After the base handling, this layer's error and completion listeners are attached to the
        // new video view.
        super.onVideoViewChanged();
        getVideoView().setOnErrorListener(this);
        getVideoView().setOnCompletionListener(this);
    }

    @Override
    protected void eachSecondProgress(int currentPosition) {
        // Each tick refreshes the UI first, then records the percentage milestones.
        super.eachSecondProgress(currentPosition);
        updateUI(currentPosition);
        handleTagging(currentPosition);
    }

    @Override
    protected boolean continueUpdate() {
        // Stops the per-second updates during a drag; onStopTrackingTouch restarts them with
        // startEachSecondTimer.
        return !mSeekBarDragging;
    }

    public void showNextContentMediaInfo() {
        // The next content media is dereferenced, so it must be set in the params. The countdown
        // length comes from an integer resource.
        ContentMedia nextContentMedia = getPlayerParams().getNextContentMedia();

        mAutoPlayRemainingTime = getResources().getInteger(R.integer.webediads_player_auto_play_remaining_time);

        nextTitleText.setText(nextContentMedia.getContentTitle());
        nextTitleText.setTypeface(Font.ROBOTO_MEDIUM.getFontPath());

        // The poster is only loaded when an activity can be found from the context.
        AppCompatActivity activity = ContextUtil.scanForActivity(getContext());

        if(activity != null) {
            Glide.with(activity)
                    .load(nextContentMedia.getContentPoster())
                    .into(contentPoster);
        }

        // Start to countdown and conclude by doing something
        mRemainingHandler.post(updateRemainingTextTask);

        // Prepare animation for AutoPlay
        AutoPlayAnimation autoPlayAnimation = new AutoPlayAnimation(autoPlayBtn);
        // post queues the countdown task rather than running it, so this still reads the full
        // count; the animation length therefore matches the countdown.
        autoPlayAnimation.setDuration(TimeUnit.SECONDS.toMillis(mAutoPlayRemainingTime));
        autoPlayBtn.startAnimation(autoPlayAnimation);

        // Add auto play views to layout
        nextVideoContainer.setVisibility(View.VISIBLE);

        // A tap cancels the pending countdown so that launchNextVideo is not called a second time
        // by the task.
        nextVideoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop the countdown
                mRemainingHandler.removeCallbacks(updateRemainingTextTask);

                // Launch next video manually
                launchNextVideo();
            }
        });
    }

    public void launchVideoAtPosition(int postion){
        // The VideoInterface is asked to switch first; the Next event then carries the params'
        // video position.
        videoInterface.onVideoAtPosition(postion);

        Bundle payload = new Bundle();
        payload.putInt("WEBEDIADS_BUNDLE_NEXT_VIDEO_POSITION", getPlayerParams().getVideoPosition());
        raisePlayerEvent(PlayerEvent.Next, payload);
    }

    public void launchNextVideo() {
        // For example, position 2 launches position 3.
        int position = getPlayerParams().getVideoPosition();
        position++;
        launchVideoAtPosition(position);
    }

    public void setContentId(String contentId) {
        // The id goes into the VideoSummary sent by stop.
        videoSummary.setVideoId(contentId);
    }

    public VideoSummary getVideoSummary() {
        return videoSummary;
    }

    public void updateToolbarButton(@IdRes int buttonId, @DrawableRes int drawableId) {
        // Does nothing on TV or when the header container is missing; only buttons inside
        // headerControlsLayout are found.
        if(headerControlsLayout == null || getResources().getBoolean(R.bool.webediads_player_is_TV))
            return;

        ToolbarImageButton button = (ToolbarImageButton) headerControlsLayout.findViewById(buttonId);

        if(button != null) {
            button.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableId));
            // The button is recoloured only if it allows colouring.
            if(button.canColor())
                MainUiHandler.colorActionBarButton(this, button);
        }
    }

    protected boolean isExtraToolbarButtonId(int id) {
        // A linear scan over the configured extra buttons, matching on view id.
        if(IterUtil.isEmpty(extraToolbarButtons))
            return false;

        for(ToolbarButtonParams params : extraToolbarButtons) {
            if(params.getId() == id)
                return true;
        }

        return false;
    }

    protected void addExtrasToolbarIcons() {
        // Existing extras are removed first so that the list is rebuilt from scratch.
        removeAllExtraToolbarButtons();

        if(IterUtil.isEmpty(extraToolbarButtons))
            return;

        for(ToolbarButtonParams params : extraToolbarButtons) {
            ToolbarImageButton button = new ToolbarImageButton(getContext());

            button.setId(params.getId());
            button.setImageDrawable(ContextCompat.getDrawable(getContext(), params.getButtonRes()));
            button.setOnClickListener(this);
            button.setCanColor(params.canColor());

            // Position 0 is the header, anything else goes to the footer
            ViewGroup parent = (params.getPosition() == 0) ?
                    headerControlsExtraLayout : footerControlsExtraLayout;

            // Inserting at the child count appends, so the buttons keep their configured order.
            parent.addView(button, parent.getChildCount());
        }
    }

    protected void removeAllExtraToolbarButtons() {
        if(headerControlsExtraLayout != null)
            headerControlsExtraLayout.removeAllViews();

        if(footerControlsExtraLayout != null)
            footerControlsExtraLayout.removeAllViews();
    }

    public ArrayList<ImageButton> getToolbarIcons() {
        // A new list of the header container's direct ImageButton children is built on each call;
        // other view types are skipped.
        ArrayList<ImageButton> buttons = new ArrayList<>();
        for (int i = 0; i < headerControlsLayout.getChildCount(); i++) {
            View child = headerControlsLayout.getChildAt(i);

            if (child instanceof ImageButton) {
                buttons.add((ImageButton) child);
            }
        }
        return buttons;
    }
}
