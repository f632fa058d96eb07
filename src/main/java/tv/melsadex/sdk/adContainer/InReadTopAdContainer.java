/*
 * Fits ExpandableAdContainer to a view the publisher already placed. The constructor passes that
 * view with no WebViewClient, scroll target or insertion parent. initAdContentView then takes the
 * view itself as the ad content view instead of building one. Touch listening on the view is added
 * to the inherited listeners.
 */
package tv.melsadex.sdk.adContainer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.melsadex.sdk.adContent.views.BaseInReadTopAdView;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;

/**
 * Container of an ad shown in a {@link BaseInReadTopAdView} that the publisher placed in its
 * layout; the view itself is the ad view.
 */
public class InReadTopAdContainer extends ExpandableAdContainer {

    public InReadTopAdContainer(@NonNull Context context, @NonNull AdContainerCallbacks callbacks,
                                BaseInReadTopAdView view, @NonNull MelsadexConfiguration configuration) {
        super(context, callbacks, view, configuration, null, null, null);
    }

    @Override
    protected void initAdContentView(ViewGroup view, @NonNull MelsadexConfiguration configuration,
                                     @Nullable ViewGroup firstGroup, @Nullable ViewGroup secondGroup) {
        containerType = AdContainerType.InReadTop;
        // The cast throws ClassCastException if any ViewGroup other than a BaseInReadTopAdView
        // comes in.
        adContentView = (BaseInReadTopAdView) view;
        // Without a media container the whole ad view is the media parent; otherwise the
        // container's own parent is used.
        mediaContainerParent = adContentView.getMediaContainer() != null
                ? (View) adContentView.getMediaContainer().getParent() : adContentView;
        // The slot is available at once, since the view is already in the publisher's layout.
        slotAvailable = true;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Touch listening starts after the inherited listeners and, in removeViewListener, stops
        // before them.
        adContentView.setTouchListener(adContentView, this);
    }

    @Override
    protected void removeViewListener() {
        adContentView.removeTouchListener();
        super.removeViewListener();
    }
}
