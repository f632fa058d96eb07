/*
 * Adds no behaviour of its own and passes all its arguments unchanged to ExpandableAdContainer.
 */
package tv.melsadex.sdk.adContainer;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.melsadex.sdk.publisher.MelsadexConfiguration;

/**
 * Container of an inRead ad placed in a publisher ScrollView, NestedScrollView or WebView.
 */
public class InReadAdContainer extends ExpandableAdContainer {

    /**
     * Only viewGroup has no nullness annotation, and this constructor checks none of the arguments
     * before forwarding them.
     */
    public InReadAdContainer(@NonNull Context context, @NonNull AdContainerCallbacks callbacks, ViewGroup viewGroup,
                             @NonNull MelsadexConfiguration configuration, @Nullable WebViewClient webViewClient,
                             @Nullable ViewGroup scrollTargetView, @Nullable ViewGroup insertionParent) {
        super(context, callbacks, viewGroup, configuration, webViewClient, scrollTargetView, insertionParent);
    }
}
