/*
 * Holds the desired launch, play, sound, end-screen and start-click states for a video ad, and
 * pushes them to the content. Nothing is pushed until the ad is launched and a player exists.
 * Requests and visibility changes only change these fields. applyState then plays, pauses, mutes,
 * shows the end screen or toggles the start click to match. configureBehavior sets the starting
 * values from the ad's content behavior strings. onViewabilityChanged revises them from the
 * "threshold" options, and changeLaunchBehavior moves the ad from not launched to launched once.
 */
package tv.melsadex.sdk.adContent.video;

/**
 * State machine to synchronyze start video, and sound asynchronous commands
 * with dynamic player creation
 */
public class PlayerState {

    /**
     * Each group of constants is compared only against its own field, so values that repeat across
     * groups (0, 1) never clash.
     */
    private static final int NOT_LAUNCHED = 0;
    private static final int SHOULD_LAUNCH = 1;

    private static final int SHOULD_PLAY = 0;
    private static final int SHOULD_STOP = 1;

    private static final int SHOULD_SOUND_DISABLE = 0;
    private static final int SHOULD_SOUND_UNMUTE = 1;
    private static final int SHOULD_SOUND_MUTE = 2;

    private static final int SHOULD_HIDE_ENDSCREEN = 0;
    private static final int SHOULD_END = 1;

    private static final int SHOULD_SHOW_START_CLICK = 0;
    private static final int SHOULD_HIDE_START_CLICK = 1;

    private VideoAdContent content;

    private int launchState;
    private int playState;
    private int soundState;
    private int endState;
    private int startClickState;

    // Flag forwarded to the next mute / unmute call on the content
    private boolean pendingSound;

    /**
     * Set by the first applyState that shows the container. Only reset clears it, so the container
     * is shown once per cycle.
     */
    private boolean containerShown;

    // Whether the start click was performed
    private boolean startClicked;

    // Whether the video view is currently visible
    private boolean inView;

    public PlayerState(VideoAdContent content) {
        this.content = content;

        launchState = NOT_LAUNCHED;
        playState = SHOULD_STOP;
        soundState = SHOULD_SOUND_DISABLE;
        endState = SHOULD_HIDE_ENDSCREEN;
        startClickState = SHOULD_HIDE_START_CLICK;
        containerShown = false;

        startClicked = false;
        inView = false;

    }

    public void requestPlay() {
        log("requestPlay");
        // A play request also hides the start-click overlay on the next applyState.
        startClickState = SHOULD_HIDE_START_CLICK;
        playState = SHOULD_PLAY;
        applyState();
    }

    public void requestMute(boolean internal) {
        if (content == null) return;
        log("requestMute");
        // An explicit mute stores SHOULD_SOUND_DISABLE, not SHOULD_SOUND_MUTE. Because of that,
        // the threshold sound logic in onViewabilityChanged skips it, and the ad stays muted when
        // it becomes visible again.
        soundState = SHOULD_SOUND_DISABLE;
        pendingSound = internal;
        // With a ready player the sound changes at once. Otherwise the stored soundState is
        // replayed by applyState on a later SHOULD_PLAY pass.
        if (content.isPlayerReady()) {
            content.mute(pendingSound);
        } else {
            applyState();
        }
    }

    public void requestUnMute(boolean internal) {
        if (content == null) return;
        log("requestUnMute");
        soundState = SHOULD_SOUND_UNMUTE;
        pendingSound = internal;
        if (content.isPlayerReady()) {
            content.unmute(pendingSound);
        } else {
            applyState();
        }
    }

    public void requestEnd() {
        log("requestEnd");
        endState = SHOULD_END;
        applyState();
    }

    public void requestHideEndscreen() {
        log("requestHideEndscreen");
        endState = SHOULD_HIDE_ENDSCREEN;
        /* applyState is not called here */
    }

    // Apply state to content and manage automatic state changes
    public void applyState() {
        // Until launched and given a player, this does nothing. The fields keep the request, and
        // it is applied on a later call.
        if (launchState != NOT_LAUNCHED && content != null && content.getPlayer() != null) {
            if(!containerShown)
            {
                log("> requestShowContainer");
                content.showContainer();
                containerShown = true;
            }

            switch (playState) {
                case SHOULD_PLAY:
                    if (!content.getPlayer().isPlaying())
                        content.play();
                    switch (soundState) {
                        case SHOULD_SOUND_DISABLE:
                            content.mute(pendingSound);
                            break;
                        case SHOULD_SOUND_UNMUTE:
                            content.unmute(pendingSound);
                            break;
                        case SHOULD_SOUND_MUTE:
                            content.mute(pendingSound);
                            break;
                    }
                    // The internal flag is forwarded to a single mute or unmute call and then
                    // cleared.
                    pendingSound = false;

                    break;
                case SHOULD_STOP:
                    if (content.getPlayer().isPlaying())
                        content.pause();
                    break;
            }


            // While endState stays SHOULD_END, every applyState repeats this branch. Only the
            // exact string "endscreen" shows the end screen; any other value finishes the ad.
            if (endState == SHOULD_END) {
                if(content.getAd().getContentBehavior().getEnd().equals("endscreen")){
                    content.showEndscreen();
                }
                else{
                    content.finishAd();
                }
            }


            switch (startClickState) {
                case SHOULD_HIDE_START_CLICK:
                    content.setStartClickVisible(false);
                    break;
                case SHOULD_SHOW_START_CLICK:
                    content.setStartClickVisible(true);
                    break;
            }


            String state = "";

            state += (launchState == SHOULD_LAUNCH) ? "SHOULD_LAUNCH" : "NOT_LAUNCHED";
            state += " " + ((playState == SHOULD_PLAY) ? "SHOULD_PLAY" : "SHOULD_STOP");

            switch (soundState) {
                case SHOULD_SOUND_DISABLE:
                    state += " SHOULD_SOUND_DISABLE";
                    break;
                case SHOULD_SOUND_UNMUTE:
                    state += " SHOULD_SOUND_UNMUTE";
                    break;
                case SHOULD_SOUND_MUTE:
                    state += " SHOULD_SOUND_MUTE";
                    break;
            }

            state += " " + ((endState == SHOULD_END) ? "SHOULD_END" : "SHOULD_HIDE_ENDSCREEN");

            log(state);
        }
    }


    /**
     * Is called when view is shown or hidden, this function updates launch, play and sound
     * states from the content behavior and then applies them.
     */
    public void onViewabilityChanged(boolean viewable) {
        // For example, with launch, videoStart, videoPause and soundMute all set to "threshold"
        // and soundStart set to "unmute", a call with true launches the ad, sets UNMUTE and PLAY,
        // then plays and unmutes. A later call with false sets STOP and MUTE, and applyState
        // pauses and mutes.
        if (content == null || content.getAd() == null) {
            return;
        }

        // This is stored before the launch step, so the configureBehavior it triggers sees the
        // view as visible for its "threshold" videoStart case.
        inView = viewable;

        if (content.getAd().getContentBehavior() == null) return;

        if(content.getAd().getContentBehavior().getLaunch().equals("threshold") && viewable)
        {
            changeLaunchBehavior(SHOULD_LAUNCH, true);
        }

        if (content.getAd().getContentBehavior().getVideoStart().equals("threshold") && viewable) {
            playState = SHOULD_PLAY;
        }

        switch (content.getAd().getContentBehavior().getVideoPause())
        {
            case "threshold":
                // A click-start video that has not been clicked stays stopped even when visible.
                // For values other than "threshold", playState is left unchanged.
                if (!viewable || (content.getAd().getContentBehavior().getVideoStart().equals("click") && !startClicked)) {
                    playState = SHOULD_STOP;
                } else {
                    playState = SHOULD_PLAY;
                }
                break;
            case "no":
                break;
        }

        // This only toggles sound that is not disabled, switching between UNMUTE and MUTE as
        // visibility changes.
        if (soundState != SHOULD_SOUND_DISABLE && content.getAd().getContentBehavior().getSoundMute().equals("threshold") && viewable) {
            log("Set sountState to SHOULD_SOUND_UNMUTE");
            soundState = SHOULD_SOUND_UNMUTE;
        } else if (soundState != SHOULD_SOUND_DISABLE && content.getAd().getContentBehavior().getSoundMute().equals("threshold") && !viewable) {
            log("Set sountState to SHOULD_SOUND_MUTE");
            soundState = SHOULD_SOUND_MUTE;
        }
        applyState();
    }

    public void configureBehavior()
    {
        if(content == null)
            return;

        String state = "> configureBehavior";
        // Reads the ad field directly and does not call applyState, so the caller must apply the
        // result. A "countdown" sound start is treated the same as "mute".
        switch (content.ad.getContentBehavior().getSoundStart().mType)
        {
            case "unmute":
                state += " SHOULD_SOUND_UNMUTE";
                soundState = SHOULD_SOUND_UNMUTE;
                break;
            case "mute":
                state += " SHOULD_SOUND_DISABLE";
                soundState = SHOULD_SOUND_DISABLE;
                break;
            case "countdown":
                state += " SHOULD_SOUND_DISABLE";
                soundState = SHOULD_SOUND_DISABLE;
                break;
        }

        if(content.ad.getContentBehavior().getLaunch().equals("auto")) {
            state += " SHOULD_LAUNCH";
            // Passing false here stops changeLaunchBehavior from calling configureBehavior again.
            changeLaunchBehavior(SHOULD_LAUNCH, false);
        }

        if(content.ad.getContentBehavior().getVideoStart().equals("auto"))
        {
            state += " SHOULD_PLAY SHOULD_HIDE_START_CLICK";
            playState = SHOULD_PLAY;
            startClickState = SHOULD_HIDE_START_CLICK;
        }
        else if (content.ad.getContentBehavior().getVideoStart().equals("click"))
        {
            state += " SHOULD_STOP SHOULD_SHOW_START_CLICK";
            playState = SHOULD_STOP;
            startClickState = SHOULD_SHOW_START_CLICK;
        }
        else if(content.ad.getContentBehavior().getVideoStart().equals("threshold") && inView)
        {
            state += " SHOULD_PLAY SHOULD_HIDE_START_CLICK";
            playState = SHOULD_PLAY;
            startClickState = SHOULD_HIDE_START_CLICK;
        }
        else
        {
            // This fallback leaves startClickState unchanged.
            state += " SHOULD_STOP";
            playState = SHOULD_STOP;
        }

        log(state);
    }

    public void reset()
    {
        // Restores the constructor's values and also clears pendingSound. Because containerShown
        // is cleared, the next launched applyState shows the container again.
        launchState = NOT_LAUNCHED;
        playState = SHOULD_STOP;
        soundState = SHOULD_SOUND_DISABLE;
        endState = SHOULD_HIDE_ENDSCREEN;
        startClickState = SHOULD_HIDE_START_CLICK;
        containerShown = false;

        startClicked = false;
        inView = false;
        pendingSound = false;
    }

    public boolean isStartClicked() {
        return startClicked;
    }

    public void setStartClicked(boolean startClicked) {
        this.startClicked = startClicked;
    }

    /**
     * Change launch if needed / necessary
     */
    public void changeLaunchBehavior(int behavior, boolean playIfNeeded) {
        // Only the move from NOT_LAUNCHED to SHOULD_LAUNCH happens; every other call only logs.
        // When configureBehavior runs from here and finds launch "auto", its call back lands in
        // the else branch, so there is no loop.
        if (behavior == SHOULD_LAUNCH && launchState == NOT_LAUNCHED) {
            log("> changeLaunchBehavior to SHOULD_LAUNCH");
            launchState = SHOULD_LAUNCH;
            if(playIfNeeded)
                configureBehavior();
        }
        else
        {
            log("> changeLaunchBehavior on an already launched state");
        }
    }

    private void log(String message) {
    }

    public boolean isInView() {
        return inView;
    }
}
