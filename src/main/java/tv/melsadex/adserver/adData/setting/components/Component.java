/*
 * Gson-mapped base whose only value is the display flag under the display key.
 */
package tv.melsadex.adserver.adData.setting.components;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the ad's visual components: whether the component is shown.
 */
public class Component {

    /**
     * Starts as true, so a component shows unless the settings or the one-argument constructor say
     * otherwise.
     */
    @SerializedName("display")
    protected boolean mDisplay = true;

    public Component() {
    }

    public Component(boolean display) {
        mDisplay = display;
    }

    public boolean isDisplay() {
        return mDisplay;
    }

    public void setDisplay(boolean display) {
        mDisplay = display;
    }
}
