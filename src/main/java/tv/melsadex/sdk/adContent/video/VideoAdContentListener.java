/*
 * Reports only the mute changes a user asks for; SDK mutes pass internal as true and are not
 * reported.
 */
package tv.melsadex.sdk.adContent.video;

/**
 * What a video ad content reports to its ad, beyond playback.
 */
public interface VideoAdContentListener {

    void onAdContentMuted(boolean muted);
}
