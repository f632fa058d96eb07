/*
 * Wishlist button that adds profile tracking to the base analytics: adding also updates the
 * profile wishlist and, when the feature flag allows, sends a Facebook add-to-wishlist event.
 * Removing only updates the profile.
 */
package com.galbelix.home.views.bam;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.analytics.fb.FBACHomeHelper;
import com.galbelix.home.analytics.fb.FBTagManager;
import com.galbelix.home.analytics.loca.ProfileHelperLoca;
import com.galbelix.homesdk.config.Features;

public class ProductionWishlistButton extends MainProductionWishlistButton {

    public ProductionWishlistButton(Context context) {
        super(context);
    }

    public ProductionWishlistButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductionWishlistButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ProductionWishlistButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void tagAdding() {
        // Base events go out first; the extra tracking runs after them.
        super.tagAdding();
        ProfileHelperLoca.addToWishlist(mProduction);
        // The Facebook event depends on the feature flag.
        if (Features.hasFacebookAnalytics()) {
            FBTagManager.fb().event("fb_mobile_add_to_wishlist")
                    .params(FBACHomeHelper.getProductionEventParameters(mProduction))
                    .tag(getContext());
        }
    }

    @Override
    protected void tagRemoving() {
        super.tagRemoving();
        // No Facebook event is sent on removal.
        ProfileHelperLoca.removeFromWishlist(mProduction);
    }
}
