/*
 * Drives a custom ad whose MelsadexView the publisher attaches, moves and sizes. Visibility is
 * measured only when asked: on display, after an expand and on each reported move. At each
 * measure, refreshVisibility turns the visible percent into a play or stop decision. The closed
 * flag, set by onAdViewClosed and cleared by onAdViewExpanded, keeps the ad stopped whatever is
 * seen. With no attached view or no content, display and refresh do nothing.
 */
package tv.melsadex.sdk.adContainer;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;
import tv.melsadex.sdk.publisher.MelsadexView;
import tv.melsadex.sdk.util.VisibilityChecker;

/**
 * Container of a custom ad, shown in a {@link MelsadexView} whose place, moves and size the
 * publisher manages and reports.
 */
public class SimpleAdContainer extends AdContainer {

    @Nullable
    private MelsadexView view;
    /**
     * True from onAdViewClosed until the next onAdViewExpanded; while true, refreshVisibility
     * always stops the ad.
     */
    private boolean closed;

    public SimpleAdContainer(@NonNull Context context, @NonNull AdContainerCallbacks callbacks, @NonNull MelsadexConfiguration configuration) {
        super(context, callbacks, configuration);
    }

    public void attachView(MelsadexView view) {
        this.view = view;
    }

    public void detachView() {
        // Playback stops before the view is dropped, because with no view refreshVisibility
        // returns early and could no longer stop it.
        setPlaying(false, false);
        view = null;
    }

    /**
     * Plays the ad while enough of the view is seen, as the ad's threshold asks.
     */
    public void refreshVisibility() {
        AdContent adContent = getAdContent();
        if (adContent == null || view == null) {
            return;
        }
        int visiblePercent = VisibilityChecker.getVisiblePercent(view);
        adContent.setVisiblePercent(visiblePercent);
        // Example: with a threshold of 50, 49 percent seen stops the ad and 50 plays it, unless
        // the ad is closed.
        setPlaying(!closed && visiblePercent >= adContent.getAdData().getContentValues().getThreshold(), false);
    }

    public void onAdViewExpanded() {
        // closed is cleared before the measure, so refreshVisibility can start play again.
        closed = false;
        if (getAdContent() != null) {
            getAdContent().notifyExpandEnd();
        }
        refreshVisibility();
    }

    public void onAdViewClosed() {
        closed = true;
        // Playback stops before collapse end is reported.
        setPlaying(false, false);
        if (getAdContent() != null) {
            getAdContent().notifyCollapseEnd();
        }
    }

    @Override
    public String getContainerTypeName() {
        return "custom";
    }

    @Override
    public void displayAdContent() {
        if (view == null || getAdContent() == null) {
            return;
        }
        // The view is initialised before its ad content view is handed to the content. Visibility
        // is then measured at once, so play can start without waiting for a move.
        view.init();
        getAdContent().setAdContentView(view.getAdContentView());
        refreshVisibility();
    }

    @Override
    public void restoreView(ViewGroup parent) {
        // Only a MelsadexView parent is taken back; any other parent leaves the container
        // unchanged.
        if (parent instanceof MelsadexView) {
            attachView((MelsadexView) parent);
            displayAdContent();
        }
    }

    @Override
    public void publisherNotifyLoad() {
        // The publisher moves the view itself
    }

    @Override
    public void setViewListener() {
        // The publisher reports the moves through containerDidMove
    }

    @Override
    public void onViewPositionChanged() {
        refreshVisibility();
    }
}
