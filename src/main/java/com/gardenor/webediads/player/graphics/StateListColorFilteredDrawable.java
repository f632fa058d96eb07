/*
 * Builds a state list in which each added drawable is a private, mutated copy carrying its own
 * color filter, so a single source drawable can be registered many times with different tints.
 */
package com.gardenor.webediads.player.graphics;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * A StateListDrawable whose entries each carry their own color filter, so one icon can be tinted
 * differently per state. Entries are matched in the order they were added.
 */
public class StateListColorFilteredDrawable extends StateListDrawable {

    public StateListColorFilteredDrawable() {
        super();
    }

    /**
     * Adds a filtered copy of the drawable, leaving the given drawable and the other entries made
     * from it untouched. A null drawable adds nothing.
     */
    public void addState(int[] stateSet, Drawable drawable, ColorFilter colorFilter) {
        if (drawable == null) {
            return;
        }
        // Drawables made from one constant state share that state; mutate() detaches the new copy,
        // so its color filter stays off the source and off the other entries.
        Drawable.ConstantState constantState = drawable.getConstantState();
        // When there is no constant state, the caller's own drawable is filtered and added, so in
        // that case the given drawable does change.
        Drawable entry = constantState != null ? constantState.newDrawable().mutate() : drawable;
        entry.setColorFilter(colorFilter);
        // Calls the inherited two-argument addState, which appends the entry, so an earlier entry
        // wins when several state sets match.
        addState(stateSet, entry);
    }
}
