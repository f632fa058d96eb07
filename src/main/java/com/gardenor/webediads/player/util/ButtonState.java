/*
 * Each constant wraps an array of state attributes, where a negated attribute means that state
 * must be absent. getStates hands out a copy so callers cannot change a constant's array, and
 * mergeStates joins the arrays of several constants into one set that requires all of their
 * states.
 */
package com.gardenor.webediads.player.util;

/**
 * Drawable state sets used to skin the player buttons. NORMAL is the empty set, which a state
 * list matches whatever the state, so it is added last as the fallback.
 */
public enum ButtonState {
    NORMAL(),
    PRESSED(android.R.attr.state_pressed),
    SELECTED(android.R.attr.state_selected),
    ENABLED(android.R.attr.state_enabled),
    /**
     * The minus sign makes this match views that are not enabled.
     */
    DISABLED(-android.R.attr.state_enabled),
    CHECKED(android.R.attr.state_checked),
    CHECKABLE(android.R.attr.state_checkable);

    private final int[] states;

    ButtonState(int... states) {
        this.states = states;
    }

    public int[] getStates() {
        // Returns a clone, because arrays are mutable and the constants are shared across the
        // whole app.
        return states.clone();
    }

    /**
     * One state set that requires every state of the given button states.
     */
    public static int[] mergeStates(ButtonState... buttonStates) {
        // Example: mergeStates(PRESSED, CHECKED) gives {state_pressed, state_checked}; NORMAL adds
        // nothing, and calling with no arguments gives an empty array.
        int length = 0;
        for (ButtonState buttonState : buttonStates) {
            length += buttonState.states.length;
        }
        int[] merged = new int[length];
        int position = 0;
        for (ButtonState buttonState : buttonStates) {
            // Reads the private array directly instead of through getStates, which avoids one copy
            // per constant.
            System.arraycopy(buttonState.states, 0, merged, position, buttonState.states.length);
            position += buttonState.states.length;
        }
        return merged;
    }
}
