/*
 * Sends a Google Analytics event hit built from a category, an action and optional label, value
 * and non-interaction flag, along with the inherited dimensions and metrics. The nested builder
 * gathers these values, build() copies them into a tag, and tag() on either the builder or the tag
 * logs first and then sends through the tracker chosen by the tracker id. The Parcelable support
 * writes the base fields first and then this class's fields, and the Parcel constructor reads them
 * back in that same order.
 */
package com.gardenor.analytics.ga.event;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.analytics.HitBuilders;
import com.gardenor.analytics.ga.Category;
import com.gardenor.analytics.ga.GABuilder;
import com.gardenor.analytics.ga.GATag;

/**
 * Tracking events for google analytics
 */
public class GAEventTag extends GATag {
  public String category;
  public String action;
  public String label;
  /**
   * A non-negative integer that will be used to populate the value
   * of the event.Events can use this parameter to, for example, indicate a quantity.
   */
  public long value;
  /**
   * Default false. Specify TRUE to indicate that this event was not a user-initiated interaction.
   */
  public boolean nonInteraction;

  public GAEventTag(GAEventTagBuilder builder) {
    super(builder);
    this.category = builder.category;
    this.action = builder.action;
    this.label = builder.label;
    this.value = builder.value;
    this.nonInteraction = builder.nonInteraction;
  }

  @Override
  public void tag() {
    // Runs the base debug and analytics logging, which uses toAnalyticsLog below, before the hit
    // is sent, so the log line still appears if sending throws.
    super.tag();
    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder().setCategory(
        category).setAction(action);
    // A null or empty label is left off the hit.
    if (!TextUtils.isEmpty(label)) eventBuilder.setLabel(label);
    // Zero or negative values are left off, so value(0), value(-3) and never calling value() all
    // send a hit without a value.
    if (value > 0) eventBuilder.setValue(value);
    eventBuilder.setNonInteraction(nonInteraction);

    if (customDimens.size() > 0) {
      for (int i = 0; i < customDimens.size(); i++) {
        eventBuilder.setCustomDimension(customDimens.keyAt(i), customDimens.valueAt(i));
      }
    }
    if (metrics.size() > 0) {
      for (int i = 0; i < metrics.size(); i++) {
        eventBuilder.setCustomMetric(metrics.keyAt(i), metrics.valueAt(i));
      }
    }
    // TagManager.get throws IllegalStateException before init; an unknown specific id throws
    // IllegalArgumentException; with a null id and no tracker added yet, getTracker returns null
    // and send throws NullPointerException.
    getTracker().send(eventBuilder.build());
  }

  /**
   * Use example:
   * <pre>
   * new GAEventTagBuilder(gaTrackerId, "filter", "click")
   *   .label("channel")
   *   .value(1)
   *   .customDimens(1, "non-salarié")
   *   .tag();
   * </pre>
   * or
   * <pre>
   * new GAEventTagBuilder(null, "on_click", "image").build().tag();
   * </pre>
   */
  public static class GAEventTagBuilder extends GABuilder {
    private final String category;
    private final String action;
    private String label;
    private long value;
    private boolean nonInteraction;

    @SuppressWarnings("WeakerAccess")
    public GAEventTagBuilder(String specificTrackerId, String category, String action) {
      super(specificTrackerId);
      this.category = category;
      this.action = action;
    }

    public GAEventTagBuilder(String specificTrackerId, Category category, String action) {
      // Uses the categoryName field of the given Category, so a null category throws
      // NullPointerException.
      this(specificTrackerId, category.categoryName, action);
    }

    public GAEventTagBuilder label(String label) {
      this.label = label;
      return this;
    }

    public GAEventTagBuilder value(long value) {
      this.value = value;
      return this;
    }

    public GAEventTagBuilder nonInteraction(boolean nonInteraction) {
      this.nonInteraction = nonInteraction;
      return this;
    }

    @Override
    public void tag() {
      // Builds a new tag on each call, so calling tag() twice sends two hits.
      build().tag();
    }

    @Override
    public GAEventTag build() {
      return new GAEventTag(this);
    }
  }

  /////////////////
  /// PARCELABLE //
  /////////////////

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order here must match the read order in the Parcel constructor: base fields, then
    // category, action, label, value and the flag.
    super.writeToParcel(dest, flags);
    dest.writeString(this.category);
    dest.writeString(this.action);
    dest.writeString(this.label);
    dest.writeLong(this.value);
    // The flag is stored as an int and read back as true only when it equals 1.
    dest.writeInt(this.nonInteraction ? 1 : 0);
  }

  protected GAEventTag(Parcel in) {
    super(in);
    this.category = in.readString();
    this.action = in.readString();
    this.label = in.readString();
    this.value = in.readLong();
    this.nonInteraction = in.readInt() == 1;
  }

  public static final Creator<GAEventTag> CREATOR = new Creator<GAEventTag>() {
    @Override
    public GAEventTag createFromParcel(Parcel source) {
      return new GAEventTag(source);
    }

    @Override
    public GAEventTag[] newArray(int size) {
      return new GAEventTag[size];
    }
  };

  @Nullable
  @Override
  protected String toAnalyticsLog() {
    // For category "filter", action "click", label "channel", value 1 and dimension 1:"x" this
    // yields "event filter|click|channel|1{1:x}"; metrics are not included.
    StringBuilder logBuilder = new StringBuilder("event ").append(category).append("|").append(
        action);
    if (!TextUtils.isEmpty(label)) logBuilder.append("|").append(label);
    if (value > 0) logBuilder.append("|").append(value);
    appendCustomDimsToDebugLog(logBuilder);
    return logBuilder.toString();
  }
}
