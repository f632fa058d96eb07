/*
 * Abstract base for vertical, single-column lists of press reviews built on
 * SmartAutoReloadRecyclerView; subclasses only supply how pages are requested. It fills in the
 * adapter hooks. Each cell is a new PressReviewView wrapped in a PressReviewViewHolder, and
 * binding hands the PressReview item to the holder's critic view. Items are declared as
 * PressReview through getInnerDataClass, and rows are spaced by a decoration sized from a
 * dimension resource.
 */
package com.galbelix.home.views.vertical.review;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.views.critic.PressReviewView;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.home.views.viewholer.review.PressReviewViewHolder;
import com.galbelix.homesdk.model.object.PressReview;

/**
 * Shows a vertical list of pressReviews
 */

public abstract class VerticalPressReviewListingView extends SmartAutoReloadRecyclerView {

    public VerticalPressReviewListingView(@NonNull Context context) {
        super(context);
    }

    public VerticalPressReviewListingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalPressReviewListingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // getDimensionPixelOffset converts the dimension to whole pixels by truncating it, and
        // that value sets the spacing the decoration applies.
        return new SpacesItemDecoration(getResources().getDimensionPixelOffset(R.dimen.vertical_listing_space_side));
    }

    @NonNull
    @Override
    protected View onAdapterCreateCellView(ViewGroup parent, int viewType) {
        return new PressReviewView(getContext());
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(@NonNull View view, ViewGroup parent, int viewType) {
        return new PressReviewViewHolder(view);
    }

    @Override
    protected void onAdapterBindRealData(RecyclerView.ViewHolder holder, Parcelable item, int position) {
        // The cell is bound only when both the holder and the item have the expected types; with
        // any other pair nothing is set, and the cell keeps what it showed before.
        if (holder instanceof PressReviewViewHolder && item instanceof PressReview) {
            PressReviewViewHolder pressReviewViewHolder = (PressReviewViewHolder) holder;
            PressReview pressReview = (PressReview) item;
            pressReviewViewHolder.getPressCriticView().setData(pressReview, true);
        }
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return PressReview.class;
    }

    @Override
    public int getRecyclerOrientation() {
        return RecyclerView.VERTICAL;
    }

    @Override
    public int getNbColumns() {
        // One column together with the vertical orientation gives a plain list with one review per
        // row.
        return 1;
    }
}
