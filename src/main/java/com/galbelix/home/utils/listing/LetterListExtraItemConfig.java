/*
 * Immutable holder of the four settings of one extra list row. All four are fixed at construction
 * and exposed through getters, and the class holds no logic of its own.
 */
package com.galbelix.home.utils.listing;

/**
 * Describes the extra row that a {@link LetterListView} adds to its sorted items: where it goes,
 * its title, the fast-scroll letter it shows and what a click on it does.
 */
public class LetterListExtraItemConfig {

    private final int mPosition;
    private final String mTitle;
    private final char mFastScrollLetter;
    private final OnExtraItemClicked mOnExtraItemClicked;

    public LetterListExtraItemConfig(int position, String title, char fastScrollLetter, OnExtraItemClicked onExtraItemClicked) {
        mPosition = position;
        mTitle = title;
        mFastScrollLetter = fastScrollLetter;
        mOnExtraItemClicked = onExtraItemClicked;
    }

    public int getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public char getFastScrollLetter() {
        return mFastScrollLetter;
    }

    public OnExtraItemClicked getOnExtraItemClicked() {
        return mOnExtraItemClicked;
    }

    /**
     * Runs when that extra row is clicked. It receives no arguments, so the implementer must
     * already know which row it serves.
     */
    public interface OnExtraItemClicked {
        void onExtraItemClicked();
    }
}
