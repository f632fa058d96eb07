// Stand-in for the Outbrain SDK's OBRecommendation (vendor-hosted, not served here).
package com.outbrain.OBSDK.Entities;

/**
 * One recommendation; the stand-in never delivers any.
 */
public interface OBRecommendation {

    String getUrl();

    String getSourceName();

    boolean isPaid();

    boolean shouldOpenInCustomTabs();
}
