/*
 * Abstract base for a one-row horizontal strip of trailer media, with a header tap that the
 * listing handles itself. Subclasses must supply request, which loads the media, and onClick,
 * which receives header taps because the class registers itself as the header listener. Cells use
 * the trailer layout with TrailerViewHolder. Paging is off, so the first loaded page is the whole
 * strip.
 */
package com.galbelix.home.fragments.listing.trailer;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.home.views.viewholer.trailer.TrailerViewHolder;
import com.galbelix.homesdk.model.object.Media;

public abstract class HorizontalTrailerListing extends SmartAutoReloadRecyclerView implements View.OnClickListener {

    public HorizontalTrailerListing(Context context) {
        super(context);
    }

    public HorizontalTrailerListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalTrailerListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return Media.class;
    }

    @Override
    protected View getFixedHeader() {
        HorizontalListingHeader horizontalListingHeader = new HorizontalListingHeader(getContext());
        horizontalListingHeader.setTitleMore(getString(R.string.all));
        horizontalListingHeader.setTitle(getString(R.string.trailers));
        // getDimensionPixelSize rounds the dimension to whole pixels for the integer header
        // padding.
        horizontalListingHeader.overridePaddingSide(getResources().getDimensionPixelSize(R.dimen.padding_screen_fiche));
        // Passing this routes header taps to the subclass's onClick.
        horizontalListingHeader.setOnHeaderClickListener(this);
        return horizontalListingHeader;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Passes four float dimensions: the listing top and bottom spacing, then the fiche side
        // spacing twice.
        return new SpacesItemDecoration(getResources().getDimension(R.dimen.horizontal_listing_space_top), getResources().getDimension(R.dimen.horizontal_listing_space_bottom), getResources().getDimension(R.dimen.horizontal_listing_fiche_space_side), getResources().getDimension(R.dimen.horizontal_listing_fiche_space_side));
    }

    @NonNull
    @Override
    protected View onAdapterCreateCellView(ViewGroup parent, int viewTypeEvent) {
        // Inflates with the parent's context and attachToRoot false, leaving attachment to
        // RecyclerView.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_trailer, parent, false);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View cellView, ViewGroup parent, int viewType) {
        return new TrailerViewHolder(cellView);
    }

    /**
     * The cast assumes every item is a Media, as declared in getInnerDataClass.
     */
    @Override
    protected void onAdapterBindRealData(RecyclerView.ViewHolder viewHolder, Parcelable parcelableItem, int position) {
        ((TrailerViewHolder) viewHolder).bind((Media) parcelableItem);
    }

    @Override
    public boolean isPageable() {
        return false;
    }

    @Override
    public int getNbColumns() {
        return 1;
    }

    @Override
    public int getRecyclerOrientation() {
        return RecyclerView.HORIZONTAL;
    }
}
