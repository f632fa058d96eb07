/*
 * Builds JSON debug hits of type Krux from Krux screen and event tags and hands them to Logging.
 * Each log method fills a Message, and send wraps it in a Hit. Event hits carry no dimensions.
 */
package com.gardenor.analytics.logging;

import android.os.Bundle;

import com.gardenor.analytics.krux.event.KruxEventTag;
import com.gardenor.analytics.krux.event.KruxScreenTag;
import com.gardenor.analytics.logging.models.Hit;
import com.gardenor.analytics.logging.models.Message;
import com.gardenor.analytics.logging.models.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Logs Krux page views and events as JSON hits: a page view with its URL as the screen, its page
 * attributes as attributes and its user attributes as dimensions; an event with its UID as the
 * action.
 */
public final class KruxLogging {
    private static final String LOG_TYPE = "Krux";

    private KruxLogging() {
    }

    public static void logScreen(KruxScreenTag tag) {
        Message message = new Message();
        message.type = "screen";
        message.screen = tag.getPageUrl();
        message.attributes = toPairs(tag.getPageAttributes());
        message.dimens = toPairs(tag.getUserAttributes());
        send(message);
    }

    public static void log(KruxEventTag tag) {
        Message message = new Message();
        message.type = "event";
        message.action = tag.getEventUid();
        message.attributes = toPairs(tag.getEventAttributes());
        send(message);
    }

    /**
     * Shared by both tag kinds, so every Krux hit carries the same log type.
     */
    private static void send(Message message) {
        Hit hit = new Hit(LOG_TYPE);
        hit.message = message;
        Logging.log(hit.toJson());
    }

    /**
     * A null bundle gives no pairs; values are written with String.valueOf.
     */
    private static List<Pair> toPairs(Bundle bundle) {
        // Pairs follow the bundle's key set, which has no fixed order: {page:"home", id:4} gives
        // ("page","home") and ("id","4") in either order.
        List<Pair> pairs = new ArrayList<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // bundle.get accepts any value type, and a stored null is written as the text
                // "null".
                pairs.add(new Pair(key, String.valueOf(bundle.get(key))));
            }
        }
        return pairs;
    }
}
