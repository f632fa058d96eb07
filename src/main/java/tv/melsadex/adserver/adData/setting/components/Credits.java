/*
 * Gson maps text, link and a boxed display flag; placementFormat has no annotation and is set
 * through its setter, and Gson maps it under its field name.
 */
package tv.melsadex.adserver.adData.setting.components;

import com.google.gson.annotations.SerializedName;

/**
 * Credits line under the media, with the link it opens. Null fields mean "not given".
 */
public class Credits {

    /**
     * Boxed, so a missing display key leaves null, while the constructor always stores a non-null
     * value.
     */
    @SerializedName("display")
    public Boolean mDisplay;

    @SerializedName("text")
    public String mText;

    @SerializedName("link")
    public String mLink;

    /**
     * Never set by the constructor; stays null until setPlacementFormat is called.
     */
    private String placementFormat;

    public Credits(boolean display, String text, String link) {
        mDisplay = display;
        mText = text;
        mLink = link;
    }

    public String getPlacementFormat() {
        return placementFormat;
    }

    public void setPlacementFormat(String placementFormat) {
        this.placementFormat = placementFormat;
    }
}
