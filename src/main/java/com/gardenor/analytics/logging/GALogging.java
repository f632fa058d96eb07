/*
 * Turns each Google Analytics tag into a Message, wraps it in a Hit of type GA, and passes the
 * JSON to Logging. The tag's class decides which Message fields are filled. Custom dimensions and
 * metrics are added for every tag.
 */
package com.gardenor.analytics.logging;

import android.util.SparseArray;

import com.gardenor.analytics.ga.GATag;
import com.gardenor.analytics.ga.event.GAEventTag;
import com.gardenor.analytics.ga.screen.GAScreenTag;
import com.gardenor.analytics.ga.timing.GATimingTag;
import com.gardenor.analytics.logging.models.Hit;
import com.gardenor.analytics.logging.models.Message;
import com.gardenor.analytics.logging.models.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Logs a Google Analytics tag as a JSON hit: its kind, screen or category, action and label, and
 * its custom dimensions and metrics as index and value pairs.
 */
public final class GALogging {
    private static final String LOG_TYPE = "GA";

    private GALogging() {
    }

    public static void log(GATag tag) {
        Message message = new Message();
        // Checked in the order screen, event, timing. A tag of any other class leaves type, screen
        // and action unset but still logs its dimensions and metrics.
        if (tag instanceof GAScreenTag) {
            message.type = "screen";
            message.screen = ((GAScreenTag) tag).screenName;
        } else if (tag instanceof GAEventTag) {
            GAEventTag event = (GAEventTag) tag;
            message.type = "event";
            message.category = event.category;
            message.action = event.action;
            message.label = event.label;
        } else if (tag instanceof GATimingTag) {
            GATimingTag timing = (GATimingTag) tag;
            // The timed variable is logged as the action and its duration as an attribute.
            message.type = "timing";
            message.category = timing.category;
            message.action = timing.name;
            message.label = timing.label;
            message.attributes = new ArrayList<>();
            message.attributes.add(new Pair("value", String.valueOf(timing.value)));
        }
        // Both SparseArrays are read directly, so neither may be null on any tag.
        message.dimens = toPairs(tag.customDimens);
        message.metrics = toPairs(tag.metrics);

        Hit hit = new Hit(LOG_TYPE);
        hit.message = message;
        Logging.log(hit.toJson());
    }

    /**
     * Follows SparseArray order, which is ascending by key: {3:"fr", 1:"tv"} gives ("1","tv") then
     * ("3","fr"). Values go through String.valueOf, so a null value becomes "null".
     */
    private static List<Pair> toPairs(SparseArray<?> values) {
        List<Pair> pairs = new ArrayList<>(values.size());
        for (int i = 0; i < values.size(); i++) {
            pairs.add(new Pair(String.valueOf(values.keyAt(i)), String.valueOf(values.valueAt(i))));
        }
        return pairs;
    }
}
