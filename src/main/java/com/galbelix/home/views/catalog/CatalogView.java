/*
 * One tile of the catalog picker. It shows either a catalog's picture and name, or, for a null
 * catalog, a plus icon with the "add catalogs" label. Selection is shown by toggling the selected
 * state of the image and text and by changing the card's background colour. ActivatedCatalogView
 * creates these tiles, calls setCatalog() and setCatalogSelected(), and reads isAddMoreView() to
 * route clicks.
 */
package com.galbelix.home.views.catalog;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.galbelix.home.R;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.home.utils.RoundedBitmapImageViewTarget;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.bumptech.glide.Glide;

public class CatalogView extends FrameLayout {

    private Catalog catalog;
    private ImageView imageViewVod;
    private TextView textViewVod;
    private CardView containerCardView;

    public CatalogView(Context context) {
        super(context);
        init();
    }

    public CatalogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CatalogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CatalogView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Each constructor runs this, so the three view fields are set before any setter can be
     * called.
     */
    public void init() {
        inflate(getContext(), R.layout.cell_catalog_selection, this);
        imageViewVod = (ImageView) findViewById(R.id.cell_catalog_img);
        textViewVod = (TextView) findViewById(R.id.cell_catalog_textview);
        containerCardView = (CardView) findViewById(R.id.logo_container);
    }

    public void setCatalog(@Nullable Catalog catalog) {
        this.catalog = catalog;
        // Cleared first, so a reused tile does not show its previous picture while the new one
        // loads.
        imageViewVod.setImageBitmap(null);
        if (catalog != null) {
            // Cancels any earlier Glide request on this ImageView, so a slow, stale load cannot
            // land after the new one.
            Glide.clear(imageViewVod);
            // Loaded as a bitmap and delivered to RoundedBitmapImageViewTarget, which receives the
            // result instead of the ImageView directly.
            GlideLoader.loadAsBitmap(getContext(), catalog.getPicture(getContext()))
                    .into(new RoundedBitmapImageViewTarget(imageViewVod));
            // The whole name, on two lines at most (the layout ends a longer one with an ellipsis).
            textViewVod.setText(catalog.getName());
        } else {
            imageViewVod.setImageResource(R.drawable.bt_add_catalogue_plus);
            // Resource id 0 removes the background, so the plus icon is shown with no backdrop.
            imageViewVod.setBackgroundResource(0);
            textViewVod.setText(getContext().getString(R.string.add_catalogs));
        }
    }

    /**
     * setSelected on the image and text drives any state-dependent drawables or colours they use.
     * The card colour switches between catalogview_selected_background and transparent.
     */
    public void setCatalogSelected(boolean selected) {
        imageViewVod.setSelected(selected);
        textViewVod.setSelected(selected);
        if (selected) {
            containerCardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.catalogview_selected_background));
        } else {
            containerCardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }
    }

    /**
     * True exactly when setCatalog received null, or was never called.
     */
    public boolean isAddMoreView() {
        return catalog == null;
    }

    public Catalog getCatalog() {
        return catalog;
    }
}
