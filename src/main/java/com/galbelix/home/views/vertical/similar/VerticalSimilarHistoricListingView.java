/*
 * Single-column list of past similar searches, read from SimilarSearchHistoric instead of the
 * network. The loaded list starts with an EmptyParcelable placeholder that becomes the cleaner
 * header at position 0. Each later ElasticResult becomes a row holding a horizontal similar
 * listing for that result. While the view is attached, a receiver registered with
 * SimilarSearchHistoric inserts each newly added result just below the header and scrolls back to
 * the top. Paging is off, so the whole history arrives as a single page.
 */
package com.galbelix.home.views.vertical.similar;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.fragments.listing.similar.HorizontalSimilarMovieHistoricListingView;
import com.galbelix.home.fragments.listing.similar.HorizontalSimilarSerieHistoricListingView;
import com.galbelix.home.utils.parcelable.EmptyParcelable;
import com.galbelix.home.views.viewholer.similar.SimilarHistoricListingViewHolder;
import com.galbelix.home.views.viewholer.similar.SimilarHistoryCleanerHeaderViewHolder;
import com.galbelix.homesdk.data.preferences.SearchHistoric;
import com.galbelix.homesdk.model.object.elastic.ElasticResult;
import com.galbelix.homesdk.model.wrapper.SimilarSearchHistoric;
import com.gardenor.core.recycler.models.DataContainer;

import java.util.ArrayList;
import java.util.List;

public class VerticalSimilarHistoricListingView extends SmartAutoReloadRecyclerView {

    /**
     * Resource ids are reused as view type ints for the movie and series rows.
     */
    public final static int SIMILAR_MOVIE = R.id.similar_horizontal_list_movie;
    public final static int SIMILAR_SERIE = R.id.similar_horizontal_list_serie;

    public static final int HEADER_POSITION = 0;
    /**
     * One header row comes before the history entries.
     */
    public static final int COUNT_HEADER = HEADER_POSITION + 1;
    public static final int HEADER_VIEW_TYPE = 2656;

    /**
     * Registered in onAttachedToWindow and removed in onDetachedFromWindow, so history changes
     * reach the list only while it is on screen.
     */
    protected SimilarSearchEvolutionBroadcastReceiver similarLoginBroadcastReceiver = new SimilarSearchEvolutionBroadcastReceiver();

    public VerticalSimilarHistoricListingView(Context context) {
        super(context);
    }

    public VerticalSimilarHistoricListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSimilarHistoricListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getNbColumns() {
        return 1;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        SimilarSearchHistoric.get().setOnHistoricEvolution(getContext(), similarLoginBroadcastReceiver);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SimilarSearchHistoric.get().removeOnHistoricEvolution(getContext(), similarLoginBroadcastReceiver);
    }

    @Override
    protected void request(boolean isMore) {
        ArrayList<Parcelable> list = new ArrayList<>();
        // The placeholder fills position 0 so that the header mapping by position lines up; its
        // binding is skipped later.
        list.add(new EmptyParcelable());
        list.addAll(SimilarSearchHistoric.get().getHistoric(getContext()));

        onPageLoaded(list);

    }

    @Override
    protected int getAdapterCellViewType(DataContainer model, int position) {
        // The position is checked first, so the placeholder at 0 always becomes the header,
        // whatever its data.
        if(position == HEADER_POSITION){
            return HEADER_VIEW_TYPE;
        }else if(isElasticResult(model) && ((ElasticResult) model.getData()).isMovie()) {
            return SIMILAR_MOVIE;
        } else if(isElasticResult(model) && ((ElasticResult) model.getData()).isMovie()){
            return SIMILAR_SERIE;
        }
        // Anything not matched above takes the parent's type.
        return super.getAdapterCellViewType(model, position);
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return ElasticResult.class;
    }

    public boolean isElasticResult(DataContainer model) {
        return model.getData() instanceof ElasticResult;
    }


    @Override
    @NonNull
    protected View onAdapterCreateCellView(ViewGroup parent, int viewType) {
        // Cells are built in code, not inflated. Any type other than the header and the movie type
        // gets a series history listing view.
        if (viewType == HEADER_VIEW_TYPE) {
            return new SimilarHistoricCleanerView(getContext());
        }else if (viewType == SIMILAR_MOVIE) {
            return new HorizontalSimilarMovieHistoricListingView(getContext());
        }
        return new HorizontalSimilarSerieHistoricListingView(getContext());
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View cell, ViewGroup parent, int viewType) {
        // All non-header rows share one holder type, which exposes the horizontal listing inside
        // the cell.
        if(viewType == HEADER_VIEW_TYPE){
            return new SimilarHistoryCleanerHeaderViewHolder(cell);
        }else{
            return new SimilarHistoricListingViewHolder(cell);
        }

    }

    @Override
    protected void onAdapterBindRealData(RecyclerView.ViewHolder holder, Parcelable newParcelable, final int positionOfPageLoaded) {

        // The header has nothing to bind, because the cleaner view wires its own click in init.
        if(holder instanceof SimilarHistoryCleanerHeaderViewHolder){

            return;

        }else{
        // Each history row is bound by handing its result to the horizontal listing in that cell.
        ElasticResult model = (ElasticResult) newParcelable;

            ((SimilarHistoricListingViewHolder) holder).getHorizontalSimilarHistoricListingView().setElasticResult(model);
        }
    }


    @Override
    public boolean isPageable() {
        // The history is loaded in one go by request, so no further pages are asked for.
        return false;
    }

    protected class SimilarSearchEvolutionBroadcastReceiver extends SearchHistoric.SearchEvolutionBroadcastReceiver<ElasticResult>
    {
        @Override
        public void onHistoricAdding(ElasticResult obj) {
            // Index 1 puts the new result right below the header, so the newest entry comes first.
            // The list then scrolls to position 0 so both the header and the new entry are in
            // view.
            VerticalSimilarHistoricListingView.this.addData(1, obj);
            mRecyclerView.getLayoutManager().smoothScrollToPosition(mRecyclerView, null, 0);
        }

        @Override
        public void onHistoricCleaning() {

        }
    }


}
