/*
 * Button whose visibility follows the ad's call-to-action setting. configure shows it or removes
 * it from layout, and resetView always removes it, so configure must run again for each new ad.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import tv.melsadex.adserver.adData.setting.components.CallToActionButton;

/**
 * Call-to-action button over the media.
 */
public class CallToActionButtonView extends Button {

    public CallToActionButtonView(Context context) {
        super(context);
    }

    public CallToActionButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configure(CallToActionButton callToActionButton) {
        setVisibility(callToActionButton.isDisplay() ? VISIBLE : GONE);
    }

    public void resetView() {
        setVisibility(GONE);
    }
}
