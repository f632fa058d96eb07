/*
 * Drives an Android MediaSession for the Now Playing card: createMediaSession makes or reuses the
 * session, updateMetadata fills in what the card shows, and setMediaSessionState publishes the
 * playback state. Metadata is pushed only after the HD poster fetch succeeds or fails, so the text
 * fields always arrive and the artwork only on success.
 */
package com.gardenor.webediads.player.tv;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;

import com.gardenor.webediads.player.models.MediaData;
import com.gardenor.webediads.player.vast.BitmapTask;

/**
 Helper class to share MediaSession and Now Playing card
 */
@TargetApi(21)
public class NowPlayingUtils {

    public static void updateMetadata(final MediaSession mSession, MediaData mediaData) {
        final MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();

        // To provide most control over how an item is displayed set the
        // display fields in the metadata
        metadataBuilder.putString(MediaMetadata.METADATA_KEY_MEDIA_ID, mediaData.getId() + "");
        metadataBuilder.putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, mediaData.getTitle());
        metadataBuilder.putString(MediaMetadata.METADATA_KEY_DISPLAY_ICON_URI, mediaData.getPosterUrl());
        metadataBuilder.putLong(MediaMetadata.METADATA_KEY_DURATION, mediaData.getDuration());

        // And at minimum the title and icon also need to be set for a
        // call to setMetadata
        metadataBuilder.putString(MediaMetadata.METADATA_KEY_TITLE, mediaData.getTitle());

        //load card big picture
        BitmapTask task = new BitmapTask(new BitmapTask.Response() {
            @Override
            public void onRequestSuccess(final Bitmap bitmap,final String url) {

                // The builder is shared with the outer method and built only here or in
                // onRequestError, so metadata reaches the session only from one of these two
                // callbacks.
                metadataBuilder.putBitmap(MediaMetadata.METADATA_KEY_ART, bitmap);
                // Set the metadata
                mSession.setMetadata(metadataBuilder.build());
            }

            @Override
            public void onRequestError(final Exception e) {
                mSession.setMetadata(metadataBuilder.build());
            }
        });
        task.execute(mediaData.getPosterHdUrl());
    }

    public static MediaSession createMediaSession(final Context context,
                                                  MediaSession mSession) {
        // An existing session is returned unchanged, so repeated calls keep a single session.
        if (mSession == null) {
            // Create a new MediaSession.
            mSession = new MediaSession(context,
                    context.getApplicationInfo().packageName);
            // An empty callback keeps every MediaSession.Callback default; the flags declare that
            // media buttons and transport controls are handled through this session.
            mSession.setCallback(new MediaSession.Callback() {
            });
            mSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS |
                    MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
        }

        return mSession;
    }

    public static void setMediaSessionState(MediaSession mSession,int state, long position) {
        PlaybackState.Builder stateBuilder = new PlaybackState.Builder().setActions(
                getAvailableActions());
        // Speed 1.0 marks normal-rate playback; position is the caller's playback position in
        // milliseconds.
        stateBuilder.setState(state, position, (float) 1.0);
        mSession.setPlaybackState(stateBuilder.build());
    }

    /**
     * Only play and pause are advertised, so controllers are not offered other actions such as
     * seek or skip.
     */
    public static long getAvailableActions() {
        long actions = PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE;
        return actions;
    }
}
