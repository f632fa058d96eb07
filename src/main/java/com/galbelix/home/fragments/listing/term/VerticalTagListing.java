/*
 * Abstract base for vertical, one-column lists of terms that leaves the data request to
 * subclasses. Each cell is inflated from the tag layout and wrapped in a TagViewHolder. Only items
 * that really are Term get bound. The query is kept in mQuery and exposed through getQuery.
 */
package com.galbelix.home.fragments.listing.term;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.views.viewholer.term.TagViewHolder;
import com.galbelix.homesdk.model.object.Term;

public abstract class VerticalTagListing extends SmartAutoReloadRecyclerView {

    /**
     * Never assigned in this class, so it stays null until a subclass sets it.
     */
    protected String mQuery;

    public VerticalTagListing(Context context) {
        super(context);
    }

    public VerticalTagListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalTagListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return Term.class;
    }

    @NonNull
    @Override
    protected View onAdapterCreateCellView(ViewGroup parent, int viewTypeEvent) {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.cell_term_tag, parent, false);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View cellView, ViewGroup parent, int viewType) {
        return new TagViewHolder(cellView);
    }

    @Override
    protected void onAdapterBindRealData(RecyclerView.ViewHolder viewHolder, Parcelable parcelableItem, int position) {
        TagViewHolder tagViewHolder = (TagViewHolder) viewHolder;
        // Any item that is not a Term is skipped, so a recycled holder keeps showing whatever it
        // was last bound to.
        if (parcelableItem instanceof Term) {
            tagViewHolder.bind((Term) parcelableItem);
        }
    }

    public String getQuery() {
        return mQuery;
    }

    @Override
    public int getNbColumns() {
        return 1;
    }

    @Override
    public int getRecyclerOrientation() {
        return RecyclerView.VERTICAL;
    }
}
