/*
 * Image button for muting and unmuting. configure sets its visibility from the settings' display
 * flag, and resetView removes it from layout until a later configure shows it again.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import tv.melsadex.adserver.adData.setting.components.SoundButton;

/**
 * Mute/unmute button of the video ad.
 */
public class SoundButtonView extends ImageButton {

    public SoundButtonView(Context context) {
        super(context);
    }

    public SoundButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configure(SoundButton soundButton) {
        setVisibility(soundButton.isDisplay() ? VISIBLE : GONE);
    }

    public void resetView() {
        setVisibility(GONE);
    }
}
