/*
 * Shows one season's episodes as a single-column, non-paged list of expandable cells. setSeason
 * stores a reversed copy of the season's episodes, and request hands that whole list to the base
 * class in one go. Each EpisodeViewHolder reports back to this view as its listener.
 * collapsePreviousView keeps track of the last expanded cell and closes it when a different one
 * expands. onExpanded asks an optional SeasonListingController to scroll and records an analytics
 * event for the opened episode.
 */
package com.galbelix.home.fragments.listing.episode;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.views.viewholer.serie.EpisodeViewHolder;
import com.galbelix.homesdk.model.object.Episode;
import com.galbelix.homesdk.model.object.Season;
import com.galbelix.homesdk.model.object.Serie;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VerticalEpisodesSeasonListing extends SmartAutoReloadRecyclerView
        implements EpisodeViewHolder.OnEpisodeExpandedListener {
    /**
     * Reversed copy of the season's episodes, built in setSeason; request, binding and onExpanded
     * all index into this same list.
     */
    private List<Episode> items;
    private Season mSeason;
    private Serie mSerie;
    private SeasonListingController seasonListingController;
    /**
     * Holder last passed to collapsePreviousView, kept so it can be closed when another cell
     * expands.
     */
    private EpisodeViewHolder mPreviousExpandedView;

    public VerticalEpisodesSeasonListing(Context context) {
        super(context);
    }

    public VerticalEpisodesSeasonListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalEpisodesSeasonListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Season getSeason() {
        return mSeason;
    }

    /**
     * Must run before request, which passes items as they stand.
     */
    public void setSeason(Serie serie, Season season) {
        mSerie = serie;
        mSeason = season;
        // Copying first means the reverse below leaves the season's own episode list untouched;
        // for episodes 1, 2, 3 the list shows 3, 2, 1.
        items = new ArrayList<>(season.getEpisodes());
        Collections.reverse(items);
    }

    @Override
    protected void request(boolean listRefreshing) {
        // Loads nothing over the network and ignores listRefreshing, so a refresh shows the same
        // prepared list again.
        onPageLoaded(items);
    }

    @NonNull
    @Override
    protected View onAdapterCreateCellView(ViewGroup viewGroup, int viewType) {
        // The cell is not attached to the parent here, because the RecyclerView adds it itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.cell_episode, viewGroup, false);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View cellView, ViewGroup parent, int viewType) {
        // Passing this as the listener routes each holder's expand events to onExpanded and
        // collapsePreviousView.
        return new EpisodeViewHolder(cellView, this);
    }

    /**
     * The data argument is not used; the episode comes from items at realPosition, so positions
     * must follow the reversed order.
     */
    @Override
    protected void onAdapterBindRealData(RecyclerView.ViewHolder holder, Parcelable data, int realPosition) {
        ((EpisodeViewHolder) holder).bind(items.get(realPosition));
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return Episode.class;
    }

    @Override
    public int getNbColumns() {
        return 1;
    }

    @Override
    public void onExpanded(View v, int position) {
        // The scroll step is skipped when no controller has been set.
        if (seasonListingController != null) {
            seasonListingController.computeAutoScroll(v);
        }

        // tag open episode
        Episode episode = items.get(position);
        // The position refers to the reversed list, so it picks the same episode the cell shows;
        // the event carries season and episode custom dimensions.
        TagManager.ga()
                .event(Category.UX, "Clic")
                .label("TVSeries_Show_EpisodeDetails")
                .customDimens(new CustomDimGABuilder().buildSeason(getContext(), mSerie, mSeason)
                        .build18(getContext(), mSerie, mSeason.getSeasonNumber(), episode.getEpisodeNumberSeason())
                        .build19(episode)
                        .build())
                .tag();
    }

    @Override
    public boolean isPageable() {
        return false;
    }

    public void setSeasonListingController(SeasonListingController seasonListingController) {
        this.seasonListingController = seasonListingController;
    }

    @Override
    public void collapsePreviousView(EpisodeViewHolder previousView) {
        // A cell is closed only if it differs from the one now expanding and is still open; a cell
        // that expands again is left alone.
        if (mPreviousExpandedView != null && mPreviousExpandedView != previousView && mPreviousExpandedView.isExpanded()) {
            mPreviousExpandedView.setIsExpanded(false);
        }
        mPreviousExpandedView = previousView;
    }

    /**
     * Lets the host scroll so that the expanded cell view it is given comes into view.
     */
    public interface SeasonListingController {

        void computeAutoScroll(View expandedView);
    }
}
