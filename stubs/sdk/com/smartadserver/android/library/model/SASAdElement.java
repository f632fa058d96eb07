// Stand-in for the Smart AdServer SDK's SASAdElement (vendor-hosted, not served here).
package com.smartadserver.android.library.model;

/**
 * A delivered ad's description. The stand-in never delivers one; the getters read plain fields.
 */
public class SASAdElement {

    private String mClickUrl;
    private String mClickPixelUrl;
    private boolean mCloseOnClick;
    private int mPortraitWidth;
    private int mPortraitHeight;
    private int mLandscapeWidth;
    private int mLandscapeHeight;
    private long mAdDuration = -1;

    public String getClickUrl() {
        return mClickUrl;
    }

    public String getClickPixelUrl() {
        return mClickPixelUrl;
    }

    public boolean isCloseOnClick() {
        return mCloseOnClick;
    }

    public int getPortraitWidth() {
        return mPortraitWidth;
    }

    public int getPortraitHeight() {
        return mPortraitHeight;
    }

    public int getLandscapeWidth() {
        return mLandscapeWidth;
    }

    public int getLandscapeHeight() {
        return mLandscapeHeight;
    }

    /** Display duration in milliseconds, negative for none. */
    public long getAdDuration() {
        return mAdDuration;
    }
}
