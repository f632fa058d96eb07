// Stand-in for the Outbrain SDK's RecommendationsListener (vendor-hosted, not served here).
package com.outbrain.OBSDK.FetchRecommendations;

/**
 * Outcome of a recommendations request; the stand-in only ever fails.
 */
public interface RecommendationsListener {

    void onOutbrainRecommendationsFailure(Exception ex);
}
