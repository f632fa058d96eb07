/*
 * Contract for the change notifications of a publisher list. Item methods take positions and
 * counts in the publisher's numbering. The animation methods take a duration instead, one for each
 * kind of change.
 */
package tv.melsadex.sdk.adContainer.adapter;

/**
 * Change notifications of a publisher list, given in the publisher's positions and shifted around
 * the ad row.
 */
public interface MelsadexNotify {

    void melsadexNotifyDataSetChanged();

    void melsadexNotifyDataSetInvalidated();

    void melsadexNotifyItemChanged(int position);

    void melsadexNotifyItemRangeChanged(int positionStart, int itemCount);

    void melsadexNotifyItemInserted(int position);

    void melsadexNotifyItemRangeInserted(int positionStart, int itemCount);

    void melsadexNotifyItemRemoved(int position);

    void melsadexNotifyItemRangeRemoved(int positionStart, int itemCount);

    void melsadexNotifyItemMoved(int fromPosition, int toPosition);

    void melsadexNotifyAddAnimationFinished(long duration);

    void melsadexNotifyRemoveAnimationFinished(long duration);

    void melsadexNotifyMoveAnimationFinished(long duration);
}
