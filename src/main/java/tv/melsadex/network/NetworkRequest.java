/*
 * Holds what a Builder collected: the url, the method and the headers in insertion order. The
 * constructor is private, so build() is the only way to create a request.
 */
package tv.melsadex.network;

import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP request: url, method and headers.
 */
public class NetworkRequest {

    private final URL url;
    private final String method;
    private final Map<String, String> headers;

    private NetworkRequest(Builder builder) {
        url = builder.url;
        method = builder.method;
        // This is the builder's own map, not a copy, so headers added to the builder after build()
        // also show up here.
        headers = builder.headers;
    }

    public URL url() {
        return url;
    }

    public String method() {
        return method;
    }

    public Map<String, String> headers() {
        return headers;
    }

    /**
     * Builds a {@link NetworkRequest}, a GET unless another method is given.
     */
    public static class Builder {

        /**
         * Null until url() is called. build() does not check it, so it must be set before the
         * request is executed.
         */
        private URL url;
        private String method = "GET";
        /**
         * Keeps insertion order, so HttpCall sets headers in the order they were added. A repeated
         * name keeps only its last value.
         */
        private final Map<String, String> headers = new LinkedHashMap<>();

        /**
         * @throws IllegalArgumentException when the url is malformed
         */
        public Builder url(String url) {
            try {
                this.url = new URL(url);
            } catch (MalformedURLException e) {
                // Wraps the checked exception so that builder calls can be chained without a try
                // block.
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        /**
         * A null value leaves the header out.
         */
        public Builder header(String name, @Nullable String value) {
            if (value != null) {
                headers.put(name, value);
            }
            return this;
        }

        public NetworkRequest build() {
            return new NetworkRequest(this);
        }
    }
}
