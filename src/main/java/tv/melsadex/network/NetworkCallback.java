/*
 * HttpCall calls exactly one of these two methods per enqueue.
 */
package tv.melsadex.network;

/**
 * Result of an enqueued {@link NetworkCall}, called on a background thread.
 */
public interface NetworkCallback {

    void onFailure(NetworkCall call, Exception cause);

    void onResponse(NetworkCall call, NetworkResponse response);
}
