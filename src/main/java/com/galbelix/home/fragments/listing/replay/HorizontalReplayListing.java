/*
 * A horizontal movie strip of the latest replay titles, which can be limited to free ones. The
 * free-only choice is read from UserPreferences into lastFilterOnFree during init. That field then
 * drives the request's free flag and the header title. update compares it with the current
 * preference and only acts when the value changed: it retitles the header, resets the listing and
 * fetches again. Tapping the header opens ReplayActivity.
 */
package com.galbelix.home.fragments.listing.replay;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.R;
import com.galbelix.home.activities.replay.ReplayActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.fragments.listing.movie.HorizontalMovieListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.data.preferences.UserPreferences;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.container.ApiResultMovieList;
import com.galbelix.homesdk.model.container.FeedMovieList;
import com.galbelix.homesdk.model.object.Movie;

import java.util.List;

public class HorizontalReplayListing extends HorizontalMovieListing {

    /**
     * A snapshot of the preference, refreshed only in init and update, so a preference change
     * shows only after update is called.
     */
    protected boolean lastFilterOnFree;

    public HorizontalReplayListing(Context context) {
        super(context);
    }

    public HorizontalReplayListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalReplayListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Read after super.init returns, so during the parent init this field still holds false.
        lastFilterOnFree = UserPreferences.isFilteringOnFreeReplay(getContext());
    }

    @Override
    protected void request(boolean forceReload, GalbelixApiRequestParams requestParams) {
        // Each request sends the value returned by incrementCurrentPage as the page. The filter is
        // always the latest-replay API filter, and free is 1 for free-only, otherwise 0.
        requestParams.page = incrementCurrentPage();
        requestParams.filter = ProductionListFiltersType.REPLAY_LAST.getApiFilter();
        requestParams.free = lastFilterOnFree ? 1 : 0;
        ObservableCache.get()
                .getMovieList(requestParams)
                .subscribe(new SmartBaseSubscriber<ApiResultMovieList>(this) {
                    @Override
                    public void success(ApiResultMovieList result) {
                        // The feed is cast to FeedMovieList, so the movie-list call must return
                        // that feed type.
                        List<Movie> list = ((FeedMovieList) result.getFeed()).getMovies();
                        HorizontalReplayListing.this.onPageLoaded(list);
                    }
                });
    }

    /**
     * It updates the title of the header with the filter on free choice. It also does a reset and reload the data.
     */
    public void update() {
        boolean valueAfterUpdate = UserPreferences.isFilteringOnFreeReplay(getContext());
        // Does nothing when the preference did not change. For example, if the stored value is
        // true and the preference is true, it returns at once; if the preference is false, it goes
        // on.
        if (lastFilterOnFree == valueAfterUpdate) {
            return;
        }
        lastFilterOnFree = valueAfterUpdate;
        // The header title is updated only when the header is a HorizontalListingHeader; other
        // header types keep their title.
        if (mListingHeader instanceof HorizontalListingHeader) {
            ((HorizontalListingHeader) mListingHeader).setTitle(getHeaderTitle());
        }
        // The reset comes before request(false), so the new fetch starts from the initial state
        // with the new free flag.
        resetToInitialState();
        request(false);
    }

    @Override
    public String getHeaderTitle() {
        return getString(lastFilterOnFree ? R.string.new_on_replay_free : R.string.new_on_replay);
    }

    @Override
    public void onHeaderClick() {
        ReplayActivity.openMe(getContext());
    }
}
