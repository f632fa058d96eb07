/*
 * Skip button set up in two steps. configure reads the countdown and leaves the button INVISIBLE
 * when displayed or GONE when not. configureClickableButton later reveals it and either enables it
 * at once or starts a CountdownManager that reports back to this view as its listener. GONE marks
 * a button the settings turned off, so nothing later shows it. resetView releases the countdown,
 * so a new one can start after the next configure.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import tv.melsadex.adserver.adData.setting.components.CloseButton;
import tv.melsadex.sdk.adContent.util.CountdownListener;
import tv.melsadex.sdk.adContent.util.CountdownManager;

/**
 * Skip button of the ad: shows the seconds left of its countdown, then "Skip" once it can be
 * clicked.
 */
public class CloseButtonView extends TextView implements CountdownListener {

    private static final String SKIP_TEXT = "Skip";

    private int countdown;
    @Nullable
    private CountdownManager countdownManager;

    public CloseButtonView(Context context) {
        super(context);
    }

    public CloseButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The button stays hidden until {@link #configureClickableButton(boolean)} shows it.
     */
    public void configure(CloseButton closeButton) {
        // A missing countdown becomes 0, which makes the button clickable as soon as it is shown.
        countdown = closeButton.getCountdown() != null ? closeButton.getCountdown() : 0;
        setVisibility(closeButton.isDisplay() ? INVISIBLE : GONE);
    }

    /**
     * Shows the button.
     *
     * @param clickable true to make it clickable at once, false to count its countdown down first
     */
    public void configureClickableButton(boolean clickable) {
        if (getVisibility() == GONE) {
            return;
        }
        setVisibility(VISIBLE);
        if (clickable || countdown <= 0) {
            onFinished();
        } else if (countdownManager == null) {
            setEnabled(false);
            countdownManager = new CountdownManager(countdown, this, this);
        }
    }

    @Override
    public void onFinished() {
        setEnabled(true);
        setText(SKIP_TEXT);
    }

    public void resetView() {
        if (countdownManager != null) {
            countdownManager.release();
            countdownManager = null;
        }
        setVisibility(GONE);
    }
}
