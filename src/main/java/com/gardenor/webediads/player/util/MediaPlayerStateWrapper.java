/*
 * Wraps one android MediaPlayer and tracks its lifecycle in mState. Each control call checks the
 * state first, then either forwards to the player and moves mState on, or does nothing. The
 * constructor registers the wrapper for every MediaPlayer callback. Each callback updates mState
 * where the event changes it (prepared, completion, error), then forwards to the wrapper-level
 * listener set by the matching setter, if any. The expected order is setDataSource while IDLE,
 * then prepareAsync, then start, pause, seekTo and stop once onPrepared has run, and release last.
 */
package com.gardenor.webediads.player.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.util.Map;

/**
 * A MediaPlayer that knows its own state. Calls that the state does not allow are skipped instead
 * of throwing (getters answer 0, or -1 for an unknown duration), and the MediaPlayer callbacks are
 * passed on with this wrapper as their source.
 */
public class MediaPlayerStateWrapper implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnVideoSizeChangedListener {
	private static final String TAG = "MediaPlayerStateWrapper";

	public enum State {
		IDLE, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, PLAYBACK_COMPLETE, RELEASED, ERROR
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayerStateWrapper mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayerStateWrapper mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayerStateWrapper mp, int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayerStateWrapper mp, int what, int extra);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayerStateWrapper mp, int percent);
	}

	public interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(MediaPlayerStateWrapper mp, int width, int height);
	}

	/**
	 * Created once in the constructor and owned by the wrapper; once mState is RELEASED, every
	 * control and getter method skips it.
	 */
	private final MediaPlayer mPlayer;
	/**
	 * Starts at IDLE and is changed only by this class's own methods and callbacks.
	 */
	private State mState;
	private OnPreparedListener mOnPreparedListener;
	private OnCompletionListener mOnCompletionListener;
	private OnErrorListener mOnErrorListener;
	private OnInfoListener mOnInfoListener;
	private OnBufferingUpdateListener mOnBufferingUpdateListener;
	private OnVideoSizeChangedListener mOnVideoSizeChangedListener;

	/**
	 * Registering this object for all six MediaPlayer callbacks keeps mState in step with
	 * asynchronous events; the wrapper listeners may be set later, since every callback checks
	 * them for null.
	 */
	public MediaPlayerStateWrapper() {
		mPlayer = new MediaPlayer();
		mState = State.IDLE;
		mPlayer.setOnPreparedListener(this);
		mPlayer.setOnCompletionListener(this);
		mPlayer.setOnErrorListener(this);
		mPlayer.setOnInfoListener(this);
		mPlayer.setOnBufferingUpdateListener(this);
		mPlayer.setOnVideoSizeChangedListener(this);
	}

	public State getState() {
		return mState;
	}

	/**
	 * A linear comparison of mState against each given state; with no argument it answers false.
	 */
	private boolean isIn(State... states) {
		for (State state : states) {
			if (mState == state) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only an idle player takes a source; once released it stays RELEASED and ignores it.
	 */
	public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
		// setDataSource leaves mState at IDLE, so a following prepareAsync still passes its IDLE
		// check.
		if (isIn(State.IDLE)) {
			mPlayer.setDataSource(context, uri, headers);
		} else {
			Log.w(TAG, "setDataSource ignored in state " + mState);
		}
	}

	public void prepareAsync() {
		// STOPPED is accepted too, so a stopped player can be prepared again without a reset. The
		// state becomes PREPARING before the asynchronous call, so getCurrentPosition answers 0
		// until onPrepared sets PREPARED.
		if (isIn(State.IDLE, State.STOPPED)) {
			mState = State.PREPARING;
			mPlayer.prepareAsync();
		}
	}

	public void start() {
		// STARTED is accepted, so a repeated start just calls start again. PLAYBACK_COMPLETE is
		// accepted, so a finished video can be played again, for example after seekTo(0).
		if (isIn(State.PREPARED, State.STARTED, State.PAUSED, State.PLAYBACK_COMPLETE)) {
			mPlayer.start();
			mState = State.STARTED;
		}
	}

	public void pause() {
		// Pausing while PAUSED calls pause again and keeps the state PAUSED; from PREPARED or
		// PLAYBACK_COMPLETE the call is skipped.
		if (isIn(State.STARTED, State.PAUSED)) {
			mPlayer.pause();
			mState = State.PAUSED;
		}
	}

	public void stop() {
		// After stop the player needs prepareAsync again before start, because start does not
		// accept STOPPED.
		if (isIn(State.PREPARED, State.STARTED, State.PAUSED, State.STOPPED, State.PLAYBACK_COMPLETE)) {
			mPlayer.stop();
			mState = State.STOPPED;
		}
	}

	public void reset() {
		// Works from every state except RELEASED, ERROR included, so it is the way back to IDLE
		// and a new setDataSource after an error.
		if (!isIn(State.RELEASED)) {
			mPlayer.reset();
			mState = State.IDLE;
		}
	}

	public void release() {
		// A second release is skipped, and none of the control methods leaves RELEASED again, so
		// playing again needs a new wrapper.
		if (!isIn(State.RELEASED)) {
			mPlayer.release();
			mState = State.RELEASED;
		}
	}

	public void seekTo(int msec) {
		// mState is not changed; in IDLE, PREPARING, STOPPED, ERROR or RELEASED the seek is
		// dropped without a log.
		if (isIn(State.PREPARED, State.STARTED, State.PAUSED, State.PLAYBACK_COMPLETE)) {
			mPlayer.seekTo(msec);
		}
	}

	public boolean isPlaying() {
		// In RELEASED or ERROR this answers false without touching the player.
		return !isIn(State.RELEASED, State.ERROR) && mPlayer.isPlaying();
	}

	/**
	 * -1 while the duration is not known.
	 */
	public int getDuration() {
		// IDLE and PREPARING give -1 just as ERROR and RELEASED do, so callers should read -1 as
		// "not ready".
		if (isIn(State.PREPARED, State.STARTED, State.PAUSED, State.STOPPED, State.PLAYBACK_COMPLETE)) {
			return mPlayer.getDuration();
		}
		return -1;
	}

	public int getCurrentPosition() {
		// IDLE is not in this list, so in IDLE the player's own position is returned.
		if (isIn(State.RELEASED, State.ERROR, State.PREPARING)) {
			return 0;
		}
		return mPlayer.getCurrentPosition();
	}

	public int getVideoWidth() {
		// Only RELEASED and ERROR answer 0 without the player; every other state asks the player,
		// IDLE and PREPARING included.
		return isIn(State.RELEASED, State.ERROR) ? 0 : mPlayer.getVideoWidth();
	}

	public int getVideoHeight() {
		return isIn(State.RELEASED, State.ERROR) ? 0 : mPlayer.getVideoHeight();
	}

	public void setSurface(Surface surface) {
		if (!isIn(State.RELEASED)) {
			mPlayer.setSurface(surface);
		}
	}

	public void setAudioStreamType(int streamType) {
		if (!isIn(State.RELEASED)) {
			mPlayer.setAudioStreamType(streamType);
		}
	}

	public void setScreenOnWhilePlaying(boolean screenOn) {
		if (!isIn(State.RELEASED)) {
			mPlayer.setScreenOnWhilePlaying(screenOn);
		}
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		mOnErrorListener = listener;
	}

	public void setOnInfoListener(OnInfoListener listener) {
		mOnInfoListener = listener;
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		mOnBufferingUpdateListener = listener;
	}

	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		mOnVideoSizeChangedListener = listener;
	}

	// MediaPlayer callbacks

	@Override
	public void onPrepared(MediaPlayer mp) {
		// PREPARED is set before the listener runs, so a listener that calls start from onPrepared
		// passes start's state check.
		mState = State.PREPARED;
		if (mOnPreparedListener != null) {
			mOnPreparedListener.onPrepared(this);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// MediaPlayer also reports completion after an unhandled error; the error state is kept.
		if (mState != State.ERROR) {
			mState = State.PLAYBACK_COMPLETE;
		}
		// The listener hears about completion even when ERROR was kept, so it can check getState
		// to tell the two cases apart.
		if (mOnCompletionListener != null) {
			mOnCompletionListener.onCompletion(this);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// ERROR is set before the listener is asked. Without a listener the answer is false, so
		// the error counts as unhandled.
		mState = State.ERROR;
		return mOnErrorListener != null && mOnErrorListener.onError(this, what, extra);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Info events leave mState as it is; without a listener the answer is false.
		return mOnInfoListener != null && mOnInfoListener.onInfo(this, what, extra);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (mOnBufferingUpdateListener != null) {
			mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
		}
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// Size changes only pass through and never touch mState.
		if (mOnVideoSizeChangedListener != null) {
			mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height);
		}
	}
}
