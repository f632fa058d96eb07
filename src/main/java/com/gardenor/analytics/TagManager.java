package com.gardenor.analytics;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.krux.androidsdk.aggregator.KruxEventAggregator;
import com.krux.androidsdk.aggregator.KruxSegments;
import com.localytics.android.Localytics;
import com.gardenor.analytics.ga.GAFeature;
import com.gardenor.analytics.krux.KruxFeature;
import com.gardenor.analytics.loca.LocaFeature;
import com.gardenor.analytics.logging.AnalyticsLogging;
import com.gardenor.analytics.logging.Logging;
import com.gardenor.analytics.evdevio.EStatFeature;

import fr.evdevio.mesure.library.android.Estat;

import java.util.Map;

/**
 * Manages analytics features
 */
public class TagManager {
  private static AnalyticsLogging sLogging;

  /**
   * Flag indicating a debug mode, set by hand through {@link #init}.
   */
  public static boolean DEBUG = false;

  private final Context mContext; //getApplicationContext()
  private String mMainTrackerId;
  private Map<String, Tracker> mTrackers;
  private String mKruxSegments;

  private static TagManager INSTANCE;

  /**
   * Initialize the tag manager with a context
   */
  public static TagManager init(Context context, boolean debugLog) {
    // Each call replaces the shared instance, so trackers and Krux segments registered on an
    // earlier instance are no longer reachable through get().
    INSTANCE = new TagManager(context);
    DEBUG = debugLog;
    return INSTANCE;
  }

  /**
   * Returns the {@link TagManager} instance
   */
  public static TagManager get() {
    checkInit();
    return INSTANCE;
  }

  /**
   * Throw IllegalStateException if tag manager has not been initialized.
   */
  public static void checkInit() throws IllegalStateException {
    if (INSTANCE == null) {
      throw new IllegalStateException(
          "No TagManager initialization. Did you call TagManager#init?");
    }
  }

  /**
   * Use of the shared instance {@link #init}
   */
  private TagManager(Context context) {
    // The application context is kept so that a short-lived context passed in is not held for the
    // lifetime of this singleton.
    mContext = context.getApplicationContext();
  }

  /**
   * Obtains the main {@link Tracker}.
   *
   * @return The tracker or null if no tracker exists
   */
  public Tracker getTracker() {
    // Null until addGATrackerId has run at least once; after that the main tracker is the one for
    // the first id added.
    return mTrackers == null ? null : mTrackers.get(mMainTrackerId);
  }

  /**
   * Obtains the {@link Tracker} for the specified <code>googleAnalyticsId</code>.
   *
   * @return The tracker or null if no tracker exists with specified tracker id
   */
  public Tracker getTracker(String googleAnalyticsId) {
    return mTrackers == null ? null : mTrackers.get(googleAnalyticsId);
  }

  /**
   * Get the Krux segment string
   */
  public String getKruxSegments() {
    return mKruxSegments;
  }

  /* FEATURES */

  /**
   * Access the global google analytics feature manager
   */
  public static GAFeature ga() {
    // A new feature object is returned on every call, so none of these accessors keeps state
    // between calls.
    return new GAFeature();
  }

  /**
   * Access the google analytics feature manager for a specific id
   */
  public static GAFeature ga(String googleTrackerId) {
    return new GAFeature(googleTrackerId);
  }

  /**
   * Access the global localytics feature manager
   */
  public static LocaFeature loca() {
    return new LocaFeature();
  }

  /**
   * Access the global Krux feature manager
   */
  public static KruxFeature krux() {
    return new KruxFeature();
  }

  /**
   * Access the global EstatFeature feature manager
   */
  public static EStatFeature estat() {
    return new EStatFeature();
  }

  /* INTEGRATIONS */

  /**
   * Initialize google analytics
   */
  public synchronized void addGATrackerId(String googleTrackerId) {
    // Only the first id ever added becomes the main tracker; later ids are reachable only through
    // getTracker(String).
    if (mMainTrackerId == null) {
      mMainTrackerId = googleTrackerId;
    }
    if (mTrackers == null) {
      mTrackers = new ArrayMap<>();
    }

    // Adding the same id twice creates a new tracker and replaces the earlier entry in the map.
    Tracker googleTracker = GoogleAnalytics.getInstance(mContext)
        .newTracker(googleTrackerId);
    googleTracker.enableAdvertisingIdCollection(true);
    mTrackers.put(googleTrackerId, googleTracker);
  }

  /**
   * Initialize Localytics
   */
  public synchronized void addLocalyticsKey(String localyticsKey) {
    Localytics.integrate(mContext, localyticsKey);
  }

  /**
   * Initialize Krux
   */
  public synchronized void addKruxId(String kruxId) {
    KruxSegments kruxSegments = new KruxSegments() {
      @Override
      public void getSegments(String s) {
        // Called back by the Krux SDK, possibly later than initialize; until then getKruxSegments
        // returns null.
        mKruxSegments = s;
      }
    };

    // DEBUG is read at this point, so init must run before addKruxId for the debug flag to reach
    // Krux.
    KruxEventAggregator.initialize(mContext, kruxId, kruxSegments, DEBUG);
  }

  /**
   * Initialize eStat
   */
  public synchronized void initEstat(boolean debugLog, boolean logEnabled) {
    Estat.init(getContext(), debugLog);
    Estat.setLog(logEnabled);
  }

  public Context getContext() {
    return mContext;
  }

  /**
   * Specify debug mode with a specific server ip
   */
  public static void setDebugServerHost(String debugHostAddress) {
    Logging.setHost(debugHostAddress);
  }

  public static boolean isAnalyticsLoggingSet() {
    return sLogging != null;
  }

  public static void setAnalyticsLogging(AnalyticsLogging logging) {
    sLogging = logging;
  }

  /**
   * Null or empty messages are dropped, and nothing is logged until setAnalyticsLogging has been
   * given a non-null logger.
   */
  public static void log(@Nullable String log) {
    if (isAnalyticsLoggingSet() && !TextUtils.isEmpty(log)) sLogging.log(log);
  }
}
