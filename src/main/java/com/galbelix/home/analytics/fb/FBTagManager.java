/*
 * A small builder for Facebook app events. fb() makes a fresh builder, the chained calls collect a
 * name and a Bundle of parameters, and tag sends them. Builders share nothing, so each event
 * starts with an empty bundle.
 */
package com.galbelix.home.analytics.fb;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.gardenor.analytics.TagManager;

/**
 * Facebook app events in the builder style of TagManager.ga() / loca():
 * {@code FBTagManager.fb().event(name).params(bundle).param(key, value).tag(context)}.
 * Events are handed to the Facebook SDK's {@link AppEventsLogger} once the SDK is initialised.
 */
public class FBTagManager {

    public static FBEventBuilder fb() {
        return new FBEventBuilder();
    }

    /**
     * Collects the name and parameters of one app event; nothing is sent until {@link #tag(Context)}.
     */
    public static class FBEventBuilder {
        private String mEventName;
        /**
         * One bundle per builder. A value put under an existing key replaces the old one, so a
         * param call after params wins for that key.
         */
        private final Bundle mParams = new Bundle();

        public FBEventBuilder event(String eventName) {
            mEventName = eventName;
            return this;
        }

        /**
         * Adds every parameter of the bundle; a null bundle adds nothing.
         */
        public FBEventBuilder params(Bundle params) {
            if (params != null) mParams.putAll(params);
            return this;
        }

        public FBEventBuilder param(String key, String value) {
            // A null value is stored under the key as it is.
            mParams.putString(key, value);
            return this;
        }

        public FBEventBuilder param(String key, int value) {
            mParams.putInt(key, value);
            return this;
        }

        public FBEventBuilder param(String key, double value) {
            mParams.putDouble(key, value);
            return this;
        }

        /**
         * Logs the event; without a name, or before the Facebook SDK is initialised, it is only
         * written to the analytics log.
         */
        public void tag(Context context) {
            // Without a name, nothing is sent or logged.
            if (mEventName == null) return;
            // A null context, or an SDK that is not yet initialised, skips the Facebook call. The
            // log line below is still written.
            if (context != null && FacebookSdk.isInitialized()) {
                AppEventsLogger.newLogger(context).logEvent(mEventName, mParams);
            }
            // Written for every named event, whether or not it reached Facebook.
            TagManager.log("fb event " + mEventName + " " + mParams);
        }
    }
}
