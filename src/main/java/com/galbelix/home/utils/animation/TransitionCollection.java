/*
 * Shared EasyTransition constants for the poster, the floating action button and the title, each
 * built once from a fixed name string.
 */
package com.galbelix.home.utils.animation;

import com.gardenor.core.transition.models.EasyTransition;

public class TransitionCollection {
    public static final EasyTransition POSTER = new EasyTransition("poster_animation");
    public static final EasyTransition FAB = new EasyTransition("floating_action_button_animation");
    public static final EasyTransition TITLE = new EasyTransition("title_animation");
}
