/*
 * Shows the page for one season of a series, with a header, optional header image and details, and
 * the season's episode list. onCreate reads the series and season from the fragment arguments, and
 * request sends the season's code to ObservableCache. The success callback stores the loaded
 * season and then drives the toolbar title, app indexing, the layout and the share menu.
 * mLoadedSeason stays null until that callback runs, so the menu is hidden and sharing cannot be
 * reached before the data exists. The episode listing calls back into computeAutoScroll so a
 * tapped view can be scrolled into sight.
 */
package com.galbelix.home.fragments.fiche.serie;

import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.galbelix.home.R;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.base.BaseToolbarFragment;
import com.galbelix.home.fragments.fiche.FicheUtil;
import com.galbelix.home.fragments.listing.episode.VerticalEpisodesSeasonListing;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.SerieFormatter;
import com.galbelix.home.utils.ShareUtil;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.home.views.season.SeasonHeader;
import com.galbelix.home.views.season.SeasonHeaderDetails;
import com.galbelix.home.views.season.SeasonHeaderImg;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.deeplink.DeeplinkBuilders;
import com.galbelix.homesdk.model.container.FeedSeason;
import com.galbelix.homesdk.model.object.Season;
import com.galbelix.homesdk.model.object.Serie;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.core.coordinator.models.EasyExpandableToolbarParams;
import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.core.share.managers.EasySharerManager;
import com.gardenor.core.share.models.EasyShareEvent;
import com.gardenor.core.share.views.EasySharerDialog;
import com.gardenor.util.screen.ScreenUtil;

import rx.Subscriber;

/**
 * Abstract, so a subclass supplies the concrete screen; it can override findSeasonDetails and
 * updateLayout to change the header parts.
 */
public abstract class MainSeasonFragment extends BaseToolbarFragment implements VerticalEpisodesSeasonListing.SeasonListingController, EasySharerManager.OnShareListener {
    private Menu mFicheMenu;
    private Serie mSerieParams;
    private Season mSeasonParams;
    /**
     * Full season from the API response; null until the request succeeds, and the share menu and
     * share tagging depend on it.
     */
    private Season mLoadedSeason;
    private SeasonHeader mSeasonHeader;
    /**
     * Created only in the phone branch of createToolbarParams, so it stays null on tablets and
     * updateLayout checks for that.
     */
    private SeasonHeaderImg mSeasonHeaderImg;
    private SeasonHeaderDetails mSeasonHeaderDetails;

    private NestedScrollView scrollView;

    /**
     * Writes both objects into the fragment's arguments and returns the same fragment, so a caller
     * can build and configure it in one expression.
     */
    public static MainSeasonFragment configureInstance(MainSeasonFragment fragment, Serie serie, Season season) {
        new BundleManager().attachSerie(serie).attachSeason(season).into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads the arguments before super.onCreate, so both fields are already set when the base
        // class's onCreate runs.
        BundleManager bundleManager = new BundleManager().from(this);
        mSerieParams = bundleManager.extractSerie();
        mSeasonParams = bundleManager.extractSeason();

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_fiche_season, menu);
        mFicheMenu = menu;
        // The menu may be created before or after the season loads, so visibility is applied here
        // and again in the success callback.
        updateMenuItemsVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // The event still goes on to the superclass, so its handling of other items is kept.
            share();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows every item only once a season is loaded and hides them all before that; it does
     * nothing until the menu exists.
     */
    private void updateMenuItemsVisibility() {
        if (mFicheMenu == null) return;

        for (int i = 0; i < mFicheMenu.size(); i++) {
            MenuItem item = mFicheMenu.getItem(i);
            item.setVisible(mLoadedSeason != null);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        final View view = inflater.inflate(R.layout.fragment_season, container, false);

        activateHomeAsUp();

        mSeasonHeader = view.findViewById(R.id.season_header);
        // Goes through an overridable method, so a subclass layout without the details view can
        // return null.
        mSeasonHeaderDetails = findSeasonDetails(view);

        scrollView = view.findViewById(R.id.season_scrollview);
        return view;
    }

    @Nullable
    protected SeasonHeaderDetails findSeasonDetails(View view) {
        return view.findViewById(R.id.season_header_details);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        final EasyToolbarParams easyToolbarParams;
        // Tablets get a plain toolbar. Phones get an expandable one whose expanded area is the
        // header image, at the fixed top-image height.
        if (DeviceConfig.isTablet()) {
            easyToolbarParams = new EasyToolbarParams();
        } else {
            easyToolbarParams = new EasyExpandableToolbarParams();

            // Created lazily and kept, so repeated calls reuse the same header image instead of
            // making a new one each time.
            if (mSeasonHeaderImg == null) {
                mSeasonHeaderImg = new SeasonHeaderImg(getContext());
            }

            ((EasyExpandableToolbarParams) easyToolbarParams).expandedViewHeight = getResources().getDimensionPixelOffset(R.dimen.fiche_top_image_height);
            ((EasyExpandableToolbarParams) easyToolbarParams).expandedView = mSeasonHeaderImg;
        }
        easyToolbarParams.isCollapsing = FicheUtil.isCollapsingToolbarWorking();
        return easyToolbarParams;
    }

    /**
     * Static, so other code can fetch a season by code with its own subscriber; the subscriber
     * gets the FeedSeason result from ObservableCache.
     */
    public static void requestSeason(String productionCode, Subscriber<FeedSeason> callback) {
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        params.code = productionCode;
        ObservableCache.get().getSeason(params).subscribe(callback);
    }

    @Override
    public void request() {
        launchRequest();
    }

    private void launchRequest() {
        // Requests by the code of the season passed in the arguments; the listing and header are
        // built from the full season in the response.
        requestSeason(mSeasonParams.getCode(), new SmartBaseSubscriber<FeedSeason>(this) {

            @Override
            public void success(FeedSeason seasonContainer) {
                mLoadedSeason = seasonContainer.getSeason();

                // The toolbar title takes the loaded season number and the series title from the
                // arguments, not from the response.
                String titleToolbar = getResources().getString(R.string.season_header_title, mLoadedSeason.getSeasonNumber(), mSerieParams.getTitle());
                FicheUtil.createToolbarTitleBehavior(getEasyDelegate(), titleToolbar);

                startAppIndexingView(mLoadedSeason.getTitle(), DeeplinkBuilders.GALBELIX_HOME.buildSeasonDeeplink(mLoadedSeason), Uri.parse(mLoadedSeason.getGalbelixWebPage()));

                updateLayout(mLoadedSeason);
                // The menu is refreshed last, once mLoadedSeason is set, so the share item appears
                // only when sharing has a season to use.
                updateMenuItemsVisibility();
            }
        });
    }

    /**
     * The header always gets the data; the image and details views are optional and only filled
     * when they exist.
     */
    protected void updateLayout(Season season) {
        mSeasonHeader.setData(mSerieParams, season);
        if (mSeasonHeaderImg != null) {
            mSeasonHeaderImg.setData(season);
        }
        if (mSeasonHeaderDetails != null) {
            mSeasonHeaderDetails.setData(mSerieParams, season);
        }

        // Each call builds a new listing and replaces what is in the container, so a reload does
        // not stack lists.
        VerticalEpisodesSeasonListing seasonListingView = new VerticalEpisodesSeasonListing(getContext());
        seasonListingView.setSeason(mSerieParams, season);
        seasonListingView.setSeasonListingController(this);
        this.replaceView(R.id.episode_list_container, seasonListingView);
    }

    @Override
    public void computeAutoScroll(final View view) {
        // Posted to the view so the measurement runs after layout, when the position and height
        // are real; it stops if the fragment has lost its context meanwhile.
        view.post(new Runnable() {
                      @Override
                      public void run() {
                          if (getContext() == null) {
                              return;
                          }
                          Point screenSize = ScreenUtil.getScreenSize(getContext());

                          int toolbarHeight = ScreenUtil.getToolbarHeight(getContext());
                          int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());

                          // Usable height below the toolbar and status bar. For example, 1920 −
                          // 168 − 72 = 1680.
                          int screenHeightWithoutToolbar = screenSize.y - toolbarHeight - statusBarHeight;

                          int[] viewPosition = new int[2];
                          view.getLocationOnScreen(viewPosition);

                          int viewPositionY = viewPosition[1];

                          int viewPositionYWithViewHeight = viewPositionY + view.getHeight();

                          // Distance from the view's top to the bottom of the usable area. With
                          // the view at y = 1500, this gives 1680 − 1500 = 180.
                          int heightToScroll = screenHeightWithoutToolbar - viewPositionY;

                          int requiredScroll = viewPositionYWithViewHeight;
                          int realScrollToComputed = screenHeightWithoutToolbar;

                          // scroll so that the bottom of the view becomes visible
                          if (requiredScroll > realScrollToComputed) {
                              // Scrolls by the part of the view that sits below the usable area.
                              // For a 400 px view this is 400 − 180 = 220, which puts its bottom
                              // at 1680; nothing happens when the bottom (here 1900) already fits.
                              scrollView.smoothScrollBy(0, view.getHeight() - heightToScroll);
                          }

                      }
                  }
        );
    }

    protected void share() {
        // Shares the series from the arguments and the loaded season through a dialog in the child
        // fragment manager.
        EasySharerDialog.Builder.with(getChildFragmentManager(), ShareUtil.buildShareSeasonIntent(getContext(), mSerieParams, mLoadedSeason)).show();
    }

    @Override
    public void onShare(EasyShareEvent shareEvent) {
        // Sends a GA share event with season custom dimensions, then a loca user-action event
        // labelled with the formatted series and season number.
        TagManager.ga().event(Category.CRM, "Share")
                .label("Share_Season")
                .customDimens(new CustomDimGABuilder().buildSeason(getContext(),mSerieParams, mLoadedSeason).build()).tag();

        TagManager.loca()
                .event("Item_User_Actions")
                .attribute("Share", SerieFormatter.formatGASeasonSerie(getContext(),mSerieParams.getTitle(),mLoadedSeason.getSeasonNumber()))
                .tag();
    }

    public Serie getSerieParams() {
        return mSerieParams;
    }
}
