/*
 * Static helpers for the measurement library's network use. isConnected looks at the active
 * network, and buildAuthUrl appends the encoded serial to sAuthUrl. execute opens a connection,
 * applies the timeouts, headers and an optional POST body, and returns the status, Date header
 * time and body stream in an HttpResponse. The usual path is execute, then readString on the
 * response body, then closing that body.
 */
package fr.evdevio.mesure.library.android.internal.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * The measurement library's HTTP calls: network state, the auth URL of a serial and one request
 * with its response.
 */
public final class HttpClient {
    /**
     * Auth service of the library's own measurement host (the host of AuthSession.forSerial); its
     * answer names the host that the hits go to. Package-visible and not final, so it can be
     * pointed at another server.
     */
    static String sAuthUrl = "https://stats.example/m/auth";
    /**
     * Ten seconds, applied both to connecting and to waiting for data on reads.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * Status, body (the error body for 4xx and 5xx, may be null) and server time (0 if unknown).
     */
    public static class HttpResponse {
        public int statusCode;
        public InputStream body;
        public long serverTime;
    }

    /**
     * Private, so the class is never instantiated and only its static members are used.
     */
    private HttpClient() {
    }

    /**
     * False without a context or without an active connected network.
     */
    public static boolean isConnected(Context context) {
        if (context == null)
            return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager and a null active NetworkInfo both end in false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Gives exactly the same answer as isConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static String buildAuthUrl(String serial) {
        // Uri.encode percent-encodes the serial so that characters such as & or a space cannot
        // break the query; for example "a b" becomes "a%20b".
        return sAuthUrl + "?s=" + Uri.encode(serial);
    }

    /**
     * Sends a GET, or a POST when postData is given; the caller closes the response body.
     */
    public static HttpResponse execute(String url, Map<String, String> headers, String postData)
            throws IOException, KeyManagementException, NoSuchAlgorithmException {
        // openConnection does not connect yet, so every setting below must come before
        // getOutputStream or getResponseCode, which start the request.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection) {
            // A TLS context initialised with nulls uses the platform's default key managers, trust
            // managers and random source; this is where the two security exceptions in the
            // signature come from.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
        }
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        // A null map sends no extra headers; each entry sets, rather than adds, its header.
        if (headers != null)
            for (Map.Entry<String, String> header : headers.entrySet())
                connection.setRequestProperty(header.getKey(), header.getValue());
        // With null postData the method stays GET; an empty string still makes a POST with an
        // empty body.
        if (postData != null) {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            OutputStream out = connection.getOutputStream();
            try {
                // The body is encoded as UTF-8, and the finally block closes the stream even when
                // the write throws, after which the exception still propagates.
                out.write(postData.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
        }
        HttpResponse response = new HttpResponse();
        // getResponseCode sends the request if it has not gone yet and waits for the status line;
        // a network failure surfaces here as an IOException.
        response.statusCode = connection.getResponseCode();
        response.serverTime = connection.getDate();
        // Below 400 the normal stream is read, because getInputStream throws for error statuses;
        // from 400 up the error stream is used instead.
        response.body = response.statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
        return response;
    }

    public static String readString(InputStream stream) throws IOException {
        // Reads 1 KB chunks until read answers -1 and only then decodes, so a multi-byte UTF-8
        // character split across two chunks still decodes correctly; the stream is left open.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        while ((read = stream.read(buffer)) != -1)
            out.write(buffer, 0, read);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
