/*
 * Collects an optional tracker id plus custom dimensions and metrics, each keyed by an integer
 * index, for a subclass to turn into a GATag. Every setter merges into the builder's sparse arrays
 * and returns this cast to T, so chained calls keep the subclass type. Subclasses supply build(),
 * and tag() builds and sends. The getters hand out the builder's own arrays, which the GATag
 * constructor stores directly, so setter calls made after build() also change that tag's
 * dimensions and metrics.
 */
package com.gardenor.analytics.ga;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Base builder class for build google analytics tag.
 */
public abstract class GABuilder<T extends GABuilder> {
  /**
   * A null id makes GATag.getTracker fall back to the main tracker from TagManager.
   */
  protected String specificTrackerId;
  private SparseArray<String> customDimens = new SparseArray<>();
  private SparseArray<Float> metrics = new SparseArray<>();

  protected GABuilder(String specificTrackerId) {
    this.specificTrackerId = specificTrackerId;
  }

  /**
   * {@link GATag#customDimens}
   */
  @SuppressWarnings("unchecked")
  public T customDimens(int index, String dimen) {
    // Putting an index that is already set replaces its value: customDimens(1, "a") then
    // customDimens(1, "b") leaves 1:"b".
    customDimens.put(index, dimen);
    return (T) this;
  }

  /**
   * {@link GATag#customDimens}
   */
  @SuppressWarnings("unchecked")
  public T customDimens(SparseArray<String> customDimens) {
    // A null or empty argument leaves the current entries as they are; otherwise entries merge,
    // with incoming indexes overwriting existing ones.
    if (customDimens != null && customDimens.size() > 0) {
      for (int i = 0; i < customDimens.size(); i++) {
        this.customDimens.put(customDimens.keyAt(i), customDimens.valueAt(i));
      }
    }
    return (T) this;
  }

  /**
   * {@link GATag#customDimens}
   */
  @SuppressWarnings("unchecked")
  @Deprecated // use SparseArray instead
  public T customDimens(HashMap<Integer, String> customDimens) {
    if (customDimens != null && customDimens.size() > 0) {
      for (Map.Entry<Integer, String> entry : customDimens.entrySet()) {
        // getKey() is unboxed to int here, so a null key throws NullPointerException.
        this.customDimens.put(entry.getKey(), entry.getValue());
      }
    }
    return (T) this;
  }

  /**
   * {@link GATag#metrics}
   */
  @SuppressWarnings("unchecked")
  public T metrics(int index, Float value) {
    metrics.put(index, value);
    return (T) this;
  }

  /**
   * {@link GATag#metrics}
   */
  @SuppressWarnings("unchecked")
  public T metrics(SparseArray<Float> metrics) {
    // Same merge rule as for dimensions: an incoming index overwrites, and null or empty input
    // changes nothing.
    if (metrics != null && metrics.size() > 0) {
      for (int i = 0; i < metrics.size(); i++) {
        this.metrics.put(metrics.keyAt(i), metrics.valueAt(i));
      }
    }
    return (T) this;
  }

  /**
   * {@link GATag#metrics}
   */
  @SuppressWarnings("unchecked")
  @Deprecated // use SparseArray instead
  public T metrics(HashMap<Integer, Float> metrics) {
    if (metrics != null && metrics.size() > 0) {
      for (Map.Entry<Integer, Float> entry : metrics.entrySet()) {
        this.metrics.put(entry.getKey(), entry.getValue());
      }
    }
    return (T) this;
  }

  /**
   * Tag the built {@link GATag} in google analytics
   */
  public abstract void tag();

  /**
   * Build the {@link GATag} to send to Google Analytics
   */
  public abstract <T extends GATag> T build();

  public String getSpecificTrackerId() {
    return specificTrackerId;
  }

  public SparseArray<String> getCustomDimens() {
    return customDimens;
  }

  public SparseArray<Float> getMetrics() {
    return metrics;
  }
}
