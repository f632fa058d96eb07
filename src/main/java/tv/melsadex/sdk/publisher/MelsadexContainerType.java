/*
 * Three placements, declared in this order, so their ordinal values run from 0 for inRead to 2 for
 * custom.
 */
package tv.melsadex.sdk.publisher;

/**
 * Where a {@link MelsadexAd} is shown: in a scrolling publisher view or list, at the top of the
 * screen, or in a view the publisher manages.
 */
public enum MelsadexContainerType {
    inRead,
    inReadTop,
    custom
}
