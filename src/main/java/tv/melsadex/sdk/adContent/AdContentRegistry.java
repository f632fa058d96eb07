/*
 * Process-wide map from increasing integer ids to ad contents: add hands out the next id, and get
 * and remove look one up. All three methods lock the same instance, so ids stay unique across
 * threads.
 */
package tv.melsadex.sdk.adContent;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad contents in use, by id, so that another screen (the fullscreen one) can find the content
 * of a container.
 */
public final class AdContentRegistry {

    private static final AdContentRegistry INSTANCE = new AdContentRegistry();

    private final Map<Integer, AdContent> contents = new HashMap<>();
    private int nextId;

    private AdContentRegistry() {
    }

    public static AdContentRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized Integer add(AdContent adContent) {
        contents.put(nextId, adContent);
        // The post-increment returns the id just stored: the first add gives 0 and the next gives
        // 1. Removed ids are never handed out again.
        return nextId++;
    }

    @Nullable
    public synchronized AdContent get(Integer adContentId) {
        return contents.get(adContentId);
    }

    public synchronized void remove(Integer adContentId) {
        contents.remove(adContentId);
    }
}
