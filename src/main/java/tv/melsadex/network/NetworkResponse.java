/*
 * Pairs a status code with a Body that owns the connection. The caller reads byteStream and must
 * close the body to disconnect.
 */
package tv.melsadex.network;

import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * The status and body of an HTTP response.
 */
public class NetworkResponse {

    private final int code;
    private final Body body;

    public NetworkResponse(int code, HttpURLConnection connection, @Nullable InputStream stream) {
        this.code = code;
        this.body = new Body(connection, stream);
    }

    public int code() {
        return code;
    }

    public boolean isSuccessful() {
        // Only 2xx counts as success: 204 succeeds, while 304 and 404 do not.
        return code >= 200 && code < 300;
    }

    public Body body() {
        return body;
    }

    /**
     * The response body; closing it ends the connection.
     */
    public static class Body {

        private final HttpURLConnection connection;
        private final InputStream stream;

        Body(HttpURLConnection connection, @Nullable InputStream stream) {
            this.connection = connection;
            // An absent stream becomes an empty one, so byteStream never returns null.
            this.stream = stream != null ? stream : new ByteArrayInputStream(new byte[0]);
        }

        public InputStream byteStream() {
            return stream;
        }

        public void close() {
            try {
                stream.close();
            } catch (IOException e) {
                // Nothing more to read anyway
            }
            // Runs even when closing the stream failed.
            connection.disconnect();
        }
    }
}
