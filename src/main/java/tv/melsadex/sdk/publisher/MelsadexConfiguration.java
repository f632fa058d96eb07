/*
 * Holds publisher options used by MelsadexAd and its containers, and can be passed in a Parcel.
 * Only webViewSelector, adPosition, activityTransition, isTitleHidden, screenLockingReceiver and
 * pageUrl are written, and writeToParcel and the Parcel constructor must keep the same order.
 * Other fields come back with Java defaults instead of the public constructor's values. For
 * example, endScreenMode reads as 0 (DARK_MODE), whereas a new instance starts at LIGHT_MODE.
 */
package tv.melsadex.sdk.publisher;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

public class MelsadexConfiguration implements Parcelable {

    public static final int DARK_MODE = 0;
    public static final int LIGHT_MODE = 1;

    public String pageUrl;

    public int adPosition;

    public int actionBarBackgroundColor = Color.WHITE;
    public int activityTransition;

    public int endScreenMode;
    public String webViewSelector;
    public boolean screenLockingReceiver;


    /**
     * UI Configuration
     */
    public boolean isTitleHidden;


    /**
     * Advanced property
     */
    public boolean persistentView;
    public boolean preventWebViewAutoClean;
    public boolean enableEventRetention;

    /**
     * Boxed and left unassigned by both constructors, so it is null until set.
     */
    public Integer maxHeight;

    public boolean disableChromeCustomTab;

    /**
     * Unassigned fields keep Java defaults: adPosition 0, webViewSelector null, the other booleans
     * false.
     */
    public MelsadexConfiguration() {
        this.activityTransition = ActivityTransition.FADE;
        this.actionBarBackgroundColor = Color.WHITE;
        this.disableChromeCustomTab = false;
        this.enableEventRetention = false;
        this.endScreenMode = MelsadexConfiguration.LIGHT_MODE;
        this.screenLockingReceiver = true;
        this.pageUrl = null;
    }

    public class ActivityTransition {
        public static final int SLIDE_VERTICAL = 0;
        public static final int SLIDE_HORIZONTAL = 1;
        public static final int FADE = 2;

    }

    /**
     * Reads follow the write order exactly; the color is not in the parcel and is reset to white.
     */
    private MelsadexConfiguration(Parcel in) {
        webViewSelector = in.readString();
        adPosition = in.readInt();
        activityTransition = in.readInt();
        isTitleHidden = in.readByte() != 0;
        actionBarBackgroundColor = Color.WHITE;
        screenLockingReceiver = in.readByte() != 0;
        pageUrl = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(webViewSelector);
        dest.writeInt(adPosition);
        dest.writeInt(activityTransition);
        dest.writeByte((byte) (isTitleHidden ? 1 : 0));
        dest.writeByte((byte) (screenLockingReceiver ? 1 : 0));
        dest.writeString(pageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this static CREATOR field; the raw Creator forwards to the typed helpers
     * below.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return readConfig(in);
        }

        @Override
        public Object[] newArray(int size) {
            return newConfigArray(size);
        }

        public MelsadexConfiguration readConfig(Parcel in) {
            return new MelsadexConfiguration(in);
        }


        public MelsadexConfiguration[] newConfigArray(int size) {
            return new MelsadexConfiguration[size];
        }

    };
}
