/*
 * Immutable holder for a base transition name. EasyTransitionHelper appends an activity hashCode
 * to this name, so the launching and the opened activity both derive the same view name.
 */
package com.gardenor.core.transition.models;

import androidx.annotation.NonNull;

/**
 * POJO for simple definition of a view intended to be animated
 */
public class EasyTransition {

    private final String transitionName;

    /**
     * Constructor for a transition view
     *
     * @param transitionName the transition name for the case in which we'd start an {@link android.app.Activity} with such an animation
     */
    public EasyTransition(@NonNull final String transitionName) {
        this.transitionName = transitionName;
    }

    public String getTransitionName() {
        return transitionName;
    }

}
