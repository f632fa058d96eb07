/*
 * Image button for the player toolbar whose padding and size come from dimension resources. Each
 * drawable set on it gets a fixed height and a width of at least that height, widened to keep a
 * wider bitmap's aspect ratio.
 */
package com.gardenor.webediads.player.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;

import fr.gardenor.android.player.R;

/**
 * Custom ImageButton to auto-adjust sizes in the Gardenor Player
 *
 */
public class ToolbarImageButton extends AppCompatImageButton {
    /**
     * Only stored and returned here.
     */
    private boolean mCanColor;

    public ToolbarImageButton(Context context) {
        this(context,null);
    }

    public ToolbarImageButton(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ToolbarImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        // On Lollipop and above, the scale type is forced programmatically
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    public void init(){
        int paddingTopBottom = (int)getResources().getDimension(R.dimen.webediads_player_toolbar_button_padding_top_bottom);
        setPadding(0, paddingTopBottom, 0, paddingTopBottom);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        int height = (int)getResources().getDimension(R.dimen.webediads_player_toolbar_button_height);
        int width = height;
        if(drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // Example: height 48 with a 200x100 bitmap gives max(48, 96) = 96, and a 50x100 bitmap
            // gives max(48, 24) = 48. Null and non-bitmap drawables stay square.
            width = Math.max(height, height * bitmapDrawable.getBitmap().getWidth() / bitmapDrawable.getBitmap().getHeight());
        }
        // New LinearLayout params replace the current ones on every drawable change.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        setLayoutParams(params);
    }

    public boolean canColor() {
        return mCanColor;
    }

    public void setCanColor(boolean canColor) {
        this.mCanColor = canColor;
    }
}
