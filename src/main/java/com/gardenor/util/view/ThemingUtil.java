/*
 * Recolors Android UI pieces (status bar, drawer, toolbar, tabs, search view, drawables and custom
 * views) from a set of optional colors, using caller-supplied defaults for any color left unset.
 * ThemingInfo carries up to four nullable colors (on, off, foreground, background), can be parsed
 * from strings or parcelled, and can check and raise its own contrast against the background. Each
 * static color* method resolves its colors through the private getters and then paints one kind of
 * view. Builder collects targets and defaults, then apply() runs the static methods in a fixed
 * order. Custom views go to handlers held in one static registry that is shared by every Builder.
 */
package com.gardenor.util.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.colors.ColorUtil;
import com.gardenor.util.primitives.PrimitiveUtil;
import com.gardenor.util.primitives.ReflectionUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Static-only helper class: the private constructor blocks instances, and the only mutable state
 * is the handler registry.
 */
public final class ThemingUtil {

    private static final String TAG = "ThemingUtil";
    /**
     * Contrast ratios, in the 1 to 21 range that ColorUtils.calculateContrast returns; unselected
     * colors must reach only 2:1, while foreground and selected colors must reach 3:1.
     */
    private static final float MIN_CONTRAST_DEFAULT = 3f;
    private static final float MIN_CONTRAST_OFF = 2f;
    /**
     * Passed to ColorUtil.multiplyColor to derive the status bar shade from the background color.
     */
    private static final double MATERIAL_DARKER_FACTOR = 0.81;

    /**
     * Shared by every Builder; a LinkedHashSet keeps registration order and ignores a handler that
     * is already present, so the first matching handler registered wins in apply().
     */
    private static final Set<ThemingHandler> THEMING_HANDLERS = new LinkedHashSet<>();

    private ThemingUtil(){

    }

    /**
     * This getter and the three below it share one fallback rule: a null ThemingInfo or a null
     * field yields the default, so ThemingInfo(null, 0xFF00FF00, null) gives colorOn 0xFF00FF00
     * and the default for off.
     */
    @ColorInt
    private static int getColorOff(ThemingInfo themingInfo, @ColorInt int defaultColorOff){
        return themingInfo == null || themingInfo.getColorOff() == null ?
                defaultColorOff :
                themingInfo.getColorOff();
    }

    @ColorInt
    private static int getColorOn(@Nullable ThemingInfo themingInfo, @ColorInt int defaultColorOn){
        return themingInfo == null || themingInfo.getColorOn() == null ?
                defaultColorOn :
                themingInfo.getColorOn();
    }

    private static @ColorInt int getForegroundColor(ThemingInfo themingInfo, @ColorInt int defaultForegroundColor){
        return themingInfo == null || themingInfo.getForegroundColor() == null ?
                defaultForegroundColor
                : themingInfo.getForegroundColor();
    }

    private static @ColorInt int getBackgroundColor(ThemingInfo themingInfo, @ColorInt int defaultBackgroundColor){
        return themingInfo == null || themingInfo.getBackgroundColor() == null ?
                defaultBackgroundColor
                : themingInfo.getBackgroundColor();
    }

    /**
     * Tints every ImageView inside the search view with the foreground color, then styles each
     * auto-complete text field in it; a null view is ignored.
     */
    public static void colorSearchWidget(SearchView searchView, ThemingInfo themingInfo, @ColorInt int defautForegroundColor) {
        if(searchView == null)
            return;
        @ColorInt int textColor = getForegroundColor(themingInfo, defautForegroundColor);
        for(ImageView imageView : ViewUtil.findViews(searchView, ImageView.class))
            imageView.setColorFilter(textColor, Mode.SRC_IN);
        for(SearchView.SearchAutoComplete autoCompleteTextView : ViewUtil.findViews(searchView, SearchView.SearchAutoComplete.class)) {
            autoCompleteTextView.setTextColor(textColor);
            // Text selection and hint reuse the foreground color with alpha scaled by 0.1 and
            // 0.66, so they read as fainter versions of the same color.
            autoCompleteTextView.setHighlightColor(ColorUtil.adjustAlpha(textColor, 0.1f));
            autoCompleteTextView.setLinkTextColor(textColor);
            // The field's parent background is tinted as well, but only when that parent exists
            // and has a background drawable.
            View parentView = (View) autoCompleteTextView.getParent();
            if (parentView != null && parentView.getBackground() != null)
                parentView.getBackground().setColorFilter(textColor, Mode.SRC_IN);
            autoCompleteTextView.setHintTextColor(ColorUtil.adjustAlpha(textColor, 0.66f));
            // After setTextColor, resetting the cursor resource makes the cursor pick up the new
            // text color instead of keeping a themed drawable.
            resetCursorColor(autoCompleteTextView);
        }
    }

    /**
     * Writes the TextView's private field through reflection; a null view does nothing, a field
     * that cannot be found is skipped, and an access failure is only logged.
     */
    public static void resetCursorColor(TextView textView){
        if(textView != null){
            try {
                // A cursor drawable resource of 0 makes the cursor follow the text color
                Field mCursorDrawableResField = ReflectionUtil.getField(TextView.class, "mCursorDrawableRes");
                if (mCursorDrawableResField != null) {
                    mCursorDrawableResField.set(textView, 0);
                }
            }catch (IllegalAccessException e){
                Log.w(TAG, "Unable to reset cursor color", e);
            }
        }
    }

    /**
     * Both colors are resolved once and shared by every view passed in; each non-null view gets
     * the background, and every TextView found under it gets the foreground and a cursor reset.
     */
    public static void colorViews(ThemingInfo themingInfo, @ColorInt int defautlBackgroundColor, @ColorInt int defaultForegroundColor, View... views) {
        @ColorInt int backgroundColor = getBackgroundColor(themingInfo, defautlBackgroundColor);
        @ColorInt int foregroundColor = getForegroundColor(themingInfo, defaultForegroundColor);
        if(views != null) {
            for (View view : views) {
                if(view == null)
                    continue;
                view.setBackgroundColor(backgroundColor);
                for(TextView textView : ViewUtil.findViews(view, TextView.class)) {
                    textView.setTextColor(foregroundColor);
                    resetCursorColor(textView);
                }
            }
        }
    }

    /**
     * Has an effect only on Lollipop and later, where a window can color its status bar.
     */
    public static void colorStatusBar(Window window, ThemingInfo themingInfo, @ColorInt int defaultBackgroundColor) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int backgroundColor = getBackgroundColor(themingInfo, defaultBackgroundColor);
            @ColorInt int statusBarColor = ColorUtil.multiplyColor(backgroundColor, MATERIAL_DARKER_FACTOR);
            // Window.setStatusBarColor takes effect only when the window draws the system bar
            // backgrounds, so the flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
        }
    }

    /**
     * Uses the same darkening as colorStatusBar, so a drawer layout and a plain window show the
     * same status bar shade for one background.
     */
    public static void colorDrawerLayout(DrawerLayout drawerLayout, ThemingInfo themingInfo, @ColorInt int defaultBackgroundColor) {
        int backgroundColor = getBackgroundColor(themingInfo, defaultBackgroundColor);
        @ColorInt int statusBarColor = ColorUtil.multiplyColor(backgroundColor, MATERIAL_DARKER_FACTOR);
        drawerLayout.setStatusBarBackgroundColor(statusBarColor);
    }

    /**
     * Toolbars without a navigation icon are left as they are.
     */
    public static void colorNavigationIcon(Toolbar toolbar, ThemingInfo themingInfo, @ColorInt int defaultForegroundColor) {
        @ColorInt int textColor = getForegroundColor(themingInfo, defaultForegroundColor);
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if(navigationIcon != null) {
            navigationIcon.setColorFilter(textColor, Mode.SRC_IN);
        }
    }

    /**
     * Title, subtitle, background and navigation icon are set at once; text views and menu icons
     * are recolored in a posted Runnable, so that pass sees the toolbar's children as they exist
     * when it runs rather than at call time.
     */
    public static void colorToolbar(final Toolbar toolbar, ThemingInfo themingInfo, @ColorInt int defaultBackgroundColor, @ColorInt int defaultForegroundColor, final int... intactMenuIds) {
        @ColorInt final int textColor = getForegroundColor(themingInfo, defaultForegroundColor);
        @ColorInt int backgroundColor = getBackgroundColor(themingInfo, defaultBackgroundColor);
        toolbar.setTitleTextColor(textColor);
        toolbar.setSubtitleTextColor(textColor);
        toolbar.setBackgroundColor(backgroundColor);
        colorNavigationIcon(toolbar, themingInfo, defaultForegroundColor);
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                for(TextView textView : ViewUtil.findViews(toolbar, TextView.class))
                    textView.setTextColor(textColor);
                Collection<ActionMenuView> actionMenuViews = ViewUtil.findViews(toolbar, ActionMenuView.class);
                for(ActionMenuView actionMenuView : actionMenuViews) {
                    Collection<ActionMenuItemView> actionMenuItemViews = ViewUtil.findViews(actionMenuView, ActionMenuItemView.class);
                    for (ActionMenuItemView actionMenuItemView : actionMenuItemViews) {
                        MenuItem menuItem = actionMenuItemView.getItemData();
                        if (menuItem != null && menuItem.getIcon() != null) {
                            // Menu items whose id is listed in intactMenuIds keep their own icon;
                            // for example, passing the id of a colored logo item leaves that icon
                            // untinted while the others turn the foreground color.
                            if (intactMenuIds != null && PrimitiveUtil.contains(intactMenuIds, menuItem.getItemId()))
                                continue;
                            // mutate() gives this icon its own drawable state, so the filter does
                            // not spread to other drawables that share state loaded from the same
                            // resource.
                            Drawable icon = menuItem.getIcon().mutate();
                            icon.setColorFilter(textColor, Mode.SRC_IN);
                            actionMenuItemView.setIcon(icon);
                        }
                    }
                    // Every ImageView inside the menu view is tinted, with no intactMenuIds check.
                    Collection<ImageView> imageViews = ViewUtil.findViews(actionMenuView, ImageView.class);
                    for (ImageView imageView : imageViews) {
                        imageView.setColorFilter(new PorterDuffColorFilter(textColor, Mode.SRC_IN));
                    }
                }
            }
        });
    }

    /**
     * Sets the arrow drawable's color through the toggle's private field; if the field is missing
     * it is skipped, and if it cannot be read or is not a DrawerArrowDrawable the error is only
     * logged.
     */
    public static void colorDrawerToggle(ActionBarDrawerToggle drawerToggle, ThemingInfo themingInfo, @ColorInt int defaultForegroundColor) {
        @ColorInt int textColor = getForegroundColor(themingInfo, defaultForegroundColor);
        try {
            Field mSliderField = ReflectionUtil.getField(ActionBarDrawerToggle.class, "mSlider");
            if(mSliderField != null)
                ((DrawerArrowDrawable) mSliderField.get(drawerToggle)).setColor(textColor);
        } catch (IllegalAccessException|ClassCastException e) {
            Log.w(TAG, "Unable to color toggle", e);
        }
    }

    /**
     * Loads each drawable resource through the context and sets the foreground color filter on the
     * instance it returns; a null id array is ignored.
     */
    public static void colorDrawables(Context context, ThemingInfo themingInfo, @ColorInt int defaultForegroundColor, @DrawableRes int... drawableResIds) {
        if(drawableResIds == null)
            return;
        @ColorInt final int textColor = getForegroundColor(themingInfo, defaultForegroundColor);
        for(int drawableResId : drawableResIds)
            ContextCompat.getDrawable(context, drawableResId).setColorFilter(textColor, Mode.SRC_IN);
    }

    /**
     * Tab colors come from colorOff and colorOn rather than the foreground, and the selected tab's
     * indicator reuses colorOn.
     */
    public static void colorTabLayout(TabLayout tabLayout, ThemingInfo themingInfo, @ColorInt int defaultColorOff, @ColorInt int defaultColorOn, @ColorInt int defaultBackgroundColor) {
        @ColorInt int backgroundColor = getBackgroundColor(themingInfo, defaultBackgroundColor);
        @ColorInt int colorOff = getColorOff(themingInfo, defaultColorOff);
        @ColorInt int colorOn = getColorOn(themingInfo, defaultColorOn);
        tabLayout.setBackgroundColor(backgroundColor);
        // Unselected tab text gets colorOff and the selected tab's text gets colorOn.
        tabLayout.setTabTextColors(colorOff, colorOn);
        tabLayout.setSelectedTabIndicatorColor(colorOn);
    }

    /**
     * Handlers stay registered for the life of the process, since nothing removes them from the
     * set.
     */
    public static void registerThemingHandler(ThemingHandler themingHandler) {
        THEMING_HANDLERS.add(themingHandler);
    }

    // =====================================================================================================================================
    // ThemingHandler
    // =====================================================================================================================================

    public interface ThemingHandler {
        /**
         * Asked for each custom view in Builder.apply(); returning true claims the view and stops
         * the search of later handlers.
         */
        boolean handlesView(View view);

        /**
         * Receives the per-view ThemingInfo, which may be null, along with the four defaults, so
         * an implementation can apply the same fallback rules as the static helpers.
         */
        void applyTheming(Activity activity, View view, @Nullable ThemingInfo themingInfo, @ColorInt int defaultColorOff, @ColorInt int defaultColorOn, @ColorInt int defaultForegroundColor, @ColorInt int defaultBackgroundColor);
    }

    /**
     * Matches views by type: an instance of the given class or any subclass is handled, and a null
     * class handles nothing.
     */
    public static abstract class AbstractThemingHandler implements ThemingHandler {
        private Class<? extends View> mHandledClass;

        public AbstractThemingHandler(Class<? extends View> handledClass) {
            mHandledClass = handledClass;
        }

        @Override
        public boolean handlesView(View view) {
            return mHandledClass != null && mHandledClass.isInstance(view);
        }
    }

    // =====================================================================================================================================
    // ThemingInfo
    // =====================================================================================================================================

    public static class ThemingInfo implements Parcelable {
        /**
         * Each color is a boxed Integer so that null can mean unset, which the getters in
         * ThemingUtil turn into the caller's default.
         */
        @ColorInt private Integer mColorOn;
        @ColorInt private Integer mColorOff;
        @ColorInt private Integer mForegroundColor;
        @ColorInt private Integer mBackgroundColor;

        public ThemingInfo() {}

        /**
         * Uses colorOn as the foreground color too; note the argument order is off, on, then
         * background, which differs from the field order.
         */
        public ThemingInfo(@Nullable @ColorInt Integer colorOff, @Nullable @ColorInt Integer colorOn, @Nullable @ColorInt Integer backgroundColor) {
            this(colorOff, colorOn, colorOn, backgroundColor);
        }

        public ThemingInfo(@Nullable @ColorInt Integer colorOff, @Nullable @ColorInt Integer colorOn, @Nullable @ColorInt Integer foregroundColor, @Nullable @ColorInt Integer backgroundColor) {
            mColorOn = colorOn;
            mColorOff = colorOff;
            mForegroundColor = foregroundColor;
            mBackgroundColor = backgroundColor;
        }

        /**
         * Color resource version: each id is resolved through ContextCompat.getColor, and ids are
         * unboxed, so none may be null.
         */
        public ThemingInfo(@NonNull Context context, @ColorRes Integer colorOff, @ColorRes Integer colorOn, @ColorRes Integer backgroundColorRes) {
            this(context, colorOff, colorOn, colorOn, backgroundColorRes);
        }

        public ThemingInfo(@NonNull Context context, @ColorRes Integer colorOff, @ColorRes Integer colorOn, @ColorRes Integer foregroundColorRes, @ColorRes Integer backgroundColorRes) {
            this(Integer.valueOf(ContextCompat.getColor(context, colorOff)),
                    Integer.valueOf(ContextCompat.getColor(context, colorOn)),
                    Integer.valueOf(ContextCompat.getColor(context, foregroundColorRes)),
                    Integer.valueOf(ContextCompat.getColor(context, backgroundColorRes)));
        }

        public @Nullable
        @ColorInt
        Integer getColorOn() {
            return mColorOn;
        }

        public void setColorOn(@Nullable @ColorInt Integer colorOn) {
            mColorOn = colorOn;
        }

        public @Nullable
        @ColorInt
        Integer getColorOff() {
            return mColorOff;
        }

        public void setColorOff(@Nullable @ColorInt Integer colorOff) {
            mColorOff = colorOff;
        }

        public @Nullable
        @ColorInt
        Integer getForegroundColor() {
            return mForegroundColor;
        }

        public void setForegroundColor(@Nullable @ColorInt Integer foregroundColor) {
            mForegroundColor = foregroundColor;
        }

        public @Nullable
        @ColorInt
        Integer getBackgroundColor() {
            return mBackgroundColor;
        }

        public void setBackgroundColor(@Nullable @ColorInt Integer backgroundColor) {
            mBackgroundColor = backgroundColor;
        }

        /**
         * Three-string form reuses the on string as the foreground.
         */
        public static ThemingInfo parse(String off, String on, String background) {
            return parse(off, on, on, background);
        }

        /**
         * Each string is parsed on its own; one that ColorUtil.parseColor rejects with
         * IllegalArgumentException becomes null, so that single color falls back to its default
         * while the others keep their parsed values.
         */
        public static ThemingInfo parse(String off, String on, String fore, String background) {
            Integer parsedOn;
            try {
                parsedOn = ColorUtil.parseColor(on);
            } catch (IllegalArgumentException e) {
                parsedOn = null;
            }
            Integer parsedOff;
            try {
                parsedOff = ColorUtil.parseColor(off);
            } catch (IllegalArgumentException e) {
                parsedOff = null;
            }
            Integer parsedFore;
            try {
                parsedFore = ColorUtil.parseColor(fore);
            } catch (IllegalArgumentException e) {
                parsedFore = null;
            }
            Integer parsedBack;
            try {
                parsedBack = ColorUtil.parseColor(background);
            } catch (IllegalArgumentException e) {
                parsedBack = null;
            }
            return new ThemingInfo(parsedOff, parsedOn, parsedFore, parsedBack);
        }

        /**
         * Checks foreground, on and off in that order and returns true only if all three pass;
         * when fixContrasts is set, each failing color is replaced. Results chain: a failing
         * foreground also marks on and off as failing, so both are recomputed even if their own
         * contrast passes, and a failing on color does the same to off.
         */
        public boolean checkContrast(boolean fixContrasts) {
            boolean isForeContrastOk = checkColorContrast(mForegroundColor, MIN_CONTRAST_DEFAULT);
            if (!isForeContrastOk && fixContrasts)
                mForegroundColor = fixColorContrast(mForegroundColor, MIN_CONTRAST_DEFAULT);
            boolean isOnContrastOk = checkColorContrast(mColorOn, MIN_CONTRAST_DEFAULT) && isForeContrastOk;
            if (!isOnContrastOk && fixContrasts && mColorOn != null)
                mColorOn = fixColorContrast(mColorOn, MIN_CONTRAST_DEFAULT);
            boolean isOffContrastOk = checkColorContrast(mColorOff, MIN_CONTRAST_OFF) && isOnContrastOk;
            if (!isOffContrastOk && fixContrasts && mColorOff != null)
                mColorOff = fixColorContrast(mColorOff, MIN_CONTRAST_OFF);
            return isOffContrastOk;
        }

        /**
         * Unset colors and an unset background count as passing.
         */
        private boolean checkColorContrast(@ColorInt Integer color, float minContrast) {
            if (color == null || mBackgroundColor == null)
                return true;
            // The background is forced to full alpha because ColorUtils.calculateContrast rejects
            // a translucent background; for example, white on black gives 21 and passes both
            // thresholds.
            double contrast = ColorUtils.calculateContrast(color, ColorUtils.setAlphaComponent(mBackgroundColor, 255));
            return contrast >= minContrast;
        }

        /**
         * Tries three candidates in order: the closest websafe color, then white, then black. The
         * first one that can reach the ratio at some alpha is used; if none can, the input color
         * is returned unchanged.
         */
        private
        @ColorInt
        int fixColorContrast(@ColorInt int color, float minContrast) {
            Integer correctedColor = toContrastedColor(ColorUtil.getClosestWebsafeColor(color), minContrast);
            if(correctedColor == null) {
                correctedColor = toContrastedColor(0xFFFFFFFF, minContrast);
            }
            if (correctedColor == null) {
                correctedColor = toContrastedColor(0xFF000000, minContrast);
            }
            return correctedColor == null ? color : correctedColor;
        }

        /**
         * Returns the color with the lowest alpha that still meets the ratio against the opaque
         * background, or null when ColorUtils.calculateMinimumAlpha reports -1, meaning even full
         * opacity falls short.
         */
        private
        @Nullable
        @ColorInt
        Integer toContrastedColor(@ColorInt int color, float minContrast) {
            // mBackgroundColor is unboxed here; it is non-null on the path from checkContrast,
            // since checkColorContrast passes any color whose background is unset.
            int minimumAlpha = ColorUtils.calculateMinimumAlpha(color, ColorUtils.setAlphaComponent(mBackgroundColor, 255), minContrast);
            return minimumAlpha == -1 ? null : ColorUtils.setAlphaComponent(color, minimumAlpha);
        }

        public static final Creator<ThemingInfo> CREATOR = new Creator<ThemingInfo>() {
            @Override
            public ThemingInfo createFromParcel(Parcel in) {
                return new ThemingInfo(in);
            }

            @Override
            public ThemingInfo[] newArray(int size) {
                return new ThemingInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeValue records nulls, so unset colors survive the round trip; the write order on,
         * off, foreground, background must match the reads in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(mColorOn);
            dest.writeValue(mColorOff);
            dest.writeValue(mForegroundColor);
            dest.writeValue(mBackgroundColor);
        }

        /**
         * Reads back in the same order writeToParcel wrote.
         */
        protected ThemingInfo(Parcel in) {
            mColorOn = (Integer) in.readValue(Integer.class.getClassLoader());
            mColorOff = (Integer) in.readValue(Integer.class.getClassLoader());
            mForegroundColor = (Integer) in.readValue(Integer.class.getClassLoader());
            mBackgroundColor = (Integer) in.readValue(Integer.class.getClassLoader());
        }
    }

    // =====================================================================================================================================
    // Builder
    // =====================================================================================================================================

    public static class Builder {
        /**
         * Default colors stay 0 until a defaultColors method is called, and they are used for any
         * color the ThemingInfo leaves null.
         */
        protected @ColorInt int mDefaultForegroundColor;
        protected @ColorInt int mDefaultColorOn;
        protected @ColorInt int mDefaultColorOff;
        protected @ColorInt int mDefaultBackgroundColor;
        protected ThemingInfo mThemingInfo;
        protected boolean mColorStatusBar;
        protected DrawerLayout mDrawerLayout;
        protected Toolbar mToolbar;
        protected int[] mIntactMenuIds;
        protected ActionBarDrawerToggle mDrawerToggle;
        protected SearchView mSearchView;
        protected TabLayout mTabLayout;
        /**
         * Weak so the builder does not keep the activity alive; only the first activity passed is
         * kept, and later ones are ignored.
         */
        protected WeakReference<Activity> mActivityRef;
        /**
         * Drawable ids are kept in a set, so repeated ids are colored once; per-view infos are
         * keyed by view id.
         */
        protected Set<Integer> mDrawableIds;
        protected SparseArray<ThemingInfo> mSpecificThemingInfos;
        protected Window mWindow;
        protected List<View> mCustomViews;

        /**
         * The shared ThemingInfo may be null, in which case every target uses the defaults unless
         * it has a per-view entry.
         */
        public Builder(ThemingInfo themingInfo) {
            mThemingInfo = themingInfo;
        }

        public Builder defaultColors(@ColorInt int defaultColorOff, @ColorInt int defaultColorOn, @ColorInt int defaultBackgroundColor) {
            return defaultColors(defaultColorOff, defaultColorOn, defaultColorOn, defaultBackgroundColor);
        }

        public Builder defaultColors(@ColorInt int defaultColorOff, @ColorInt int defaultColorOn, @ColorInt int defaultForegroundColor, @ColorInt int defaultBackgroundColor) {
            mDefaultColorOff = defaultColorOff;
            mDefaultColorOn = defaultColorOn;
            mDefaultForegroundColor = defaultForegroundColor;
            mDefaultBackgroundColor = defaultBackgroundColor;
            return this;
        }

        public Builder defaultColors(@NonNull Activity activity, @ColorRes int defaultColorOffRes, @ColorRes int defaultColorOnRes, @ColorRes int defaultBackgroundColorRes) {
            return defaultColors(activity, defaultColorOffRes, defaultColorOnRes, defaultColorOnRes, defaultBackgroundColorRes);
        }

        /**
         * Resolves the four color resources through the activity and stores them via the int
         * overload; the activity is also remembered if none is held yet.
         */
        public Builder defaultColors(@NonNull Activity activity, @ColorRes int defaultColorOffRes, @ColorRes int defaultColorOnRes, @ColorRes int defaultForegroundColorRes, @ColorRes int defaultBackgroundColorRes) {
            if(mActivityRef == null)
                mActivityRef = new WeakReference<>(activity);
            return defaultColors(ContextCompat.getColor(activity, defaultColorOffRes),
                    ContextCompat.getColor(activity, defaultColorOnRes),
                    ContextCompat.getColor(activity, defaultForegroundColorRes),
                    ContextCompat.getColor(activity, defaultBackgroundColorRes));
        }

        /**
         * Stores the activity's window now; apply() colors it with the shared ThemingInfo, not a
         * per-view one.
         */
        public Builder colorStatusBar(@NonNull Activity activity) {
            if(mActivityRef == null)
                mActivityRef = new WeakReference<>(activity);
            mWindow = activity.getWindow();
            mColorStatusBar = true;
            return this;
        }

        public Builder colorDrawerLayout(DrawerLayout drawerLayout){
            mDrawerLayout = drawerLayout;
            return this;
        }

        public Builder colorToolbar(Toolbar toolbar, int... intactMenuIds){
            mToolbar = toolbar;
            mIntactMenuIds = intactMenuIds;
            return this;
        }

        public Builder colorToggle(ActionBarDrawerToggle drawerToggle){
            mDrawerToggle = drawerToggle;
            return this;
        }

        public Builder colorTabLayout(TabLayout tabLayout){
            mTabLayout = tabLayout;
            return this;
        }

        public Builder colorSearchView(SearchView searchView){
            mSearchView = searchView;
            return this;
        }

        /**
         * Ids from repeated calls are merged into one set; a null array leaves it unchanged but
         * still records the activity.
         */
        public Builder colorDrawables(@NonNull Activity activity, @DrawableRes int... drawableResIds){
            if(mActivityRef == null)
                mActivityRef = new WeakReference<>(activity);
            if(drawableResIds != null) {
                if (mDrawableIds == null)
                    mDrawableIds = new HashSet<>();
                mDrawableIds.addAll(PrimitiveUtil.asList(drawableResIds));
            }
            return this;
        }

        /**
         * A null ThemingInfo is ignored, and a later call with the same view id replaces the
         * earlier entry.
         */
        public Builder addSpecificThemingInfo(@IdRes int viewId, ThemingInfo themingInfo) {
            if(themingInfo != null) {
                if (mSpecificThemingInfos == null) {
                    mSpecificThemingInfos = new SparseArray<>();
                }
                mSpecificThemingInfos.put(viewId, themingInfo);
            }
            return this;
        }

        public Builder colorCustomView(Activity activity, View view){
            if(mActivityRef == null)
                mActivityRef = new WeakReference<>(activity);
            if(mCustomViews == null)
                mCustomViews = new ArrayList<>();
            mCustomViews.add(view);
            return this;
        }

        /**
         * A view whose id has an entry in the per-view map uses that ThemingInfo; all others use
         * the shared one.
         */
        private ThemingInfo getThemingInfo(@NonNull View view) {
            return mSpecificThemingInfos == null || mSpecificThemingInfos.get(view.getId()) == null ?
                    mThemingInfo :
                    mSpecificThemingInfos.get(view.getId());
        }

        /**
         * Colors targets in a fixed order: status bar, drawer layout, toolbar, toggle, tabs,
         * search view, drawables, then custom views. The status bar, toggle and drawables always
         * use the shared ThemingInfo; the other targets look up a per-view entry first.
         */
        public void apply() {
            if(mColorStatusBar)
                ThemingUtil.colorStatusBar(mWindow, mThemingInfo, mDefaultBackgroundColor);
            if(mDrawerLayout != null)
                ThemingUtil.colorDrawerLayout(mDrawerLayout, getThemingInfo(mDrawerLayout), mDefaultBackgroundColor);
            if(mToolbar != null)
                ThemingUtil.colorToolbar(mToolbar, getThemingInfo(mToolbar), mDefaultBackgroundColor, mDefaultForegroundColor, mIntactMenuIds);
            if(mDrawerToggle != null)
                colorDrawerToggle(mDrawerToggle, mThemingInfo, mDefaultForegroundColor);
            if(mTabLayout != null)
                ThemingUtil.colorTabLayout(mTabLayout, getThemingInfo(mTabLayout), mDefaultColorOff, mDefaultColorOn, mDefaultBackgroundColor);
            if(mSearchView != null)
                colorSearchWidget(mSearchView, getThemingInfo(mSearchView), mDefaultForegroundColor);
            // Drawables and custom views need a live activity; if the weak reference has been
            // cleared, these steps are skipped.
            if(!IterUtil.isEmpty(mDrawableIds) && mActivityRef.get() != null)
                ThemingUtil.colorDrawables(mActivityRef.get(), mThemingInfo, mDefaultForegroundColor, PrimitiveUtil.toIntArray(mDrawableIds));
            if(!IterUtil.isEmpty(mCustomViews) && mActivityRef.get() != null) {
                for (View view : mCustomViews) {
                    // Each custom view goes to the first registered handler that claims it; a view
                    // that no handler claims is left unchanged.
                    for (ThemingHandler themingHandler : THEMING_HANDLERS) {
                        if (themingHandler.handlesView(view)) {
                            themingHandler.applyTheming(mActivityRef.get(), view, getThemingInfo(view), mDefaultColorOff, mDefaultColorOn, mDefaultForegroundColor, mDefaultBackgroundColor);
                            break;
                        }
                    }
                }
            }
        }
    }

}
