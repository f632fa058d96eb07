/*
 * Follows a MediaPlayer-style control set: a source path, listeners typed by
 * MediaPlayerStateWrapper, start, pause and seek controls, and queries for duration, position,
 * playing state and buffered percentage; the release call takes a flag that decides whether the
 * target state is cleared.
 */
package com.gardenor.webediads.player.interfaces;

import com.gardenor.webediads.player.util.MediaPlayerStateWrapper;

/**
 * Playback surface of the player: what a layer asks of the view that shows the video.
 */
public interface VideoViewInterface {
    void setVideoPath(String path);

    void stopGlobalPlayback();

    void setOnPreparedListener(MediaPlayerStateWrapper.OnPreparedListener l);

    void setOnCompletionListener(MediaPlayerStateWrapper.OnCompletionListener l);

    void setOnErrorListener(MediaPlayerStateWrapper.OnErrorListener l);

    void releaseLocal(boolean clearTargetState);

    void start();

    void pause();

    void resume();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int msec);

    boolean isPlaying();

    int getBufferPercentage();
}
