/*
 * Holds the replay button text, defaulting to "Replay"; copy overwrites it only with a non-null,
 * non-empty text from another instance.
 */
package tv.melsadex.adserver.adData.setting.components;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class EndscreenReplayButton {
    public static final String DEFAULT_REPLAY_TEXT = "Replay";

    @SerializedName("text")
    public String mText = DEFAULT_REPLAY_TEXT;

    /**
     * A null argument leaves the current text unchanged.
     */
    public void copy(@Nullable EndscreenReplayButton replayButton) {
        if (replayButton == null) {
            return;
        }

        if (!TextUtils.isEmpty(replayButton.mText)) {
            mText = replayButton.mText;
        }
    }

    @Override
    public String toString() {
        return "EndscreenReplayButton{" +
                "mText='" + mText + '\'' +
                '}';
    }
}
