// Stand-in for the Outbrain SDK's OBRequest (vendor-hosted, not served here).
package com.outbrain.OBSDK.FetchRecommendations;

/**
 * A recommendations request: the page url and the widget to fill.
 */
public class OBRequest {

    private final String mUrl;
    private final String mWidgetId;

    public OBRequest(String url, String widgetId) {
        mUrl = url;
        mWidgetId = widgetId;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getWidgetId() {
        return mWidgetId;
    }
}
