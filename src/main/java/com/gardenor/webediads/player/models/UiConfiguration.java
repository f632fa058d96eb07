/*
 * Holds the colors, typeface and feature flags that style a video player screen, and carries them
 * between Android components as a Bundle. A Builder fills a fresh instance through setters that
 * take either a ready color value or a color resource id resolved through its Context. build()
 * then fills every color still at zero with a packaged default. toBundle() and the Bundle
 * constructor mirror each other through the ARG_ keys: zero colors and a null typeface are left
 * out when writing and come back as zero and null when reading, so the has*() checks answer the
 * same on both sides.
 */
package com.gardenor.webediads.player.models;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.gardenor.util.collection.IterUtil;

import fr.gardenor.android.player.R;

import java.util.ArrayList;

/**
 * Fields are package-private so the nested Builder writes them directly. For every int color
 * field, 0 means never set; has*(), toBundle() and checkMissingField() all rely on that one rule.
 */
public class UiConfiguration {

    /**
     * Every key is read by the Bundle constructor and written by toBundle(), so both sides change
     * together when a string changes, but a bundle written with the old string would no longer be
     * read back.
     */
    private final static String ARG_ACTION_BAR_BACKGROUND_COLOR = "arg_action_bar_background_color";
    private final static String ARG_TITLE_COLOR = "arg_title_color";
    private final static String ARG_ACTIONS_COLOR_NORMAL = "arg_actions_color_normal";
    private final static String ARG_ACTIONS_COLOR_PRESSED = "arg_actions_color_pressed";
    /**
     * Its string differs from the two ARG_ACTIONS_COLOR_* strings by suffix, so the close color
     * and the two icon colors stay separate bundle entries.
     */
    private final static String ARG_CLOSE_COLOR = "arg_actions_color";
    private final static String ARG_CONTROLS_COLOR = "arg_controls_color";
    private final static String ARG_LAYER_COLOR_NORMAL = "arg_layer_color_normal";
    private final static String ARG_LAYER_COLOR_PRESSED = "arg_layer_color_pressed";
    private final static String ARG_SEEK_BAR_COLOR_BKG = "arg_seek_bar_color_bkg";
    private final static String ARG_SEEK_BAR_COLOR_PROGRESS = "arg_seek_bar_color_progress";
    private final static String ARG_SEEK_BAR_COLOR_2ND_PROGRESS = "arg_seek_bar_color_2nd_progress";
    private final static String ARG_THUMB_COLOR_NORMAL = "arg_thumb_color_normal";
    private final static String ARG_THUMB_COLOR_PRESSED = "arg_thumb_color_pressed";
    private final static String ARG_TIME_TEXT_COLOR = "arg_time_text_color";
    private final static String ARG_TIME_REMAINING_TEXT_COLOR = "arg_time_remaining_text_color";
    private final static String ARG_MAIN_TYPEFACE = "arg_main_typeface";
    private final static String ARG_MAIN_HAS_LIKE_BUTTON = "arg_has_like_button";
    private final static String ARG_MAIN_HAS_SHARE_BUTTON = "arg_has_share_button";
    private final static String ARG_VIDEO_FULLSCREEN = "arg_video_fullscreen";
    private final static String ARG_LOADING_SCREEN_BG_COLOR = "arg_loading_screen_bg";
    private final static String ARG_LOADING_SCREEN_TEXT_COLOR = "arg_loading_screen_text_color";
    private final static String ARG_QUALITY_BUTTONS = "arg_quality_buttons";
    private final static String ARG_COLOR_QUALITY_BUTTONS = "arg_color_quality_buttons";

    private final static String ARG_EXTRA_TOOLBAR_BUTTONS = "arg_extra_toolbar_buttons";


    /**
     * Packed color values, not resource ids: the ...Resource setters store what
     * Resources.getColor() returns into these same fields.
     */
    int mActionBarBackgroundColor;
    int mTitleColor;
    int mIconsColorNormal;
    int mIconsColorPressed;
    int mCloseButtonColor;
    int mControlColor;
    int mLayerColorNormal;
    int mLayerColorPressed;
    int mColorSeekBarBackground;
    int mColorSeekBarProgress;
    int mColorSeekBarSecondaryProgress;
    int mTimeTextColor;
    int mRemainingTimeColor;
    int mThumbColorNormal;
    int mThumbColorPressed;
    /**
     * Null means no typeface was given; build() supplies no default for it, so readers must check
     * hasMainTypeFace().
     */
    String mMainTypeFace;
    /**
     * The three flags start false and are always written by toBundle(), so a bundle from this
     * class carries an explicit value for each.
     */
    boolean mHasLikeButton = false;
    boolean mHasShareButton = false;
    boolean mIsFullscreenEnabled = false;
    int mLoadingScreenBackgroundColor;
    int mLoadingScreenTextColor;

    /**
     * Starts as an empty list so addToolbarButton() can append without a null check; the Bundle
     * constructor swaps in the list it reads, if any.
     */
    ArrayList<ToolbarButtonParams> mExtraToolbarButtons = new ArrayList<>();
    /**
     * Maps a quality name to a drawable resource id; stays null until one of the quality setters
     * runs.
     */
    Bundle mQualityButtons;
    /**
     * Defaults to true both here and in the Bundle constructor, so quality buttons are colored
     * unless turned off explicitly.
     */
    boolean mColorQualityButtons = true;

    /**
     * Leaves every color at zero, the typeface and quality bundle null and the flags false except
     * mColorQualityButtons; the Builder starts from this state.
     */
    public UiConfiguration() {}

    /**
     * args must not be null, since the first getInt() dereferences it. No defaults are applied
     * here: a bundle without ARG_TITLE_COLOR gives mTitleColor 0 and hasTitleColor() false, so
     * callers that need a color must check has*() or build through the Builder.
     */
    public UiConfiguration(Bundle args) {
        mActionBarBackgroundColor = args.getInt(ARG_ACTION_BAR_BACKGROUND_COLOR);
        mTimeTextColor = args.getInt(ARG_TIME_TEXT_COLOR);
        mRemainingTimeColor = args.getInt(ARG_TIME_REMAINING_TEXT_COLOR);
        // getString() returns null for an absent key, which matches toBundle() leaving the key out
        // for a null typeface.
        mMainTypeFace = args.getString(ARG_MAIN_TYPEFACE);
        mTitleColor = args.getInt(ARG_TITLE_COLOR);
        mIconsColorNormal = args.getInt(ARG_ACTIONS_COLOR_NORMAL);
        mIconsColorPressed = args.getInt(ARG_ACTIONS_COLOR_PRESSED);
        mCloseButtonColor = args.getInt(ARG_CLOSE_COLOR);
        mControlColor = args.getInt(ARG_CONTROLS_COLOR);
        mLayerColorNormal = args.getInt(ARG_LAYER_COLOR_NORMAL);
        mLayerColorPressed = args.getInt(ARG_LAYER_COLOR_PRESSED);
        mColorSeekBarBackground = args.getInt(ARG_SEEK_BAR_COLOR_BKG);
        mColorSeekBarProgress = args.getInt(ARG_SEEK_BAR_COLOR_PROGRESS);
        mColorSeekBarSecondaryProgress = args.getInt(ARG_SEEK_BAR_COLOR_2ND_PROGRESS);
        mThumbColorNormal = args.getInt(ARG_THUMB_COLOR_NORMAL);
        mThumbColorPressed = args.getInt(ARG_THUMB_COLOR_PRESSED);
        // getBoolean() returns false for an absent key, the same as the field defaults above.
        mHasLikeButton = args.getBoolean(ARG_MAIN_HAS_LIKE_BUTTON);
        mHasShareButton = args.getBoolean(ARG_MAIN_HAS_SHARE_BUTTON);
        mIsFullscreenEnabled = args.getBoolean(ARG_VIDEO_FULLSCREEN);
        mLoadingScreenBackgroundColor = args.getInt(ARG_LOADING_SCREEN_BG_COLOR);
        mLoadingScreenTextColor = args.getInt(ARG_LOADING_SCREEN_TEXT_COLOR);
        // toBundle() skips an empty list, so keep the empty default when the key is absent
        ArrayList<ToolbarButtonParams> extraToolbarButtons = args.getParcelableArrayList(ARG_EXTRA_TOOLBAR_BUTTONS);
        if (extraToolbarButtons != null) mExtraToolbarButtons = extraToolbarButtons;
        // Null when the key is absent or was written with a null value.
        mQualityButtons = args.getBundle(ARG_QUALITY_BUTTONS);
        // The explicit true fallback keeps a bundle without this key in line with the field
        // default.
        mColorQualityButtons = args.getBoolean(ARG_COLOR_QUALITY_BUTTONS, true);
    }

    /**
     * Writes a fresh Bundle on each call. Colors go in only when non-zero, so a configuration with
     * only mTitleColor set produces that key plus the three flags, the quality bundle entry and
     * the coloring flag; reading it back gives zero for every other color.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (mActionBarBackgroundColor != 0) bundle.putInt(ARG_ACTION_BAR_BACKGROUND_COLOR, mActionBarBackgroundColor);
        if (mTimeTextColor != 0) bundle.putInt(ARG_TIME_TEXT_COLOR, mTimeTextColor);
        if (mRemainingTimeColor != 0) bundle.putInt(ARG_TIME_REMAINING_TEXT_COLOR, mRemainingTimeColor);
        if (mMainTypeFace != null) bundle.putString(ARG_MAIN_TYPEFACE, mMainTypeFace);
        if (mTitleColor != 0) bundle.putInt(ARG_TITLE_COLOR, mTitleColor);
        if (mIconsColorNormal != 0) bundle.putInt(ARG_ACTIONS_COLOR_NORMAL, mIconsColorNormal);
        if (mIconsColorPressed != 0) bundle.putInt(ARG_ACTIONS_COLOR_PRESSED, mIconsColorPressed);
        if (mCloseButtonColor != 0) bundle.putInt(ARG_CLOSE_COLOR, mCloseButtonColor);
        if (mControlColor != 0) bundle.putInt(ARG_CONTROLS_COLOR, mControlColor);
        if (mLayerColorNormal != 0) bundle.putInt(ARG_LAYER_COLOR_NORMAL, mLayerColorNormal);
        if (mLayerColorPressed != 0) bundle.putInt(ARG_LAYER_COLOR_PRESSED, mLayerColorPressed);
        if (mColorSeekBarBackground != 0) bundle.putInt(ARG_SEEK_BAR_COLOR_BKG, mColorSeekBarBackground);
        if (mColorSeekBarProgress != 0) bundle.putInt(ARG_SEEK_BAR_COLOR_PROGRESS, mColorSeekBarProgress);
        if (mColorSeekBarSecondaryProgress != 0) bundle.putInt(ARG_SEEK_BAR_COLOR_2ND_PROGRESS, mColorSeekBarSecondaryProgress);
        if (mThumbColorNormal != 0) bundle.putInt(ARG_THUMB_COLOR_NORMAL, mThumbColorNormal);
        if (mThumbColorPressed != 0) bundle.putInt(ARG_THUMB_COLOR_PRESSED, mThumbColorPressed);
        // Booleans are written unconditionally because false is a real choice, not an unset
        // marker.
        bundle.putBoolean(ARG_MAIN_HAS_LIKE_BUTTON, mHasLikeButton);
        bundle.putBoolean(ARG_MAIN_HAS_SHARE_BUTTON, mHasShareButton);
        bundle.putBoolean(ARG_VIDEO_FULLSCREEN, mIsFullscreenEnabled);
        if (mLoadingScreenBackgroundColor != 0) bundle.putInt(ARG_LOADING_SCREEN_BG_COLOR, mLoadingScreenBackgroundColor);
        if (mLoadingScreenTextColor != 0) bundle.putInt(ARG_LOADING_SCREEN_TEXT_COLOR, mLoadingScreenTextColor);
        if (!IterUtil.isEmpty(mExtraToolbarButtons)) bundle.putParcelableArrayList(ARG_EXTRA_TOOLBAR_BUTTONS, mExtraToolbarButtons);
        // Written even when mQualityButtons is null, so the key is present and getBundle() returns
        // that null again.
        bundle.putBundle(ARG_QUALITY_BUTTONS, mQualityButtons);
        // Always written, so a round trip keeps a false value instead of falling back to the true
        // default.
        bundle.putBoolean(ARG_COLOR_QUALITY_BUTTONS, mColorQualityButtons);
        return bundle;
    }

    /**
     * Collects values into one UiConfiguration and fills missing colors at build(). Each color has
     * two setters: a plain one that stores its argument unchanged, and a ...Resource one that
     * resolves a color resource id first.
     */
    public static class Builder {
        private UiConfiguration mConfig;
        private Context mContext;

        /**
         * The Context is kept only to reach Resources for the ...Resource setters and for the
         * defaults in checkMissingField().
         */
        public Builder(Context context) {
            mConfig = new UiConfiguration();
            mContext = context;
        }

        /**
         * Stores the argument as-is in the same field that setActionBarBackgroundColorResource()
         * fills with a resolved color, so it is read as a color value. Passing 0 leaves the color
         * unset, and build() replaces it with the default.
         */
        public Builder setActionBarBackgroundColor(@ColorRes int color) {
            mConfig.mActionBarBackgroundColor = color;
            return this;
        }

        /**
         * Resources.getColor() turns the id into a packed color; an id with no matching color
         * resource makes it throw Resources.NotFoundException.
         */
        public Builder setActionBarBackgroundColorResource(@ColorRes int colorId) {
            mConfig.mActionBarBackgroundColor = mContext.getResources().getColor(colorId);
            return this;
        }

        public Builder setTitleColor(@ColorRes int color) {
            mConfig.mTitleColor = color;
            return this;
        }

        public Builder setTitleColorResource(@ColorRes int colorId) {
            mConfig.mTitleColor = mContext.getResources().getColor(colorId);
            return this;
        }

        public Builder setIconsColorNormal(@ColorRes int color) {
            mConfig.mIconsColorNormal = color;
            return this;
        }

        public Builder setIconsColorNormalResource(@ColorRes int colorId) {
            mConfig.mIconsColorNormal = mContext.getResources().getColor(colorId);
            return this;
        }

        public Builder setIconsColorPressed(@ColorRes int color) {
            mConfig.mIconsColorPressed = color;
            return this;
        }

        public Builder setIconsColorPressedResource(@ColorRes int colorId) {
            mConfig.mIconsColorPressed = mContext.getResources().getColor(colorId);
            return this;
        }

        /**
         * The close-button color is written under ARG_CLOSE_COLOR, separate from the two icon
         * colors set above.
         */
        public Builder setCloseButtonColor(@ColorRes int color) {
            mConfig.mCloseButtonColor = color;
            return this;
        }

        public Builder setCloseButtonColorResource(@ColorRes int colorId) {
            mConfig.mCloseButtonColor = mContext.getResources().getColor(colorId);
            return this;
        }

        public Builder setControlColor(@ColorRes int color) {
            mConfig.mControlColor = color;
            return this;
        }

        public Builder setControlColorResource(@ColorRes int colorId) {
            mConfig.mControlColor = mContext.getResources().getColor(colorId);
            return this;
        }

        public Builder setLayerColorNormal(@ColorRes int color) {
            mConfig.mLayerColorNormal = color;
            return this;
        }

        public Builder setLayerColorNormalResource(@ColorRes int colorId) {
            mConfig.mLayerColorNormal = mContext.getResources().getColor(colorId);
            return this;
        }

        public Builder setLayerColorPressed(@ColorRes int color) {
            mConfig.mLayerColorPressed = color;
            return this;
        }

        public Builder setLayerColorPressedResource(@ColorRes int colorId) {
            mConfig.mLayerColorPressed = mContext.getResources().getColor(colorId);
            return this;
        }

        /**
         * The three seek bar colors are independent fields, each with its own has*() check and
         * default in checkMissingField().
         */
        public Builder setColorSeekBarBackground(@ColorRes int color) {
            mConfig.mColorSeekBarBackground = color;
            return this;
        }

        public Builder setColorSeekBarBackgroundResource(@ColorRes int colorId) {
            mConfig.mColorSeekBarBackground = mContext.getResources().getColor(colorId);
            return this;
        }

        public Builder setColorSeekBarProgress(@ColorRes int color) {
            mConfig.mColorSeekBarProgress = color;
            return this;
        }

        public Builder setColorSeekBarProgressResource(@ColorRes int colorId) {
            mConfig.mColorSeekBarProgress = mContext.getResources().getColor(colorId);
            return this;
        }

        public Builder setColorSeekBarSecondaryProgress(@ColorRes int color) {
            mConfig.mColorSeekBarSecondaryProgress = color;
            return this;
        }

        public Builder setColorSeekBarSecondaryProgressResource(@ColorRes int colorId) {
            mConfig.mColorSeekBarSecondaryProgress = mContext.getResources().getColor(colorId);
            return this;
        }

        public Builder setTimeTextColor(@ColorRes int color) {
            mConfig.mTimeTextColor = color;
            return this;
        }

        public Builder setTimeTextColorResource(@ColorRes int colorId) {
            mConfig.mTimeTextColor = mContext.getResources().getColor(colorId);
            return this;
        }

        public Builder setRemainingTimeColor(@ColorRes int color) {
            mConfig.mRemainingTimeColor = color;
            return this;
        }

        public Builder setRemainingTimeColorResource(@ColorRes int colorId) {
            mConfig.mRemainingTimeColor = mContext.getResources().getColor(colorId);
            return this;
        }

        /**
         * Thumb colors come in a normal and a pressed form, like the icon and layer colors.
         */
        public Builder setThumbColorNormal(@ColorRes int color) {
            mConfig.mThumbColorNormal = color;
            return this;
        }

        public Builder setThumbColorNormalResource(@ColorRes int colorId) {
            mConfig.mThumbColorNormal = mContext.getResources().getColor(colorId);
            return this;
        }

        public Builder setThumbColorPressed(@ColorRes int color) {
            mConfig.mThumbColorPressed = color;
            return this;
        }

        public Builder setThumbColorPressedResource(@ColorRes int colorId) {
            mConfig.mThumbColorPressed = mContext.getResources().getColor(colorId);
            return this;
        }

        /**
         * No check is made on the name; passing null clears it and makes hasMainTypeFace() false.
         */
        public Builder setMainTypeFace(String typeface) {
            mConfig.mMainTypeFace = typeface;
            return this;
        }

        /**
         * The like, share and fullscreen flags have no default step in build(); they keep false
         * unless set.
         */
        public Builder setHasLikeButton(boolean hasLikeButton) {
            mConfig.mHasLikeButton = hasLikeButton;
            return this;
        }

        public Builder setHasShareButton(boolean hasShareButton) {
            mConfig.mHasShareButton = hasShareButton;
            return this;
        }

        public Builder setFullscreenEnabled(boolean fullscreenEnabled) {
            mConfig.mIsFullscreenEnabled = fullscreenEnabled;
            return this;
        }

        /**
         * As with the other plain setters, the argument is stored unchanged and 0 counts as unset.
         */
        public Builder setLoadingScreenBackgroundColor(@ColorRes int color) {
            mConfig.mLoadingScreenBackgroundColor = color;
            return this;
        }

        public Builder setLoadingScreenBackgroundColorResource(@ColorRes int colorId) {
            mConfig.mLoadingScreenBackgroundColor = mContext.getResources().getColor(colorId);
            return this;
        }

        public Builder setLoadingScreenTextColor(@ColorRes int color) {
            mConfig.mLoadingScreenTextColor = color;
            return this;
        }

        public Builder setLoadingScreenTextColorResource(@ColorRes int colorId) {
            mConfig.mLoadingScreenTextColor = mContext.getResources().getColor(colorId);
            return this;
        }

        /**
         * Add a button that will appear in the action bar
         * @param button the button to add
         */
        public Builder addToolbarButton(ToolbarButtonParams button) {
            // Appends in call order; the same button added twice appears twice, since ArrayList
            // keeps duplicates.
            mConfig.mExtraToolbarButtons.add(button);
            return this;
        }

        /**
         * Remove an extra button.
         * @param button the button to remove
         */
        public Builder removeToolbarButton(ToolbarButtonParams button) {
            // ArrayList.remove(Object) drops only the first element equal to the argument and does
            // nothing when none matches.
            mConfig.mExtraToolbarButtons.remove(button);
            return this;
        }

        /**
         * Define the {@link android.os.Bundle} containing levels and their related resource id
         * @param qualityButtons the quality buttons
         */
        public Builder setQualityButtons(Bundle qualityButtons) {
            // Replaces the whole mapping, including entries added earlier with setQualityButton().
            // The bundle is kept by reference, so later setQualityButton() calls write into the
            // caller's bundle; null clears it.
            mConfig.mQualityButtons = qualityButtons;
            return this;
        }

        /**
         * Associate a quality with a drawable resource
         * @param qualityName the quality name
         * @param drawableId  the drawable resource id
         */
        public Builder setQualityButton(String qualityName, @DrawableRes int drawableId) {
            // Creates the bundle lazily, so this works whether or not setQualityButtons() ran
            // first.
            if (mConfig.mQualityButtons == null) mConfig.mQualityButtons = new Bundle();
            // A name given twice keeps only the last drawable id.
            mConfig.mQualityButtons.putInt(qualityName, drawableId);
            return this;
        }

        /**
         * Determine if quality buttons should be colored or not
         * @param colored true if color should be applied, false otherwise
         */
        public Builder colorQualityButtons(boolean colored) {
            // Stored as given and always written by toBundle(), so false survives a round trip.
            mConfig.mColorQualityButtons = colored;
            return this;
        }

        /**
         * Build the configuration, applying default colors to fields that were not set
         * @return correctly built configuration
         */
        public UiConfiguration build() {
            // Returns the builder's own instance, not a copy: setter calls made on this builder
            // after build() still change the returned configuration.
            checkMissingField();
            return mConfig;
        }

        /**
         * Verify if all fields were we have a default value are set, otherwise set their default values.
         */
        protected void checkMissingField() {
            // Only the color fields get defaults; the typeface, flags, toolbar buttons and quality
            // buttons are left as set. Each check is independent, so order does not matter. For
            // example, setTitleColor(0) followed by build() leaves hasTitleColor() false here, so
            // the title takes the webediads_player_title_color resource.
            if (!mConfig.hasActionBarBackgroundColor()) {
                setActionBarBackgroundColorResource(R.color.webediads_player_action_bar_color_background);
            }

            if (!mConfig.hasTitleColor()) {
                setTitleColorResource(R.color.webediads_player_title_color);
            }

            if (!mConfig.hasIconsColorNormal()) {
                setIconsColorNormalResource(R.color.webediads_player_icons_color_normal);
            }

            if (!mConfig.hasIconsColorPressed()) {
                setIconsColorPressedResource(R.color.webediads_player_icons_color_pressed);
            }

            if (!mConfig.hasCloseButtonColor()) {
                setCloseButtonColorResource(R.color.webediads_player_close_button_color);
            }

            if (!mConfig.hasControlColor()) {
                setControlColorResource(R.color.webediads_player_control_color);
            }

            if (!mConfig.hasLayerColorNormal()) {
                setLayerColorNormalResource(R.color.webediads_player_layer_color_normal);
            }

            if (!mConfig.hasLayerColorPressed()) {
                setLayerColorPressedResource(R.color.webediads_player_layer_color_pressed);
            }

            if (!mConfig.hasColorSeekBarBackground()) {
                setColorSeekBarBackgroundResource(R.color.webediads_player_color_seek_bar_background);
            }

            if (!mConfig.hasColorSeekBarProgress()) {
                setColorSeekBarProgressResource(R.color.webediads_player_color_seek_bar_progress);
            }

            if (!mConfig.hasColorSeekBarSecondaryProgress()) {
                setColorSeekBarSecondaryProgressResource(R.color.webediads_player_color_seek_bar_secondary_progress);
            }

            if (!mConfig.hasTimeTextColor()) {
                setTimeTextColorResource(R.color.webediads_player_time_text_color);
            }

            if (!mConfig.hasRemainingTimeColor()) {
                setRemainingTimeColorResource(R.color.webediads_player_remaining_time_color);
            }

            if (!mConfig.hasThumbColorNormal()) {
                setThumbColorNormalResource(R.color.webediads_player_thumb_color_normal);
            }

            if (!mConfig.hasThumbColorPressed()) {
                setThumbColorPressedResource(R.color.webediads_player_thumb_color_pressed);
            }

            if (!mConfig.hasLoadingScreenBackgroundColor()) {
                setLoadingScreenBackgroundColorResource(R.color.webediads_player_loading_screen_background_color);
            }

            if (!mConfig.hasLoadingScreenTextColor()) {
                setLoadingScreenTextColorResource(R.color.webediads_player_loading_screen_text_color);
            }
        }
    }

    @Override
    public String toString() {
        // Lists colors as decimal ints and labels the toolbar buttons mExtraIcons, each shown
        // through its own toString(); the quality buttons and their coloring flag are not
        // included.
        return "UiConfiguration{" +
            "mActionBarBackgroundColor=" + mActionBarBackgroundColor +
            ", mTitleColor=" + mTitleColor +
            ", mIconsColorNormal=" + mIconsColorNormal +
            ", mIconsColorPressed=" + mIconsColorPressed +
            ", mCloseButtonColor=" + mCloseButtonColor +
            ", mControlColor=" + mControlColor +
            ", mLayerColorNormal=" + mLayerColorNormal +
            ", mLayerColorPressed=" + mLayerColorPressed +
            ", mColorSeekBarBackground=" + mColorSeekBarBackground +
            ", mColorSeekBarProgress=" + mColorSeekBarProgress +
            ", mColorSeekBarSecondaryProgress=" + mColorSeekBarSecondaryProgress +
            ", mTimeTextColor=" + mTimeTextColor +
            ", mRemainingTimeColor=" + mRemainingTimeColor +
            ", mThumbColorNormal=" + mThumbColorNormal +
            ", mThumbColorPressed=" + mThumbColorPressed +
            ", mMainTypeFace='" + mMainTypeFace + '\'' +
            ", mHasLikeButton=" + mHasLikeButton +
            ", mHasShareButton=" + mHasShareButton +
            ", mIsFullscreenEnabled=" + mIsFullscreenEnabled +
            ", mLoadingScreenBackgroundColor=" + mLoadingScreenBackgroundColor +
            ", mLoadingScreenTextColor=" + mLoadingScreenTextColor +
            ", mExtraIcons=" + TextUtils.join(", ", mExtraToolbarButtons) +
            '}';
    }

    /**
     * For an instance read from a Bundle without this key, the getter returns 0, not a default
     * color.
     */
    public int getActionBarBackgroundColor() {
        return mActionBarBackgroundColor;
    }

    /**
     * True for any non-zero value, including negative ints, which are ordinary for opaque colors.
     */
    public boolean hasActionBarBackgroundColor() {
        return mActionBarBackgroundColor != 0;
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    public boolean hasTitleColor() {
        return mTitleColor != 0;
    }

    public int getIconsColorNormal() {
        return mIconsColorNormal;
    }

    public boolean hasIconsColorNormal() {
        return mIconsColorNormal != 0;
    }

    public int getIconsColorPressed() {
        return mIconsColorPressed;
    }

    public boolean hasIconsColorPressed() {
        return mIconsColorPressed != 0;
    }

    public int getCloseButtonColor() {
        return mCloseButtonColor;
    }

    public boolean hasCloseButtonColor() {
        return mCloseButtonColor != 0;
    }

    public int getControlColor() {
        return mControlColor;
    }

    public boolean hasControlColor() {
        return mControlColor != 0;
    }

    public int getLayerColorNormal() {
        return mLayerColorNormal;
    }

    public boolean hasLayerColorNormal() {
        return mLayerColorNormal != 0;
    }

    public int getLayerColorPressed() {
        return mLayerColorPressed;
    }

    public boolean hasLayerColorPressed() {
        return mLayerColorPressed != 0;
    }

    public int getColorSeekBarBackground() {
        return mColorSeekBarBackground;
    }

    public boolean hasColorSeekBarBackground() {
        return mColorSeekBarBackground != 0;
    }

    public int getColorSeekBarProgress() {
        return mColorSeekBarProgress;
    }

    public boolean hasColorSeekBarProgress() {
        return mColorSeekBarProgress != 0;
    }

    public int getColorSeekBarSecondaryProgress() {
        return mColorSeekBarSecondaryProgress;
    }

    public boolean hasColorSeekBarSecondaryProgress() {
        return mColorSeekBarSecondaryProgress != 0;
    }

    public int getTimeTextColor() {
        return mTimeTextColor;
    }

    public boolean hasTimeTextColor() {
        return mTimeTextColor != 0;
    }

    public int getRemainingTimeColor() {
        return mRemainingTimeColor;
    }

    public boolean hasRemainingTimeColor() {
        return mRemainingTimeColor != 0;
    }

    public int getThumbColorNormal() {
        return mThumbColorNormal;
    }

    public boolean hasThumbColorNormal() {
        return mThumbColorNormal != 0;
    }

    public int getThumbColorPressed() {
        return mThumbColorPressed;
    }

    public boolean hasThumbColorPressed() {
        return mThumbColorPressed != 0;
    }

    public int getLoadingScreenBackgroundColor() {
        return mLoadingScreenBackgroundColor;
    }

    public boolean hasLoadingScreenBackgroundColor() {
        return mLoadingScreenBackgroundColor != 0;
    }

    public int getLoadingScreenTextColor() {
        return mLoadingScreenTextColor;
    }

    public boolean hasLoadingScreenTextColor() {
        return mLoadingScreenTextColor != 0;
    }

    public String getMainTypeFace() {
        return mMainTypeFace;
    }

    /**
     * Only null counts as missing here; an empty string counts as set.
     */
    public boolean hasMainTypeFace() {
        return mMainTypeFace != null;
    }

    public boolean hasLikeButton() {
        return mHasLikeButton;
    }

    public boolean hasShareButton() {
        return mHasShareButton;
    }

    public boolean isFullscreenEnabled() {
        return mIsFullscreenEnabled;
    }

    /**
     * Returns the live list, so changes made through it affect this configuration and any later
     * toBundle().
     */
    public ArrayList<ToolbarButtonParams> getExtraToolbarButtons() {
        return mExtraToolbarButtons;
    }

    public Bundle getQualityButtons() {
        return mQualityButtons;
    }

    /**
     * Returns 0 when no quality bundle exists or the name is absent, since Bundle.getInt()
     * defaults to 0: after setQualityButton("hd", id), "hd" gives id and "sd" gives 0.
     */
    public @DrawableRes int getQualityButtonRes(String quality) {
        return mQualityButtons == null ? 0 : mQualityButtons.getInt(quality);
    }

    /**
     * True unless colorQualityButtons(false) was called or a bundle carried false.
     */
    public boolean colorQualityButtons() {
        return mColorQualityButtons;
    }

}
