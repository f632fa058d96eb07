/*
 * Base grid for productions similar to one chosen production. Two fixed rows come before the
 * results: a header for the production itself at position 0 and a title at position 1. setData
 * records either the production code or the object in mSimilarActivityParams, along with the
 * FragmentManager that the header binding needs, and subclasses fetch from those params. The
 * spacing, span lookup, view-type mapping, cell creation and binding all rely on NUMBER_HEADERS
 * and the two fixed positions. This lets the first two rows span the full width and get their own
 * holders, while every later position falls back to the parent listing.
 */
package com.galbelix.home.views.vertical.similar;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.activities.similar.SimilarActivityParams;
import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.home.utils.animation.TransitionCollection;
import com.galbelix.home.utils.parcelable.TitleParcelable;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.home.views.viewholer.headerlist.VerticalHeaderTitleViewHolder;
import com.galbelix.home.views.viewholer.similar.SimilarHeaderViewHolder;
import com.galbelix.homesdk.model.object.Production;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.core.transition.helpers.EasyTransitionHelper;
import com.gardenor.util.context.ContextUtil;

public abstract class MainSimilarView<T extends Production> extends VerticalMediaProviderListing {

    /**
     * View types for the two header rows. getAdapterCellViewType returns them only for positions 0
     * and 1.
     */
    public static int HEADER_VIEW_TYPE = 111;
    public static int TITLE_VIEW_TYPE = 222;

    /**
     * Number of fixed rows ahead of the results. Both the spacing decoration and the span lookup
     * start the grid after this many rows.
     */
    public static int NUMBER_HEADERS = 2;

    public static int HEADER_POSITION = 0;
    public static int TITLE_POSITION = 1;

    protected Production mProduction;

    private FragmentManager mFragmentManager;
    protected SimilarActivityParams<T> mSimilarActivityParams;

    public MainSimilarView(Context context) {
        super(context);
    }

    public MainSimilarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainSimilarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(String code, FragmentManager fragmentManager) {
        // Only the code is known here, so a subclass has to fetch the production by code before it
        // can ask for similar items.
        mSimilarActivityParams = new SimilarActivityParams<>(code);
        mFragmentManager = fragmentManager;
    }

    public void setData(T production, FragmentManager fragmentManager) {
        // The object is already at hand, so subclasses can skip the fetch by code and go straight
        // to the similar request.
        mSimilarActivityParams = new SimilarActivityParams<>(production);
        mFragmentManager = fragmentManager;
    }

    @Override
    protected SpacesItemDecoration createItemSpace() {
        SpacesItemDecoration spacesItemDecoration = super.createItemSpace();
        // Spacing starts at index 2 so the header and title rows are not padded like grid cells.
        spacesItemDecoration.setStartIndex(NUMBER_HEADERS);
        return spacesItemDecoration;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), getNbColumns(), RecyclerView.VERTICAL, false);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // By default spanCount == getNbColumns()
                int spanCount = getNbColumns();

                // The header rows and full-line items keep the full span. Example with 3 columns:
                // positions 0 and 1 span 3, an ordinary result at position 2 spans 1, and a
                // full-line item at position 5 still spans 3.
                if (!getAdapter().isFullLine(position) && position >= NUMBER_HEADERS) {
                    spanCount = 1;
                }

                return spanCount;
            }
        });
        return gridLayoutManager;
    }

    @Override
    protected int getAdapterCellViewType(DataContainer data, int position) {
        // The type is chosen from the position alone, not from the data. The data list must
        // therefore hold the production at 0 and a title at 1, which the subclasses add on the
        // first page.
        if (position == HEADER_POSITION) {
            return HEADER_VIEW_TYPE;
        } else if (position == TITLE_POSITION) {
            return TITLE_VIEW_TYPE;
        } else {
            return super.getAdapterCellViewType(data, position);
        }
    }

    @Override
    protected View onAdapterCreateCellView(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW_TYPE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.cell_header_similar, parent, false);
        } else if (viewType == TITLE_VIEW_TYPE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.cell_header_title, parent, false);
        }

        return super.onAdapterCreateCellView(parent, viewType);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View cell, ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW_TYPE) {
            return new SimilarHeaderViewHolder(cell);
        } else if (viewType == TITLE_VIEW_TYPE) {
            return new VerticalHeaderTitleViewHolder(cell);
        }

        return super.onAdapterCreateViewHolder(cell, parent, viewType);
    }

    @Override
    protected void onAdapterBindRealData(RecyclerView.ViewHolder holder, Parcelable newParcelable, int positionOfPageLoaded) {
        if (holder instanceof SimilarHeaderViewHolder) {
            SimilarHeaderViewHolder viewHolder = ((SimilarHeaderViewHolder) holder);
            // This cast relies on position 0 holding a Production, which is the item the
            // subclasses prepend.
            Production model = (Production) newParcelable;
            viewHolder.bind(model, mFragmentManager);

            // If no activity can be found from the context, binding still happens but no
            // transition call is made.
            AppCompatActivity activity = ContextUtil.scanForActivity(getContext());
            if (activity != null) {
                // With a poster, the transition is started from the header's image; without one,
                // it is started at once with no shared image.
                if (model.getPoster() != null) {
                    EasyTransitionHelper.getBuilder(activity)
                            .startTransition(((SimilarHeaderViewHolder) holder).imageViewAffiche, TransitionCollection.POSTER);
                } else {
                    EasyTransitionHelper.getBuilder(activity).startTransitionImmediately();
                }
            }
        } else if (holder instanceof VerticalHeaderTitleViewHolder) {
            // Position 1 holds the TitleParcelable that the subclasses add after the production.
            TitleParcelable titleParcelable = (TitleParcelable) newParcelable;
            ((VerticalHeaderTitleViewHolder) holder).bind(titleParcelable);
        } else {
            super.onAdapterBindRealData(holder, newParcelable, positionOfPageLoaded);
        }
    }


}
