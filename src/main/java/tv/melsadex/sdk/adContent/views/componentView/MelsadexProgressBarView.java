/*
 * Progress bar of the video ad, shown or removed from layout by the settings' display flag.
 * resetView empties it before hiding it, so the next ad does not start with the old ad's progress
 * drawn.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import tv.melsadex.adserver.adData.setting.components.ProgressBarMelsadex;

/**
 * Progress bar of the video ad.
 */
public class MelsadexProgressBarView extends ProgressBar {

    public MelsadexProgressBarView(Context context) {
        super(context);
    }

    public MelsadexProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configure(ProgressBarMelsadex progressBar) {
        setVisibility(progressBar.isDisplay() ? VISIBLE : GONE);
    }

    public void resetView() {
        setProgress(0);
        setVisibility(GONE);
    }
}
