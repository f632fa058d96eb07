/*
 * Holds the text and type of the end-screen call-to-action button, defaulting to "Learn More" and
 * the learnMore type, and merges another instance into itself through copy.
 */
package tv.melsadex.adserver.adData.setting.components;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class EndscreenCallButton {
    public static final String DEFAULT_CALLBUTTON_TEXT = "Learn More";
    public static final String DEFAULT_CALLBUTTON_TYPE = "learnMore";

    @SerializedName("text")
    public String mText = DEFAULT_CALLBUTTON_TEXT;

    @SerializedName("type")
    public String mType = DEFAULT_CALLBUTTON_TYPE;

    // Whether the call-to-action button is shown on the endscreen
    public boolean display = true;

    /**
     * Only non-empty text and type overwrite the current ones; display is never copied, so it
     * keeps its own value.
     */
    public void copy(@Nullable EndscreenCallButton callButton) {
        if (callButton == null) {
            return;
        }
        if (!TextUtils.isEmpty(callButton.mText)) {
            mText = callButton.mText;
        }
        if (!TextUtils.isEmpty(callButton.mType)) {
            mType = callButton.mType;
        }
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    /**
     * Prints text and type only, not display.
     */
    @Override
    public String toString() {
        return "EndscreenCallButton{" +
                "mText='" + mText + '\'' +
                ", mType='" + mType + '\'' +
                '}';
    }
}
