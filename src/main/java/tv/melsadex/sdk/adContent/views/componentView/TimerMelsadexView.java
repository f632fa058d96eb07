/*
 * Text view for the remaining time. configure only shows it or removes it from layout according to
 * the settings' display flag and never touches its text.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import tv.melsadex.adserver.adData.setting.components.TimerMelsadex;

/**
 * Remaining time of the video ad.
 */
public class TimerMelsadexView extends TextView {

    public TimerMelsadexView(Context context) {
        super(context);
    }

    public TimerMelsadexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configure(TimerMelsadex timer) {
        setVisibility(timer.isDisplay() ? VISIBLE : GONE);
    }
}
