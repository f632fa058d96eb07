// Stand-in for the Smart AdServer SDK's SASNativeVideoAdElement (vendor-hosted, not served here).
package com.smartadserver.android.library.model;

/**
 * A delivered video ad's description.
 */
public class SASNativeVideoAdElement extends SASAdElement {
}
