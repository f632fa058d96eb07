/*
 * Image view for the brand logo, which the ad settings show or remove from layout and which then
 * follows the media's size. configure reads the display flag, updateSize keeps the logo square at
 * a fifth of the media height, and resetView hides the logo between ads, dropping the drawable
 * only when the next ad uses another container.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import tv.melsadex.adserver.adData.setting.components.BrandLogo;

/**
 * Brand logo over the media, sized after the media height.
 */
public class BrandLogoView extends ImageView {

    public BrandLogoView(Context context) {
        super(context);
    }

    public BrandLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configure(BrandLogo brandLogo) {
        setVisibility(brandLogo.isDisplay() ? VISIBLE : GONE);
    }

    /**
     * The logo is a square of a fifth of the media height.
     */
    public void updateSize(int mediaHeight) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Does nothing while the view has no layout params or the media height is not known.
        // Integer division rounds down, so a media height of 480 gives a 96 by 96 logo.
        if (params != null && mediaHeight > 0) {
            params.width = params.height = mediaHeight / 5;
            setLayoutParams(params);
        }
    }

    /**
     * Hides the logo; its image is kept only for the same container.
     */
    public void resetView(boolean sameContainer) {
        if (!sameContainer) {
            setImageDrawable(null);
        }
        setVisibility(GONE);
    }
}
