/*
 * Creates a new NetworkClient and a new request builder on every call, with no shared state.
 */
package tv.melsadex.network;

/**
 * Creates the network client and request builders the SDK uses.
 */
public class NetworkFactory {

    public NetworkClient createNetworkClient() {
        return new NetworkClient();
    }

    public NetworkRequest.Builder createNetworkRequestBuilder() {
        return new NetworkRequest.Builder();
    }
}
