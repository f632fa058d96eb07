/*
 * Factory for Google Analytics tag builders. Each method hands the stored tracker id to a new
 * screen, event or timing builder, so every tag from one GAFeature targets the same tracker.
 */
package com.gardenor.analytics.ga;

import com.gardenor.analytics.ga.event.GAEventTag;
import com.gardenor.analytics.ga.screen.GAScreenTag;
import com.gardenor.analytics.ga.timing.GATimingTag;

/**
 * Google Analytics feature entry point: prepares screen, event and timing tags for the main
 * tracker, or for a specific tracker when one is given.
 */
public class GAFeature {
  /**
   * Null when built with the no-argument constructor, which stands for the main tracker.
   */
  private final String specificTrackerId;

  public GAFeature() {
    this(null);
  }

  public GAFeature(String specificTrackerId) {
    this.specificTrackerId = specificTrackerId;
  }

  /**
   * Prepare a screen tag; nothing is sent until tag() is called on the builder.
   */
  public GAScreenTag.GAScreenBuilder screen(String screenName) {
    return new GAScreenTag.GAScreenBuilder(specificTrackerId, screenName);
  }

  public GAEventTag.GAEventTagBuilder event(Category category, String action) {
    return new GAEventTag.GAEventTagBuilder(specificTrackerId, category, action);
  }

  /**
   * Same as the Category overload, but takes any category name as a plain string.
   */
  public GAEventTag.GAEventTagBuilder event(String category, String action) {
    return new GAEventTag.GAEventTagBuilder(specificTrackerId, category, action);
  }

  /**
   * value is passed unchanged to GATimingTag.Builder as the measured amount.
   */
  public GATimingTag.Builder timing(Category category, String name, long value) {
    return new GATimingTag.Builder(specificTrackerId, category, name, value);
  }
}
