/*
 * Plays a video on a TextureView surface through a MediaPlayerWrapper and keeps two states:
 * mCurrentGlobalState, which is what the player has reached, and mTargetState, which is what the
 * caller asked for. openVideo needs both a URI (from setVideoURI or setVideoPath) and a Surface
 * (from onSurfaceTextureAvailable), and whichever arrives second opens the video. Calls made
 * before preparation, such as start and seekTo, are recorded and then replayed in the internal
 * prepared listener. The internal listeners update the states first and then forward each event to
 * the client listeners set through the setOn...Listener methods. Measurement fits the view into a
 * 16:9 box based on its width.
 */
package com.gardenor.webediads.player.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.gardenor.webediads.player.interfaces.OnBackClickListener;
import com.gardenor.webediads.player.interfaces.OnRemoteMediaPausedListener;
import com.gardenor.webediads.player.interfaces.VideoViewInterface;
import com.gardenor.webediads.player.util.MediaPlayerStateWrapper;
import com.gardenor.webediads.player.util.MediaPlayerStateWrapper.State;
import com.gardenor.webediads.player.util.MediaPlayerWrapper;

import fr.gardenor.android.player.R;

import java.util.Map;

public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener, VideoViewInterface {
    // settable by the client
    private Uri mUri;
    /**
     * Passed with mUri to setDataSource; setVideoURI(uri) leaves it null.
     */
    private Map<String, String> mHeaders;
    /**
     * Zero means no pending seek, so a pending seek to position 0 is never replayed; setVideoURI
     * resets it and onPrepared consumes it.
     */
    private int mSeekWhenPrepared;  // recording the seek position while preparing
    /**
     * Zero until setVideoSize stores a size; while either dimension is zero, onMeasure keeps the
     * plain 16:9 box.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * mTitle and the two thumbnails are read by openVideo at call time, so setVideoInfos must come
     * before the open it should affect, or it only applies to the next open.
     */
    private String mTitle;
    private String mThumbnailHd;
    private String mThumbnailLd;
    private String TAG = "VideoView";

    private static final int timeout = 15000;

    // Describe de global state of the video player
    private MediaPlayerStateWrapper.State mCurrentGlobalState = MediaPlayerStateWrapper.State.IDLE;
    /**
     * Set to STARTED by start() even before preparation; onPrepared and
     * onSurfaceTextureSizeChanged act on it, and errors and completion overwrite it.
     */
    private MediaPlayerStateWrapper.State mTargetState  = MediaPlayerStateWrapper.State.IDLE;

    // Displaying the video
    private Surface mSurfaceHolder = null;

    // The media player used by this view
    private MediaPlayerWrapper mLocalMediaPlayer = null;

    // The boolean describing the destroy state of the view
    private boolean hasBeenDestroyed = false;

    /**
     * Reset to 0 on every attach; getBufferPercentage reports it only while a player exists.
     */
    private int mCurrentBufferPercentage;

    /**
     * Client listeners, called after the matching internal listener has updated the states; the
     * completion listener is also called from the error dialog button.
     */
    private MediaPlayerStateWrapper.OnCompletionListener mOnCompletionListener;
    private MediaPlayerStateWrapper.OnPreparedListener mOnPreparedListener;
    private MediaPlayerStateWrapper.OnErrorListener mOnErrorListener;
    private MediaPlayerStateWrapper.OnInfoListener mOnInfoListener;
    private OnRemoteMediaPausedListener mOnPauseListener;
    private OnBackClickListener onBackClickListener;

    public TextureVideoView(Context context) {
        super(context);
        initVideoView();
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVideoView();
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initVideoView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Under an UNSPECIFIED spec, getDefaultSize returns mVideoWidth (0 before any size is
        // known); otherwise it returns the spec size. Height is width * 9 / 16, so width 1080
        // gives 607.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = (int) (width / (16f / 9f));
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // Aspect fit: if the video is wider than the box, height shrinks; if narrower, width
            // shrinks. Example: video 1280x720 in a 1000x562 box gives 719360 < 720000, so width
            // becomes 562*1280/720 = 999.
            if (mVideoWidth * height > width * mVideoHeight)
                height = width * mVideoHeight / mVideoWidth;
            else if (mVideoWidth * height < width * mVideoHeight)
                width = height * mVideoWidth / mVideoHeight;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Clamps a desired size to a measure spec. Example: desired 800 with AT_MOST 600 gives 600,
     * and desired 400 with EXACTLY 600 gives 600; an unknown mode returns the desired size.
     */
    public int resolveAdjustedSize(int desiredSize, int measureSpec) {
        int result = desiredSize;
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.UNSPECIFIED:
                /* Parent says we can be as big as we want. Just don't be larger
         * than max size imposed on ourselves.
         */
                result = desiredSize;
                break;

            case MeasureSpec.AT_MOST:
                // Parent says we can be as big as we want, up to specSize.
                // Don't be larger than specSize, and don't be larger than
                // the max size imposed on ourselves.
                result = Math.min(desiredSize, specSize);
                break;

            case MeasureSpec.EXACTLY:
                // No choice. Do what we are told.
                result = specSize;
                break;
        }
        return result;
    }

    /**
     * Takes focus only when the TV resource flag is false, and registers this view as its own
     * SurfaceTextureListener, so the surface callbacks below drive opening.
     */
    private void initVideoView() {
        mVideoWidth = 0;
        mVideoHeight = 0;
        if (!getResources().getBoolean(R.bool.webediads_player_is_TV)) {
            setFocusable(true);
            setFocusableInTouchMode(true);
            requestFocus();
        }

        // We set the global state idle
        mCurrentGlobalState = MediaPlayerStateWrapper.State.IDLE;
        mTargetState = MediaPlayerStateWrapper.State.IDLE;

        // TODO to remover or to test
        setScaleX(1.0000001f);
        setScaleY(1.0000001f);

        setSurfaceTextureListener(this);
    }

    @Override
    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        setVideoURI(uri, null);
    }

    /**
     * Drops any pending seek and tries to open at once; without a surface, openVideo returns early
     * and onSurfaceTextureAvailable opens the video later.
     */
    public void setVideoURI(Uri uri, Map<String, String> headers) {
        mUri = uri;
        mHeaders = headers;
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void setVideoInfos(String title, String thumbnailHd, String thumbnailLd){
        mTitle = title;
        mThumbnailHd = thumbnailHd;
        mThumbnailLd = thumbnailLd;
    }

    @Override
    public void stopGlobalPlayback() {
        // Only a playing player is stopped, and mCurrentGlobalState is left unchanged.
        if (mLocalMediaPlayer != null && mLocalMediaPlayer.isPlaying()) {
            mLocalMediaPlayer.stop();
        }
    }

    /**
     * Requires a non-null mLocalMediaPlayer; it wires the current surface and listeners into it.
     * The client info and pause listeners go in directly, while the others pass through the
     * internal wrappers.
     */
    private void attachGlobalMediaPlayer() {
        // We attach the global listeners to the media player
        mLocalMediaPlayer.setSurface(mSurfaceHolder);
        mLocalMediaPlayer.setOnPreparedListener(mPreparedListener);
        mLocalMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
        mLocalMediaPlayer.setOnCompletionListener(mCompletionListener);
        mLocalMediaPlayer.setOnErrorListener(mErrorListener);
        mLocalMediaPlayer.setOnInfoListener(mOnInfoListener);
        mLocalMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        mLocalMediaPlayer.setOnPauseListener(mOnPauseListener);

        mCurrentBufferPercentage = 0;
        setOnBackClickListener(onBackClickListener);
    }

    private void openVideo() {
        // Either missing piece makes this a no-op; the other entry point (setVideoURI or the
        // surface callback) calls it again.
        if (mUri == null || mSurfaceHolder == null) {
            return;
        }

        // Tell the music player it needs to stop
        // TODO add constant
        getContext().sendBroadcast(new Intent("com.android.music.musicservicecommand")
                .putExtra("command", "pause"));

        // we shouldn't clear the target state, because somebody might have
        // called start() previously
        releaseLocal(false);
        try {
            // releaseLocal has just nulled the field, so getMediaPlayer creates a new wrapper
            // here.
            mLocalMediaPlayer = getMediaPlayer();

            // Listeners are attached before prepareAsync, so the prepared and error callbacks are
            // already registered when preparation runs.
            attachGlobalMediaPlayer();

            // Now we define the source for the media player
            mLocalMediaPlayer.setDataSource(getContext(), mUri, mHeaders, mTitle, mThumbnailHd, mThumbnailLd);

            mLocalMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mLocalMediaPlayer.setScreenOnWhilePlaying(true);

            // If the wrapper reports RELEASED after setDataSource, preparation is skipped and the
            // error path runs with its own code.
            if (!State.RELEASED.equals(mLocalMediaPlayer.getState())) {
                // We prepare for playback
                mLocalMediaPlayer.prepareAsync();

                // We set the current state as preparing
                mCurrentGlobalState = State.PREPARING;
            } else {
                Log.w(TAG, "Released MediaPlayer, unable to open content: " + mUri);
                mCurrentGlobalState = State.ERROR;
                mTargetState = State.ERROR;
                mErrorListener.onError(mLocalMediaPlayer.getLocalMediaPlayer(), 13131313, 0);
                return;
            }
        } catch (Exception ex) {
            // Any exception during setup sets both states to ERROR and goes through the internal
            // error listener, which may show the error dialog.
            Log.w(TAG, "Unable to open content: " + mUri, ex);
            mCurrentGlobalState = State.ERROR;
            mTargetState = State.ERROR;
            mErrorListener.onError(mLocalMediaPlayer.getLocalMediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    MediaPlayerStateWrapper.OnVideoSizeChangedListener mSizeChangedListener =
            new MediaPlayerStateWrapper.OnVideoSizeChangedListener() {
                public void onVideoSizeChanged(MediaPlayerStateWrapper mp, int width, int height) {
                    // We get the video dimensions
                    setVideoSize(width, height);

                }
            };

    /**
     * The stored size comes from the view's current width, not from the arguments. A width of 1080
     * stores 1080x607, while a width of 0 stores nothing usable and triggers no relayout.
     */
    public void setVideoSize(int width, int height) {

        // The size follows the view width with a 16:9 ratio
        mVideoWidth = getWidth();
        mVideoHeight = (int) (getWidth() / (16f / 9f));

        if (mVideoWidth != 0 && mVideoHeight != 0) {
            requestLayout();
        }
    }

    MediaPlayerStateWrapper.OnPreparedListener mPreparedListener = new MediaPlayerStateWrapper.OnPreparedListener() {
        // The state is set to PREPARED first, so the replayed seekTo and start pass
        // isInGlobalPlaybackState. The client is notified before the pending seek and the start
        // are replayed.
        public void onPrepared(MediaPlayerStateWrapper mp) {

            // We update the global state
            mCurrentGlobalState = State.PREPARED;

            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mLocalMediaPlayer.getLocalMediaPlayer());
            }

            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared);
            }
            // Replays a start() call that arrived while the player was preparing.
            if (mTargetState == State.STARTED) {
                start();
            }
        }
    };

    private MediaPlayerStateWrapper.OnCompletionListener mCompletionListener =
            new MediaPlayerStateWrapper.OnCompletionListener() {
                // Setting mTargetState as well keeps onSurfaceTextureSizeChanged from restarting a
                // finished video, because it only acts on STARTED.
                public void onCompletion(MediaPlayerStateWrapper mp) {

                    mCurrentGlobalState = State.PLAYBACK_COMPLETE;
                    mTargetState = State.PLAYBACK_COMPLETE;


                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(mLocalMediaPlayer.getLocalMediaPlayer());
                    }
                }
            };

    @Override
    public void setOnPreparedListener(MediaPlayerStateWrapper.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    @Override
    public void setOnCompletionListener(MediaPlayerStateWrapper.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    @Override
    public void setOnErrorListener(MediaPlayerStateWrapper.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnPauseListener(OnRemoteMediaPausedListener l) {
        mOnPauseListener = l;
    }

    public void setOnInfoListener(MediaPlayerStateWrapper.OnInfoListener l) {
        mOnInfoListener = l;
    }


    private MediaPlayerStateWrapper.OnErrorListener mErrorListener =
            new MediaPlayerStateWrapper.OnErrorListener() {
                // Lets the client handle the error first; only when the client returns false, or
                // is absent, is the built-in dialog used. The return value is always true.
                public boolean onError(MediaPlayerStateWrapper mp, int framework_err, int impl_err) {
                    Log.d(TAG, "Error: " + framework_err + "," + impl_err);

                    mCurrentGlobalState = State.ERROR;
                    mTargetState = State.ERROR;


                    if (mOnErrorListener != null && mLocalMediaPlayer != null) {
                        if (mOnErrorListener.onError(mLocalMediaPlayer.getLocalMediaPlayer(), framework_err, impl_err)) {
                            return true;
                        }
                    }

                    // The dialog needs a window, so a detached view only records the error state.
                    if (getWindowToken() != null) {
                        int messageId;

                        // MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK gets its own platform
                        // message; every other code uses the generic one.
                        if (framework_err == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
                            messageId = android.R.string.VideoView_error_text_invalid_progressive_playback;
                        } else {
                            messageId = android.R.string.VideoView_error_text_unknown;
                        }

                        new AlertDialog.Builder(getContext())
                                .setMessage(messageId)
                                .setPositiveButton(android.R.string.VideoView_error_button,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                // Inform the completion listener that the video is over
                                                if (mOnCompletionListener != null) {
                                                    mOnCompletionListener.onCompletion(mLocalMediaPlayer.getLocalMediaPlayer());
                                                }
                                            }
                                        })
                                .setCancelable(false)
                                .show();
                    }
                    return true;
                }
            };

    private MediaPlayerStateWrapper.OnBufferingUpdateListener mBufferingUpdateListener =
            new MediaPlayerStateWrapper.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayerStateWrapper mp, int percent) {
                    mCurrentBufferPercentage = percent;
                }
            };

    /*
       * release the media player in any state
       */
    @Override
    public void releaseLocal(boolean cleartargetstate) {
        // Does nothing without a player. The wrapper is reset, then released, then dropped.
        // mTargetState survives unless cleartargetstate is true, so a pending start is kept across
        // suspend and openVideo.
        if (mLocalMediaPlayer != null) {

            mLocalMediaPlayer.resetLocal();
            mLocalMediaPlayer.releaseLocal();
            mLocalMediaPlayer = null;

            mCurrentGlobalState = State.IDLE;
            if (cleartargetstate) {
                mTargetState = State.IDLE;
            }

        }
    }

    @Override
    public void start() {
        // Before the player is prepared only the requested state is stored; it is replayed once
        // the player is prepared.
        if (isInGlobalPlaybackState()) {
            mLocalMediaPlayer.start();
            mCurrentGlobalState = State.STARTED;
        }
        // The target is recorded even when playback starts at once, so a later reopen (resume or a
        // new surface) starts again after preparation.
        mTargetState = State.STARTED;
    }

    @Override
    public void pause() {
        // Only a playing player is paused. The target becomes PAUSED in every case, which cancels
        // a start that was still waiting for preparation.
        if (isInGlobalPlaybackState()) {
            if (mLocalMediaPlayer.isPlaying()) {
                mLocalMediaPlayer.pause();
                mCurrentGlobalState = State.PAUSED;
            }
        }
        mTargetState = State.PAUSED;
    }

    public void suspend() {
        // Keeps mTargetState; resume reopens mUri and restarts from the beginning unless seekTo
        // was called meanwhile, because seekTo with no player stores a pending seek.
        releaseLocal(false);
    }

    @Override
    public void resume() {
        // Does nothing without a URI and a surface.
        openVideo();
    }

    @Override
    public int getDuration() {
        if (isInGlobalPlaybackState()) {
            return mLocalMediaPlayer.getDuration();
        }

        // -1 signals that no duration is available before preparation or after an error.
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        if (isInGlobalPlaybackState()) {
            return mLocalMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void seekTo(int msec) {
        // Example: seekTo(5000) while PREPARING stores 5000; onPrepared then calls seekTo(5000),
        // which now seeks and clears the pending value.
        if (isInGlobalPlaybackState()) {
            mLocalMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return mLocalMediaPlayer != null && isInGlobalPlaybackState() && mLocalMediaPlayer.isPlaying();
    }

    public boolean isPaused() {
        // Unlike isPlaying, this and the checks below read the wrapper's own state rather than
        // mCurrentGlobalState; each returns false when no player exists.
        return mLocalMediaPlayer != null && isInGlobalPlaybackState() && State.PAUSED.equals(mLocalMediaPlayer.getState());
    }

    public boolean isIdle() {
        return mLocalMediaPlayer != null && State.IDLE.equals(mLocalMediaPlayer.getState());
    }

    public boolean isCompleted() {
        return mLocalMediaPlayer != null && State.PLAYBACK_COMPLETE.equals(mLocalMediaPlayer.getState());
    }

    public boolean isStopped() {
        return mLocalMediaPlayer != null && State.STOPPED.equals(mLocalMediaPlayer.getState());
    }

    public boolean isDestroyed() {
        return hasBeenDestroyed;
    }

    @Override
    public int getBufferPercentage() {
        if (mLocalMediaPlayer != null) {
            return mCurrentBufferPercentage;
        }
        return 0;
    }

    /**
     * Any state other than ERROR, IDLE and PREPARING counts, including PREPARED, STARTED, PAUSED
     * and PLAYBACK_COMPLETE.
     */
    private boolean isInGlobalPlaybackState() {
        return (mLocalMediaPlayer != null &&
                mCurrentGlobalState != State.ERROR &&
                mCurrentGlobalState != State.IDLE &&
                mCurrentGlobalState != State.PREPARING);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

        // With no player yet, each new surface opens the video; when a player exists, it is
        // attached again and then reopened from the start.
        if (mLocalMediaPlayer == null) {

            // The Surface wraps the new texture and is kept for openVideo and
            // attachGlobalMediaPlayer.
            Surface s = new Surface(surface);
            mSurfaceHolder = s;
            openVideo();
        } else {
            Surface s = new Surface(surface);
            mSurfaceHolder = s;
            attachGlobalMediaPlayer();
            openVideo();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Restarts only when a start was requested and the surface matches the stored video size;
        // a pending seek is applied before start.
        boolean isValidState = (mTargetState == State.STARTED);
        boolean hasValidSize = (mVideoWidth == width && mVideoHeight == height);
        if (mLocalMediaPlayer != null && isValidState && hasValidSize) {
            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared);
            }
            start();
        }

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        pauseOnDestroy();
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Marks the view destroyed and detaches the surface from the player; the playback states are
     * not changed. An IllegalStateException from setSurface is ignored.
     */
    public void pauseOnDestroy() {
        hasBeenDestroyed = true;
        if (mLocalMediaPlayer != null) {
            try {
                mLocalMediaPlayer.setSurface(null);
            } catch (IllegalStateException ex) {
            }
        }
    }

    /**
     * Creates a wrapper only when none exists; otherwise it returns the current one.
     */
    public MediaPlayerWrapper getMediaPlayer() {
        if (mLocalMediaPlayer == null) {
            mLocalMediaPlayer = new MediaPlayerWrapper();
        }
        return mLocalMediaPlayer;
    }

    /**
     * Adopts an external player and assumes PREPARED, so playback calls reach it directly. No
     * surface or listeners are attached here.
     */
    public void setMediaPlayer(MediaPlayerWrapper player) {
        mLocalMediaPlayer = player;
        mCurrentGlobalState = State.PREPARED;
    }

    public boolean isAttached() {
        return getParent() != null;
    }

    public State getGlobalCurrentState() {
        return mCurrentGlobalState;
    }

    public void setGlobalCurrentState(State s) {
        mCurrentGlobalState = s;
    }

    private long getAvailableActions() {
        // Play, pause, skip to next/previous, play from media id and play from search
        return 3126L;
    }

    /**
     * attachGlobalMediaPlayer calls this on every open, which reinstalls the key listener with the
     * stored listener.
     */
    public void setOnBackClickListener(OnBackClickListener listener) {
        this.onBackClickListener = listener;
        initBackListener();
    }

    protected void initBackListener() {
        if (!getResources().getBoolean(R.bool.webediads_player_is_TV)) {
            setFocusableInTouchMode(true);
            requestFocus();
        }
        setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the release of BACK. Returning false lets the key event continue
                // to its default handling.
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    if (onBackClickListener != null)
                        onBackClickListener.onBackClicked();
                }
                return false;
            }
        });
    }

    public State getTargetState() {
        return mTargetState;
    }
}
