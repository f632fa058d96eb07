/*
 * Abstract trailer grid built on AutoZoningVerticalListing that leaves the data request to
 * subclasses. It supplies the trailer cell layout, TrailerViewHolder and one uniform item spacing.
 * It also reports a container width that the base class works from. Paging is off.
 */
package com.galbelix.home.fragments.listing.trailer;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.listings.AutoZoningVerticalListing;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.home.views.viewholer.trailer.TrailerViewHolder;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.model.object.Media;
import com.gardenor.util.screen.ScreenUtil;

public abstract class VerticalTrailerListing extends AutoZoningVerticalListing {

    public VerticalTrailerListing(Context context) {
        super(context);
    }

    public VerticalTrailerListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalTrailerListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return Media.class;
    }

    @Override
    protected SpacesItemDecoration createItemSpace() {
        // A single dimension is used for the spacing, where the horizontal strips pass separate
        // top, bottom and side values.
        return new SpacesItemDecoration(getResources().getDimension(R.dimen.vertical_listing_space_side));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View cellView, ViewGroup parent, int viewType) {
        return new TrailerViewHolder(cellView);
    }

    /**
     * The cast assumes every item is a Media, matching getInnerDataClass.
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
    protected int getContainerWidth() {
        // On tablets the fixed base dialog width in pixels is used. Elsewhere the full screen
        // width is used.
        return DeviceConfig.isTablet() ? getResources().getDimensionPixelOffset(R.dimen.base_dialog_fragment_width) : ScreenUtil.getScreenWidth(getContext());
    }

    @Override
    protected int getCellLayoutId() {
        // This is the same cell layout that the horizontal trailer strip inflates.
        return R.layout.cell_trailer;
    }
}
