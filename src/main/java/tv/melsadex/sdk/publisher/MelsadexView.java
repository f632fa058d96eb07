/*
 * Frame layout that a publisher puts in its own layout for a custom ad. init adds a
 * SimpleAdContentView that fills it and marks that view as the full-screen view hierarchy.
 * getAdContentView returns null until init has run.
 */
package tv.melsadex.sdk.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import tv.melsadex.sdk.adContent.views.SimpleAdContentView;

/**
 * The view a publisher places for a custom {@link MelsadexAd}; the ad view is built inside it
 * once it is attached to the ad.
 */
public class MelsadexView extends FrameLayout {

    @Nullable
    private SimpleAdContentView adContentView;

    public MelsadexView(Context context) {
        super(context);
    }

    public MelsadexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the ad view, once.
     */
    public void init() {
        // A second call to init keeps the existing ad view instead of stacking a new one.
        if (adContentView == null) {
            adContentView = new SimpleAdContentView(getContext());
            addView(adContentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adContentView.setFullScreenViewHierarchy();
        }
    }

    @Nullable
    public SimpleAdContentView getAdContentView() {
        return adContentView;
    }
}
