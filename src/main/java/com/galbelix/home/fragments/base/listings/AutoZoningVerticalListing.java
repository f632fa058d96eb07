/*
 * A vertical grid listing that works out its column count from how many cells of one layout fit
 * across the container width. It inflates getCellLayoutId detached, measures either the whole cell
 * or its child tagged with the zoning_reference string, and passes that size to
 * GridUtils.getCountGridColumns. The result is cached in nbCol, so measuring happens once per
 * instance unless the cache is cleared. The same layout is inflated for each real cell. Item
 * spacing comes from createItemSpace, which yields none by default.
 */
package com.galbelix.home.fragments.base.listings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.gardenor.util.screen.ScreenUtil;

public abstract class AutoZoningVerticalListing extends SmartAutoReloadRecyclerView {

    /**
     * The cached column count, where null means not yet computed. Setting it back to null makes
     * the next getNbColumns call measure again.
     */
    protected Integer nbCol = null;
    protected SpacesItemDecoration spacesItemDecoration;

    public AutoZoningVerticalListing(Context context) {
        super(context);
    }

    public AutoZoningVerticalListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoZoningVerticalListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @LayoutRes
    protected abstract int getCellLayoutId();

    @Override
    public int getRecyclerOrientation() {
        return RecyclerView.VERTICAL;
    }

    protected int getContainerWidth() {
        // Uses the width ScreenUtil reports for the context rather than this view's own width.
        // Override it to lay the grid out against a narrower container.
        return ScreenUtil.getScreenWidth(getContext());
    }

    @Override
    public int getNbColumns() {
        if (nbCol == null) {
            CellDimension cellDimension = getCellDimension();
            // sizeSpace stays at 0 here, so the full width is split. A width of 1080 with 300-wide
            // cells gives 540 for 2 columns, 360 for 3 and 270 for 4, so the result is 3. A cell
            // wider than the container gives 0, and the loop caps the count at 10.
            nbCol = GridUtils.getCountGridColumns(getContainerWidth(), cellDimension);
        }
        return nbCol;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Keeps a reference to the decoration so subclasses can reach it later. It is null unless
        // createItemSpace is overridden.
        spacesItemDecoration = createItemSpace();
        return spacesItemDecoration;
    }

    @NonNull
    @Override
    protected View onAdapterCreateCellView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(getCellLayoutId(), parent, false);
    }

    /**
     * Get the needed dimension to configure the line
     *
     * @return The dimension needed for a single cell of this RecyclerView
     */
    protected CellDimension getCellDimension() {
        // Inflated detached from any parent and measured with UNSPECIFIED specs, so it reports its
        // natural content size rather than a size imposed by a container.
        View cellTempView = LayoutInflater.from(getContext()).inflate(getCellLayoutId(), null, false);
        // findViewWithTag also checks the root, so tagging the root behaves the same as having no
        // tagged child.
        View reference = cellTempView.findViewWithTag(getString(R.string.zoning_reference));

        View target = cellTempView;
        if(reference != null) {
            target = reference;
        }

        target.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        CellDimension cellDimension = new CellDimension();
        cellDimension.width = target.getMeasuredWidth();
        cellDimension.height = target.getMeasuredHeight();

        return cellDimension;
    }

    /**
     * You can override this method to customize the space size
     *
     * @return The decorator used for the space between the cells
     */
    protected SpacesItemDecoration createItemSpace() {
        // Returning null leaves the grid with no spacing decoration.
        return null;
    }
}
