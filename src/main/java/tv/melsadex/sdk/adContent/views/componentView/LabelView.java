/*
 * Text view for the ad label. configure shows it or removes it from layout according to the
 * settings' display flag, and nothing else here changes it.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import tv.melsadex.adserver.adData.setting.components.Label;

/**
 * The ad label above the media.
 */
public class LabelView extends TextView {

    public LabelView(Context context) {
        super(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configure(Label label) {
        setVisibility(label.isDisplay() ? VISIBLE : GONE);
    }
}
