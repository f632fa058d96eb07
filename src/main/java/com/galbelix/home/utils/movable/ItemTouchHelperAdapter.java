/*
 * Receives drag moves and swipe dismissals from a touch helper, given as adapter positions.
 */
package com.galbelix.home.utils.movable;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
