package com.gardenor.core.outbrain.delegates;

import androidx.annotation.NonNull;

import com.outbrain.OBSDK.FetchRecommendations.OBRequest;
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener;
import com.outbrain.OBSDK.Viewability.OBTextView;
import com.gardenor.core.outbrain.helper.OutbrainHelper;

public class EasyOutBrainDelegate {

    private OBTextView mOBTextView;
    private String mWidgetId;
    private OBRequest mOBRequest;

    /**
     * OBTextView is used to track widget viewability
     */
    @Deprecated
    public EasyOutBrainDelegate(@NonNull OBTextView OBTextView) {
        // This constructor leaves the widget id null, so the url-only fetch then builds its
        // request with a null widget id.
        mOBTextView = OBTextView;
    }

    /**
     * OBTextView is used to track widget viewability
     *
     * @param OBTextView given obTextView to track viewability
     * @param widgetId   given widgetId will be used for every fetchRecommendations
     */
    public EasyOutBrainDelegate(@NonNull OBTextView OBTextView, @NonNull String widgetId) {
        this(OBTextView);
        mWidgetId = widgetId;
    }

    /**
     * Fetches recommendations for the given url with the widgetId given at construction.
     *
     * @param url      Will be used to retrieve context from url.
     * @param listener Listen that url is fetch (onOBResponse) or not (onOBError).
     */
    public void fetchRecommendations(@NonNull String url, RecommendationsListener listener) {
        // Uses the widget id from construction, so one delegate always serves a single widget.
        fetchRecommendations(new OBRequest(url, mWidgetId), listener);
    }

    /**
     * Fetches recommendations for the given url and widgetId.
     *
     * @param url      Will be used to retrieve context from url.
     * @param widgetId In order to track clients impressions, name the widgetId the same as the ID specified in the Widget Management section for the desired widget
     * @param listener Listen that url is fetch (onOBResponse) or not (onOBError).
     */
    @Deprecated
    public void fetchRecommendations(@NonNull String url, @NonNull String widgetId, RecommendationsListener listener) {
        fetchRecommendations(new OBRequest(url, widgetId), listener);
    }

    /**
     * Registers the OBTextView for the request, then fetches its recommendations.
     *
     * @param obRequest Will be used to retrieve context from url.
     * @param listener  Listen that url is fetch (onOBResponse) or not (onOBError).
     */
    private void fetchRecommendations(@NonNull OBRequest obRequest, RecommendationsListener listener) {
        // Both public fetch paths reach this check, so a delegate built without an OBTextView
        // fails before any request is made.
        if (mOBTextView == null) {
            throw new RuntimeException("EasyOutBrainDelegate need an OBTextView to track widget viewability");
        }

        // Saving the request before refreshing makes refreshOBTextView register the view for this
        // url and widget.
        mOBRequest = obRequest;

        // Registers the view for the new request before the fetch starts.
        refreshOBTextView(mOBTextView);

        OutbrainHelper.fetchRecommendations(mOBRequest, listener);
    }

    /**
     * Replaces the tracked OBTextView and registers it for the current request, if any.
     */
    public void refreshOBTextView(@NonNull OBTextView OBTextView) {
        // Before the first fetch the view is only stored; it is registered once a request exists.
        this.mOBTextView = OBTextView;

        if (mOBRequest != null) {
            OutbrainHelper.registerOBTextView(mOBTextView, mOBRequest);
        }
    }
}
