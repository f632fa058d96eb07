/*
 * Thin layer over Localytics. Screens are tagged at once, while events are collected in a
 * LocaEventBuilder and sent by its tag method. Every send also writes a short line through
 * TagManager.log.
 */
package com.gardenor.analytics.loca;

import com.gardenor.analytics.TagManager;
import com.localytics.android.Localytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Localytics feature entry point: tags screens and prepares events.
 */
public class LocaFeature {

  /**
   * Tags a screen at once.
   */
  public void tagScreen(String screenName) {
    Localytics.tagScreen(screenName);
    TagManager.log("loca screen " + screenName);
  }

  /**
   * Prepare an event; nothing is sent until tag() is called on the builder.
   */
  public LocaEventBuilder event(String eventName) {
    return new LocaEventBuilder(eventName);
  }

  /**
   * Collects the attributes of one Localytics event.
   */
  public static class LocaEventBuilder {
    private final String eventName;
    /**
     * A HashMap, so attributes keep no order, and the logged text may list them in any order.
     */
    private final Map<String, String> attributes = new HashMap<>();

    public LocaEventBuilder(String eventName) {
      this.eventName = eventName;
    }

    /**
     * Null keys or values are skipped; a repeated key keeps the last value.
     */
    public LocaEventBuilder attribute(String key, String value) {
      if (key != null && value != null) attributes.put(key, value);
      return this;
    }

    public void tag() {
      Localytics.tagEvent(eventName, attributes);
      // The map is appended only when it is not empty, which gives, for example, "loca event Play
      // {genre=drama}" against a plain "loca event Play".
      TagManager.log("loca event " + eventName + (attributes.isEmpty() ? "" : " " + attributes));
    }
  }
}
