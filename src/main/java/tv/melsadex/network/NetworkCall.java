/*
 * Implemented by NetworkClient's HttpCall. There, cancel disconnects a running request and makes a
 * later execute fail with an IOException.
 */
package tv.melsadex.network;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * One request, sent at most once, either blocking ({@link #execute()}) or in the background
 * ({@link #enqueue(NetworkCallback)}).
 */
public interface NetworkCall {

    NetworkRequest request();

    NetworkResponse execute() throws IOException;

    void enqueue(NetworkCallback callback);

    void cancel();

    void cancel(@Nullable NetworkClient client);
}
