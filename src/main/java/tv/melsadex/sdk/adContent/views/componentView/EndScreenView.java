/*
 * Vertical layout built in code with a replay and a call-to-action text button, laid over the
 * media once the video ends. configure fills the texts from the ad settings and keeps the screen
 * hidden. The owner sizes it with setHeight, wires the two click listeners and picks the colours
 * with setStyleMode, which starts in light mode.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import tv.melsadex.adserver.adData.setting.components.EndScreen;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;

/**
 * Screen shown over the media when the video ends, with a replay and a call-to-action button.
 */
public class EndScreenView extends LinearLayout {

    /**
     * Duration of the fade-in, in milliseconds.
     */
    public static final long sAnimDuration = 300;

    private final TextView replayButton;
    private final TextView callButton;

    public EndScreenView(Context context) {
        this(context, null);
    }

    public EndScreenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        replayButton = new TextView(context);
        callButton = new TextView(context);
        addView(replayButton);
        addView(callButton);
        // Gives the screen a defined look before any mode is passed: a white background with black
        // text.
        setStyleMode(MelsadexConfiguration.LIGHT_MODE);
    }

    /**
     * The end screen stays hidden until shown.
     */
    public void configure(EndScreen endScreen) {
        replayButton.setText(endScreen.getReplayButton().mText);
        callButton.setText(endScreen.getCallButton().mText);
        // Only the call button can be switched off; nothing here changes the replay button's
        // visibility, so it shows whenever the screen does.
        callButton.setVisibility(endScreen.getCallButton().display ? VISIBLE : GONE);
        setVisibility(GONE);
    }

    /**
     * Covers the media: its height and, when known, its width at the given ratio.
     */
    public void setHeight(int height, @Nullable Float ratio) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Keeps the current size when the view has no layout params or the height is not positive.
        if (params == null || height <= 0) {
            return;
        }
        params.height = height;
        if (ratio != null) {
            // The width is truncated: height 360 with ratio 1.7778 gives 640.008, stored as 640.
            params.width = (int) (height * ratio);
        }
        setLayoutParams(params);
    }

    public void setReplayClickListener(@Nullable OnClickListener listener) {
        replayButton.setOnClickListener(listener);
    }

    public void setCallClickListener(@Nullable OnClickListener listener) {
        callButton.setOnClickListener(listener);
    }

    /**
     * @param mode {@link MelsadexConfiguration#DARK_MODE} or {@link MelsadexConfiguration#LIGHT_MODE}
     */
    public void setStyleMode(int mode) {
        // Any value other than DARK_MODE falls back to the light colours.
        boolean dark = mode == MelsadexConfiguration.DARK_MODE;
        setBackgroundColor(dark ? Color.BLACK : Color.WHITE);
        replayButton.setTextColor(dark ? Color.WHITE : Color.BLACK);
        callButton.setTextColor(dark ? Color.WHITE : Color.BLACK);
    }

    public void resetView() {
        setVisibility(GONE);
    }
}
