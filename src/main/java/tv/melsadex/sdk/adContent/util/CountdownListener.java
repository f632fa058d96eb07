/*
 * Single callback interface for the end of a countdown.
 */
package tv.melsadex.sdk.adContent.util;

/**
 * Told once when a countdown reaches zero.
 */
public interface CountdownListener {

    void onFinished();
}
