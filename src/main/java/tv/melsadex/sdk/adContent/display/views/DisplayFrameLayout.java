/*
 * A FrameLayout whose background is the ad image; setBackground(Bitmap) wraps the bitmap in a
 * BitmapDrawable using the view's resources.
 */
package tv.melsadex.sdk.adContent.display.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

/**
 * Layout that shows the image of a display ad as its background.
 */
public class DisplayFrameLayout extends FrameLayout {

    public DisplayFrameLayout(Context context) {
        super(context);
    }

    public void setBackground(Bitmap bitmap) {
        setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * Drops the image.
     */
    public void a() {
        // The cast picks the View.setBackground(Drawable) overload; a bare null would be ambiguous
        // with the Bitmap one.
        setBackground((Drawable) null);
    }
}
