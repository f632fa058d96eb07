/*
 * Static helpers for a production detail screen: one sets up the toolbar title and one measures
 * the space a banner cannot use. On Lollipop and newer the title is handed to a listener on the
 * app bar offset, so the coordinator layout drives it as the toolbar collapses; on older versions
 * it is set directly on the toolbar. The banner helper adds the horizontal margins of the banner's
 * parent and, on landscape tablets, the width of the left panel.
 */
package com.galbelix.home.fragments.fiche;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.galbelix.home.R;
import com.galbelix.home.utils.toolbar.TitleToolbarOffsetManager;
import com.galbelix.homesdk.config.DeviceConfig;
import com.gardenor.core.ads.smart.views.EasySASBannerView;
import com.gardenor.core.coordinator.delegates.EasyCoordinatorFragmentDelegate;

public class FicheUtil
{
    public static boolean isCollapsingToolbarWorking()
    {
        // API 21 is the threshold; below it the collapsing title is not used and
        // createToolbarTitleBehavior falls back to a plain toolbar title.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void createToolbarTitleBehavior(EasyCoordinatorFragmentDelegate delegate, String title)
    {
        if (isCollapsingToolbarWorking())
        {
            // A new listener is added on every call, so calling this twice for the same delegate
            // registers two title managers.
            delegate.getEasyAppBarLayout()
                    .addOnOffsetChangedListener(new TitleToolbarOffsetManager(delegate.getEasyCoordinatorLayout(), title));
        }
        else
        {
            delegate.getEasyToolbar().setTitle(title);
        }
    }

    /**
     * Consider all margin to compute real banner display length
     *
     * @param ctx Needed to compute panel margin if needed
     * @return Width to subtract from the display, in pixels
     */
    public static int getMinusBannerWidth(Context ctx, EasySASBannerView easySASBannerView)
    {
        // The banner must already be attached to a parent whose layout params are
        // MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ((View)easySASBannerView.getParent()).getLayoutParams();

        int width = layoutParams.leftMargin + layoutParams.rightMargin;
        // Example: parent margins of 16 and 16 give 32; on a landscape tablet the left_panel_width
        // offset is added on top of that.
        if (DeviceConfig.isTablet() && DeviceConfig.isLandscape(ctx))
        {
            width += ctx.getResources().getDimensionPixelOffset(R.dimen.left_panel_width);
        }
        return width;
    }
}
