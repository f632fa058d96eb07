/*
 * Lets an activity report whether the rating popup may launch from it.
 */
package com.gardenor.core.rate.interfaces;

public interface IEasyRateLauncherActivity {

    boolean canLaunchRatingPopup();

}
