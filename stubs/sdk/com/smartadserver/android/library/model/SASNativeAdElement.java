// Stand-in for the Smart AdServer SDK's SASNativeAdElement (vendor-hosted, not served here).
package com.smartadserver.android.library.model;

import android.view.View;

/**
 * A delivered native ad. The stand-in never delivers one; the getters read plain fields.
 */
public class SASNativeAdElement {

    /** An image of a native ad. */
    public static class ImageElement {
        private String mUrl;

        public String getUrl() {
            return mUrl;
        }
    }

    private String mTitle;
    private String mSubtitle;
    private String mBody;
    private String mSponsored;
    private String mCalltoAction;
    private String mClickUrl;
    private ImageElement mCoverImage;
    private ImageElement mIcon;
    private View mRegisteredView;

    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public String getBody() {
        return mBody;
    }

    public String getSponsored() {
        return mSponsored;
    }

    public String getCalltoAction() {
        return mCalltoAction;
    }

    public String getClickUrl() {
        return mClickUrl;
    }

    public ImageElement getCoverImage() {
        return mCoverImage;
    }

    public ImageElement getIcon() {
        return mIcon;
    }

    public void triggerClickCount() {
    }

    public void triggerImpressionCount() {
    }

    public void registerView(View view) {
        mRegisteredView = view;
    }

    public void unregisterView(View view) {
        if (mRegisteredView == view) {
            mRegisteredView = null;
        }
    }
}
