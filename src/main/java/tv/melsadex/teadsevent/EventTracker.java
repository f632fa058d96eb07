/*
 * Sends one tracking event as an asynchronous HTTP GET-style request to the event's URL. sendEvent
 * checks its input and refreshes the stored user agent from the context. It then hands off to
 * dispatchEvent, which lazily builds one shared client with the configured timeout, builds a
 * request carrying that user agent, wraps the call in an EventCall and enqueues it. userAgent must
 * be set by sendEvent before dispatchEvent reads it. Failures are only logged, and a response only
 * has its body closed.
 */
package tv.melsadex.teadsevent;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.network.NetworkCall;
import tv.melsadex.network.NetworkCallback;
import tv.melsadex.network.NetworkClient;
import tv.melsadex.network.NetworkFactory;
import tv.melsadex.network.NetworkRequest;
import tv.melsadex.network.NetworkResponse;
import tv.melsadex.teadsevent.config.MelsadexLog;
import tv.melsadex.teadsevent.config.UserAgentProvider;
import tv.melsadex.teadsevent.config.Durations;
import tv.melsadex.teadsevent.model.Event;
import tv.melsadex.teadsevent.model.EventCall;

public class EventTracker {

    // Singleton instance
    private static EventTracker instance;

    /**
     * Created on the first successful dispatch and reused for every later event; if the factory
     * returns null it stays null, so the next dispatch tries again.
     */
    private NetworkClient client;
    /**
     * Overwritten on every sendEvent call and read when the request header is built.
     */
    private String userAgent;

    private EventTracker() {
    }

    /**
     * This method will create event tracker singleton
     * @return {@see EventTracker}
     */
    public static EventTracker getInstance() {
        // Created on the first call; later calls return the same object and its cached client.
        if (instance == null)
            instance = new EventTracker();
        return instance;
    }

    /**
     * This method used to send event with event url
     *
     * @param context is the context used to build the user agent
     * @param event is event to be tracked
     */
    public void sendEvent(Context context, Event event) {
        // Events with no URL are dropped silently, since the request builder needs one.
        if (context == null || event == null || event.getUrl() == null) return;
        userAgent = UserAgentProvider.getUserAgent(context);
        dispatchEvent(event);
    }

    private void dispatchEvent(@Nullable final Event event) {
        if (event == null) return;

        NetworkFactory factory = new NetworkFactory();

        // The timeout is applied only when the client is created, so changing Durations.timeout
        // afterwards does not affect an existing client.
        if (client == null) {
            client = factory.createNetworkClient();
            if (client == null) {
                ConsoleLog.d("EventTracker", "Unable to instantiate a "
                        + NetworkClient.class.getSimpleName());
                return;
            }
            client.setTimeout(Durations.timeout, TimeUnit.MILLISECONDS);
        }

        NetworkRequest.Builder requestBuilder = factory.createNetworkRequestBuilder();
        if (requestBuilder == null) {
            return;
        }

        // url() may throw on a malformed address; the event is then dropped after an error log.
        try {
            requestBuilder.url(event.getUrl());
        } catch (Exception e) {
            ConsoleLog.e("EventTracker", "Event Module malformed url", e);
            return;
        }

        // prepare new request with url of current event.
        NetworkRequest request = requestBuilder
                .header("User-Agent", userAgent)
                .build();

        // send event asynchronously
        EventCall eventCall = new EventCall(event, client.newCall(request));

        eventCall.enqueue(new NetworkCallback() {
            @Override
            public void onFailure(NetworkCall call, Exception cause) {
                MelsadexLog.error("EventTracker", "Unable to send the event: " + call.request().url() + " cause: " + cause.getMessage());
            }

            @Override
            public void onResponse(NetworkCall call, NetworkResponse response) {
                // The body is closed without being read and the status code is not checked, so any
                // response counts as delivered.
                response.body().close();
            }
        });
    }
}
