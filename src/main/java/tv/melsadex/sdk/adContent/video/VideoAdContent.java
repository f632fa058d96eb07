/*
 * Plays a video ad through a chain of callbacks. showIn adds a SurfaceView and lets PlayerState
 * configure the behaviour. surfaceCreated builds a new MediaPlayer on that surface and prepares
 * the media file asynchronously, and onPrepared marks it ready and has PlayerState apply its
 * state. Playback decisions from AdContent and the player's completion both go through
 * PlayerState, which calls back play, pause, mute, endscreen and finishAd. The player lives only
 * as long as its surface: it is released on surface loss, reset, error or end.
 */
package tv.melsadex.sdk.adContent.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.io.IOException;

import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.adContent.views.AdContentView;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;

/**
 * A video ad played with a {@link MediaPlayer} on a surface in the media container of its view.
 * Its {@link PlayerState} turns the ad's behaviours and its visibility into play, pause and sound
 * commands.
 */
public class VideoAdContent extends AdContent implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    private static final String TAG = "VideoAdContent";

    /**
     * Bound to this content for its whole life; reset clears its state but never replaces it.
     */
    private final PlayerState playerState = new PlayerState(this);
    @Nullable
    private MediaPlayer player;
    /**
     * The surface the current player draws on; surfaceDestroyed releases the player only for this
     * surface.
     */
    @Nullable
    private SurfaceHolder playerHolder;
    /**
     * True only from onPrepared until the next release.
     */
    private boolean playerReady;
    @Nullable
    private VideoAdContentListener videoAdContentListener;

    public VideoAdContent(Context context, MelsadexConfiguration configuration) {
        super(context, configuration);
    }

    public void setVideoAdContentListener(@Nullable VideoAdContentListener videoAdContentListener) {
        this.videoAdContentListener = videoAdContentListener;
    }

    public AdContentData getAd() {
        return ad;
    }

    /**
     * The player, created once the video surface exists.
     */
    @Nullable
    public MediaPlayer getPlayer() {
        return player;
    }

    public boolean isPlayerReady() {
        return playerReady;
    }

    @Override
    protected void showIn(AdContentView view) {
        SurfaceView surfaceView = new SurfaceView(mContext);
        surfaceView.getHolder().addCallback(this);
        view.getMediaContainer().addView(surfaceView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Behaviour is configured each time the ad enters a view, before its surface exists.
        playerState.configureBehavior();
    }

    @Override
    protected void applyPlayback(boolean play) {
        playerState.onViewabilityChanged(play);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Any earlier player is released first, so a recreated surface never leaves two players.
        releasePlayer();
        playerHolder = holder;
        player = new MediaPlayer();
        player.setDisplay(holder);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        try {
            player.setDataSource(ad.getMediaFile().mediaFileURL);
            // Preparation is asynchronous; on success, onPrepared continues the chain.
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            ConsoleLog.e(TAG, "Unable to play the ad video", e);
            releasePlayer();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The destruction of an older surface is ignored, so it cannot release the player of a
        // newer one.
        if (holder == playerHolder) {
            releasePlayer();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        playerReady = true;
        playerState.applyState();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The end of the video goes through PlayerState instead of finishing directly.
        playerState.requestEnd();
    }

    public void play() {
        // Commands that come before the player exists do nothing and are not reported to the
        // listener.
        if (player != null) {
            player.start();
            if (mAdContentListener != null) {
                mAdContentListener.onAdContentPlaying(true);
            }
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
            if (mAdContentListener != null) {
                mAdContentListener.onAdContentPlaying(false);
            }
        }
    }

    /**
     * @param internal true when the SDK, not the user, asks for it: the ad is then not told
     */
    public void mute(boolean internal) {
        setMuted(true, internal);
    }

    public void unmute(boolean internal) {
        setMuted(false, internal);
    }

    private void setMuted(boolean muted, boolean internal) {
        if (player != null) {
            float volume = muted ? 0f : 1f;
            player.setVolume(volume, volume);
        }
        // The volume is set only when a player exists, but a user mute is still reported without
        // one: mute(false) with no player reports muted true.
        if (!internal && videoAdContentListener != null) {
            videoAdContentListener.onAdContentMuted(muted);
        }
    }

    public void setStartClickVisible(boolean visible) {
        if (mAdContentView != null && mAdContentView.getPlaybutton() != null) {
            mAdContentView.getPlaybutton().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showContainer() {
        if (mAdContentView != null) {
            mAdContentView.showComponents();
        }
    }

    public void showEndscreen() {
        if (mAdContentView != null) {
            mAdContentView.showEndScreen(mConfiguration.endScreenMode);
        }
    }

    public void finishAd() {
        // The player is released before the listener hears the end.
        releasePlayer();
        if (mAdContentListener != null) {
            mAdContentListener.onAdContentEnded();
        }
    }

    @Override
    public void reset() {
        // super.reset leads to applyPlayback(false) through PlayerState before the player is
        // released and the state is cleared.
        super.reset();
        releasePlayer();
        playerState.reset();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Cleared even when no player existed, so readiness never outlives a release.
        playerReady = false;
    }
}
