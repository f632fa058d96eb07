/*
 * Creates HttpCall objects that carry a request and the timeout current when the call is made.
 * execute opens an HttpURLConnection and returns a response that owns it; enqueue runs execute on
 * a shared pool and reports to a callback. cancel may come from another thread and disconnects the
 * live connection.
 */
package tv.melsadex.network;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Sends requests with {@link HttpURLConnection}; enqueued calls run on a shared background pool.
 */
public class NetworkClient {

    /**
     * One pool serves all clients. Idle threads are reused, and daemon threads never keep the
     * process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "melsadex-network");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * In milliseconds, 15 seconds until setTimeout is called. Each call copies it when created, so
     * a later change leaves existing calls alone.
     */
    private int timeoutMs = 15000;

    /**
     * Connect and read timeout of the calls created afterwards.
     */
    public void setTimeout(long timeout, TimeUnit unit) {
        // For example, setTimeout(5, TimeUnit.SECONDS) stores 5000.
        timeoutMs = (int) unit.toMillis(timeout);
    }

    public NetworkCall newCall(NetworkRequest request) {
        return new HttpCall(request, timeoutMs);
    }

    private static class HttpCall implements NetworkCall {

        private final NetworkRequest request;
        private final int timeoutMs;
        /**
         * Volatile so that a cancel on another thread sees the connection opened by execute.
         */
        @Nullable
        private volatile HttpURLConnection connection;
        private volatile boolean cancelled;

        HttpCall(NetworkRequest request, int timeoutMs) {
            this.request = request;
            this.timeoutMs = timeoutMs;
        }

        @Override
        public NetworkRequest request() {
            return request;
        }

        @Override
        public NetworkResponse execute() throws IOException {
            // A call cancelled before it runs fails without opening a connection.
            if (cancelled) {
                throw new IOException("Canceled");
            }
            HttpURLConnection urlConnection = (HttpURLConnection) request.url().openConnection();
            // Published before the request is sent, so cancel can disconnect it while
            // getResponseCode blocks.
            connection = urlConnection;
            urlConnection.setConnectTimeout(timeoutMs);
            urlConnection.setReadTimeout(timeoutMs);
            urlConnection.setRequestMethod(request.method());
            for (Map.Entry<String, String> header : request.headers().entrySet()) {
                urlConnection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Sends the request and waits for the status line, within the timeouts set above.
            int code = urlConnection.getResponseCode();
            // For codes of 400 and above the body is in the error stream, because getInputStream
            // throws for those codes. The error stream may be null, and Body replaces that with an
            // empty stream.
            InputStream stream = code >= HttpURLConnection.HTTP_BAD_REQUEST ? urlConnection.getErrorStream() : urlConnection.getInputStream();
            return new NetworkResponse(code, urlConnection, stream);
        }

        @Override
        public void enqueue(final NetworkCallback callback) {
            EXECUTOR.execute(() -> {
                NetworkResponse response;
                try {
                    // Runs on a pool thread, so both callbacks run there too. Unchecked exceptions
                    // are caught as well, so they reach onFailure instead of escaping on the pool
                    // thread.
                    response = execute();
                } catch (IOException | RuntimeException e) {
                    callback.onFailure(this, e);
                    return;
                }
                // Sits outside the try, so an exception thrown by onResponse is never reported
                // through onFailure.
                callback.onResponse(this, response);
            });
        }

        @Override
        public void cancel() {
            cancel(null);
        }

        @Override
        public void cancel(@Nullable NetworkClient client) {
            // Set first, so an execute that has not started yet fails at its check.
            cancelled = true;
            HttpURLConnection urlConnection = connection;
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
