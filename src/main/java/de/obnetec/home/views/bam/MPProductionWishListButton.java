/*
 * Changes the icon on the left of the inherited wishlist text view as the base button is checked
 * or unchecked: a filled yellow star when checked, an outlined yellow star when unchecked. Both
 * overrides run the base step first and then call setLeftIcon, so the icon is the last change each
 * call makes.
 */
package de.obnetec.home.views.bam;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.galbelix.home.views.bam.ProductionWishlistButton;

import de.obnetec.home.R;

public class MPProductionWishListButton extends ProductionWishlistButton {
    public MPProductionWishListButton(Context context) {
        super(context);
    }

    public MPProductionWishListButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPProductionWishListButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MPProductionWishListButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void check() {
        super.check();
        setLeftIcon(R.drawable.ic_star_yellow_24dp);
    }

    @Override
    protected void uncheck() {
        super.uncheck();
        setLeftIcon(R.drawable.ic_star_border_yellow_24dp);
    }

    /**
     * Loads the drawable with ContextCompat and sets it as the left compound drawable at its own
     * intrinsic size. Passing null for top, right and bottom clears any icon on those sides.
     */
    private void setLeftIcon(@DrawableRes int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableId);
        mTextViewWishlist.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
