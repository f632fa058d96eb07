/*
 * Base of all measurement requests. The constructor snapshots the tagger id, serial, creation time
 * and fifteen tagger values; subclasses supply the two session answers and their own query
 * parameters. Later, buildUrl receives the auth session, visitor id and time offset and appends
 * the common parameters in a fixed order, then the subclass's parameters, then debug. Every field
 * is a plain value, so a queued request can be serialized without its tagger.
 */
package fr.evdevio.mesure.library.android.internal.request;

import android.graphics.Point;
import android.net.Uri;

import fr.evdevio.mesure.library.android.Tagger;
import fr.evdevio.mesure.library.android.info.DeviceInfo;
import fr.evdevio.mesure.library.android.internal.RequestDispatcher;
import fr.evdevio.mesure.library.android.internal.auth.AuthSession;

import java.io.Serializable;
import java.util.Locale;

/**
 * One measurement request. It copies its tagger's values when it is made, so that it can wait in
 * the dispatcher's file queue and still be turned into its URL later, against the host of the
 * tagger's auth session.
 */
public abstract class Request implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Query keys of the tagger values, in the order of {@link #taggerValues}. */
    private static final String[] TAGGER_KEYS = {"chn", "cid", "dm", "nm", "n1", "n2", "n3", "n4", "n5", "n6",
            "n7", "n8", "n9", "n10", "n11"};

    /**
     * Only the id is kept, not the Tagger, so the request can be serialized on its own.
     */
    private final int tagger;
    private final String serial;
    /**
     * Taken at construction, so a hit that waits in the queue while offline still reports the time
     * it was made.
     */
    private final long timestamp;
    private final String[] taggerValues;
    /**
     * Null until setSession is called; the constructor never sets it.
     */
    private String session;
    private boolean debug;
    /**
     * Protected so that HitTypes can set it from network availability; reviveSession clears it
     * again.
     */
    protected boolean disconnected;

    protected Request(Tagger tagger) {
        this.tagger = tagger.getId();
        this.serial = tagger.getSerial();
        this.timestamp = System.currentTimeMillis();
        this.taggerValues = new String[]{tagger.getMediaChannel(), tagger.getMediaContentId(),
                tagger.getMediaDiffMode(), tagger.getNetMeasurement(), tagger.getNewLevel1(),
                tagger.getNewLevel2(), tagger.getNewLevel3(), tagger.getNewLevel4(), tagger.getNewLevel5(),
                tagger.getNewLevel6(), tagger.getNewLevel7(), tagger.getNewLevel8(), tagger.getNewLevel9(),
                tagger.getNewLevel10(), tagger.getNewLevel11()};
    }

    /**
     * Whether the request is sent within a measurement session (its cmsVI).
     */
    public abstract boolean requiresSession();

    /**
     * Whether the request ends the current session, so that the next one starts a new session.
     */
    public abstract boolean startsNewSession();

    /**
     * Adds the parameters of this kind of request.
     */
    protected abstract void appendParameters(Uri.Builder builder);

    /**
     * Builds the URL of the hit: the session's base URL with the serial, the timestamp moved by the
     * server time offset, the session id when given, the tagger values that are set, the device
     * type and screen size, then the request's own parameters.
     */
    public String buildUrl(AuthSession auth, String cmsVi, long timeOffset) {
        // buildUpon keeps any query already in baseUrl, and the parameters below are appended
        // after it.
        Uri.Builder builder = Uri.parse(auth.baseUrl).buildUpon();
        builder.appendQueryParameter("s", serial);
        // The offset is added: a request made at 1,000,000 ms with an offset of -1,500 sends
        // ts=998500.
        builder.appendQueryParameter("ts", String.valueOf(timestamp + timeOffset));
        // vi is left out when cmsVi is null.
        appendOpt(builder, "vi", cmsVi);
        // TAGGER_KEYS and taggerValues are indexed together, so adding a value means adding its
        // key at the same position in both arrays.
        for (int i = 0; i < TAGGER_KEYS.length; i++) {
            appendOpt(builder, TAGGER_KEYS[i], taggerValues[i]);
        }
        // A static configuration shared by every request; when it is null, neither dt nor sr is
        // sent.
        DeviceInfo device = RequestDispatcher.config;
        if (device != null) {
            appendOpt(builder, "dt", device.getDeviceType());
            Point size = device.getScreenSize();
            if (size != null) {
                // For example, a Point of (1080, 1920) is sent as sr=1080x1920.
                builder.appendQueryParameter("sr", size.x + "x" + size.y);
            }
        }
        if (disconnected) {
            builder.appendQueryParameter("dc", "1");
        }
        // The subclass's parameters come after the common ones and before debug, so debug=1 is
        // always the last parameter.
        appendParameters(builder);
        if (debug) {
            builder.appendQueryParameter("debug", "1");
        }
        return builder.build().toString();
    }

    protected static void appendOpt(Uri.Builder builder, String key, String value) {
        // Null values are skipped entirely, while an empty string still adds the key with an empty
        // value.
        if (value != null) {
            builder.appendQueryParameter(key, value);
        }
    }

    public int getTagger() {
        return tagger;
    }

    public String getSerial() {
        return serial;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void enableDebug() {
        debug = true;
    }

    /**
     * Whether the request was made while the device had no network.
     */
    public boolean isDisconnected() {
        return disconnected;
    }

    /**
     * Marks the request as made online, for the second hit that reopens its session.
     */
    public void reviveSession() {
        // After this, the next buildUrl leaves dc=1 out.
        disconnected = false;
    }

    @Override
    public String toString() {
        // Numbers are formatted with the device's default locale.
        return String.format(Locale.getDefault(), "%s( tagger %d serial %s ts %d )", getClass().getSimpleName(),
                tagger, serial, timestamp);
    }
}
