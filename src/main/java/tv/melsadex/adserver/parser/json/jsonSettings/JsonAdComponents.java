/*
 * Gson target for the components object of ad settings. Most fields are read straight into the
 * SDK's component classes, so the JSON shape of each key follows the fields of those classes.
 */
package tv.melsadex.adserver.parser.json.jsonSettings;

import com.google.gson.annotations.SerializedName;

import tv.melsadex.adserver.adData.setting.components.BrandLogo;
import tv.melsadex.adserver.adData.setting.components.CallToActionButton;
import tv.melsadex.adserver.adData.setting.components.CloseButton;
import tv.melsadex.adserver.adData.setting.components.Credits;
import tv.melsadex.adserver.adData.setting.components.EndScreen;
import tv.melsadex.adserver.adData.setting.components.Label;
import tv.melsadex.adserver.adData.setting.components.SoundButton;

/**
 * Components of an ad's settings; a null field keeps the default component. The timer and the
 * progress bar are given as plain on/off flags.
 */
public class JsonAdComponents {

    /**
     * When read through JsonAdData.fromJson, this is built by the registered creator, so its
     * countdown stays null unless the JSON gives one.
     */
    @SerializedName("closeButton")
    public CloseButton mCloseButton;

    @SerializedName("soundButton")
    public SoundButton mSoundButton;

    @SerializedName("callButton")
    public CallToActionButton mCallButton;

    /**
     * Boxed rather than boolean, so a missing key stays null and can be told apart from an
     * explicit false.
     */
    @SerializedName("timer")
    public Boolean mTimer;

    @SerializedName("progressBar")
    public Boolean mProgressBar;

    @SerializedName("label")
    public Label mLabel;

    @SerializedName("credits")
    public Credits mCredit;

    @SerializedName("endscreen")
    public EndScreen mEndScreen;

    @SerializedName("brandLogo")
    public BrandLogo mBrandLogo;
}
