/*
 * Base delegate that turns a listing adapter's items into cells: it picks a view type from the
 * item's class, inflates a layout for that type, builds the matching view holder and binds the
 * item with extra information for its type. The adapter is expected to call getAdapterCellViewType
 * first, then onAdapterCreateCellView and onAdapterCreateViewHolder with that view type, then
 * onAdapterBindRealData for each item. Subclasses change behaviour by overriding the layout
 * choice, the holder factories or the additional-information and statistic-kind hooks, which the
 * bind step reads on every call.
 */
package com.galbelix.home.fragments.base.listings.delegate;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.views.viewholer.base.MovieAdditionalInformation;
import com.galbelix.home.views.viewholer.base.PersonAdditionalInformation;
import com.galbelix.home.views.viewholer.base.SerieAdditionalInformation;
import com.galbelix.home.views.viewholer.movie.MovieViewHolder;
import com.galbelix.home.views.viewholer.participation.ParticipationViewHolder;
import com.galbelix.home.views.viewholer.serie.SerieViewHolder;
import com.galbelix.home.views.viewholer.star.StarViewHolder;
import com.galbelix.homesdk.model.constant.StatisticKind;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Participation;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.model.utils.MediaProvider;
import com.gardenor.core.recycler.models.DataContainer;

public abstract class MainMediaProviderListingDelegate {

    protected SmartAutoReloadRecyclerView mRecycler;
    protected Orientation mOrientation;
    /**
     * Passed to every holder this class creates. setWithViewTransitions affects only holders made
     * after the call.
     */
    protected boolean mWithViewTransitions = true;

    public enum Orientation {HORIZONTAL, VERTICAL}

    public MainMediaProviderListingDelegate(@NonNull SmartAutoReloadRecyclerView recycler, Orientation orientation) {
        mRecycler = recycler;
        mOrientation = orientation;
    }

    public void setWithViewTransitions(boolean withViewTransitions) {
        mWithViewTransitions = withViewTransitions;
    }

    /**
     * Names the data class this delegate handles in its containers.
     */
    public Class<?> getInnerDataClass() {
        return MediaProvider.class;
    }

    @IdRes
    public int getAdapterCellViewType(DataContainer container, int position) {
        // Null data fails every instanceof test and gets the default view type. Data that is not
        // Parcelable makes the cast fail.
        Parcelable parcelable = (Parcelable) container.getData();
        if (parcelable instanceof Movie) {
            return R.id.cell_view_type_movie;
        } else if (parcelable instanceof Serie) {
            return R.id.cell_view_type_serie;
        }  else if (parcelable instanceof Person) {
            return R.id.cell_view_type_person;
        }
        return R.id.easy_default_cell_view_type;
    }

    @LayoutRes
    public int getCellLayoutId(int position) {
        // Any orientation other than VERTICAL, including null, selects the horizontal production
        // layout.
        return Orientation.VERTICAL.equals(mOrientation) ? R.layout.cell_vertical_production : R.layout.cell_horizontal_production;
    }

    public View onAdapterCreateCellView(ViewGroup parent, int viewType) {
        // The adapter's view type is passed as the argument, so overrides receive a view type
        // rather than a list position.
        @LayoutRes int layoutId = getCellLayoutId(viewType);
        LayoutInflater inflater = LayoutInflater.from(mRecycler.getContext());
        // A layout id of -1 yields an empty placeholder View instead of an inflated layout.
        return layoutId != -1 ? inflater.inflate(layoutId, parent, false) : new View(parent.getContext());
    }

    public RecyclerView.ViewHolder onAdapterCreateViewHolder(View v, ViewGroup parent, int viewType) {
        // Each known view type routes to its overridable factory. Unknown types, including the
        // default cell type, get a bare holder that the bind step leaves untouched.
        switch (viewType) {
            case R.id.cell_view_type_movie:
                return getMovieViewHolder(v, mWithViewTransitions);
            case R.id.cell_view_type_person:
                return getPersonViewHolder(v, mWithViewTransitions);
            case R.id.cell_view_type_serie:
                return getSerieViewHolder(v, mWithViewTransitions);
            // To support new type, please support them above!
            default:
                return new RecyclerView.ViewHolder(v) {
                };
        }
    }

    public RecyclerView.ViewHolder getMovieViewHolder(View v, boolean withViewTransitions) {
        return new MovieViewHolder(v, withViewTransitions);
    }

    public RecyclerView.ViewHolder getSerieViewHolder(View v, boolean withViewTransitions) {
        return new SerieViewHolder(v, withViewTransitions);
    }

    public RecyclerView.ViewHolder getPersonViewHolder(View v, boolean withViewTransitions) {
        return new StarViewHolder(v, withViewTransitions);
    }

    public void onAdapterBindRealData(RecyclerView.ViewHolder holder, Parcelable data, int position) {
        // Chooses the branch by holder type rather than by data, so the data must match the holder
        // built for it or the cast fails. Unknown holders are left unbound. The
        // additional-information and statistic hooks are read at each bind.
        if(holder instanceof MovieViewHolder){
            ((MovieViewHolder) holder).bind((Movie) data, getMovieAdditionalInformation(), getStatisticKind());
        } else if(holder instanceof SerieViewHolder){
            ((SerieViewHolder) holder).bind((Serie) data, getSerieAdditionalInformation(), getStatisticKind());
        } else if(holder instanceof StarViewHolder){
            ((StarViewHolder) holder).bind((Person) data, getPersonAdditionalInformation());
        } else if (holder instanceof ParticipationViewHolder) {
            ((ParticipationViewHolder) holder).bind((Participation) data);
        }
    }

    /**
     * Default extra line: season count for series, director for movies and activity for people.
     * Subclasses may replace each one.
     */
    protected SerieAdditionalInformation getSerieAdditionalInformation() { return SerieAdditionalInformation.COUNT_SEASON; }

    protected MovieAdditionalInformation getMovieAdditionalInformation() { return MovieAdditionalInformation.DIRECTOR; }

    protected PersonAdditionalInformation getPersonAdditionalInformation() { return PersonAdditionalInformation.ACTIVITY; }

    protected StatisticKind getStatisticKind() {
        return StatisticKind.USER_RATINGS;
    }

    public boolean isPageable() {
        return true;
    }
}
