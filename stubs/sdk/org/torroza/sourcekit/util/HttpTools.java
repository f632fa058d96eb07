// Stand-in for part of the VAST library (org.torroza.sourcekit), which no registry serves:
// the HTTP access of the library (VAST documents, images, tracking pixels) and its ad-server id.
package org.torroza.sourcekit.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.torroza.sourcekit.vast.model.WebediadsCookies;

/**
 * Opens the library's HTTP connections: @Cookie annotations in URLs are replaced by the recorded
 * ad-server id (wid) or their default, and requests carry the library's user agent. Cookies set by
 * ad servers are kept by a process-wide CookieManager, from which recordWID saves the wid.
 */
public class HttpTools {
    private static final String PREFERENCES = "org.torroza.sourcekit";
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 15000;

    private static volatile String sUserAgent;
    private static volatile String sWid;

    /**
     * Sets the user agent from the host's version, installs a cookie manager if none is there,
     * and loads the wid saved by an earlier run.
     */
    public static void init(Context context, String version) {
        sUserAgent = "sourcekit/" + version + " (Linux; Android " + Build.VERSION.RELEASE + "; " + context.getPackageName() + ")";
        if (!(CookieHandler.getDefault() instanceof CookieManager)) {
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        }
        sWid = preferences(context).getString(WebediadsCookies.WEBEDIADS_ID, sWid);
    }

    public static URLConnection makeURLConnection(URL url) throws IOException {
        URL target = new URL(WebediadsCookies.rewriteUrlWithWIDValues(url.toString(), sWid));
        URLConnection connection = target.openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        if (sUserAgent != null) {
            connection.setRequestProperty("User-Agent", sUserAgent);
        }
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).setInstanceFollowRedirects(true);
        }
        return connection;
    }

    /**
     * Saves the wid cookie an ad server set, so later URLs carry it, also after a restart.
     */
    public static void recordWID(Context context) {
        CookieHandler handler = CookieHandler.getDefault();
        if (!(handler instanceof CookieManager)) {
            return;
        }
        for (HttpCookie cookie : ((CookieManager) handler).getCookieStore().getCookies()) {
            if (WebediadsCookies.WEBEDIADS_ID.equals(cookie.getName()) && !cookie.hasExpired()) {
                sWid = cookie.getValue();
                preferences(context).edit().putString(WebediadsCookies.WEBEDIADS_ID, sWid).apply();
                return;
            }
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
