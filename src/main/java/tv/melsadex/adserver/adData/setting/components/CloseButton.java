/*
 * Adds to Component's display flag a countdown field that Gson fills from the countdown key.
 */
package tv.melsadex.adserver.adData.setting.components;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Close (skip) button, clickable once its countdown in seconds is over. A new button counts 0;
 * one read from the ad settings keeps null when they give no countdown.
 */
public class CloseButton extends Component {

    /**
     * Boxed so that null can be told apart from a countdown of 0; callers that unbox getCountdown
     * must check for null first.
     */
    @SerializedName("countdown")
    @Nullable
    private Integer mCountdown = 0;

    @Nullable
    public Integer getCountdown() {
        return mCountdown;
    }

    public void setCountdown(@Nullable Integer countdown) {
        mCountdown = countdown;
    }
}
