/*
 * Stand-in for the Krux SDK (com.krux.androidsdk.aggregator.KruxSegments): the segments callback.
 * The stand-in fetches no segments, so it is never called.
 */
package com.krux.androidsdk.aggregator;

/**
 * Receives the user's segments.
 */
public interface KruxSegments {
    void getSegments(String segments);
}
