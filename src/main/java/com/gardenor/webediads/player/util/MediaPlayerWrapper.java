/*
 * Routes playback commands either to a local MediaPlayerStateWrapper or to a Cast receiver through
 * VideoCastManager, choosing by the current PlaybackLocation. The location and the cast manager
 * are static, so every instance follows the same target once onChromeCastConnected or
 * onChromeCastDisconnected switches it. The wrapper registers itself as the local player's
 * prepared, completion and error listener and forwards those events to the listeners set on it.
 * onRemoteMediaPlayerStatusUpdated turns remote status changes into the same callbacks, passing
 * the local player as the argument. setDataSource remembers the URI, title and images so the
 * content can be cast when a connection appears during playback.
 */
package com.gardenor.webediads.player.util;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.images.WebImage;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.gardenor.webediads.player.interfaces.OnRemoteMediaPausedListener;
import com.gardenor.webediads.player.models.PlaybackLocation;
import com.gardenor.webediads.player.views.TextureVideoView;

import java.io.IOException;
import java.util.Map;

public class MediaPlayerWrapper implements MediaPlayerStateWrapper.OnPreparedListener, MediaPlayerStateWrapper.OnCompletionListener, MediaPlayerStateWrapper.OnErrorListener {
	private MediaPlayerStateWrapper mMediaPlayer;
	/**
	 * Static, so it is shared by every instance; it is set by setRemoteMediaPlayer or
	 * onChromeCastConnected and used by all remote branches.
	 */
	private static VideoCastManager mRemoteMediaCast;
	/**
	 * Static like the cast manager; it starts as LOCAL and is switched by the Cast connect and
	 * disconnect handlers, and every command checks it.
	 */
	private static PlaybackLocation mLocation = PlaybackLocation.LOCAL;
	MediaPlayerStateWrapper.OnErrorListener mOnErrorListener;
	MediaPlayerStateWrapper.OnCompletionListener mOnCompletionListener;
	MediaPlayerStateWrapper.OnPreparedListener mOnPreparedListener;
	/**
	 * Last source passed to setDataSource; castContent sends it to the receiver on connect and the
	 * view reloads it on disconnect.
	 */
	private String currentVideoUri;
	private String currentTitle;
	private String currentVideoImageHd;
	private String currentVideoImageLd;
	OnRemoteMediaPausedListener mOnRemoteMediaPausedListener;
	MediaPlayerStateWrapper.OnVideoSizeChangedListener mSizeChangedListener;
	public static final int MEDIA_ERROR_PLAYER_RELEASED = 13131313;
	/**
	 * Player state from the latest non-null remote status, written at the end of
	 * onRemoteMediaPlayerStatusUpdated unless a finished or error idle status returned early.
	 */
	int previousState;

	public MediaPlayerWrapper() {
		setMediaPlayer(new MediaPlayerStateWrapper());
	}

	public void setRemoteMediaPlayer(final VideoCastManager remoteMediaCast) {
		mRemoteMediaCast = remoteMediaCast;
	}

	/**
	 * Hooks this wrapper in as the new player's prepared, completion and error listener so the
	 * outer listeners keep receiving its events; the constructor goes through here for the same
	 * reason.
	 */
	public void setMediaPlayer(final MediaPlayerStateWrapper mediaPlayer) {
		mMediaPlayer = mediaPlayer;
		mMediaPlayer.setOnPreparedListener(this);
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnErrorListener(this);
	}

	public void setPlayBackLocation(final PlaybackLocation location) {
		mLocation = location;
	}

	public PlaybackLocation getPlayBackLocation() {
		return mLocation;
	}



	public void setOnErrorListener(final MediaPlayerStateWrapper.OnErrorListener onErrorListener){
		mOnErrorListener = onErrorListener;
	}


	public void setOnCompletionListener(final MediaPlayerStateWrapper.OnCompletionListener onCompletionListener){
		mOnCompletionListener = onCompletionListener;
	}

	public void setOnPreparedListener(final MediaPlayerStateWrapper.OnPreparedListener onPreparedListener){
		mOnPreparedListener = onPreparedListener;
	}


	@Override
	public void onPrepared(final MediaPlayerStateWrapper mediaPlayer) {
		if(mOnPreparedListener != null){
			mOnPreparedListener.onPrepared(mediaPlayer);
		}
	}

	@Override
	public void onCompletion(final MediaPlayerStateWrapper mediaPlayer) {
		if(mOnCompletionListener != null){
			mOnCompletionListener.onCompletion(mediaPlayer);
		}
	}

	/**
	 * Returns false when no listener is set, so the error is reported as not handled.
	 */
	@Override
	public boolean onError(final MediaPlayerStateWrapper mediaPlayer, final int what, final int extra) {
		if(mOnErrorListener != null){
			return mOnErrorListener.onError(mediaPlayer, what, extra);
		}
		return false;
	}

	/**
	 * In remote mode any exception from the cast manager is printed and swallowed, so callers
	 * never see the failure; pause, seekTo and start behave the same way.
	 */
	public void stop() {
		if (mLocation == PlaybackLocation.LOCAL) {
			mMediaPlayer.stop();
		} else {
			try {
				mRemoteMediaCast.stop();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void releaseLocal() {
		mMediaPlayer.release();
	}

	public void setSurface(final Surface surface) {
		mMediaPlayer.setSurface(surface);
		
	}

	/**
	 * Kept in a field as well, because remote status updates call it directly with the local
	 * player's size.
	 */
	public void setOnVideoSizeChangedListener(
			final MediaPlayerStateWrapper.OnVideoSizeChangedListener mSizeChangedListener) {
		this.mSizeChangedListener = mSizeChangedListener;
		this.mMediaPlayer.setOnVideoSizeChangedListener(this.mSizeChangedListener);
	}

	public void setOnInfoListener(MediaPlayerStateWrapper.OnInfoListener mInfoListener) {
		this.mMediaPlayer.setOnInfoListener(mInfoListener);
		
	}

	public void setOnBufferingUpdateListener(
			MediaPlayerStateWrapper.OnBufferingUpdateListener mOnBufferingUpdateListener) {
		this.mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
		
	}

	public void setOnPauseListener(
			OnRemoteMediaPausedListener onPauseListener) {
		mOnRemoteMediaPausedListener = onPauseListener;
	}

	public void pause() {
		if (mLocation == PlaybackLocation.LOCAL) {
			mMediaPlayer.pause();
		} else {
			try {
				mRemoteMediaCast.pause();
			} catch (final Exception e) {
				e.printStackTrace();
			}

		}
		
	}

	/**
	 * The local player is not queried while in the ERROR state and false is returned instead; a
	 * remote exception also falls through to false.
	 */
	public boolean isPlaying() {
		if (mLocation == PlaybackLocation.LOCAL) {
			if(!this.mMediaPlayer.getState().equals(MediaPlayerStateWrapper.State.ERROR)){
				return this.mMediaPlayer.isPlaying();
			}else{
				return false;
			}
		} else {
			try {
				return mRemoteMediaCast.isRemoteMediaPlaying();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public void seekTo(final int position) {
		if (mLocation == PlaybackLocation.LOCAL) {
			mMediaPlayer.seekTo(position);
		} else {
			try {
				// seekAndPlay also starts playback on the receiver after seeking.
				mRemoteMediaCast.seekAndPlay(position);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The remote position is narrowed from long to int; -1 is returned when the cast manager
	 * throws.
	 */
	public int getCurrentPosition() {
		if (mLocation == PlaybackLocation.LOCAL) {
			return mMediaPlayer.getCurrentPosition();
		} else {
			try {
				return (int) mRemoteMediaCast.getCurrentMediaPosition();
			} catch (final Exception e1) {
				e1.printStackTrace();
			}
			return -1;
		}
	}

	/**
	 * Same pattern as getCurrentPosition: a narrowed remote value, or -1 on an exception.
	 */
	public int getDuration() {
		if (mLocation == PlaybackLocation.LOCAL) {
			return mMediaPlayer.getDuration();
		} else {
			try {
				return (int) mRemoteMediaCast.getMediaDuration();
			} catch (final Exception e1) {
				e1.printStackTrace();
			}
			return -1;
		}
	}

	public void start() {
		if (mLocation == PlaybackLocation.LOCAL) {
			mMediaPlayer.start();
		} else {
			try {
				// Remote start only resumes a paused receiver; in other states it does nothing,
				// since castContent loads media with autoplay already on.
				if (mRemoteMediaCast.getPlaybackStatus() == MediaStatus.PLAYER_STATE_PAUSED){
					mRemoteMediaCast.play();}
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void resetLocal() {
		mMediaPlayer.reset();
		
	}

	/**
	 * The metadata is stored before branching so both paths and later Cast switches can reuse it;
	 * in remote mode the media is loaded on the receiver right away.
	 */
	public void setDataSource(final Context activity, final Uri uri, final Map<String, String> headers, final String title,
                              final String videoImageHd, final String videoImageLd) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
		this.currentVideoUri = uri.toString();
		this.currentTitle = title;
		this.currentVideoImageHd = videoImageHd;
		this.currentVideoImageLd = videoImageLd;
		if (mLocation == PlaybackLocation.LOCAL) {
			mMediaPlayer.setDataSource(activity, uri, headers);
		} else {
			this.castContent(currentTitle, uri.toString(), currentVideoImageHd, currentVideoImageLd);
		}
	}

	public void setAudioStreamType(final int streamMusic) {
		if (mLocation == PlaybackLocation.LOCAL) {
			mMediaPlayer.setAudioStreamType(streamMusic);
		} 
	}

	public void setScreenOnWhilePlaying(final boolean isEnabled) {
		if (mLocation == PlaybackLocation.LOCAL) {
			mMediaPlayer.setScreenOnWhilePlaying(isEnabled);
		} 
		
	}

	/**
	 * No-op in remote mode, where castContent has already loaded the media and a PLAYING status
	 * update later triggers the prepared callback.
	 */
	public void prepareAsync() {
		if (mLocation == PlaybackLocation.LOCAL) {
			mMediaPlayer.prepareAsync();
		} 
		
	}

	public MediaPlayerStateWrapper getLocalMediaPlayer() {
		return mMediaPlayer;
	}

	/**
	 * Switches every instance to remote mode. If the local player is playing, it casts the
	 * remembered content from the local position. The direct assignment and setRemoteMediaPlayer
	 * both write the same static field.
	 */
	public void onChromeCastConnected(final VideoCastManager videoCastManager) {
		mLocation = PlaybackLocation.REMOTE;
		mRemoteMediaCast = videoCastManager;
		setRemoteMediaPlayer(videoCastManager);
		if(mMediaPlayer.isPlaying()){
			this.castContent(currentTitle, currentVideoUri, currentVideoImageHd, currentVideoImageLd);
		}
	}


	/**
	 * Switches back to local and reloads the remembered URI into the view; only the URI is passed,
	 * not a position.
	 */
	public void onChromeCastDisconnected(TextureVideoView videoView) {
		mLocation = PlaybackLocation.LOCAL;
		if(currentVideoUri != null){
			videoView.setVideoURI(Uri.parse(currentVideoUri));
		}
		
	}

	/**
	 * Does nothing when the status is null. PAUSED calls the pause listener. IDLE with reason
	 * FINISHED or ERROR calls completion, or error with what and extra 0, then returns. PLAYING
	 * calls prepared and then size-changed with the local player's video size. For example, an
	 * IDLE status with another reason falls through, is not PLAYING, and only updates
	 * previousState.
	 */
	public void onRemoteMediaPlayerStatusUpdated(VideoCastManager videoCastManager){
		MediaStatus mediaStatus = videoCastManager.getRemoteMediaPlayer().getMediaStatus();
		if (mediaStatus != null) {
			boolean isIdle = mediaStatus.getPlayerState()
					== MediaStatus.PLAYER_STATE_IDLE;
			boolean isPlaying = mediaStatus.getPlayerState()
					== MediaStatus.PLAYER_STATE_PLAYING;
			boolean isPaused = mediaStatus.getPlayerState()
					== MediaStatus.PLAYER_STATE_PAUSED;
			if (isPaused) {
				if(mOnRemoteMediaPausedListener != null){
					mOnRemoteMediaPausedListener.onRemoteMediaPaused();
				}
			}else if (isIdle) {
				if (mediaStatus.getIdleReason()
						== MediaStatus.IDLE_REASON_FINISHED) {
					if(mOnCompletionListener != null){
						mOnCompletionListener.onCompletion(this.getLocalMediaPlayer());
					}
					return;
				}else if (mediaStatus.getIdleReason()
						== MediaStatus.IDLE_REASON_ERROR) {
					if(mOnErrorListener != null){
						mOnErrorListener.onError(this.getLocalMediaPlayer(), 0, 0);
					}
					return;
				}
			}
			if(isPlaying){
				if(mOnPreparedListener != null){
					mOnPreparedListener.onPrepared(this.getLocalMediaPlayer());
				}
				if(mSizeChangedListener != null){
					mSizeChangedListener.onVideoSizeChanged(this.getLocalMediaPlayer(), this.getLocalMediaPlayer().getVideoWidth(), this.getLocalMediaPlayer().getVideoHeight());
				}
			}
			this.previousState = mediaStatus.getPlayerState();
		}
	}


	/**
	 * Builds movie metadata from the title and from the low- and then the high-resolution image
	 * where each is non-null, and describes the content as buffered video/mp4.
	 */
	private void castContent(String title, String contentUri, String videoImageHd, String videoImageLd) {
		MediaMetadata mediaMetadata = new MediaMetadata(
				MediaMetadata.MEDIA_TYPE_MOVIE);
		if(videoImageLd != null){
			mediaMetadata.addImage(new WebImage(Uri.parse(videoImageLd)));
		}
		if(videoImageHd != null){
			mediaMetadata.addImage(new WebImage(Uri.parse(videoImageHd)));
		}
		mediaMetadata.putString(MediaMetadata.KEY_TITLE, title);
		MediaInfo mediaInfo = new MediaInfo.Builder(
				contentUri)
				.setContentType("video/mp4")
				.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
				.setMetadata(mediaMetadata)
				.build();
		// Stays 0 unless the local player is playing; for example, a local position of 42000 is
		// paused and passed as the start position 42000.
		int startPosition = 0;
		try {
			// Resume remotely from where local playback was
			if(mMediaPlayer.isPlaying()){
				mMediaPlayer.pause();
				startPosition = mMediaPlayer.getCurrentPosition();
			}
			// Autoplay is true. A connection exception is printed and the load is dropped.
			mRemoteMediaCast.loadMedia(mediaInfo, true, startPosition);
		} catch (TransientNetworkDisconnectionException e) {
			e.printStackTrace();
		} catch (NoConnectionException e) {
			e.printStackTrace();
		}
	}

	public MediaPlayerStateWrapper.State getState() {
		return this.mMediaPlayer.getState();
	}

}
