/*
 * Applies the skin settings of a MainPlayerLayer's UI configuration to its views, and moves the
 * header, footer and side panel as the player changes. handleSkinConfiguration is the skinning
 * entry point. It calls the color, seek bar, text and typeface steps in turn, skips toolbar and
 * layer buttons on TV builds, and wires D-pad focus there instead. Most coloring steps read a
 * button's current drawable, wrap it in a StateListColorFilteredDrawable with one PorterDuff
 * filter per button state, and set the wrapper back on the button. setOrientation repositions the
 * video container and right panel for landscape or portrait, and showHeaderAndFooter and
 * hideHeaderAndFooter slide the bars with short animations. All state lives in the layer's view
 * fields, and this class holds none.
 */
package com.gardenor.webediads.player.layers;

import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.gardenor.webediads.player.graphics.StateListColorFilteredDrawable;
import com.gardenor.webediads.player.util.ApplicationUtil;
import com.gardenor.webediads.player.util.ButtonState;
import com.gardenor.webediads.player.views.ToolbarImageButton;

import fr.gardenor.android.player.R;

/**
 * Every method is static and works only on the view fields and configuration of the
 * MainPlayerLayer passed in.
 */
public class MainUiHandler {

    /**
     * Length in milliseconds of the header and footer slide animations, shared by
     * showHeaderAndFooter and hideHeaderAndFooter.
     */
    private final static int ANIMATION_DURATION = 250;

    /**
     * Applies the whole skin in one pass. It is meant to run once per set of views, because
     * several steps wrap each button's current drawable, and a second run would wrap the previous
     * wrapper instead of the original icon.
     */
    public static void handleSkinConfiguration(final MainPlayerLayer layer) {

        setHeaderAndFootersColor(layer);
        setControlsButtonColor(layer);

        // Toolbar icons, the cast button, and the quality and expand buttons are recolored only
        // off TV. The TV flag is a boolean resource, so it follows whichever resource qualifiers
        // are in use.
        if (!layer.getResources().getBoolean(R.bool.webediads_player_is_TV)) {
            setActionBarItemColors(layer);
            setLayerButtonColors(layer);
        }

        setSeekBarColors(layer);
        setTextColor(layer);
        setTextTypeface(layer);

        // On TV the seek bar and title are taken out of the focus order, so D-pad navigation moves
        // only between the close, play, forward and rewind buttons.
        if ( layer.getResources().getBoolean(R.bool.webediads_player_is_TV)) {

            // One listener is shared by all four buttons. It reacts only to gaining focus, and
            // losing focus is ignored.
            View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        layer.showControls();
                    }
                }
            };
            layer.seekbar.setFocusable(false);
            layer.seekbar.setFocusableInTouchMode(false);

            layer.title_position_1.setFocusable(false);
            layer.title_position_1.setFocusableInTouchMode(false);

            layer.closeButton.setOnFocusChangeListener(onFocusChangeListener);
            layer.buttonPlay.setOnFocusChangeListener(onFocusChangeListener);
            layer.buttonForward.setOnFocusChangeListener(onFocusChangeListener);
            layer.buttonRewind.setOnFocusChangeListener(onFocusChangeListener);
        }
    }

    /**
     * Paints header and footer with the same action bar color, then installs a tinted state
     * drawable on the close button.
     */
    public static void setHeaderAndFootersColor(MainPlayerLayer layer) {
        if (layer.getUiConfiguration().hasActionBarBackgroundColor()) {
            layer.headerLayout.setBackgroundColor(layer.getUiConfiguration().getActionBarBackgroundColor());
            layer.footerLayout.setBackgroundColor(layer.getUiConfiguration().getActionBarBackgroundColor());
        }

        // The wrapper is set on the close button whether or not a close color is configured.
        StateListColorFilteredDrawable closeButtonDrawable = new StateListColorFilteredDrawable();

        Drawable closeDrawable = layer.closeButton.getDrawable();
        if (layer.getUiConfiguration().hasCloseButtonColor()) {
            int closeButtonColor = layer.getUiConfiguration().getCloseButtonColor();
            // The pressed state uses the configured color at alpha 99 of 255, about 39 percent
            // opacity; for example 0xFFFF0000 becomes 0x63FF0000. SRC_IN keeps the icon's shape
            // and replaces its pixels with the filter color.
            closeButtonDrawable.addState(ButtonState.PRESSED.getStates(), closeDrawable, new PorterDuffColorFilter(Color.argb(99, Color.red(closeButtonColor), Color.green(closeButtonColor), Color.blue(closeButtonColor)), PorterDuff.Mode.SRC_IN));
            closeButtonDrawable.addState(ButtonState.NORMAL.getStates(), closeDrawable, new PorterDuffColorFilter(closeButtonColor, PorterDuff.Mode.SRC_IN));
        }

        layer.closeButton.setImageDrawable(closeButtonDrawable);
    }

    /**
     * The play button changes artwork, not only color. Its SELECTED entry shows the pause icon and
     * its NORMAL entry the play icon, both tinted with the control color. Forward and rewind keep
     * their own icons.
     */
    public static void setControlsButtonColor(MainPlayerLayer layer) {

        StateListColorFilteredDrawable playButtonDrawable = new StateListColorFilteredDrawable();

        Drawable playDrawable = layer.getResources().getDrawable(R.drawable.webediads_player_bt_play_off);
        Drawable pauseDrawable = layer.getResources().getDrawable(R.drawable.webediads_player_bt_pause_off);

        if (layer.getUiConfiguration().hasControlColor()) {
            playButtonDrawable.addState(ButtonState.SELECTED.getStates(), pauseDrawable, new PorterDuffColorFilter(layer.getUiConfiguration().getControlColor(), PorterDuff.Mode.SRC_IN));
            playButtonDrawable.addState(ButtonState.NORMAL.getStates(), playDrawable, new PorterDuffColorFilter(layer.getUiConfiguration().getControlColor(), PorterDuff.Mode.SRC_IN));
        }

        layer.buttonPlay.setImageDrawable(playButtonDrawable);
        layer.buttonPlay.setClickable(true);

        // Forward and rewind may be absent, so null entries are skipped. Both are tinted with the
        // control color, and their entries are gated by the icon color flags rather than by
        // hasControlColor.
        for (ImageButton imageButton : new ImageButton[]{layer.buttonForward, layer.buttonRewind}) {
            if (imageButton != null) {
                StateListColorFilteredDrawable drawable = new StateListColorFilteredDrawable();
                Drawable drawable2 = imageButton.getDrawable();

                if (layer.getUiConfiguration().hasIconsColorPressed()) {
                    drawable.addState(ButtonState.PRESSED.getStates(), drawable2, new PorterDuffColorFilter(layer.getUiConfiguration().getControlColor(), PorterDuff.Mode.SRC_IN));
                    drawable.addState(ButtonState.SELECTED.getStates(), drawable2, new PorterDuffColorFilter(layer.getUiConfiguration().getControlColor(), PorterDuff.Mode.SRC_IN));
                }

                if (layer.getUiConfiguration().hasIconsColorNormal()) {
                    drawable.addState(ButtonState.NORMAL.getStates(), drawable2, new PorterDuffColorFilter(layer.getUiConfiguration().getControlColor(), PorterDuff.Mode.SRC_IN));
                }

                imageButton.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Colors each toolbar icon, then builds the cast button's indicator drawable. A
     * ToolbarImageButton whose canColor() returns false keeps its drawable, while any other
     * ImageButton is always colored.
     */
    public static void setActionBarItemColors(MainPlayerLayer layer) {
        for (ImageButton imageButton : layer.getToolbarIcons()) {
            boolean skip = false;

            if (imageButton instanceof ToolbarImageButton) {
                skip = !((ToolbarImageButton) imageButton).canColor();
            }

            if (!skip) {
                colorActionBarButton(layer, imageButton);
            }
        }

        // In the cast indicator, each entry pairs a state set with its own route icon, so both the
        // picture and the tint follow the connection state.
        StateListColorFilteredDrawable colorFilteredDrawable = new StateListColorFilteredDrawable();


        // Checked maps to the connected icon and checkable to the connecting icon. The plain
        // enabled entry uses the normal icon color even inside this pressed-color branch. These
        // three entries are added only when a pressed color is set.
        if (layer.getUiConfiguration().hasIconsColorPressed()) {
            colorFilteredDrawable.addState(ButtonState.mergeStates(ButtonState.ENABLED, ButtonState.CHECKED),
                    ContextCompat.getDrawable(layer.getContext(), R.drawable.webediads_mr_ic_media_route_on_light),
                    new PorterDuffColorFilter(layer.getUiConfiguration().getIconsColorPressed(), PorterDuff.Mode.SRC_IN));

            colorFilteredDrawable.addState(ButtonState.mergeStates(ButtonState.ENABLED, ButtonState.CHECKABLE),
                    ContextCompat.getDrawable(layer.getContext(), R.drawable.webediads_mr_ic_media_route_connecting_light),
                    new PorterDuffColorFilter(layer.getUiConfiguration().getIconsColorPressed(), PorterDuff.Mode.SRC_IN));
            colorFilteredDrawable.addState(ButtonState.ENABLED.getStates(),
                    ContextCompat.getDrawable(layer.getContext(), R.drawable.webediads_ic_cast_off_light),
                    new PorterDuffColorFilter(layer.getUiConfiguration().getIconsColorNormal(), PorterDuff.Mode.SRC_IN));
        }

        // The disabled and normal states both use the disabled icon with MULTIPLY, which scales
        // the icon's channels by the color instead of replacing them. The disabled entry drops
        // alpha to 99, as the close button does.
        if (layer.getUiConfiguration().hasIconsColorNormal()) {

            int colorFilter = layer.getUiConfiguration().getIconsColorNormal();

            colorFilteredDrawable.addState(ButtonState.DISABLED.getStates(),
                    ContextCompat.getDrawable(layer.getContext(), R.drawable.webediads_ic_cast_disabled_light),
                    new PorterDuffColorFilter(
                            Color.argb(99, Color.red(colorFilter), Color.green(colorFilter), Color.blue(colorFilter)),
                            PorterDuff.Mode.MULTIPLY));

            colorFilteredDrawable.addState(ButtonState.NORMAL.getStates(),
                    ContextCompat.getDrawable(layer.getContext(), R.drawable.webediads_ic_cast_disabled_light),
                    new PorterDuffColorFilter(colorFilter, PorterDuff.Mode.MULTIPLY));
        }

        // This indicator replaces the media route button's own remote indicator.
        layer.mediaRouteButton.setRemoteIndicatorDrawable(colorFilteredDrawable);
    }

    /**
     * Wraps one icon: pressed and selected share the pressed color, and normal uses the normal
     * color. A missing flag leaves its states with no entry.
     */
    public static void colorActionBarButton(MainPlayerLayer layer, ImageButton imageButton) {

        StateListColorFilteredDrawable colorFilteredDrawable = new StateListColorFilteredDrawable();

        Drawable drawable = imageButton.getDrawable();

        if (layer.getUiConfiguration().hasIconsColorPressed()) {
            colorFilteredDrawable.addState(ButtonState.PRESSED.getStates(), drawable, new PorterDuffColorFilter(layer.getUiConfiguration().getIconsColorPressed(), PorterDuff.Mode.SRC_IN));
            colorFilteredDrawable.addState(ButtonState.SELECTED.getStates(), drawable, new PorterDuffColorFilter(layer.getUiConfiguration().getIconsColorPressed(), PorterDuff.Mode.SRC_IN));
        }

        if (layer.getUiConfiguration().hasIconsColorNormal()) {
            colorFilteredDrawable.addState(ButtonState.NORMAL.getStates(), drawable, new PorterDuffColorFilter(layer.getUiConfiguration().getIconsColorNormal(), PorterDuff.Mode.SRC_IN));
        }

        imageButton.setImageDrawable(colorFilteredDrawable);
    }

    /**
     * The quality and expand buttons are not null-checked here, unlike the forward and rewind
     * loop, so both must exist in the layout.
     */
    public static void setLayerButtonColors(MainPlayerLayer layer) {
        for (ImageButton imageButton : new ImageButton[]{layer.buttonQuality, layer.buttonExpand}) {
            colorButton(layer, imageButton);
        }
    }

    /**
     * Follows the same pattern as colorActionBarButton, but uses the layer color pair with
     * MULTIPLY, so the icon's own shading stays visible under the tint.
     */
    public static void colorButton(MainPlayerLayer layer, ImageButton imageButton) {
        Drawable drawable = imageButton.getDrawable();
        StateListColorFilteredDrawable stateDrawable = new StateListColorFilteredDrawable();

        if (layer.getUiConfiguration().hasLayerColorPressed()) {
            stateDrawable.addState(ButtonState.PRESSED.getStates(), drawable, new PorterDuffColorFilter(layer.getUiConfiguration().getLayerColorPressed(), PorterDuff.Mode.MULTIPLY));
            stateDrawable.addState(ButtonState.SELECTED.getStates(), drawable, new PorterDuffColorFilter(layer.getUiConfiguration().getLayerColorPressed(), PorterDuff.Mode.MULTIPLY));
        }

        if (layer.getUiConfiguration().hasLayerColorNormal()) {
            stateDrawable.addState(ButtonState.NORMAL.getStates(), drawable, new PorterDuffColorFilter(layer.getUiConfiguration().getLayerColorNormal(), PorterDuff.Mode.MULTIPLY));
        }

        imageButton.setImageDrawable(stateDrawable);
    }

    /**
     * Tints the three standard progress layers independently, then installs a tinted thumb off TV
     * or removes the thumb on TV.
     */
    public static void setSeekBarColors(MainPlayerLayer layer) {
        // The resource must be a LayerDrawable with background, progress and secondaryProgress
        // layers. findDrawableByLayerId returns null for a missing id, and the chained
        // setColorFilter call would then throw.
        LayerDrawable seekbarDrawable = (LayerDrawable) layer.getResources().getDrawable(R.drawable.webediads_player_seekbar_drawable);

        if (layer.getUiConfiguration().hasColorSeekBarBackground()) {
            seekbarDrawable
                    .findDrawableByLayerId(android.R.id.background)
                    .setColorFilter(layer.getUiConfiguration().getColorSeekBarBackground(), PorterDuff.Mode.SRC_IN);
        }

        if (layer.getUiConfiguration().hasColorSeekBarProgress()) {
            seekbarDrawable
                    .findDrawableByLayerId(android.R.id.progress)
                    .setColorFilter(layer.getUiConfiguration().getColorSeekBarProgress(), PorterDuff.Mode.SRC_IN);
        }

        if (layer.getUiConfiguration().hasColorSeekBarSecondaryProgress()) {
            seekbarDrawable
                    .findDrawableByLayerId(android.R.id.secondaryProgress)
                    .setColorFilter(layer.getUiConfiguration().getColorSeekBarSecondaryProgress(), PorterDuff.Mode.SRC_IN);
        }

        // Set after filtering, so the seek bar draws the tinted layers.
        layer.seekbar.setProgressDrawable(seekbarDrawable);

        if ( layer.getResources().getBoolean(R.bool.webediads_player_is_TV)) {
            // TV has no thumb, and the seek bar is also unfocusable there, so there is no knob to
            // drag.
            layer.seekbar.setThumb(null);
        } else {

            Drawable onDrawable = layer.getResources().getDrawable(R.drawable.webediads_player_knob_on);
            Drawable offDrawable = layer.getResources().getDrawable(R.drawable.webediads_player_knob_off);

            // Pressed and selected show the on knob, and normal shows the off knob, each tinted
            // with its own thumb color.
            StateListColorFilteredDrawable drawable = new StateListColorFilteredDrawable();

            if (layer.getUiConfiguration().hasThumbColorPressed()) {
                drawable.addState(ButtonState.PRESSED.getStates(), onDrawable, new PorterDuffColorFilter(layer.getUiConfiguration().getThumbColorPressed(), PorterDuff.Mode.SRC_IN));
                drawable.addState(ButtonState.SELECTED.getStates(), onDrawable, new PorterDuffColorFilter(layer.getUiConfiguration().getThumbColorPressed(), PorterDuff.Mode.SRC_IN));
            }

            if (layer.getUiConfiguration().hasThumbColorNormal()) {
                drawable.addState(ButtonState.NORMAL.getStates(), offDrawable, new PorterDuffColorFilter(layer.getUiConfiguration().getThumbColorNormal(), PorterDuff.Mode.SRC_IN));
            }

            layer.seekbar.setThumb(drawable);
        }
    }

    /**
     * Guarded only by hasTitleColor: the two time labels take getTimeTextColor under that same
     * flag.
     */
    public static void setTextColor(MainPlayerLayer layer) {
        if (layer.getUiConfiguration().hasTitleColor()) {
            layer.title_position_1.setTextColor(layer.getUiConfiguration().getTitleColor());
            layer.textTimeRemaining.setTextColor(layer.getUiConfiguration().getTimeTextColor());
            layer.textVideoLength.setTextColor(layer.getUiConfiguration().getTimeTextColor());
        }
    }

    public static void setTextTypeface(MainPlayerLayer layer) {
        // Every label, including the floating text and both next-video texts, receives the same
        // typeface name.
        if (layer.getUiConfiguration().hasMainTypeFace()) {
            String mainTypeFace = layer.getUiConfiguration().getMainTypeFace();
            layer.title_position_1.setTypeface(mainTypeFace);
            layer.textVideoLength.setTypeface(mainTypeFace);
            layer.textTimeRemaining.setTypeface(mainTypeFace);
            layer.floatingText.setTypeface(mainTypeFace);
            layer.nextVideoNextVideoText.setTypeface(mainTypeFace);
            layer.nextVideoRemainingText.setTypeface(mainTypeFace);
        }
    }

    /**
     * Keeps the title clear of the close button on the left and the header controls on the right.
     * measure(0, 0) passes UNSPECIFIED specs, so each view reports its natural width even before
     * layout has run.
     */
    public static void centerTitle(MainPlayerLayer layer) {
        int closeButtonWidth = 0;
        int headerControlsLayoutWidth = 0;

        layer.closeButton.measure(0, 0);
        closeButtonWidth = layer.closeButton.getMeasuredWidth();

        layer.headerControlsLayout.measure(0, 0);
        headerControlsLayoutWidth = layer.headerControlsLayout.getMeasuredWidth();

        // On tablets both sides get the larger width, so centered text sits in the middle of the
        // header; a 48 px close button and 120 px of controls give 120 px of padding on each side.
        // On phones each side gets its own width, 48 left and 120 right, and the text starts at
        // the left.
        if (ApplicationUtil.isTablet(layer.getContext())) {
            headerControlsLayoutWidth = Math.max(closeButtonWidth, headerControlsLayoutWidth);
            layer.title_position_1.setPadding(headerControlsLayoutWidth, layer.title_position_1.getPaddingTop(), headerControlsLayoutWidth, layer.title_position_1.getPaddingBottom());
            layer.title_position_1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else {
            layer.title_position_1.setPadding(closeButtonWidth, layer.title_position_1.getPaddingTop(), headerControlsLayoutWidth, layer.title_position_1.getPaddingBottom());
            layer.title_position_1.setGravity(Gravity.START);
        }
    }

    /**
     * Rearranges the video and right panel for the given Configuration orientation, and leaves TV
     * layouts unchanged. The layout params are edited in place, then set back so the views lay out
     * again.
     */
    public static void setOrientation(MainPlayerLayer layer, int orientation) {

        if ( layer.getResources().getBoolean(R.bool.webediads_player_is_TV))
            return;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layer.rightFragment.getLayoutParams();
        RelativeLayout.LayoutParams videoContainerLayoutParams = (RelativeLayout.LayoutParams) layer.videoContainer.getLayoutParams();


        // In landscape the panel is pinned to the right edge with BELOW cleared (a subject of 0
        // removes a rule), and the video fills the height to its left. The panel is drawer width
        // when expand is checked, and 0 wide, so collapsed, otherwise.
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
            layoutParams.addRule(RelativeLayout.BELOW, 0);
            if (layer.buttonExpand.isChecked()) {
                layoutParams.width = layer.getResources().getDimensionPixelSize(R.dimen.webediads_player_right_drawer_width);
            } else {
                layoutParams.width = 0;
            }

            videoContainerLayoutParams.addRule(RelativeLayout.LEFT_OF, layer.rightFragment.getId());
            videoContainerLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;

            // The expand toggle is shown at its natural width only while the panel is not GONE.
            if (layer.rightFragment.getVisibility() != View.GONE) {
                layer.buttonExpand.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) layer.buttonExpand.getLayoutParams()).width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            }

            layer.videoContainer.setPadding(0, 0, 0, 0);

            // An open drawer brings the bars back with the default auto-hide request.
            if (layer.buttonExpand.isChecked()) {
                showHeaderAndFooter(layer);
            }

        } else {

            // In portrait the panel goes under the video at full width, and the right-alignment
            // and LEFT_OF rules are cleared.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.BELOW, layer.videoContainer.getId());
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

            videoContainerLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);

            // With a visible panel the video shrinks to its content height, leaving the rest to
            // the panel. The expand button is made invisible and 0 wide, so it takes no header
            // space. Without the panel the video fills the parent.
            if (layer.rightFragment.getVisibility() != View.GONE) {
                videoContainerLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                layer.buttonExpand.setVisibility(View.INVISIBLE);
                ((RelativeLayout.LayoutParams) layer.buttonExpand.getLayoutParams()).width = 0;
            } else {
                videoContainerLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            }

            // getDimension returns a float in pixels, and the cast truncates it.
            int paddingTopBottom = (int) layer.getResources().getDimension(R.dimen.webediads_player_padding_top_bottom);
            layer.videoContainer.setPadding(0, paddingTopBottom, 0, paddingTopBottom);

            // If expand is still checked, the bars are scheduled to hide.
            if (layer.buttonExpand.isChecked()) {
                layer.requestForHidingHeadersInAWhile();
            }
        }

        layer.videoContainer.setLayoutParams(videoContainerLayoutParams);
        layer.rightFragment.setLayoutParams(layoutParams);

        // CHANGING and footer appear and disappear transitions end up off after each orientation
        // change.
        disableAnimations(layer);
    }

    /**
     * Turns on change animations for the root, header, footer, header controls, video container
     * and the header's parent, plus appear and disappear on the footer. The listener removes
     * itself at the first endTransition reported on the root and disables everything again, so one
     * call covers only the next transition. Each of these ViewGroups must already have a
     * LayoutTransition, because getLayoutTransition() is dereferenced directly.
     */
    public static void enableAnimations(final MainPlayerLayer layer) {

        layer.rootView.getLayoutTransition().addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                layer.rootView.getLayoutTransition().removeTransitionListener(this);
                disableAnimations(layer);
            }
        });

        layer.rootView.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        layer.headerLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        layer.footerLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        layer.footerLayout.getLayoutTransition().enableTransitionType(LayoutTransition.APPEARING);
        layer.footerLayout.getLayoutTransition().enableTransitionType(LayoutTransition.DISAPPEARING);
        layer.headerControlsLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        layer.videoContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        ((ViewGroup) layer.headerLayout.getParent()).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
    }

    /**
     * Mirrors enableAnimations over the same containers and types. Calling it when the types are
     * already off leaves them off.
     */
    public static void disableAnimations(MainPlayerLayer layer) {
        layer.rootView.getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
        layer.headerLayout.getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
        layer.footerLayout.getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
        layer.footerLayout.getLayoutTransition().disableTransitionType(LayoutTransition.APPEARING);
        layer.footerLayout.getLayoutTransition().disableTransitionType(LayoutTransition.DISAPPEARING);
        layer.headerControlsLayout.getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
        layer.videoContainer.getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
        ((ViewGroup) layer.headerLayout.getParent()).getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
    }

    /**
     * Makes the overlay visible, then slides header, footer and post-roll message together from
     * their current offset back to 0 over ANIMATION_DURATION. Starting from getTranslationY() lets
     * an interrupted hide reverse from wherever it stopped. With hideAfter true, the layer is
     * asked to hide them again later.
     */
    public static void showHeaderAndFooter(final MainPlayerLayer layer, boolean hideAfter) {
        layer.headerFooterLayout.setVisibility(View.VISIBLE);

        AnimatorSet set = new AnimatorSet();

        ObjectAnimator headerTranslationAnim = ObjectAnimator.ofFloat(layer.headerLayout, "translationY", layer.headerLayout.getTranslationY(), 0);
        ObjectAnimator footerTranslationAnim = ObjectAnimator.ofFloat(layer.footerLayout, "translationY", layer.footerLayout.getTranslationY(), 0);
        ObjectAnimator postRollTranslationAnim = ObjectAnimator.ofFloat(layer.postRollMessageContainer, "translationY", layer.postRollMessageContainer.getTranslationY(), 0);

        set.play(headerTranslationAnim).with(footerTranslationAnim).with(postRollTranslationAnim);
        set.setDuration(ANIMATION_DURATION);

        set.start();

        if (hideAfter) {
            layer.requestForHidingHeadersInAWhile();
        }
    }

    /**
     * The default show always schedules the later hide.
     */
    public static void showHeaderAndFooter(final MainPlayerLayer layer) {
        showHeaderAndFooter(layer, true);
    }

    /**
     * Hides the bars unless, off TV, the expand button is shown and checked, in which case they
     * stay put. The header slides up by its own height, and the footer and post-roll message slide
     * down by the footer height, so the message leaves with the footer. headerFooterLayout stays
     * VISIBLE and only translation changes, so a later show reverses it.
     */
    public static void hideHeaderAndFooter(final MainPlayerLayer layer) {
        if (layer.getResources().getBoolean(R.bool.webediads_player_is_TV) || (!layer.buttonExpand.isShown() || !layer.buttonExpand.isChecked())) {

            AnimatorSet set = new AnimatorSet();

            ObjectAnimator headerTranslationAnim = ObjectAnimator.ofFloat(layer.headerLayout, "translationY", layer.headerLayout.getTranslationY(), -layer.headerLayout.getHeight());
            ObjectAnimator footerTranslationAnim = ObjectAnimator.ofFloat(layer.footerLayout, "translationY", layer.footerLayout.getTranslationY(), layer.footerLayout.getHeight());
            ObjectAnimator postRollTranslationAnim = ObjectAnimator.ofFloat(layer.postRollMessageContainer, "translationY", layer.postRollMessageContainer.getTranslationY(), layer.footerLayout.getHeight());

            set.play(headerTranslationAnim).with(footerTranslationAnim).with(postRollTranslationAnim);
            set.setDuration(ANIMATION_DURATION);

            set.start();
        }
    }

    /**
     * Plain delegates to the layer's own resources and context.
     */
    public static Resources getResources(MainPlayerLayer layer) {
        return layer.getResources();
    }

    public static Context getContext(MainPlayerLayer layer) {
        return layer.getContext();
    }
}
