package com.gardenor.analytics.ga;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.google.android.gms.analytics.Tracker;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.logging.GALogging;

/**
 * Base class to customize a google analytics tag
 */
public class GATag implements Parcelable {
  private static final String TAG = "GATag";

  /**
   * Custom dimensions are metrics that apply to your app, such as a player's level.
   */
  public SparseArray<String> customDimens = new SparseArray<>();
  /**
   * Custom metrics contain numeric data for values such as a player's powerups obtained.
   */
  public SparseArray<Float> metrics = new SparseArray<>();
  /**
   * If you use multiple trackers you should specify for each GATag which tracker content should be
   * sent to.
   */
  protected String specificTrackerId;

  public GATag(GABuilder builder) {
    this.specificTrackerId = builder.getSpecificTrackerId();
    // The builder's arrays are shared rather than copied; this tag and the builder see the same
    // entries.
    this.customDimens = builder.getCustomDimens();
    this.metrics = builder.getMetrics();
  }

  /**
   * Obtains the {@link Tracker} that should be used for this particular {@link GATag}.
   *
   * @return the Tracker used for this tag
   */
  protected Tracker getTracker() throws IllegalArgumentException {
    TagManager tm = TagManager.get();
    Tracker tracker;
    if (specificTrackerId == null) {
      tracker = tm.getTracker();
    } else {
      tracker = tm.getTracker(specificTrackerId);
      if (tracker == null) {
        throw new IllegalArgumentException(
            "No tracker exists with the specified tracker id");
      }
    }
    return tracker;
  }

  /**
   * Sends the tag to Google Analytics
   */
  public void tag() {
    if (TagManager.DEBUG) {
      GALogging.log(this);
    }
    if (TagManager.isAnalyticsLoggingSet()) {
      TagManager.log(toAnalyticsLog());
    }
  }

  /**
   * Writes entries as "{1:a 2:b}"; nothing at all is appended when there are no custom dimensions.
   */
  protected void appendCustomDimsToDebugLog(StringBuilder logBuilder) {
    if (customDimens.size() > 0) {
      logBuilder.append("{");
      for (int i = 0; i < customDimens.size(); i++) {
        logBuilder.append(i == 0 ? "" : " ").append(customDimens.keyAt(i)).append(":").append(
            customDimens.valueAt(i));
      }
      logBuilder.append("}");
    }
  }

  @Nullable
  protected String toAnalyticsLog() {
    return null;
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
    // Sizes are written ahead of each array because the reading constructor needs them to allocate
    // its arrays before reading into them. Order here must match GATag(Parcel) exactly.
    int[] keys = new int[customDimens.size()];
    String[] values = new String[customDimens.size()];
    for (int i = 0; i < customDimens.size(); i++) {
      keys[i] = customDimens.keyAt(i);
      values[i] = customDimens.valueAt(i);
    }
    dest.writeInt(customDimens.size());
    dest.writeIntArray(keys);
    dest.writeStringArray(values);

    keys = new int[metrics.size()];
    float[] mValues = new float[metrics.size()];
    for (int i = 0; i < metrics.size(); i++) {
      keys[i] = metrics.keyAt(i);
      // Unboxing: a null metric value throws NullPointerException here.
      mValues[i] = metrics.valueAt(i);
    }
    dest.writeInt(metrics.size());
    dest.writeIntArray(keys);
    dest.writeFloatArray(mValues);
    dest.writeString(specificTrackerId);
  }

  /**
   * specificTrackerId is part of the parcel, so a restored tag goes to the same tracker as the
   * original.
   */
  protected GATag(Parcel in) {
    int size = in.readInt();
    int[] keys = new int[size];
    String[] values = new String[size];
    // readIntArray requires the array length to equal the stored length, which is why the size is
    // read first.
    in.readIntArray(keys);
    in.readStringArray(values);
    SparseArray<String> ret = new SparseArray<>(size);
    for (int i = 0; i < keys.length; i++) {
      ret.put(keys[i], values[i]);
    }
    this.customDimens = ret;

    size = in.readInt();
    keys = new int[size];
    float[] mValues = new float[size];
    in.readIntArray(keys);
    in.readFloatArray(mValues);
    SparseArray<Float> mRet = new SparseArray<>(size);
    for (int i = 0; i < keys.length; i++) {
      mRet.put(keys[i], mValues[i]);
    }
    this.metrics = mRet;
    this.specificTrackerId = in.readString();
  }

  public static final Creator<GATag> CREATOR = new Creator<GATag>() {
    @Override
    public GATag createFromParcel(Parcel source) {
      return new GATag(source);
    }

    @Override
    public GATag[] newArray(int size) {
      return new GATag[size];
    }
  };
}
