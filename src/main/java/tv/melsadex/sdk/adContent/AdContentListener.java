/*
 * Callbacks an ad content sends up: changes in play state, the start and end of expand and
 * collapse, and the end of the ad.
 */
package tv.melsadex.sdk.adContent;

/**
 * What an ad content reports to its ad.
 */
public interface AdContentListener {

    void onAdContentPlaying(boolean playing);

    /**
     * @param done false when the expand starts, true when it is over
     */
    void onAdContentExpand(boolean done);

    /**
     * @param done false when the collapse starts, true when it is over
     */
    void onAdContentCollapse(boolean done);

    void onAdContentEnded();
}
