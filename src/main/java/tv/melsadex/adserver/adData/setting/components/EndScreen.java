/*
 * Describes the screen shown when an ad ends: a replay button, a call-to-action button, an
 * autoclose flag, a countdown and a type. Gson maps the fields from the JSON keys named in the
 * annotations. Both constructors leave each field at its default unless given a non-null value.
 * The button setters copy into the existing button objects instead of replacing them, so only
 * non-empty values change.
 */
package tv.melsadex.adserver.adData.setting.components;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class EndScreen {
    public static final String CALL_TYPE_BOOK_NOW = "bookNow";
    public static final String CALL_TYPE_CONTACT_US = "contactUs";
    public static final String CALL_TYPE_DOWNLOAD = "download";
    public static final String CALL_TYPE_LEARN_MORE = "learnMore";
    public static final String CALL_TYPE_SHOP_NOW = "shopNow";
    public static final String CALL_TYPE_SUBSCRIBE = "subscribe";
    public static final String CALL_TYPE_WATCH_MORE = "watchMore";
    public static final String TYPE_SIMPLE = "simple";

    @SerializedName("replayButton")
    private EndscreenReplayButton mReplayButton = new EndscreenReplayButton();

    @SerializedName("callButton")
    private EndscreenCallButton mCallButton = new EndscreenCallButton();

    @SerializedName("autoClose")
    private Boolean mAutoclose = true;

    /**
     * Stays 6 when neither JSON nor the constructor supplies a value.
     */
    @SerializedName("countdown")
    private int mCountdown = 6;

    @SerializedName("type")
    private String mType = TYPE_SIMPLE;

    public EndScreen() {
    }

    /**
     * Each null argument keeps that field's default; passing only a countdown of 10 gives
     * autoclose true, type simple and countdown 10.
     */
    public EndScreen(EndscreenReplayButton replayButton, EndscreenCallButton callButton, Boolean autoClose, Integer countdown, String type) {
        if (replayButton != null) {
            mReplayButton = replayButton;
        }
        if (callButton != null) {
            mCallButton = callButton;
        }
        if (autoClose != null) {
            mAutoclose = autoClose;
        }
        if (countdown != null) {
            mCountdown = countdown;
        }
        if (type != null) {
            mType = type;
        }
    }

    public Boolean getAutoclose() {
        return mAutoclose;
    }

    public EndscreenCallButton getCallButton() {
        return mCallButton;
    }

    public int getCountdown() {
        return mCountdown;
    }

    public EndscreenReplayButton getReplayButton() {
        return mReplayButton;
    }

    public String getType() {
        return mType;
    }

    public void setAutoclose(Boolean autoclose) {
        mAutoclose = autoclose;
    }

    /**
     * A null argument changes nothing, and the stored button remains the same object either way.
     */
    public void setCallButton(@Nullable EndscreenCallButton callButton) {
        mCallButton.copy(callButton);
    }

    public void setCountdown(int countdown) {
        mCountdown = countdown;
    }

    public void setReplayButton(@Nullable EndscreenReplayButton replayButton) {
        mReplayButton.copy(replayButton);
    }

    public void setType(String type) {
        this.mType = type;
    }

    @Override
    public String toString() {
        return "EndScreen{" +
                "mReplayButton=" + mReplayButton +
                " mCallButton=" + mCallButton +
                " mAutoclose=" + mAutoclose +
                " mCountdown=" + mCountdown +
                " mType=" + mType +
                '}';
    }
}
