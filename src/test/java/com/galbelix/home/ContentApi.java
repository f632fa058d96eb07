package com.galbelix.home;

import android.os.Looper;

import org.robolectric.Shadows;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.contentapi.ContentApiServer;

/**
 * Test helper: starts the content-API stand-in once on the port that the app's base URLs name, and waits for
 * answers that reach the main thread.
 */
public final class ContentApi {

    private static ContentApiServer sServer;

    private ContentApi() {
    }

    public static synchronized void start() {
        if (sServer == null) {
            try {
                sServer = ContentApiServer.start(ContentApiServer.DEFAULT_PORT, null);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Runs the main looper, its clock going on as time passes, until the condition holds, failing after ten seconds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
