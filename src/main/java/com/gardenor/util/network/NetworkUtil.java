/*
 * Sends GET requests for a list of URLs on one background thread and ignores the results. Both hit
 * overloads drop null input and blank entries, then queue one task per trimmed URL. get opens the
 * connection, waits for the status code and always disconnects.
 */
package com.gardenor.util.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fire-and-forget GET requests for tracking pixels, sent off the calling thread.
 */
public final class NetworkUtil {

    /**
     * One thread runs the requests one after another, in the order they were queued.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private NetworkUtil() {
    }

    public static void hit(String... urls) {
        if (urls != null) {
            hit(Arrays.asList(urls));
        }
    }

    public static void hit(Collection<String> urls) {
        if (urls == null) {
            return;
        }
        for (final String url : urls) {
            if (url != null && !url.trim().isEmpty()) {
                EXECUTOR.execute(() -> get(url.trim()));
            }
        }
    }

    private static void get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Each timeout is 10 seconds, so one unresponsive URL can hold the queue for about 20
            // seconds before the next request starts.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Reading the status code is what sends the request; the body is never read.
            connection.getResponseCode();
        } catch (IOException | RuntimeException ignored) {
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
