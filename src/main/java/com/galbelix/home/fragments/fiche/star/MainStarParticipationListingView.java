/*
 * Shows a star's header, a movie/series switch and a vertical list of that star's participations
 * in one RecyclerView. The data list always begins with two fixed rows, the Person for the header
 * and an EmptyParcelable standing for the switch, and participations are inserted from index
 * COUNT_HEADER. setData must be called first; request then shows the header at once if the params
 * already hold a Person, and fetches the full person by code. When the fetch or the switch
 * delivers, the participations of the selected production type replace any earlier ones after the
 * header rows.
 */
package com.galbelix.home.fragments.fiche.star;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.activities.star.StarActivityParams;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.listing.participation.VerticalParticipationListing;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.parcelable.EmptyParcelable;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.home.views.filters.SwitchMovieSerie;
import com.galbelix.home.views.link.GalbelixLinkView;
import com.galbelix.home.views.star.StarHeader;
import com.galbelix.home.views.viewholer.SwitchMovieSerieViewHolder;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.home.views.viewholer.star.StarHeaderViewHolder;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.FeedPerson;
import com.galbelix.homesdk.model.object.Participation;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public abstract class MainStarParticipationListingView extends VerticalParticipationListing
        implements SwitchMovieSerie.OnSwitchChanged {

    /**
     * Number of fixed rows at the top of the list: position 0 is the star header and position 1 is
     * the switch.
     */
    public static final int COUNT_HEADER = 2;
    public static final int HEADER_VIEW_TYPE = 345;
    public static final int SWITCH_VIEW_TYPE = 346;

    /**
     * Current switch selection; starts from the params, changes with the switch and survives
     * instance-state save and restore.
     */
    private ProductionType mLastSelectedProductionType;
    protected StarActivityParams starActivityParams;
    /**
     * Full person from the network response; null until the first fetch succeeds, and it gates
     * filling and switching.
     */
    protected Person mLoadedPerson;

    public MainStarParticipationListingView(Context context) {
        super(context);
    }

    public MainStarParticipationListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainStarParticipationListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void requestStar(String code, Subscriber<FeedPerson> browseStarSubscriber) {
        requestStar(code, new GalbelixApiRequestParams(), browseStarSubscriber);
    }

    public static void requestStar(String code, @NonNull GalbelixApiRequestParams galbelixApiRequestParams,
                                   Subscriber<FeedPerson> browseStarSubscriber) {
        // Sets the code on the caller's params object itself, so any other fields it holds go out
        // with the request.
        galbelixApiRequestParams.code = code;

        ObservableCache.get().getPerson(galbelixApiRequestParams)
                .subscribe(browseStarSubscriber);
    }

    @Override
    protected void request(final boolean refreshData, GalbelixApiRequestParams galbelixApiRequestParams) {
        // Without params there is no star code, so nothing is shown or requested.
        if (starActivityParams == null) {
            return;
        }

        if (starActivityParams.isStarObjectAvailable()) {
            // Shows the header early from the params' person, so the page isn't blank while the
            // full person loads.
            onPageLoaded(makeHeaderObject(starActivityParams.getPerson()));
        }

        launchRequestStar(galbelixApiRequestParams);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        new BundleManager()
                .from(outState)
                .attachProductionType(mLastSelectedProductionType)
                .into(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        mLastSelectedProductionType = new BundleManager()
                .from(savedInstanceState)
                .extractProductionType();
    }

    @Override
    public String getEmptyViewMessage() {
        // Anything other than MOVIE, including a null selection, falls through to the series
        // message.
        if (ProductionType.MOVIE.equals(mLastSelectedProductionType)) {
            return getString(R.string.no_movie_for_star);
        } else {
            return getString(R.string.no_serie_for_star);
        }
    }

    protected void launchRequestStar(GalbelixApiRequestParams galbelixApiRequestParams) {
        showLoadingView();
        requestStar(starActivityParams.getCode(), galbelixApiRequestParams, new SmartBaseSubscriber<FeedPerson>(this) {
            @Override
            public void success(FeedPerson feedPerson) {
                mLoadedPerson = feedPerson.getPerson();
                ((GalbelixLinkView) findViewById(R.id.ac_deeplink)).bind(mLoadedPerson);
                // The list is empty here when the params held no Person, so both header rows are
                // added before the participations go in at index 2.
                if (IterUtil.isEmpty(getData())) {// no data yet.
                    onPageLoaded(makeHeaderObject(mLoadedPerson));
                    fillWithParticipation(mLastSelectedProductionType);
                } else {
                    if (starActivityParams.isStarObjectAvailable()) {
                        // A header built from a params person with no birth date string is rebound
                        // at position 0; binding prefers mLoadedPerson, so it now shows the full
                        // person.
                        if (TextUtils.isEmpty(starActivityParams.getPerson().getBirthDateStr())) {//we retrieve full star here (ex:birthdate)
                            getAdapter().notifyItemChanged(0);
                        }
                    }
                    fillWithParticipation(mLastSelectedProductionType);
                }
            }
        });
    }

    @Override
    protected SpacesItemDecoration createItemSpace() {
        SpacesItemDecoration spacesItemDecoration = super.createItemSpace();
        // Sets the decoration's start index to COUNT_HEADER, the position of the first
        // participation row.
        spacesItemDecoration.setStartIndex(COUNT_HEADER);
        return spacesItemDecoration;
    }

    @Override
    protected int getAdapterCellViewType(DataContainer data, int realPosition) {
        // Rows are told apart by the type of their payload: a Person is the header and an
        // EmptyParcelable is the switch, as placed by makeHeaderObject.
        if (data.getData() instanceof Person) {
            return HEADER_VIEW_TYPE;
        }

        if (data.getData() instanceof EmptyParcelable) {
            return SWITCH_VIEW_TYPE;
        }

        return super.getAdapterCellViewType(data, realPosition);
    }

    @Override
    public Boolean isItemFullLine(int position) {
        // Positions 0 and 1, the header and the switch, take the full row width.
        return position < COUNT_HEADER;
    }

    @Override
    protected View onAdapterCreateCellView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_VIEW_TYPE:
                return new StarHeader(getContext());
            case SWITCH_VIEW_TYPE:
                SwitchMovieSerie movieSerie = new SwitchMovieSerie(getContext());
                // The switch is created already showing the current selection, so it matches the
                // listed participations.
                movieSerie.select(mLastSelectedProductionType);
                return movieSerie;
            default:
                return super.onAdapterCreateCellView(parent, viewType);
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View view, ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_VIEW_TYPE:
                return new StarHeaderViewHolder(view);
            case SWITCH_VIEW_TYPE:
                return new SwitchMovieSerieViewHolder(view);
            default:
                return super.onAdapterCreateViewHolder(view, parent, viewType);
        }
    }

    @Override
    protected void onAdapterBindRealData(RecyclerView.ViewHolder holder, Parcelable data, int position) {
        if (holder instanceof StarHeaderViewHolder) {
            // Prefer the fully loaded person over the one passed in the params
            ((StarHeaderViewHolder) holder).getStarHeader().setData(mLoadedPerson == null ? (Person) data : mLoadedPerson);
        } else if (holder instanceof SwitchMovieSerieViewHolder) {
            ((SwitchMovieSerieViewHolder) holder)
                    .getSwitchMovieSerie()
                    .setOnSwitchChanged(this);
        } else {
            super.onAdapterBindRealData(holder, data, position);
        }
    }

    public List<Object> makeHeaderObject(Person person) {
        // Order matters: index 0 must be the Person and index 1 the switch placeholder, to match
        // isItemFullLine and the view-type checks.
        List<Object> listData = new ArrayList<>(COUNT_HEADER);
        listData.add(person);
        listData.add(new EmptyParcelable());
        return listData;
    }

    public void setData(StarActivityParams starActivityParams) {
        this.starActivityParams = starActivityParams;
        // Copies the initial production type out of the params; the switch and
        // fillWithParticipation read it from this field.
        mLastSelectedProductionType = starActivityParams.getProductionType();
    }

    @Override
    public void onSwitchChanged(ProductionType productionType) {
        mLastSelectedProductionType = productionType;
        // Before the first successful fetch there are no participations to show, so only the
        // selection is recorded and the fetch fills with it later.
        if (null != mLoadedPerson) {
            if (getData().size() > COUNT_HEADER) {
                // Drops the old participations but keeps both header rows; for example, with 7
                // items, indices 2 to 6 are removed and 2 remain.
                removeDataFrom(COUNT_HEADER);
            }

            fillWithParticipation(mLastSelectedProductionType);
            tag(mLastSelectedProductionType);
        }
    }

    protected void tag(ProductionType mLastSelectedProductionType) {
        // Only MOVIE and SERIES send a screen tag; any other type sends nothing.
        if (mLastSelectedProductionType.equals(ProductionType.MOVIE)) {
            TagManager.ga().screen("Star_Page_Movies")
                    .customDimens(new CustomDimGABuilder().buildStar(mLoadedPerson).build())
                    .tag();
        } else if (mLastSelectedProductionType.equals(ProductionType.SERIES)) {
            TagManager.ga().screen("Star_Page_TVSeries")
                    .customDimens(new CustomDimGABuilder().buildStar(mLoadedPerson).build())
                    .tag();
        }
    }

    protected void fillWithParticipation(ProductionType productionType) {
        // Requires mLoadedPerson to be set; every caller either runs after a successful fetch or
        // checks it for null first.
        final List<Participation> participations = mLoadedPerson
                .getParticipations(productionType);

        if (IterUtil.isEmpty(participations)) {
            showEmptyView();
        } else {
            hideEmptyView();
            // Participations are inserted directly after the two header rows.
            addData(COUNT_HEADER, participations);
        }
        // Runs in both branches, ending the loading view started by launchRequestStar.
        hideLoadingView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.override_star_vertical_recycler;
    }

    @Override
    public boolean isPageable() {
        // The list is not paged; all participations come from the single person response.
        return false;
    }

    @Override
    public boolean showProgressOnLoading() {
        // Returns false; launchRequestStar calls showLoadingView itself.
        return false;
    }
}
