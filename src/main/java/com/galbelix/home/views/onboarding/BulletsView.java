/*
 * A row of text bullets used as a page indicator, all drawn in a default color except the one at
 * the current position. setBulletsCount creates the bullets. setCurrentPosition then recolors them
 * by child index, so it must be called after the bullets exist.
 */
package com.galbelix.home.views.onboarding;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galbelix.home.R;

public class BulletsView extends LinearLayout {
    @ColorRes
    private final static int DEFAULT_COLOR = R.color.onboarding_bullet_default_color;
    @ColorRes
    private final static int SELECTED_COLOR = R.color.onboarding_bullet_selected_color;
    /**
     * Last position selected through setCurrentPosition, or null if none yet.
     */
    protected Integer currentPosition;

    public BulletsView(Context context) {
        super(context);
        init(null);
    }

    public BulletsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BulletsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public BulletsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Every constructor ends here, so the bullets are always centered vertically in the row.
     */
    protected void init(AttributeSet attrs) {
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Positions at or past the child count are logged and ignored, leaving the colors and
     * currentPosition unchanged, e.g. position 3 with three bullets. Otherwise every bullet is
     * reset to the default color before one is highlighted, so exactly one is selected.
     */
    public void setCurrentPosition(int position) {
        if (position >= getChildCount()) {
            // Error : current position is not lower than view count
            Log.e("BulletsView", String.valueOf(position) + " >= " + String.valueOf(getChildCount()));
            return;
        }

        // We set all the bullets to the default color
        for (int i = 0; i < getChildCount(); i++) {
            getTextViewAt(i).setTextColor(ContextCompat.getColor(getContext(), DEFAULT_COLOR));
        }

        // We select the bullet at asked position
        getTextViewAt(position).setTextColor(ContextCompat.getColor(getContext(), SELECTED_COLOR));
        currentPosition = position;
    }

    @Nullable
    public Integer getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Appends count bullets after any existing children without removing them; a count of 0 or
     * less adds none. Each new bullet starts in the default color.
     */
    public void setBulletsCount(int count) {
        for (int i = 0; i < count; i++) {
            TextView currentBullet = createTextViewBullet();
            addView(currentBullet);
        }
    }

    protected TextView createTextViewBullet() {
        TextView bullet = new TextView(getContext());
        bullet.setText(getResources().getString(R.string.bullet_char));
        bullet.setTextSize(getResources().getDimensionPixelSize(R.dimen.onboarding_global_bullet_size));
        bullet.setTextColor(ContextCompat.getColor(getContext(), DEFAULT_COLOR));

        // The same offset pads the left and right of each bullet, so neighbouring bullets are
        // spaced by twice this value.
        int padding = getResources().getDimensionPixelOffset(R.dimen.onboarding_global_bullet_margin);
        bullet.setPadding(padding, 0, padding, 0);

        return bullet;
    }

    /**
     * Assumes every child is a TextView, as setBulletsCount adds.
     */
    protected TextView getTextViewAt(int index) {
        return (TextView) getChildAt(index);
    }
}
