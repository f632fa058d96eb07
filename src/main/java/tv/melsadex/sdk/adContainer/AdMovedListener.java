/*
 * A single-method interface, so a lambda can implement it.
 */
package tv.melsadex.sdk.adContainer;

/**
 * Told the new position of the ad row when list items around it are inserted, removed or moved.
 */
public interface AdMovedListener {

    void onAdMoved(int position);
}
