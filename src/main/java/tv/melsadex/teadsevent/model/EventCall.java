/*
 * Wraps a network call together with the event it sends, forwarding execute, enqueue, cancel and
 * request to the wrapped call. Identity and ordering come only from the event's id. equals matches
 * any EventCall whose event has the same id. compareTo sorts by ascending id and accepts either an
 * EventCall or a bare Event.
 */
package tv.melsadex.teadsevent.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import tv.melsadex.network.NetworkCall;
import tv.melsadex.network.NetworkCallback;
import tv.melsadex.network.NetworkClient;
import tv.melsadex.network.NetworkRequest;
import tv.melsadex.network.NetworkResponse;

/**
 * Network call bound to the event it sends.
 */
public class EventCall implements Comparable, NetworkCall {

    private Event event;
    private NetworkCall call;

    public EventCall(@NonNull Event event,NetworkCall call) {
        this.event = event;
        this.call = call;
    }

    /**
     * Compares ids directly instead of subtracting them, so large long values cannot overflow; ids
     * 3 and 7 give -1, 7 and 3 give 1.
     */
    public int compareById(@NonNull Event event) {
        if (this.event.getId() < event.getId()) {
            return -1;
        } else if (this.event.getId() == event.getId()) {
            return 0;
        } else {
            return 1;
        }
    }

    public Event getEvent() {
        return event;
    }

    @Override
    public void cancel() {
        // Delegates with no client.
        cancel(null);
    }

    @Override
    public void cancel(@Nullable NetworkClient client) {
        call.cancel(client);
    }

    /**
     * An EventCall argument is compared by its event; any other argument is cast to Event.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        if (o instanceof EventCall) {
            return compareById(((EventCall) o).getEvent());
        }
        // Any argument that is neither EventCall nor Event fails this cast with a
        // ClassCastException.
        return compareById((Event)o);
    }

    @Override
    public void enqueue(NetworkCallback callback) {
        call.enqueue(callback);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EventCall)) return false;
        EventCall mockCall = (EventCall)o;
        if (mockCall.getEvent() == null) return false;
        // Only ids are compared, so two different calls for events that both still have id -1 are
        // equal.
        return this.event.getId() == mockCall.getEvent().getId();
    }

    @Override
    public NetworkResponse execute() throws IOException {
        return call.execute();
    }

    @Override
    public NetworkRequest request() {
        return call.request();
    }
}
