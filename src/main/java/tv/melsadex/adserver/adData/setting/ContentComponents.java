/*
 * Assembles an ad's UI components. The constructor builds a default instance of each, and load
 * replaces or merges them from a parsed JSON components object. Most components are swapped for
 * the JSON object outright, and the timer and progress bar are rebuilt through their constructors
 * from the JSON value. Credits and end screen are merged field by field into the existing
 * defaults, so missing JSON fields keep their default. The close-button countdown is reconciled
 * with a separate skippableAfter value passed to load, and the placement format given at
 * construction reaches the credits only when setCredits runs.
 */
package tv.melsadex.adserver.adData.setting;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import tv.melsadex.adserver.adData.setting.components.BrandLogo;
import tv.melsadex.adserver.adData.setting.components.CallToActionButton;
import tv.melsadex.adserver.adData.setting.components.CloseButton;
import tv.melsadex.adserver.adData.setting.components.Credits;
import tv.melsadex.adserver.adData.setting.components.EndScreen;
import tv.melsadex.adserver.adData.setting.components.Label;
import tv.melsadex.adserver.adData.setting.components.ProgressBarMelsadex;
import tv.melsadex.adserver.adData.setting.components.SoundButton;
import tv.melsadex.adserver.adData.setting.components.TimerMelsadex;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdComponents;

public class ContentComponents {
    public static final String LOG_TAG = "ContentComponents";

    private BrandLogo brandLogo;
    private CallToActionButton callToActionButton;
    private CloseButton closeButton;
    private Credits credits;
    private EndScreen endScreen;
    private Label label;
    private ProgressBarMelsadex progressBar;
    private SoundButton soundButton;
    private TimerMelsadex timer;

    /**
     * Set once in the constructor; no setter changes it.
     */
    private String placementFormat;

    /**
     * Every component is non-null after construction, so the getters return a default even if load
     * never runs or receives null.
     */
    public ContentComponents(String placementFormat) {
        this.placementFormat = placementFormat;
        this.closeButton = new CloseButton();
        this.soundButton = new SoundButton();
        this.callToActionButton = new CallToActionButton();
        this.timer = new TimerMelsadex();
        this.progressBar = new ProgressBarMelsadex();
        this.label = new Label();
        this.endScreen = new EndScreen();
        this.brandLogo = new BrandLogo();
        this.credits = new Credits(true,
                "[inRead] invented by Acme",
                "http://inread-experience.example");
    }

    public BrandLogo getBrandLogo() {
        return brandLogo;
    }

    public CallToActionButton getCallToActionButton() {
        return callToActionButton;
    }

    public CloseButton getCloseButton() {
        return closeButton;
    }

    public Credits getCredits() {
        return credits;
    }

    public EndScreen getEndScreen() {
        return endScreen;
    }

    public Label getLabel() {
        return label;
    }

    public ProgressBarMelsadex getProgressBar() {
        return progressBar;
    }

    public SoundButton getSoundButton() {
        return soundButton;
    }

    public TimerMelsadex getTimer() {
        return timer;
    }

    /**
     * A skippableAfter of -1 or below is treated as absent; 0 or more is used as a close-button
     * countdown.
     */
    public void load(@Nullable JsonAdComponents jsonAdComponents, long skippableAfter) {
        if (jsonAdComponents == null) {
            return;
        }

        if (skippableAfter > -1) {
            //If skippableAfter exists
            if (jsonAdComponents.mCloseButton == null) {
                // Without a JSON close button the default countdown is only raised, never lowered:
                // with skippableAfter 5, a default of 3 becomes 5 and a default of 8 stays 8.
                if (skippableAfter >= closeButton.getCountdown()) {
                    closeButton.setCountdown((int) skippableAfter);
                }
            } else {
                // A countdown given in JSON wins over skippableAfter; only a missing one is filled
                // in, and the value is written into the parsed JSON object itself before it
                // becomes the live close button.
                if (jsonAdComponents.mCloseButton.getCountdown() == null) {
                    jsonAdComponents.mCloseButton.setCountdown((int) skippableAfter);
                }
                setCloseButton(jsonAdComponents.mCloseButton);
            }
        } else {
            //If skippableAfter does not exists but closeButton is not null
            if (jsonAdComponents.mCloseButton != null) {
                // With no skippableAfter, a missing JSON countdown falls back to 0; when JSON has
                // no close button at all, the default one stays as built.
                if (jsonAdComponents.mCloseButton.getCountdown() == null) {
                    jsonAdComponents.mCloseButton.setCountdown(0);
                }
                setCloseButton(jsonAdComponents.mCloseButton);
            }
        }
        if (jsonAdComponents.mSoundButton != null) {
            setSoundButton(jsonAdComponents.mSoundButton);
        }
        if (jsonAdComponents.mCallButton != null) {
            setCallToActionButton(jsonAdComponents.mCallButton);
        }
        if (jsonAdComponents.mTimer != null) {
            // The timer and progress bar are wrapped in new instances rather than stored as
            // parsed.
            setTimer(new TimerMelsadex(jsonAdComponents.mTimer));
        }
        if (jsonAdComponents.mProgressBar != null) {
            setProgressBar(new ProgressBarMelsadex(jsonAdComponents.mProgressBar));
        }
        if (jsonAdComponents.mLabel != null) {
            setLabel(jsonAdComponents.mLabel);
        }
        if (jsonAdComponents.mCredit != null) {
            setCredits(jsonAdComponents.mCredit);
        }
        if (jsonAdComponents.mEndScreen != null) {
            setEndScreen(jsonAdComponents.mEndScreen);
        }
        if (jsonAdComponents.mBrandLogo != null) {
            setBrandLogo(jsonAdComponents.mBrandLogo);
        }
    }

    public void setBrandLogo(BrandLogo brandLogo) {
        this.brandLogo = brandLogo;
    }

    public void setCallToActionButton(CallToActionButton callToActionButton) {
        this.callToActionButton = callToActionButton;
    }

    public void setCloseButton(CloseButton closeButton) {
        this.closeButton = closeButton;
    }

    /**
     * Merges into the existing credits instead of replacing them, so a null field in the argument
     * keeps the current value; the placement format is applied on every call, even when all fields
     * are null.
     */
    public void setCredits(Credits credits) {
        if (credits.mDisplay != null) {
            this.credits.mDisplay = credits.mDisplay;
        }
        if (credits.mText != null) {
            this.credits.mText = credits.mText;
        }
        if (credits.mLink != null) {
            this.credits.mLink = credits.mLink;
        }
        this.credits.setPlacementFormat(placementFormat);
    }

    /**
     * Merges into the existing end screen: autoclose changes only when non-null and type only when
     * non-empty. The buttons go through copy, which skips null or empty values, and countdown is
     * always overwritten.
     */
    public void setEndScreen(EndScreen endScreen) {
        if (endScreen.getAutoclose() != null) {
            this.endScreen.setAutoclose(endScreen.getAutoclose());
        }
        this.endScreen.setCallButton(endScreen.getCallButton());
        this.endScreen.setReplayButton(endScreen.getReplayButton());
        this.endScreen.setCountdown(endScreen.getCountdown());
        if (!TextUtils.isEmpty(endScreen.getType())) {
            this.endScreen.setType(endScreen.getType());
        }
    }

    public void setLabel(Label label) {
        this.label = label;
    }

    public void setProgressBar(ProgressBarMelsadex progressBar) {
        this.progressBar = progressBar;
    }

    public void setSoundButton(SoundButton soundButton) {
        this.soundButton = soundButton;
    }

    public void setTimer(TimerMelsadex timer) {
        this.timer = timer;
    }
}
